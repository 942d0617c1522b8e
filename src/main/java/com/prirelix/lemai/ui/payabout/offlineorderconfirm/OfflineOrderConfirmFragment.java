/*
 * Shows a single-item order confirmation, computes the red-packet balance, the deduction and the
 * amount to pay, and hands a filled ConfirmOrderPayEntry to one of two pay dialogs. Every figure
 * comes from the Parcelable entry in the arguments and from the count picker. calculatePrices
 * rebuilds the figures from scratch, and refreshPrices or bindEntry then subtract the deduction
 * when it applies. The three doubles and useRedPacket are state shared between the checkbox and
 * count listeners and the displayed text. Between initView and onDestroy the fragment listens on
 * the default EventBus and closes its activity once a pay result arrives.
 */
package com.prirelix.lemai.ui.payabout.offlineorderconfirm;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.ConfirmOrderPayEntry;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.event.PlaceholderRecord;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.view.GoodsCountMenu;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;
import com.prirelix.lemai.view.dialog.pay.PayMethodDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfflineOrderConfirmFragment extends BaseMvpFragment<OfflineOrderConfirmContract.OfflineOrderConfirmPresenter> implements OfflineOrderConfirmContract.OfflineOrderConfirmView
{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;
    @BindView(R.id.tv_price_old)
    TextView mTvPriceOld;
    @BindView(R.id.view_count)
    GoodsCountMenu mViewCount;
    @BindView(R.id.tv_subtotal)
    TextView mTvSubtotal;
    @BindView(R.id.tv_consume_red_packet)
    TextView mTvConsumeRedPacket;
    @BindView(R.id.tv_total_red_packet)
    TextView mTvTotalRedPacket;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;

    /**
     * Each dialog is created on the first submit that needs it and reused for later submits.
     */
    private PayMethodDialog offlinePayDialog;
    private PayChoiceDialog onlinePayDialog;

    private double totalBalance; // 红包余额
    private double orderTotal; // 订单金额(使用红包时为抵扣之后的金额)
    private double redPacketAmount; // 红包抵扣金额
    /**
     * When true, totalBalance and orderTotal already hold values net of redPacketAmount.
     */
    private boolean useRedPacket = false;

    public OfflineOrderConfirmFragment() {
    }

    /**
     * The bundle becomes the arguments that getEntry reads, so it must carry the Parcelable under
     * the key "entry".
     */
    public static OfflineOrderConfirmFragment newInstance(Bundle bundle) {
        OfflineOrderConfirmFragment fragment = new OfflineOrderConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcartofflineorderdetail;
    }

    @Override
    protected void initView() {
        super.initView();
        // bindEntry runs before setListeners, so the checkbox state it sets at the start does not
        // reach the checked-change listener.
        bindEntry();
        setListeners();
        // This registration is what lets onPayResult receive events. It is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                activity.finish();
            }
        });

        // Toggling recomputes the prices and then checks whether the deduction is still allowed.
        // If it is not, the box is unchecked and locked.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                useRedPacket = isChecked;
                refreshPrices();
                // With the deduction applied, the remaining balance must not be negative. Without
                // it, any positive balance is enough, and a zero deduction never enables the box.
                // Example: balance 15 and deduction 6 leave 9 after refresh, so the box stays
                // enabled. Balance 4 and deduction 6 leave -2, so the box falls to the else
                // branch.
                if ((useRedPacket ? totalBalance >= 0 : totalBalance > 0) && redPacketAmount != 0) {
                    mCheckbox.setEnabled(true);
                } else {
                    useRedPacket = false;
                    mCheckbox.setChecked(false);
                    mCheckbox.setEnabled(false);
                    // The second refresh recomputes without the deduction, because useRedPacket is
                    // now false.
                    refreshPrices();
                }

            }
        });

        // The subtotal and the deduction both scale with the count, so each count change rechecks
        // whether the red packet can still be used.
        mViewCount.setOnGoodsCountChangeListener(new GoodsCountMenu.OnGoodsCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int currentCount) {
                refreshPrices();
                if ((useRedPacket ? totalBalance >= 0 : totalBalance > 0) && redPacketAmount != 0) {
                    mCheckbox.setEnabled(true);
                } else {
                    useRedPacket = false;
                    mCheckbox.setChecked(false);
                    mCheckbox.setEnabled(false);
                }
            }
        });

    }

    /**
     * 商品购买数量更新  刷新小计(使用红包时计算抵扣红包)
     */
    private void refreshPrices() {
        // calculatePrices resets all three figures, so the deduction below is applied exactly once
        // per refresh, however often this runs.
        GoodsDetailOrderGoodsEntry entry = getEntry();
        calculatePrices(entry);
        if (useRedPacket)
        {
            totalBalance -= redPacketAmount;
            orderTotal -= redPacketAmount;
        }
        mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, new Object[]{StringFormatUtils.formatDecimal(totalBalance)}));
        mTvMoney.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatDecimal(orderTotal)}));
        mTvSubmit.setText(UiUtils.getFormattedString(R.string.submit_order, new Object[]{StringFormatUtils.formatDecimal(orderTotal)}));
    }

    /**
     * Example: getReceiverAddress "10" plus getRefundStatus "5" gives a balance of 15.
     * getGoodsImage "20" at count 2 gives orderTotal 40. getGoodsRemark "3" at count 2 gives
     * redPacketAmount 6. The deduction itself is left to the callers.
     */
    private void calculatePrices(GoodsDetailOrderGoodsEntry entry) {
        // Double.parseDouble throws on a null or non-numeric string. Only the extra balance
        // (getRefundStatus) is guarded, and an empty value there counts as 0.00.
        totalBalance = Double.parseDouble(entry.getReceiverAddress());
        TextUtils.isEmpty(entry.getReviewImage());
        double price = TextUtils.isEmpty(entry.getRefundStatus()) ? 0.00 : Double.parseDouble(entry.getRefundStatus());
        totalBalance += price;
        mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, new Object[]{StringFormatUtils.formatDecimal(totalBalance)}));
        // Both the subtotal and the red-packet amount use the current picker count, so they always
        // move together.
        double count = mViewCount.getGoodsCount();
        price = Double.parseDouble(entry.getGoodsImage());
        orderTotal = count * price;
        mTvSubtotal.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatDecimal(orderTotal)}));
        count = mViewCount.getGoodsCount();
        price = Double.parseDouble(entry.getGoodsRemark());
        redPacketAmount = count * price;
        mTvConsumeRedPacket.setText(UiUtils.getFormattedString(R.string.price1, new Object[]{StringFormatUtils.formatDecimal(redPacketAmount)}));
    }

    /**
     * Fills the static item details, sets up the count picker, computes the first prices and
     * decides the initial checkbox state. Then it writes the derived totals to the views.
     */
    private void bindEntry() {
        GoodsDetailOrderGoodsEntry entry = getEntry();

        mTvTitle.setText(entry.getGoodsId());
        mTvName.setText(entry.getSkuId());
        //加载图片
        ImageLoader2.loadImage(activity, mIvPic, entry.getDeliveryType());
        String price1 = entry.getGoodsImage();
        String price2 = entry.getGoodsRemark();
        // Example: original price 20 minus per-item red-packet value 3 shows 17 as the new price,
        // alongside 3 as the red-packet part.
        double discount = Double.parseDouble(price1) - Double.parseDouble(price2);
        mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatDecimal(discount),
                StringFormatUtils.formatMoney(price2)));

        // getQuantity caps the picker and getRating is the starting count. calculatePrices below
        // reads that count, so the order matters.
        mViewCount.setMaxGoodsCount(entry.getQuantity());
        mViewCount.setGoodsCount(entry.getRating());
        calculatePrices(entry);

        // A nonzero starting count locks the count and the checkbox. The checkbox then only
        // mirrors isEvaluated, and submitting goes to the online dialog.
        if (entry.getRating() != 0) {
            mCheckbox.setEnabled(false);
            mViewCount.setAddButtonEnable(false);
            mViewCount.setSubtractButtonEnable(false);
            mCheckbox.setChecked(entry.isEvaluated());
            if (entry.isEvaluated()) {
                useRedPacket = true;
                totalBalance -= redPacketAmount;
                orderTotal -= redPacketAmount;
            }
        } else {
            // The deduction is applied automatically only when the balance covers it, the
            // deduction is nonzero, and the promotion text is not "1". Otherwise the box stays
            // unchecked and disabled.
            boolean promotionFlag = entry.getPromotionText().equals("1");
            if (totalBalance >= redPacketAmount && redPacketAmount != 0 && !promotionFlag) {
                useRedPacket = true;
                mCheckbox.setChecked(true);
                totalBalance -= redPacketAmount;
                orderTotal -= redPacketAmount;
            } else {
                mCheckbox.setEnabled(false);
            }
        }
        //刷新显示
        mTvTotalRedPacket.setText(UiUtils.getFormattedString(R.string.balance, new Object[]{StringFormatUtils.formatDecimal(totalBalance)}));
        mTvMoney.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatDecimal(orderTotal)}));
        // The old-price field receives the item's original price (getGoodsImage).
        mTvPriceOld.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatDecimal(Double.parseDouble(price1))}));
        mTvSubmit.setText(UiUtils.getFormattedString(R.string.submit_order, new Object[]{StringFormatUtils.formatDecimal(orderTotal)}));
        // The phone line shows the stored account after it passes through maskPhone.
        mTvPhone.setText(ValidateUtils.maskPhone(PrefsUtils.getAccount(activity)));
    }

    /**
     * The entry is re-read from the arguments on every call rather than cached.
     */
    private GoodsDetailOrderGoodsEntry getEntry() {
        assert getArguments() != null;
        //返回此包含先前放置值的 Parcelable
        return getArguments().getParcelable("entry");
    }

    /**
     * A starting count of zero leads to the offline pay method dialog. Any other value leads to
     * the online pay choice dialog.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        //提交订单
        if (getEntry().getRating() == 0) {
            submitOfflinePay();
        } else {
            submitOnlinePay();
        }
    }

    /**
     * The dialog is shown first and then given the order. The price is orderTotal, already net of
     * the deduction when it is used, and consume is the formatted deduction or "0.00".
     */
    private void submitOnlinePay() {
        if (onlinePayDialog == null) {
            onlinePayDialog = new PayChoiceDialog(activity);
        }
        onlinePayDialog.show();

        ConfirmOrderPayEntry payEntry = new ConfirmOrderPayEntry();
        GoodsDetailOrderGoodsEntry entry = getEntry();
        payEntry.setSupplierId(entry.getGoodsName());
        // String.valueOf writes the raw double, for example "34.0", unlike the formatted consume
        // value.
        payEntry.setPrice(String.valueOf(orderTotal));
        payEntry.setPayOrderSerial(entry.getEvaluationText());
        payEntry.setRedPacket(entry.getInvoiceTitle());
        payEntry.setMarkerRedPacket(entry.getReceiverAddress());
        payEntry.setCouponText(entry.getCouponText());
        payEntry.setPromotionText(entry.getPromotionText());
        payEntry.setSellerName(entry.getSellerName());
        payEntry.setSellerPhone(entry.getSellerPhone());
        payEntry.setConsume(useRedPacket ? StringFormatUtils.formatDecimal(redPacketAmount) : "0.00");
        payEntry.setOffline(true);
        // Without a red packet, the confirm flag is sent as "1" instead of the entry's value.
        payEntry.setConfirmFlag(useRedPacket ? entry.getReviewImage() : "1");

        onlinePayDialog.bindOrder(payEntry);
    }


    /**
     * Unlike the online path, this also sends the chosen count, the product and sku ids, and an
     * empty user remark.
     */
    private void submitOfflinePay() {
        if (offlinePayDialog == null) {
            offlinePayDialog = new PayMethodDialog(activity);
        }
        offlinePayDialog.show();

        ConfirmOrderPayEntry entry = new ConfirmOrderPayEntry();
        GoodsDetailOrderGoodsEntry orderGoodsEntry = getEntry();
        entry.setCount(String.valueOf(mViewCount.getGoodsCount()));
        entry.setProductId(orderGoodsEntry.getSkuSpec());
        entry.setSkuId(orderGoodsEntry.getShippingCompany());
        entry.setChildSkuId(orderGoodsEntry.getReceiverPhone());
        entry.setConfirmFlag(useRedPacket ? orderGoodsEntry.getReviewImage() : "1");
        entry.setUserRemark("");
        entry.setSupplierId(orderGoodsEntry.getGoodsName());
        entry.setRedPacket(orderGoodsEntry.getInvoiceTitle());
        entry.setMarkerRedPacket(orderGoodsEntry.getReceiverAddress());
        entry.setPrice(String.valueOf(orderTotal));
        entry.setCouponText(orderGoodsEntry.getCouponText());
        entry.setPromotionText(orderGoodsEntry.getPromotionText());
        entry.setSellerName(orderGoodsEntry.getSellerName());
        entry.setSellerPhone(orderGoodsEntry.getSellerPhone());
        entry.setOffline(true);
        entry.setConsume(useRedPacket ? StringFormatUtils.formatDecimal(redPacketAmount) : "0.00");

        offlinePayDialog.bindConfirmOrder(entry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any PlaceholderRecord posted on the default bus closes the activity on the main thread,
     * whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PlaceholderRecord resultEntry) {
        activity.finish();

    }
}
