/*
 * Loads the signed-in user's addresses and carries out choose, delete and set-default on them by
 * row position. Each load clears both lists and requests the address list with the stored token
 * and uid. On success it wraps the entries in one linear item adapter and hands that to the view.
 * Every request is added to a CompositeDisposable that getLayoutId clears. Delete reloads the
 * whole list, while set-default flips flags in place and redraws only the two affected rows.
 */
package com.prirelix.lemai.ui.setting.shippingaddress;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.ShippingAddressItemAdapter;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShippingAddressPresenter implements ShippingAddressContract.Presenter{
    private final ShippingAddressContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient api;
    /**
     * Holds at most one adapter. Each load clears it and adds a single ShippingAddressItemAdapter
     * for all rows.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * Kept in the same order as the rows, so a row position from an event is a valid index here.
     * addAll copies references, so these are the same AddressEntry objects the item adapter was
     * built with.
     */
    private final List<AddressEntry> addresses = new ArrayList<>();

    /**
     * Registers itself with the view, which is how the fragment's presenter field gets set.
     */
    ShippingAddressPresenter(ShippingAddressContract.View view){
        this.view = view;
        view.setPresenter(this);
        this.api = new ApiClient();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void initView() {
        // Cleared before the request starts. Until the response arrives, addresses is empty and
        // index-based actions have nothing to look up.
        items.clear();
        addresses.clear();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(api.getReceiveAddressList(token, uid).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object result) {
                // ApiSubscriber delivers an untyped result. The cast expects a
                // GetReceiveListResponse and throws ClassCastException for anything else.
                onResult((GetReceiveListResponse) result);
            }

            public void onResult(GetReceiveListResponse baseResponse) {
                // Ends the refresh indicator before the null checks, so it stops even when the
                // response carries no list.
                view.refresh();
                // With a null response or list, showAddresses is not called and the view keeps
                // whatever adapters it had.
                if(baseResponse!= null && baseResponse.getList()!= null){
                    List<AddressEntry> shippingAddresses = baseResponse.getList();
                    addresses.addAll(shippingAddresses);
                    LinearLayoutHelper helper = new LinearLayoutHelper();
                    // Sets a 10 dp gap between rows and above the first row, converted to pixels.
                    helper.setDividerHeight(UiUtils.dp2px(10));
                    helper.setMarginTop(UiUtils.dp2px(10));
                    items.add(new ShippingAddressItemAdapter(shippingAddresses, view.getHostActivity(), helper));
                    view.showAddresses(items);
                }
                // Always false because the list arrives in one request; the view uses this to show
                // its no-more-data footer.
                view.onChanged(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.refresh();
                // On failure the indicator and footer are settled the same way as on success, and
                // addresses stays empty.
                view.onChanged(false);
            }
        }));
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // CompositeDisposable.clear disposes every pending request but leaves the container usable
        // for later adds.
        disposables.clear();
    }

    @Override
    public void choose(Activity activity, int index) {
        AddressEntry address = addresses.get(index);
        Intent data = new Intent();
        data.putExtra("data", address);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void delete(int index) {
        // On success the list is fetched again instead of removing the row locally, which keeps
        // positions aligned with the server's list.
        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The entry id is read before the call, so index must be valid at this moment.
        addDisposable(api.deleteReceiveAddress(uid, token, addresses.get(index).getId()).subscribeWith(new ApiSubscriber(){

            @Override
            public void onNext(Object result) {
                onResult((BaseResponse) result);
            }

            public void onResult(BaseResponse baseResponse) {
                view.hideLoading();
                initView();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error only the dialog closes and the list is left as it was.
                view.hideLoading();
            }
        }));

    }

    @Override
    public void setDefault(int index) {
        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // The callback captures index and uses it again in updateDefault, so it must still point
        // to the same entry when the response arrives.
        addDisposable(api.setDefaultReceiveAddress(uid, token, addresses.get(index).getId()).subscribeWith(new ApiSubscriber(){
            @Override
            public void onNext(Object result) {
                onResult((BaseResponse) result);
            }

            public void onResult(BaseResponse baseResponse) {
                // Updates the flags locally without a reload, and the dialog closes after the rows
                // are redrawn.
                updateDefault(index);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        }));
    }

    /**
     * Example: with flags [0, 1, 0] and index 2, defIndex is 1, the flags become [0, 0, 1] and the
     * view redraws positions 1 and 2. With no earlier default, defIndex is -1 and only index is
     * redrawn.
     */
    private void updateDefault(int index) {
        int defIndex = findDefaultIndex();
        if(defIndex != -1){
            addresses.get(defIndex).setDefaultFlag(0);
        }
        addresses.get(index).setDefaultFlag(1);
        view.notifyItemChanged(defIndex,index);
    }

    /**
     * Returns the position of the first entry whose flag is 1, or -1 when none is.
     */
    private int findDefaultIndex() {
        for(int i=0; i<addresses.size();i++){
            if(addresses.get(i).getDefaultFlag() == 1){
                return i;
            }
        }
        return -1;
    }
}
