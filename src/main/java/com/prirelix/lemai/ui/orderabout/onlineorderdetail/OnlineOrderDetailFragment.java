/*
 * Shows one online order and turns its state into button actions. loadData calls
 * presenter.initView. showOrderDetail copies the status codes, prices, order number and sn,
 * express data, shop data, pay type info and goods list into fields and widgets. onViewClicked
 * later reads those fields, so each action that uses them depends on showOrderDetail having run
 * first. Two string codes decide each action: refundState "0" marks a normal order whose
 * orderStatus picks the action, and any other value marks an after-sale order. The launch extras
 * are read back from the fragment arguments for refresh and for the unpaid payment dialog.
 */
package com.prirelix.lemai.ui.orderabout.onlineorderdetail;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.response.OrderDetailResponse;
import com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype.ChooseAfterSaleTypeActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailActivity;
import com.prirelix.lemai.ui.orderabout.logistics.LogisticsActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OrderGoodsInfoLayout;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;

import java.util.ArrayList;
import java.util.List;

public class OnlineOrderDetailFragment extends SuperBaseFragment<OnlineOrderDetailContract.Presenter> implements OnlineOrderDetailContract.View {

    /**
     * 商家电话
     */
    private String shopPhone;
    /**
     * 物流公司、物流单号
     */
    private String expressCompany;
    private String expressNumber;
    /**
     * The order state code from the last detail. It is consulted only while refundState is "0",
     * and it is also handed to the after-sale screen.
     */
    private String orderStatus;
    /**
     * 售后状态，0为正常订单
     */
    private String refundState;
    /**
     * 红包价格
     */
    private String redPacketPrice;
    /**
     * 下单钱
     */
    private String payPrice;
    /**
     * 支付方式选择 需要的所有数据
     */
    private PayTypeInfoEntry payTypeInfo;
    /**
     * toolbar
     */
    private Toolbar toolbar;

