/*
 * Loads the purchase list for the token and uid stored in preferences in one request and shows it
 * as a single vertical list adapter. initView clears the adapters, reads both values and
 * subscribes. The reply sets the view's state, ends the refresh and reports that no further pages
 * follow. The subscription is kept in disposables until getLayoutId clears it.
 */
package com.prirelix.lemai.ui.userabout.membercenterabout.openmember;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.OpenMemberItemAdapter;
import com.prirelix.lemai.data.response.OpenMemberResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ProductApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 说明：   会员开通
 */

public class OpenMemberPresenter implements OpenMemberContract.Presenter {

    private final OpenMemberContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ProductApi repository;
    /**
     * Cleared at the start of each initView, then given one adapter per non-empty reply.
     */
    private final List<DelegateAdapter.Adapter> items;

    OpenMemberPresenter(OpenMemberContract.View view) {
        items = new LinkedList<>();
        this.view = view;
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        repository = new ProductApi();
    }

    @Override
    public void initView() {
        // Clearing first makes a refresh replace the list rather than add a second copy.
        items.clear();

        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());

        addDisposable(repository.getPurchaseHistoryList(token, uid)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((OpenMemberResponse) o);
                    }

                    public void handleResult(OpenMemberResponse response) {
                        view.refresh();
                        // A null reply or an empty list both set state 1 and skip showItems.
                        if (response == null || response.getList().size() <= 0) {
                            view.select(1);
                        } else {
                            view.select(3);
                            LinearLayoutHelper helper = new LinearLayoutHelper();
                            // Adds 10dp above the list and 10dp between items.
                            helper.setMarginTop(UiUtils.dp2px(10));
                            helper.setDividerHeight(UiUtils.dp2px(10));
                            items.add(new OpenMemberItemAdapter(view.getHostActivity(), helper, response.getList()));
                            view.showItems(items);
                        }

                        // Both branches end paging here, since the whole list arrives at once.
                        view.onChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                        // Passes true on error, which clears the no-more-data state in the view.
                        view.onChanged(true);
                        view.refresh();
                    }
                }));
    }

    /**
     * 添加RxJava订阅者
     *
     * @param disposable 订阅者
     */
    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 销毁订阅者
     */
    @Override
    public void getLayoutId() {
        // Cancels the purchase-list request if it is still running.
        disposables.clear();
    }

}
