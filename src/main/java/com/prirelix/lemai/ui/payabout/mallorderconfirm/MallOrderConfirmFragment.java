/*
 * Shows an order before payment and works out what is to be paid. fillOrderInfo reads the goods
 * entry from the arguments, as one of two types chosen by the fromGoodsDetail flag, and computes
 * the subtotal, postage, red packet amount, red packet balance and payable total. The checkbox
 * listener then moves the red packet amount between balance and payable total. The presenter
 * supplies an address through showAddress and the address screen can replace it; submitOrder needs
 * that address before it hands the figures to PayMethodDialog. A PlaceholderRecord event posted on
 * the EventBus finishes the activity.
 */
package com.prirelix.lemai.ui.payabout.mallorderconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartGoodsEntry;
import com.prirelix.lemai.data.event.PlaceholderRecord;
import com.prirelix.lemai.ui.setting.shippingaddress.ShippingAddressActivity;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.MallOrderConfirmGoodsInfoLayout;
import com.prirelix.lemai.view.dialog.pay.PayMethodDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallOrderConfirmFragment extends SuperBaseFragment<MallOrderConfirmContract.Presenter> implements MallOrderConfirmContract.View {

    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.ll_locationInfo)
    LinearLayout mLlLocationInfo;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.tv_shop_postage)
    TextView mTvShopPostage;
    @BindView(R.id.tv_consume_red_packet)
    TextView mTvConsumeRedPacket;
    @BindView(R.id.tv_total_red_packet)
    TextView mTvTotalRedPacket;
    @BindView(R.id.layout_goods)
    MallOrderConfirmGoodsInfoLayout mLayoutGoods;
    @BindView(R.id.tv_subtotal)
    TextView mTvSubtotal;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_receiver)
    TextView mTvReceiver;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * True while the red packet amount is taken off payableTotal; submitOrder uses it to choose
     * the flag and the consumed amount it sends.
     */
    private boolean useRedPacket;
    private double redPacketBalance; // 红包余额
    private double payableTotal; // 实付总计
    /**
     * consumeRedPacket is fixed once fillOrderInfo has run; toggling the box only moves it between
     * the two fields above.
     */
    private double consumeRedPacket; // 使用红包
    private PayMethodDialog paymentDialog;
    /**
     * Id of the chosen address, set only in showAddress; while it is null or empty, submitOrder
     * stops with a toast.
     */
    private String location;

    /**
     * The bundle is the host activity's intent extras, so it carries the "entry" parcelable and
     * the "fromGoodsDetail" flag.
     */
    public static MallOrderConfirmFragment newInstance(Bundle args) {
        MallOrderConfirmFragment fragment = new MallOrderConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcartmallorderdetail;
    }

    @Override
    protected void initView() {
        super.initView();
        // fillOrderInfo runs before refresh attaches the checkbox listener, so its own
        // setChecked(true) does not fire the listener and take the red packet off a second time.
        fillOrderInfo();
        refresh();

        // Unregistered in onDestroy, so the pay-result subscriber is tied to the fragment's
        // lifetime.
        EventBus.getDefault().register(this);

    }

    private void refresh() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Each toggle moves consumeRedPacket between the balance and the payable total and redraws
        // three labels. Example: balance 50, payable 30 and red packet 10; checking gives 40 and
        // 20, and unchecking restores 50 and 30.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useRedPacket = isChecked;
                if (isChecked) {
                    redPacketBalance -= consumeRedPacket;
                    payableTotal -= consumeRedPacket;
                } else {
                    redPacketBalance += consumeRedPacket;
                    payableTotal += consumeRedPacket;
                }
                mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(redPacketBalance)));
                mTvMoney.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(payableTotal)));
                mTvSubmit.setText(UiUtils.getFormattedString(R.string.submit_order, StringFormatUtils.formatDecimal(payableTotal)));
            }
        });
    }

    @Override
    protected void loadData() {
        // Starts the address request; its result comes back through showAddress and select.
        presenter.initView();
    }

    /**
     * Both getters read the same "entry" key; each one is called only in the branch where
     * fromGoodsDetail matches its type.
     */
    private GoodsDetailOrderGoodsEntry getGoodsDetailEntry() {
        assert getArguments() != null;
        return getArguments().getParcelable("entry");
    }

    private ShopCartGoodsEntry getShopCartEntry() {
        assert getArguments() != null;
        return getArguments().getParcelable("entry");
    }

    private void fillOrderInfo() {
        assert getArguments() != null;
        // A missing flag reads as false, which selects the shopping-cart branch.
        boolean fromGoodsDetail = getArguments().getBoolean("fromGoodsDetail");
        // flagOne is true when the entry's marker string is "1". It changes how the subtotal or
        // red packet amount is derived, skips the extra balance, and in every case leaves the
        // checkbox disabled.
        boolean flagOne;

        if (fromGoodsDetail) {
            GoodsDetailOrderGoodsEntry entry = getGoodsDetailEntry();
            flagOne = entry.getPromotionText().equals("1");
            mLayoutGoods.setData(activity, entry);

            // Example: getRating() 2 and getGoodsImage() "15.00" give 30.00 when flagOne is false;
            // when it is true, getGoodsRemark() is the multiplier instead.
            double subtotal = !flagOne ? (entry.getRating() * Double.parseDouble(entry.getGoodsImage())) : (entry.getRating() * Double.parseDouble(entry.getGoodsRemark()));
            mTvSubtotal.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(subtotal)));

            String postage = entry.getGiftText();
            mTvShopPostage.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(postage)));

            // In this branch the red packet amount is getRating() times getGoodsRemark()
            // regardless of flagOne, so with flagOne true it equals the subtotal.
            consumeRedPacket = entry.getRating() * Double.parseDouble(entry.getGoodsRemark());
            mTvConsumeRedPacket.setText(UiUtils.getFormattedString(R.string.price1, StringFormatUtils.formatDecimal(consumeRedPacket)));

            String redPacket = entry.getReceiverAddress();
            redPacketBalance = Double.parseDouble(redPacket);
            if (!flagOne) {
                String redPacket1 = entry.getRefundStatus();
                // A null or empty extra amount counts as zero, because Double.parseDouble would
                // throw on either.
                redPacket1 = TextUtils.isEmpty(redPacket1) ? "0.00" : redPacket1;
                double redPacket2 = Double.parseDouble(redPacket1);
                redPacketBalance += redPacket2;
            }
            mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(redPacketBalance)));

            // The red packet is not subtracted yet. Example: subtotal 30 plus postage "8" gives
            // 38, and the auto-apply step below may lower it.
            payableTotal = subtotal + Double.parseDouble(postage);

            mTvCount.setText(UiUtils.getFormattedString(R.string.goods_count_total, entry.getRating()));
        } else {
            ShopCartGoodsEntry entry = getShopCartEntry();
            // The first cart item's pay type decides flagOne for the whole cart, so the item list
            // must hold at least one entry.
            flagOne = entry.getItemList().get(0).getPayTypeInfo().getPayType().equals("1");
            mLayoutGoods.setData(activity, entry, flagOne);

            // The cart's total holds the postage already, which is added below.
            double subtotal = Double.parseDouble(entry.getTotalPrice()) - Double.parseDouble(entry.getPostage());
            String redPacket1 = entry.getRedPacketPrice();
            // With flagOne true the red packet amount becomes the subtotal itself, formatted and
            // parsed again below; otherwise it is the cart's getRedPacketPrice().
            redPacket1 = flagOne ? StringFormatUtils.formatDecimal(subtotal) : redPacket1;
            mTvSubtotal.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(subtotal)));

            String postage = entry.getPostage();
            mTvShopPostage.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(postage)));

            consumeRedPacket = Double.parseDouble(redPacket1);
            mTvConsumeRedPacket.setText(UiUtils.getFormattedString(R.string.price1, StringFormatUtils.formatDecimal(consumeRedPacket)));

            // Same balance rule as the goods-detail branch, taken from the cart's balance and
            // extra red packet fields.
            redPacketBalance = Double.parseDouble(entry.getRedPacketBalance());
            if (!flagOne) {
                redPacket1 = entry.getExtraRedPacket();
                redPacket1 = TextUtils.isEmpty(redPacket1) ? "0.00" : redPacket1;
                double redPacket2 = Double.parseDouble(redPacket1);
                redPacketBalance += redPacket2;
            }
            mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(redPacketBalance)));

            payableTotal = subtotal + Double.parseDouble(postage);

            mTvCount.setText(UiUtils.getFormattedString(R.string.goods_count_total, entry.getCount()));
        }

        if (redPacketBalance > consumeRedPacket) { // 如果余额大于消耗红包才自动使用红包支付，否则全额支付
            // A zero amount or flagOne leaves nothing to apply, so the box is disabled then, as it
            // is when the balance is not strictly above the amount. Example: balance 50, red
            // packet 10 and payable 38 tick the box and give 40 and 28; with a balance of 10 the
            // test fails and the full 38 stays payable.
            if (consumeRedPacket != 0 && !flagOne) {
                useRedPacket = true;
                mCheckbox.setChecked(true);
                redPacketBalance -= consumeRedPacket;
                payableTotal -= consumeRedPacket;
            } else {
                mCheckbox.setEnabled(false);
            }
        } else {
            mCheckbox.setEnabled(false);
        }
        // Redrawn here because the auto-apply step may have changed both figures after the
        // branches first set them.
        mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, StringFormatUtils.formatDecimal(redPacketBalance)));
        mTvMoney.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatDecimal(payableTotal)));
        mTvSubmit.setText(UiUtils.getFormattedString(R.string.submit_order, StringFormatUtils.formatDecimal(payableTotal)));
    }

    @OnClick({R.id.ll_locationInfo, R.id.tv_submit, R.id.tv_tip})
    public void onViewClicked(View view) {
        // A second tap in quick succession is dropped here, on top of the debouncing listener that
        // dispatches to this method.
        if (UiUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            // The tip and the address row both open the address screen; an address handed back to
            // the host reaches onActivityResult below.
            case R.id.tv_tip:
            case R.id.ll_locationInfo:
                ShippingAddressActivity.start(activity, false);
                break;
            case R.id.tv_submit:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        // 先判断收货地址是否选择
        if (TextUtils.isEmpty(location)) {
            UiUtils.showToastRes(R.string.select_location_tip);
            return;
        }

        // The dialog is built once and reused; each submit binds it again with the current
        // figures.
        if (paymentDialog == null)
            paymentDialog = new PayMethodDialog(activity);

        paymentDialog.show();

        assert getArguments() != null;
        boolean fromGoodsDetail = getArguments().getBoolean("fromGoodsDetail");

        if (fromGoodsDetail) {
            ConfirmOrderPayEntry orderPayEntry = new ConfirmOrderPayEntry();
            GoodsDetailOrderGoodsEntry entry = getGoodsDetailEntry();

            // The getRating() value also fills the count, the same value that multiplied the
            // subtotal.
            orderPayEntry.setCount(String.valueOf(entry.getRating()));
            orderPayEntry.setAddressId(location);
            orderPayEntry.setProductId(entry.getSkuSpec());
            orderPayEntry.setSupplierId(entry.getGoodsName());
            orderPayEntry.setSkuId(entry.getShippingCompany());
            orderPayEntry.setChildSkuId(entry.getReceiverPhone());
            // Without the red packet, the flag is "1" and the amount "0.00". payableTotal already
            // reflects the checkbox.
            orderPayEntry.setConfirmFlag(useRedPacket ? entry.getReviewImage() : "1");
            orderPayEntry.setUserRemark("");

            orderPayEntry.setGoodsName(entry.getSkuId());
            orderPayEntry.setGoodsImage(entry.getDeliveryType());
            orderPayEntry.setSpecName(entry.getLogisticsNo());
            // payableTotal already includes postage, as set in fillOrderInfo.
            orderPayEntry.setPrice(StringFormatUtils.formatDecimal(payableTotal));
            orderPayEntry.setShopName(entry.getGoodsId());
            orderPayEntry.setType(entry.getServiceLevel());
            orderPayEntry.setSellerId(entry.getSellerPhone());
            orderPayEntry.setSellerName(entry.getSellerName());
            orderPayEntry.setConsume(useRedPacket ? StringFormatUtils.formatDecimal(consumeRedPacket) : "0.00");
            orderPayEntry.setPromotionId(entry.getCouponText());
            // The pay dialog also reads the maker red packet flag and both balances, as the
            // offline confirm screen hands them on.
            orderPayEntry.setPromotionText(entry.getPromotionText());
            orderPayEntry.setRedPacket(entry.getInvoiceTitle());
            orderPayEntry.setMarkerRedPacket(entry.getReceiverAddress());
            paymentDialog.bindConfirmOrder(orderPayEntry);
        } else {
            // The cart entry itself carries the address, balance flag and total into the dialog.
            ShopCartGoodsEntry entry = getShopCartEntry();
            entry.setAddressId(location);
            // Mirrors the goods-detail branch: the entry's getOrderType() when the red packet is
            // used, "1" otherwise.
            entry.setBalanceFlag(useRedPacket ? entry.getOrderType() : "1");
            entry.setPayableTotal(StringFormatUtils.formatDecimal(payableTotal));

            paymentDialog.bindCartGoods(entry);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying a non-null AddressEntry under "data" replaces the shown
        // address; any other result keeps the current one.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AddressEntry entry = data.getParcelableExtra("data");
                if (entry != null)
                    showAddress(entry);
            }
        }
    }

    @Override
    public void showAddress(AddressEntry addressInfoEntry) {
        mLlLocation.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.GONE);
        mTvReceiver.setText(UiUtils.getFormattedString(R.string.receiver, addressInfoEntry.getName()));
        mTvPhone.setText(addressInfoEntry.getPhone());
        // The parts are joined with no separator between province, city, area and detail.
        String address = addressInfoEntry.getProvince() + addressInfoEntry.getCity()
                + addressInfoEntry.getArea() + addressInfoEntry.getAddress();
        mTvAddress.setText(address);


        // Setting the id is what lets submitOrder go ahead; the presenter's default address sets
        // it in the same way.
        location = addressInfoEntry.getAddressId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PlaceholderRecord event) {
        activity.finish();
    }


    @Override
    public void select(int state) {
        // The presenter passes 3 once the address response arrives and 2 on error; setLoadingState
        // interprets these values.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        return super.getStateForData(data);
    }
}
