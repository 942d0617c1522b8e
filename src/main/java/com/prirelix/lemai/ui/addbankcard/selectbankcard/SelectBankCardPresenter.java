/*
 * Loads bank cards from ApiClient.getBankList and turns them into the one list adapter the
 * selection screen shows. initView clears the adapter list and subscribes to the request. A
 * non-null response adds one SelectBankCardItemAdapter, and both success and error end the view's
 * refresh. Subscriptions go into a CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.addbankcard.selectbankcard;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.SelectBankCardItemAdapter;
import com.prirelix.lemai.data.response.BankCardQueryResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class SelectBankCardPresenter implements SelectBankCardContract.Presenter {
    private final SelectBankCardContract.View view;
    private final CompositeDisposable disposables;
    private final ApiClient api;
    /**
     * Reused across reloads; initView empties it before each request, so a reload never stacks a
     * second card adapter on the old one.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();

    SelectBankCardPresenter(SelectBankCardContract.View view) {
        this.view = view;
        // Attaching here lets the fragment's refresh listener call initView on this presenter.
        view.setPresenter(this);
        api = new ApiClient();
        disposables = new CompositeDisposable();
    }

    @Override
    public void initView() {
        items.clear();
        addDisposable(api.getBankList()
                .subscribeWith(new ApiSubscriber<BankCardQueryResponse>() {
                    @Override
                    public void onNext(BankCardQueryResponse info) {
                        // The spinner stops before the null check, so a null response still ends
                        // the refresh.
                        view.refresh();
                        // A null response adds no adapter, so showItems is not called and the list
                        // on screen is not replaced.
                        if(info!=null){
                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                            items.add(new SelectBankCardItemAdapter(view.hostActivity(), info.getCards(), layoutHelper));
                            view.showItems(items);
                        }
                        // This path and onError both report false, so the fragment closes
                        // load-more with no more data after every request.
                        view.onChanged(false);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.refresh();
                        view.onChanged(false);
                    }
                }));
    }

    @Override
    public void addDisposable(Disposable d) {
        disposables.add(d);
    }


    @Override
    public void getLayoutId() {
        // Clearing disposes every request still in flight and, unlike dispose, leaves the
        // container able to take later subscriptions.
        disposables.clear();
    }
}
