/*
 * Loads offline orders page by page from StoreApi and turns each response into one
 * OfflineOrderItemAdapter. That adapter is added to a shared list of pages, which goes back to the
 * view. The paging state (pageIndex, hasMore, loading) stops overlapping or needless requests, and
 * a refresh disposes the request in flight before resetting that state. The last response is kept
 * so order events can fill a payment entry from its balances. Depending on the event's position,
 * an order event opens a payment dialog or launches the pay result screen.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder.page;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.OfflineOrderItemAdapter;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.StoreApi;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OfflineOrderPagePresenter implements OfflineOrderPageContract.Presenter {
    private final OfflineOrderPageContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final StoreApi orderApi;
    private final int count;
    /**
     * Grows by one adapter for each successful page and is cleared on refresh; the view shows this
     * same list.
     */
    private final List<DelegateAdapter.Adapter> pages = new LinkedList<>();
    private final List<CartItem> items = new ArrayList<>();
    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Set by the latest non-null response; payment events read balances from it.
     */
    private PointsResponse orderPage;
    /**
     * Holds only the most recent request, so a refresh can dispose it.
     */
    private io.reactivex.disposables.Disposable loadRequest;

    public OfflineOrderPagePresenter(OfflineOrderPageContract.View view, int count) {
        this.view = view;
        view.setPresenter(this);
        this.count = count;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.orderApi = new StoreApi();
    }

    @Override
    public void initView() {
        // Shows state 0 before the first load, then loads from page 0.
        view.select(0);
        loadOrders(true);
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Disposes every request added through addDisposable; the composite still accepts new ones
        // afterwards.
        disposables.clear();
    }

    @Override
    public void loadOrders(final boolean refresh) {
        // Refresh cancels a request still in flight and clears loading, so it never blocks it.
        if (refresh) {
            if (loadRequest != null) {
                loadRequest.dispose();
            }
            pages.clear();
            pageIndex = 0;
            hasMore = true;
            loading = false;
            items.clear();
        }

        // With hasMore false or a load already running, the call returns at once and leaves the
        // view state unchanged.
        if (!hasMore) return;
        if (loading) return;
        loading = true;
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        final ApiSubscriber<PointsResponse> consumer = new ApiSubscriber<PointsResponse>() {
            @Override
            public void onNext(PointsResponse response) {
                if (response != null) {
                    orderPage = response;
                    if (refresh) {
                        // Only on refresh is the view state taken from the base class's lookup on
                        // the new list.
                        view.select(view.indexOf(response.getList()));
                    }
                    List<CartItem> list = response.getList();
                    LinearLayoutHelper spaceHelper = new LinearLayoutHelper();
                    spaceHelper.setDividerHeight(UiUtils.dp2px(1));
                    for (int i = 0; i < list.size(); i++) {
                        // Each item in the page starts unchecked.
                        list.get(i).setChecked(false);
                    }
                    items.addAll(list);
                    pages.add(new OfflineOrderItemAdapter(list, view.getHostActivity(), spaceHelper, count));
                    view.showOrders(pages);
                    // A full page of 10 means more may follow.
                    if (response.getList().size() >= 10) {
                        // Example: a page of 10 moves pageIndex from 0 to 1 and keeps hasMore
                        // true; a page of 7 sets hasMore false, so onChanged(false) tells the view
                        // nothing more follows.
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    // A null response adds no page and leaves pageIndex and hasMore as they were.
                    view.select(1);
                }
                view.onChanged(hasMore);
                view.refresh();
                // Cleared last, so the next call is accepted only after the view has been updated.
                loading = false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // A failure keeps the paging state, so a later load-more asks for the same
                // pageIndex again.
                view.select(2);
                view.refresh();
                loading = false;
                view.onChanged(hasMore);
            }
        };
        // Kept so a refresh can dispose it; it is also added to disposables so it can be cleared
        // with the rest.
        loadRequest = consumer;
        addDisposable(
                orderApi.getOrderOnlineOfflineList(token, uid, count - 1, pageIndex, 2)
                        .subscribeWith(consumer));
    }

    @Override
    public void onOrderEvent(OrderDetailFields fields) {
        // Position 0 opens the payment dialog, position 1 opens the pay result screen, and any
        // other position is ignored.
        switch (fields.getPosition()) {
            case 0:
                String skuName = fields.getSkuName();
                PayChoiceDialog payChoiceDialog = new PayChoiceDialog(view.getHostActivity());
                payChoiceDialog.show();
                ConfirmOrderPayEntry entry = new ConfirmOrderPayEntry();
                entry.setSupplierId(fields.getImageUrl());
                entry.setPrice(skuName);
                entry.setConfirmFlag(fields.getBrand());
                entry.setPayOrderSerial(fields.getPriceText());
                entry.setRemark(fields.getRemark());
                entry.setNote(fields.getNote());
                entry.setCode(fields.getCode());
                entry.setColor(fields.getColor());
                entry.setSize(fields.getSize());
                entry.setMaterial(fields.getMaterial());
                entry.setOrigin(fields.getOrigin());
                entry.setConsume(fields.getWeight());
                // The two balance fields below read orderPage, so a payment event before any
                // non-null response throws a NullPointerException.
                entry.setOffline(true);
                // The account's balance and maker red packet, as the list brought them.
                entry.setRedPacket(orderPage.getMoney());
                entry.setMarkerRedPacket(orderPage.getJifen());
                payChoiceDialog.bindOrder(entry);
                break;
            case 1:
                PayResultEntry result = new PayResultEntry();
                result.setType(0);
                // The serial comes from getPriceText, the same value the payment entry uses as its
                // pay order serial.
                result.setPayOrderSrl(fields.getPriceText());
                result.setOnline(false);
                PayResultActivity.launch(view.getHostActivity(), result);
                break;
            default:
        }
    }
}
