/*
 * Loads the user's shipping addresses and shows one of them on the confirm screen. The constructor
 * registers itself with the view through setPresenter and creates an OrderApi and a
 * CompositeDisposable. initView sends the stored token and uid; the response handler reports state
 * 3 and shows the default address, or the first one if none is marked default, while an error
 * reports state 2. Each subscription goes into the composite, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.payabout.mallorderconfirm;

import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.data.response.GetReceiveListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.OrderApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MallOrderConfirmPresenter implements MallOrderConfirmContract.Presenter {

    private final MallOrderConfirmContract.View view;
    private final CompositeDisposable disposables;
    private final OrderApi addressRepository;

    MallOrderConfirmPresenter(MallOrderConfirmContract.View view) {
        this.view = view;
        view.setPresenter(MallOrderConfirmPresenter.this);
        this.disposables = new CompositeDisposable();
        addressRepository = new OrderApi();

    }

    @Override
    public void initView() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(addressRepository.getReceiveAddressList(token, uid)
                .subscribeWith(new ApiSubscriber<GetReceiveListResponse>() {
                    @Override
                    public void onNext(GetReceiveListResponse o) {
                        handleAddressList(o);
                    }

                    public void handleAddressList(GetReceiveListResponse response) {
                        // State 3 is reported before the checks, so a null or empty list still
                        // reaches select(3) but never calls showAddress.
                        view.select(3);
                        if (response == null || response.getList() == null || response.getList().size() == 0) {
                            return;
                        }

                        List<AddressEntry> addresses = response.getList();
                        if (addresses != null && addresses.size() > 0) {
                            int position;
                            // Example: with three entries and none flagged, -1 maps to index 0; a
                            // flag on the second entry gives 1. findDefaultIndex runs twice when a
                            // default exists.
                            position = findDefaultIndex(addresses) == -1 ? 0 : findDefaultIndex(addresses);
                            AddressEntry addressInfoEntry = addresses.get(position);
                            view.showAddress(addressInfoEntry);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                    }
                }));
    }

    // 返回默认地址的位置，没有则返回-1
    private int findDefaultIndex(List<AddressEntry> addresses) {
        int selected = -1;
        for (int i = 0; i < addresses.size(); i++) {
            // The break keeps the first entry with getIsDefault() equal to 1; any later flagged
            // entries are ignored.
            if (addresses.get(i).getIsDefault() == 1) {
                selected = i;
                break;
            }
        }
        return selected;
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // clear() disposes the pending address request and keeps the composite usable for later
        // additions.
        disposables.clear();
    }
}
