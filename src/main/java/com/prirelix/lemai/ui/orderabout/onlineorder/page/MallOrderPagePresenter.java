/*
 * Loads and manages one tab of the online order list. loadOrders pages through the account API's
 * order list for this pageType. Each page is wrapped in its own MallOrderItemAdapter and appended
 * to items, while orderEntries keeps every row in one flat list for check-box state. onOrderAction
 * turns a row event into a pay dialog, a confirmed cancel or delete, or a receive request. Each
 * change that succeeds reloads from the first page through initView. All requests share one
 * CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder.page;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.MallOrderItemAdapter;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.data.response.PointsResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.AccountApi;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MallOrderPagePresenter implements MallOrderPageContract.MallOrderPagePresenterContract {

    private final CompositeDisposable disposables;
    private final AccountApi orderApi;
    private final MallOrderPageContract.MallOrderPageView view;
    /**
     * Holds one adapter per loaded page, in load order. The same list object is handed to the view
     * on every update.
     */
    private final List<DelegateAdapter.Adapter> items = new LinkedList<>();
    /**
     * Holds every row from every loaded page, in load order. Its indices must match the positions
     * the DelegateAdapter gives those rows.
     */
    private final List<CartItem> orderEntries = new ArrayList<>();
    private PayChoiceDialog payDialog;
    /**
     * The most recent page response. Case 0 of onOrderAction reads the totals from it.
     */
    private PointsResponse orderPage;
    /**
     * The zero-based page to request next. It advances only after a full page has arrived.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    /**
     * True while a page request is running, so that load-more gestures do not start overlapping
     * requests.
     */
    private boolean loading = false;
    /**
     * The page request currently in flight, dropped when a refresh starts.
     */
    private Disposable pageRequest;
    /**
     * The tab's order type, taken from OnlineOrderFragment.pageLimits and sent with every list
     * request.
     */
    private final int pageType;

    public MallOrderPagePresenter(MallOrderPageContract.MallOrderPageView view, int pageType) {
        this.view = view;
        this.pageType = pageType;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        orderApi = new AccountApi();
    }

    @Override
    public void initView() {
        // State 0 is selected before the reload, and the first page's response then changes it
        // through select.
        view.select(0);
        loadOrders(true);
    }

    @Override
    public void loadOrders(boolean refresh) {
        // A refresh resets everything before the guards below, including the loading flag. This
        // means a refresh always starts a request, and any request still running is dropped.
        if (refresh) {
            if (pageRequest != null) {
                // In RxJava, remove disposes the request as well as taking it out of the
                // container, so its callbacks no longer write into the cleared lists.
                disposables.remove(pageRequest);
            }
            items.clear();
            pageIndex = 0;
            hasMore = true;
            loading = false;
            orderEntries.clear();
        }
        // Once the last page has arrived, or while a request is still running, a load-more request
        // is ignored.
        if (!hasMore) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // Requests page pageIndex for this tab's type. The final argument is 1 on every call.
        Disposable disposable = orderApi.getOrderOnlineList(token, uid, pageType, pageIndex, 1)
                .subscribeWith(new ApiSubscriber<PointsResponse>() {
                    @Override
                    public void onNext(PointsResponse page) {
                        // 获取毕
                        view.refresh();
                        orderPage = page;
                        if (orderPage != null) {
                            if (refresh) {
                                // Only a refresh lets the response choose the page state, so later
                                // pages never change the state chosen for the list.
                                view.select(view.indexOf(orderPage.getList()));
                            }
                            List<CartItem> orderEntities = orderPage.getList();
                            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();

                            for (int i = 0; i < orderEntities.size(); i++) {
                                // Every row starts unchecked when it is loaded, so isAllChecked
                                // matches what is drawn.
                                orderEntities.get(i).setChecked(false);
                            }
                            orderEntries.addAll(orderEntities);
                            // Each page gets its own adapter and layout helper, placed after the
                            // earlier pages.
                            items.add(new MallOrderItemAdapter(orderEntities, view.getHostActivity(), layoutHelper, pageType));
                            view.showOrders(items);
                            // A page of 10 or more rows means more may follow. With 10 rows,
                            // pageIndex goes from 0 to 1. With 7 rows, hasMore becomes false and
                            // the next load-more stops at the guard.
                            if (orderPage.getList().size() >= 10) {
                                pageIndex++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A null page selects state 1 and leaves pageIndex and hasMore
                            // unchanged.
                            view.select(1);
                        }
                        view.onChanged(hasMore);
                        // loading is cleared last on both paths, after the view has been updated.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.select(2);
                        view.refresh();
                        // hasMore does not change on error, so a later load-more asks for the same
                        // pageIndex again.
                        view.onChanged(hasMore);
                        loading = false;
                    }
                });
        pageRequest = disposable;
        addDisposable(disposable);
    }

    @Override
    public void onOrderAction(OrderDetailFields metadata) {
        // getPosition selects the action. Positions without a case, such as 3, do nothing.
        switch (metadata.getPosition()) {
            case 0://继续支付
                payDialog = new PayChoiceDialog(view.getHostActivity());
                payDialog.show();
                ConfirmOrderPayEntry orderEntry = new ConfirmOrderPayEntry();
                // The row's fields are copied into the pay entry as written. The entry is bound to
                // the dialog after the dialog is already showing.
                orderEntry.setSupplierId(metadata.getImageUrl());
                orderEntry.setPrice(metadata.getSkuName());
                orderEntry.setConfirmFlag(metadata.getBrand());
                orderEntry.setPayOrderSerial(metadata.getPriceText());
                orderEntry.setRemark(metadata.getRemark());
                orderEntry.setNote(metadata.getNote());
                orderEntry.setColor(metadata.getColor());
                orderEntry.setSize(metadata.getSize());
                orderEntry.setMaterial(metadata.getMaterial());
                orderEntry.setOrigin(metadata.getOrigin());
                orderEntry.setConsume(metadata.getWeight());
                // The account's balance and maker red packet, as the list brought them.
                orderEntry.setRedPacket(orderPage.getMoney());
                orderEntry.setMarkerRedPacket(orderPage.getJifen());
                payDialog.bindOrder(orderEntry);
                break;
            case 1://取消订单
                cancelOrder(metadata);
                break;
            case 2://确认收货
                receiveOrder(metadata);
                break;
            case 4://刷新列表并关闭支付弹窗
                // Reloads from the first page, then closes the pay dialog that case 0 opened.
                initView();
                payDialog.dismiss();
                break;
            case 5://删除订单
                deleteOrder(metadata);
                break;
        }
    }

    /**
     * 删除订单
     */
    private void deleteOrder(OrderDetailFields metadata) {
        // Deletes only after the user confirms. The value from getTitle identifies the order, and
        // a successful delete reloads the list from page one.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        builder.setMessage(R.string.dialog_delete_order);
        builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.showLoading();
                String uid = PrefsUtils.getUid(UiUtils.getContext());
                String token = PrefsUtils.getToken(UiUtils.getContext());
                Disposable disposable = orderApi.deleteOrder(token, uid, metadata.getTitle()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.delete_succ);
                        initView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
                addDisposable(disposable);
            }
        }).show();
    }

    /**
     * 收货
     */
    private void receiveOrder(OrderDetailFields metadata) {
        // Unlike cancel and delete, receiving an order asks for no confirmation first.
        view.showLoading();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
        Disposable disposable = orderApi.orderReceive(token, uid, metadata.getTitle()).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                view.hideLoading();
                UiUtils.showToastRes(R.string.receive_succ);
                // A successful receive reloads from page one, which also clears every row's check
                // state.
                initView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
        addDisposable(disposable);
    }

    /**
     * 取消订单
     */
    private void cancelOrder(OrderDetailFields metadata) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        builder.setMessage(R.string.dialog_cancel_order);
        builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.showLoading();
                String uid = PrefsUtils.getUid(UiUtils.getContext());
                String token = PrefsUtils.getToken(UiUtils.getContext());
                // Uses cancelOrder with the order id, the same call the offline detail screen uses
                // to cancel.
                Disposable disposable = orderApi.cancelOrder(token, uid, metadata.getTitle()).subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.cancel_succ);
                        initView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
                addDisposable(disposable);
            }
        }).show();

    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // clear disposes every running request but keeps the container usable for later calls.
        disposables.clear();
    }

    /**
     * Returns true for an empty list, because no row is unchecked.
     */
    private boolean isAllChecked() {
        for (int i = 0; i < orderEntries.size(); i++) {
            CartItem orderEntry = orderEntries.get(i);
            if (!orderEntry.isChecked()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setItemChecked(boolean checked, int offsetInWindow, DelegateAdapter adapter) {
        // offsetInWindow indexes orderEntries and also serves as the adapter position, so this
        // assumes exactly one row per entry across all page adapters.
        orderEntries.get(offsetInWindow).setChecked(checked);
        adapter.notifyItemChanged(offsetInWindow);
        // The select-all box then follows isAllChecked. For example, checking the last unchecked
        // row out of 3 turns the box on, and setCheckBoxChecked stops that change from calling
        // setAllChecked.
        view.setCheckBoxChecked(isAllChecked());
    }

    @Override
    public void setAllChecked(boolean checked, DelegateAdapter adapter) {
        for (int i = 0; i < orderEntries.size(); i++) {
            orderEntries.get(i).setChecked(checked);
        }
        // One notifyDataSetChanged call redraws the rows of every page, so all boxes show the new
        // state.
        adapter.notifyDataSetChanged();
    }
}