    /**
     * The view binding class fills these fields when the view is created and sets them to null on
     * unbind, so they must not be used after that.
     */
    @BindView(R.id.tv_apply_sale)
    ExpandCornerTextView mTvApplySale;
    @BindView(R.id.ll_after_sale)
    LinearLayout mLlAfterSale;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_time_residue)
    TextView mTvTimeResidue;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_receiver)
    TextView mTvReceiver;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_shop_logo)
    ImageView mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.ll_shop)
    LinearLayout mLlShop;
    @BindView(R.id.layout_goods)
    OrderGoodsInfoLayout mLayoutGoods;
    @BindView(R.id.tv_total_goods_price)
    TextView mTvTotalGoodsPrice;
    @BindView(R.id.tv_carriage)
    TextView mTvCarriage;
    @BindView(R.id.tv_red_packet)
    TextView mTvRedPacket;
    @BindView(R.id.tv_total_order_price)
    TextView mTvTotalOrderPrice;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.ll_connect)
    LinearLayout mLlConnect;
    @BindView(R.id.ll_call)
    LinearLayout mLlCall;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.view_unPay)
    LinearLayout mViewUnPay;
    @BindView(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 订单sn
     */
    private String orderSn;
    /**
     * 店铺id
     */
    private String shopId;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 商品列表--进入售后需要使用
     */
    ArrayList<GoodsEntry> goodsList = new ArrayList<>();
    /**
     * Created on the first showLoading and reused after that; hideLoading calls it directly, so
     * hideLoading must follow a showLoading.
     */
    private LoadingDialog loadingDialog;


    public OnlineOrderDetailFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onlineorderdetail;
    }

    /**
     * The bundle becomes the fragment arguments, so it must carry the keys that start put into the
     * intent; refresh and the unpaid pay flow read them.
     */
    public static OnlineOrderDetailFragment newInstance(Bundle bundle) {
        OnlineOrderDetailFragment fragment = new OnlineOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tells the base fragment to load lazily; the base class decides when loadData then runs.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        // The toolbar has to be looked up before its listener is bound, because
        // bindToolbarListener dereferences the toolbar field.
        bindToolbarListener();
    }

    @Override
    public String refresh() {
        assert getArguments() != null;
        // The id comes straight from the launch arguments, not from the last loaded detail, so it
        // stays the same across reloads.
        return getArguments().getString("id");
    }

    private void initToolbar() {
        toolbar = contentView.findViewById(R.id.toolbar);
    }

    private void bindToolbarListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon finishes the host activity, and this fragment goes with it.
                activity.finish();
            }
        });
    }

    @OnClick({R.id.ll_shop, R.id.ll_logistics, R.id.ll_connect, R.id.ll_call, R.id.tv_left, R.id.tv_right, R.id.tv_apply_sale})
    public void onViewClicked(View view) {
        // Drops a tap that UiUtils reports as a fast double click, so a quick double tap cannot
        // open two screens or send two requests.
        if (UiUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //商店
            case R.id.ll_shop:
                OnlineShopDetailActivity.start(activity, shopId, shopName);
                break;
            //物流
            case R.id.ll_logistics:
                LogisticsActivity.start(activity, shopId, orderSn, expressCompany, expressNumber);
                break;
            //联系商家
            case R.id.ll_connect:
            // The connect row and the call row both dial the shop mobile saved from the supplier
            // info; when there is no number, only a toast appears.
            case R.id.ll_call:
                if (TextUtils.isEmpty(shopPhone)) {
                    UiUtils.showToastRes(R.string.no_phone_tip);
                    return;
                }
                PhoneUtils.callPhone(activity, shopPhone);
                break;
            //左边按钮
            case R.id.tv_left:
                // showOrderDetail makes the left button visible only for an unpaid normal order,
                // and cancel is sent with the order sn it saved.
                presenter.cancelOrder(orderSn);
                break;
            //右边按钮
            case R.id.tv_right:
                //正常订单
                if (refundState.equals("0")) {
                    // A normal order picks its action from orderStatus, and a code outside "0" to
                    // "3" does nothing. Any other refundState opens the refund detail for the
                    // saved order number.
                    switch (orderStatus) {
                        //待支付
                        case "0":
                            // Builds the payment request from three sources: the supplier id and
                            // pay price from the loaded detail; the coupon flag, red-packet values
                            // and pay serial from the launch arguments; and balance, WeChat,
                            // Alipay and cash red from payTypeInfo.
                            ConfirmOrderPayEntry orderPayEntry = new ConfirmOrderPayEntry();
                            orderPayEntry.setSupplierId(shopId);
                            orderPayEntry.setPrice(payPrice);

                            assert getArguments() != null;
                            orderPayEntry.setCouponAvailable(getArguments().getString("isCanCoupon"));
                            orderPayEntry.setMarkerRedPacket(getArguments().getString("maker_red"));
                            orderPayEntry.setRedPacket((getArguments().getString("cash_red")));
                            orderPayEntry.setPayOrderSerial(getArguments().getString("pay_order_srl"));
                            orderPayEntry.setBalance(payTypeInfo.getBalance());
                            orderPayEntry.setWeChat(payTypeInfo.getWeChat());
                            orderPayEntry.setAlipay(payTypeInfo.getAlipay());
                            orderPayEntry.setCashRed(payTypeInfo.getCashRed());
                            orderPayEntry.setConsume(redPacketPrice);
                            // The flag is "1" when the formatted red packet amount parses to zero
                            // and "0" otherwise; for example, 0.00 gives "1" and 5.00 gives "0".
                            orderPayEntry.setConfirmFlag(Double.parseDouble(StringFormatUtils.formatMoney(redPacketPrice)) == 0 ? "1" : "0");
                            PayChoiceDialog dialog = new PayChoiceDialog(activity);
                            dialog.show();
                            dialog.bindOrder(orderPayEntry);
                            break;
                        //待发货
                        case "1":
                            // Opens the after-sale type chooser with the copied goods list and the
                            // saved order number, pay price, red packet amount and state.
                            ChooseAfterSaleTypeActivity.Companion.start(activity, goodsList, orderNumber, payPrice, redPacketPrice, orderStatus);
                            break;
                        //待收货
                        case "2":
                            // Receipt is confirmed by order sn; for this state showOrderDetail
                            // labels the right button as confirming receipt.
                            presenter.receiveOrder(orderSn);
                            break;
                        //删除订单
                        case "3":
                            presenter.deleteOrder(orderSn);
                            break;
                    }
                } else {
                    //售后中的
                    RefundDetailActivity.Companion.start(activity, orderNumber, 1);

                }
                break;
                //申请售后
            case R.id.tv_apply_sale:
                // After-sale needs a shop id: an empty id or "0" shows a toast instead of opening
                // the type chooser.
                if (!shopId.equals("") && !shopId.equals("0")) {
                    ChooseAfterSaleTypeActivity.Companion.start(activity, goodsList, orderNumber, payPrice, redPacketPrice, orderStatus);
                }else {
                    UiUtils.showToast("该订单暂不支持售后");
                }
                break;
        }
    }

    /**
     * Fills the page section by section and saves the values the click handler needs. A section
     * whose part of the response is null is skipped, so the fields it would set keep their values
     * from any earlier call.
     */
    @Override
    public void showOrderDetail(OrderDetailResponse response) {
        /**
         * 1.状态
         * */
        OrderDetailResponse.OrderInfo orderInfo = response.getOrderInfo();
        // Status, prices, order number, sn and express data are all updated only when orderInfo is
        // present.
        if (orderInfo != null) {
            //订单状态
            orderStatus = orderInfo.getState();
            //售后状态，0为正常订单
            refundState = orderInfo.getRefundState();
            //正常订单
            if (refundState.equals("0")) {
                switch (orderStatus) {
                    // For an unpaid order, recTime is parsed as a long and formatted with a day
                    // and hour pattern into the remaining-time label; both action buttons and the
                    // unpaid bar are shown.
                    case "0":
                        //待付款
                        mTvStatus.setText(R.string.order_detail_status0);
                        //时间处理
                        String time = TimeUtils.formatTime(Long.parseLong(orderInfo.getRecTime()), "dd天HH小时");
                        mTvTimeResidue.setText(UiUtils.getFormattedString(R.string.order_detail_time_residue, time));
                        mTvLeft.setVisibility(View.VISIBLE);
                        mTvRight.setVisibility(View.VISIBLE);
                        mViewUnPay.setVisibility(View.VISIBLE);
                        ImageLoader2.loadResourceImage(activity, mIvStatus, R.mipmap.icon_un_pay);
                        break;
                    // Both action buttons and the unpaid bar are hidden here; the after-sale row
                    // shown below is the way forward in this state.
                    case "1":
                        //待发货
                        mTvStatus.setText(R.string.order_detail_status1);
                        ImageLoader2.loadResourceImage(activity, mIvStatus, R.mipmap.icon_un_send);
                        mTvLeft.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.GONE);
                        mViewUnPay.setVisibility(View.GONE);
                        mTvRight.setText(R.string.apply_after_sale);
                        break;
                    // Awaiting receipt also reveals the logistics row, which opens tracking with
                    // the saved express company and number.
                    case "2":
                        // 待收货
                        mTvStatus.setText(R.string.order_detail_status2);
                        ImageLoader2.loadResourceImage(activity, mIvStatus, R.mipmap.icon_un_receive);
                        mLlLogistics.setVisibility(View.VISIBLE);
                        mTvLeft.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.VISIBLE);
                        mViewUnPay.setVisibility(View.VISIBLE);
                        mTvRight.setText(R.string.sure_receive);
                        break;
                    // This state shows only the right button, which onViewClicked maps to deleting
                    // the order.
                    case "3":
                        mTvStatus.setText(R.string.order_detail_status3);
                        ImageLoader2.loadResourceImage(activity, mIvStatus, R.mipmap.icon_un_after_sale);
                        mTvLeft.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.VISIBLE);
                        mViewUnPay.setVisibility(View.VISIBLE);
                        mTvRight.setText(R.string.delete_order);
                        break;
                }
                //待发货或待收货时，申请售后按钮可见
                mLlAfterSale.setVisibility((orderInfo.getState().equals("1") || orderInfo.getState().equals("2")) ? View.VISIBLE : View.GONE);
            } else {
                //售后中的 不显示申请售后按钮
                mLlAfterSale.setVisibility(View.GONE);
                // Every non-zero refundState gets the after-sale icon; codes "1" to "5" pick a
                // status text, and any other code leaves the previous text in place.
                ImageLoader2.loadResourceImage(activity, mIvStatus, R.mipmap.icon_un_after_sale);
                switch (refundState) {
                    case "1": {
                        mTvStatus.setText(R.string.order_refund1);
                        break;
                    }
                    case "2": {
                        mTvStatus.setText(R.string.order_refund2);
                        break;
                    }
                    case "3": {
                        mTvStatus.setText(R.string.order_refund3);
                        break;
                    }
                    case "4": {
                        mTvStatus.setText(R.string.order_refund4);
                        break;
                    }
                    case "5": {
                        mTvStatus.setText(R.string.order_refund5);
                        break;
                    }
                }
                //售后中的 只显示右侧按钮
                mTvLeft.setVisibility(View.GONE);
                // In after-sale mode the right button leads to refund details through the else
                // branch of onViewClicked.
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText(R.string.order_status11);
            }
            /**
             * 2.价格
             * */
            //商品总价
            mTvTotalGoodsPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo.getOrderMoney())));
            //运费
            mTvCarriage.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(orderInfo.getTransMoney())));
            //红包价格
            redPacketPrice = orderInfo.getConsume();
            // The raw red packet amount is kept for the pay and after-sale flows; the label is
            // then drawn with a strike-through, with anti-aliasing kept on.
            mTvRedPacket.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(redPacketPrice)));
            //红包字体画线
            mTvRedPacket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            //订单总价
            payPrice = orderInfo.getPayMoney();
            // The same pay amount fills both the order total and the paid amount; the raw string
            // is kept for payment and after-sale.
            mTvTotalOrderPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(payPrice)));
            mTvPayPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(payPrice)));

            /**
             * 3.订单号
             * */

            orderNumber = orderInfo.getOrderNum();
            mTvOrderNum.setText(UiUtils.getFormattedString(R.string.order_num, orderNumber));
            // The express company and number are only stored here, for the logistics screen.
            expressCompany = orderInfo.getKuaidiCompany();
            expressNumber = orderInfo.getKuaidiNum();
            String payTime = orderInfo.getPayTime();
            // The pay time is shown only when present; it is parsed as a long before being
            // formatted as a full date and time.
            if (!TextUtils.isEmpty(payTime)) {
                mTvOrderTime.setText(UiUtils.getFormattedString(R.string.pay_time, TimeUtils.formatTime(Long.parseLong(payTime), "yyyy-MM-dd HH:mm:ss")));
            }
            // orderSn is what cancel, receive, delete and logistics use, while orderNumber goes to
            // the after-sale and refund screens.
            orderSn = orderInfo.getOrderId();
        }
        /**
         * 4.收货人信息 地址
         * */
        OrderDetailResponse.AreaInfo areaInfo = response.getAreaInfo();
        if (areaInfo != null) {
            if (!TextUtils.isEmpty(areaInfo.getLinkageName())) {
                mTvReceiver.setText(UiUtils.getFormattedString(R.string.receiver, areaInfo.getLinkageName()));
            }
            if (!TextUtils.isEmpty(areaInfo.getLinkageMobile())) {
                // The receiver mobile is masked before display, and the name and mobile labels
                // keep their old text when the values are empty.
                mTvPhone.setText(ValidateUtils.maskPhone(areaInfo.getLinkageMobile()));
            }
            // The address joins province, city, zone and detail with no separator.
            mTvAddress.setText(areaInfo.getProvName() + areaInfo.getCityName() + areaInfo.getZoneName() + areaInfo.getAreaDetail());
        }
        /**
         * 5.店铺信息 名称
         * */

        OrderDetailResponse.SupplierInfo supplierInfo = response.getSuppInfo();
        if (supplierInfo != null) {
            shopName = supplierInfo.getSuppName();
            shopPhone = supplierInfo.getMobile();
            mTvShopName.setText(shopName);
            // The saved shopId gates after-sale and is passed to the shop, logistics and payment
            // screens.
            shopId = supplierInfo.getSuppId();
        }
        /**6.支付方式选择 需要的所有数据*/
        payTypeInfo = response.getPayTypeInfo();
        /**
         * 7.商品列表
         * */
        List<GoodsEntry> list = response.getProdList();
        // The list is cleared and refilled so that it holds only the latest products; it is the
        // list handed to after-sale.
        goodsList.clear();
        goodsList.addAll(list);
        // The goods layout receives the response list itself, not the copy.
        mLayoutGoods.setData(list, true, true);
    }

    /**
     * Forwards the selected state to the base fragment's loading-state display.
     */
    @Override
    public void select(int state) {
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Maps data to a state through the base fragment's getStateForData.
        return getStateForData(data);
    }

    @Override
    protected void loadData() {
        // Loading starts the presenter; the detail then arrives through showOrderDetail.
        presenter.initView();
    }

    @Override
    public void showLoading() {
        // A single dialog is created lazily against the host activity and reused for every later
        // call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }


    @Override
    public Activity getContextActivity() {
        // Gives the presenter the host activity.
        return activity;
    }

    @Override
    public void closePage() {
        // Closing finishes the host activity rather than popping the fragment.
        activity.finish();
    }

}
