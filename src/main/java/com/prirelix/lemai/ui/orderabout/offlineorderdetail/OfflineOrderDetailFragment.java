/*
 * Shows one offline shop order. After the lazy load starts the presenter, showOrderDetail fills
 * the header, price, shop, status and time views from the response; for a combo order it leaves
 * prices, count and the item list to showComboInfo. It also builds a GoodsDetailOrderGoodsEntry
 * and keeps phone, address, shop id, status and prices in fields. onViewClicked later reads these
 * to call the shop, open the map or shop page, cancel, pay or show the pay result. Bundle
 * arguments supply the order id, counts and several strings, and the WebView renders Base64 HTML
 * taken from the response.
 */
package com.prirelix.lemai.ui.orderabout.offlineorderdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.entry.Tag;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund.OfflineApplyRefundActivity;
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.LocationHelper;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OfflineGoodsDetailComboInfoLayout;
import com.prirelix.lemai.view.TagFlowLayout;
import com.prirelix.lemai.view.dialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 类描述：订单详情界面
 */
public class OfflineOrderDetailFragment extends SuperBaseFragment<OfflineOrderDetailContract.Presenter>
        implements OfflineOrderDetailContract.OfflineOrderDetailView{

    @BindView(R.id.iv_collect)
    ImageView       mIvCollect;
    @BindView(R.id.tv_cancel_order)
    TextView        mTvCancel;
    @BindView(R.id.toolbar)
    Toolbar         mToolbar;
    @BindView(R.id.iv_pic)
    ImageView       mIvPic;
    @BindView(R.id.tv_goods_name)
    TextView        mTvGoodsName;
    @BindView(R.id.tv_price_old)
    TextView        mTvPriceOld;
    @BindView(R.id.tv_price_new)
    TextView        mTvPriceNew;
    @BindView(R.id.tv_count)
    TextView        mTvCount;
    @BindView(R.id.tlv_labels)
    TagFlowLayout   mTagLayout;
    @BindView(R.id.tv_validity)
    TextView        mTvValidity;
    @BindView(R.id.tv_shop_name1)
    TextView        mTvShopName1;
    @BindView(R.id.tv_discount)
    TextView        mTvDiscount;
    @BindView(R.id.tv_distance)
    TextView        mTvDistance;
    @BindView(R.id.rl_supplier)
    RelativeLayout  mRlSupplier;
    @BindView(R.id.tv_address)
    TextView        mTvAddress;
    @BindView(R.id.iv_call)
    ImageView       mIvCall;
    @BindView(R.id.tv_combo)
    TextView        mTvCombo;
    @BindView(R.id.tv_combo_title)
    TextView        mTvComboTitle;
    @BindView(R.id.layout_goods)
    OfflineGoodsDetailComboInfoLayout mLayoutGoods;
    @BindView(R.id.tv_order_num)
    TextView        mTvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView        mTvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView        mTvPayTime;
    @BindView(R.id.tv_goods_num)
    TextView        mTvGoodsNum;
    @BindView(R.id.wv_detail)
    WebView         mWebView;
    @BindView(R.id.tv_purchase)
    TextView               mTvPurchase;
    @BindView(R.id.tv_refund)
    ExpandCornerTextView   mTvRefund;
    @BindView(R.id.rl_coupon_info)
    RelativeLayout mRlCouponInfo;

    /**
     * Copied from the latest response by showOrderDetail and read by onViewClicked; they stay null
     * until data arrives, and an empty phone or address makes the call or map click do nothing.
     */
    private String phone;
    private String shopId;
    /**
     * Order status code: "0" shows cancel and a pay button that opens the order confirm screen,
     * "1" shows coupon info and refund and leads to the pay result, anything else hides the
     * purchase button. onViewClicked switches on it, so it must be set before the purchase button
     * is tapped.
     */
    private String status;
    /**
     * Decimal strings; for a plain order they come from the order info, for a combo payPrice is
     * the vegetable coupon and originalPrice the sum of both coupons, and the purchase click
     * copies them into goodsEntry.
     */
    private String payPrice;
    private String originalPrice;
    private String address;
    /**
     * Rebuilt on every showOrderDetail and passed to OfflineOrderConfirmActivity by the purchase
     * click.
     */
    private GoodsDetailOrderGoodsEntry goodsEntry;
    private LoadingDialog progressDialog;
    /**
     * Taken from the goods or combo count; an empty count leaves the previous value, so it is 0 on
     * a first load without one.
     */
    private int goodsCount;
    private OfflineOrderDetailResponse.ComboInfo comboInfo;

    /**
     * The bundle must carry every key read later: "id", "count", "pay_order_srl", "cash_red",
     * "maker_red" and "personal_red".
     */
    public static OfflineOrderDetailFragment newInstance(Bundle bundle) {
        OfflineOrderDetailFragment fragment = new OfflineOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offlineorderdetail;
    }

    @Override
    protected void initView() {
        // Prepares the WebView before any content can be loaded into it by loadHtmlContent, then
        // wires the back arrow.
        super.initView();
        setupWebView();
        setupToolbar();
    }

    private void setupToolbar(){
        // The back arrow finishes the whole host activity rather than popping this fragment.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void setupWebView() {
        configWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void configWebView() {
        WebSettings mWebSettings = mWebView.getSettings();
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        // Mixed content mode exists only from Lollipop, where the default blocks http resources
        // inside an https page; this lets such resources in the description load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Removes script bridges that older platform WebViews register by default, so page script
        // can't reach them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // Any certificate error cancels the request, so a page or resource with a bad certificate
        // does not load.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * The Selectable methods forward to the base class: select sets a loading state, and indexOf
     * maps a data object to one.
     */
    @Override
    public void select(int type) {
        setLoadingState(type);
    }

    @Override
    public int indexOf(Object object) {
        return getStateForData(object);
    }

    /**
     * With lazy loading, loadData runs when the base class triggers it and only hands control to
     * the presenter.
     */
    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void loadData() {
        presenter.initView();
    }

    /**
     * Returns the order id from the arguments, the same key the cancel click passes to the
     * presenter.
     */
    @Override
    public String refresh() {
        // With assertions disabled, as is the default on Android, this checks nothing and a
        // missing bundle fails at the getString call instead.
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public void showOrderDetail(OfflineOrderDetailResponse response2) {
        // A fresh entry replaces the old one on each response; it must exist before showComboInfo
        // runs, because that method writes the combo id into it.
        goodsEntry = new GoodsDetailOrderGoodsEntry();
        // Clears tags from an earlier response so a reload does not add a second combo tag.
        mTagLayout.removeAllViews();
        OfflineOrderDetailResponse.GoodsInfo goodsInfo = response2.getGoodsInfo();
        OfflineOrderDetailResponse.ShopInfo shopInfo = response2.getShopInfo();
        PayTypeInfoEntry payTypeInfoEntry = response2.getPayTypeInfo();
        OfflineOrderDetailResponse.OrderInfo orderInfo = response2.getOrderInfo();
        comboInfo = response2.getComboInfo();
        goodsInfo.getContent();
        //图片
        ImageLoader2.loadImage(activity,mIvPic, goodsInfo.getImage());
        String shopName = shopInfo.getShopName();
        shopId = shopInfo.getShopId();
        mTvShopName1.setText(shopName);
        // Discount is a fraction; the shown value is 100 minus it as a percent, rounded to an int,
        // with "%" appended. 0.75 gives 25.
        mTvDiscount.setText(String.format("%s%%" ,UiUtils.getFormattedString(R.string.percent, (int) Math.round(100 - shopInfo.getDiscount() * 100))));
        mTvGoodsName.setText(goodsInfo.getGoodsName());
        // A non-empty combo id marks a combo order: its name becomes the single selected tag, and
        // showComboInfo handles prices, count, items and HTML; otherwise the goods info drives
        // them.
        if (comboInfo != null && !TextUtils.isEmpty(comboInfo.getComboId())){
            mTagLayout.setVisibility(View.VISIBLE);
            mTagLayout.setTagState(3);
            Tag tag = new Tag(comboInfo.getComboName());
            tag.setSelected(true);
            showComboInfo();
            mTagLayout.addTag(tag, false);
        } else {
            mTagLayout.setVisibility(View.GONE);
            // Each price falls back to "0.00" when the goods info field is empty, but the value
            // used otherwise is read from the order info and must parse as a double. The new price
            // span gets the saving and the paid amount: a total of 10.00 and pay of 8.00 pass
            // formatDecimal(2.0) and formatMoney("8.00").
            payPrice = TextUtils.isEmpty(goodsInfo.getPayPrice()) ? "0.00" : orderInfo.getPayPrice();
            originalPrice = TextUtils.isEmpty(goodsInfo.getTotalPrice()) ? "0.00" : orderInfo.getTotalPrice();
            mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatDecimal(
                    Double.parseDouble(originalPrice) - Double.parseDouble(payPrice)),
                    StringFormatUtils.formatMoney(payPrice)));
            mTvPriceOld.setText(UiUtils.getFormattedString(R.string.counter_price,
                    StringFormatUtils.formatMoney(originalPrice)));
            String count = goodsInfo.getCount();
            if (!TextUtils.isEmpty(count))
                goodsCount = Integer.parseInt(count);
            loadHtmlContent(goodsInfo.getContent());
            // A plain order has no item list, so the combo views are hidden.
            mLayoutGoods.setVisibility(View.GONE);
            mTvCombo.setVisibility(View.GONE);
            mTvComboTitle.setVisibility(View.GONE);
        }
        address = shopInfo.getAddress();
        mTvAddress.setText(address);
        mTvDistance.setText(StringFormatUtils.withKmUnit(shopInfo.getDistance()));
        phone = shopInfo.getPhone();
        status = orderInfo.getStatus();
        // A null status throws NullPointerException at this switch, so the response must carry
        // one. The pay time visibility set here is final only until the check below decides it.
        switch (status){
            case "0":
                mTvCancel.setVisibility(View.VISIBLE);
                mTvPurchase.setText(UiUtils.getString(R.string.pay_immediate1));
                mRlCouponInfo.setVisibility(View.GONE);
                break;
            case "1":
                mTvCancel.setVisibility(View.GONE);
                mTvPurchase.setText(UiUtils.getString(R.string.order_status7));
                mRlCouponInfo.setVisibility(View.VISIBLE);
                mTvRefund.setVisibility(View.VISIBLE);
                break;
            default:
                mTvPayTime.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.GONE);
                mTvPurchase.setText(UiUtils.getString(R.string.order_status8));
                mTvPurchase.setVisibility(View.GONE);
                mRlCouponInfo.setVisibility(View.VISIBLE);
                mTvRefund.setVisibility(View.GONE);
                break;
        }
        mTvOrderNum.setText(UiUtils.getFormattedString(R.string.order_num, orderInfo.getOrderSn()));
        // Times arrive as numeric strings handed to TimeUtils.formatTime; an empty value hides the
        // row and a non-numeric one throws NumberFormatException.
        if (TextUtils.isEmpty(orderInfo.getCreateTime())){
            mTvOrderTime.setVisibility(View.GONE);
        }else {
            mTvOrderTime.setText(UiUtils.getFormattedString(R.string.order_create_time,
                    TimeUtils.formatTime(Long.parseLong(orderInfo.getCreateTime()),
                            "yyyy-MM-dd HH:mm:ss")));
        }
        // Status "0" never shows a pay time even if the response carries one; this overrides what
        // the switch set.
        if (TextUtils.isEmpty(orderInfo.getPayTime()) || status.equals("0")){
            mTvPayTime.setVisibility(View.GONE);
        } else {
            mTvPayTime.setVisibility(View.VISIBLE);
            mTvPayTime.setText(UiUtils.getFormattedString(R.string.pay_time,
                    TimeUtils.formatTime(Long.parseLong(orderInfo.getPayTime()),
                            "yyyy-MM-dd HH:mm:ss")));
        }

        assert getArguments() != null;
        // Both count labels use the "count" argument, not the response; Bundle.getInt returns 0
        // when the key is absent.
        mTvGoodsNum.setText(UiUtils.getFormattedString(R.string.goods_count,
                String.valueOf(getArguments().getInt("count"))));

        mTvCount.setText(UiUtils.getFormattedString(R.string.count1, getArguments().getInt("count")));

        //为数据实体赋值
        goodsEntry.setCouponText(payTypeInfoEntry.getCouponText());
        goodsEntry.setPromotionText(payTypeInfoEntry.getPromotionText());
        goodsEntry.setSellerName(payTypeInfoEntry.getSellerName() );
        goodsEntry.setSellerPhone(payTypeInfoEntry.getSellerPhone());
        goodsEntry.setQuantity(goodsCount);
        goodsEntry.setDeliveryType(goodsInfo.getImage());
        // The setters act as slots: shop name goes into goodsId, shop id into goodsName, goods
        // name into skuId and the image into deliveryType, so the confirm screen must read each
        // value back through the same slot.
        goodsEntry.setGoodsId(shopName);
        goodsEntry.setGoodsName(shopInfo.getShopId());
        goodsEntry.setSkuId(goodsInfo.getGoodsName());
        // Argument strings are copied through unchanged; "maker_red" fills two slots.
        goodsEntry.setInvoiceTitle( getArguments().getString("cash_red"));
        goodsEntry.setReceiverAddress(getArguments().getString("maker_red"));
        goodsEntry.setInvoiceTaxNo(getArguments().getString("maker_red"));
        goodsEntry.setRefundStatus(getArguments().getString("personal_red"));
        goodsEntry.setSkuSpec(goodsInfo.getSkuSpec());
        goodsEntry.setTotalPrice(shopInfo.getDiscount());
        goodsEntry.setRating(getArguments().getInt("count"));
        goodsEntry.setEvaluationText(getArguments().getString("pay_order_srl"));
        String shopPrice = orderInfo.getPayPrice();
        // Zero-payment flags: a price that formats to zero gives reviewImage "1" and evaluated
        // false, and 8 gives "0" and true. The evaluated flag tests for an empty string first, but
        // this line passes the price straight to formatMoney.
        goodsEntry.setReviewImage(Double.parseDouble(StringFormatUtils.formatMoney(shopPrice)) == 0.0 ? "1" : "0");
        goodsEntry.setEvaluated(TextUtils.isEmpty(shopPrice) || Double.parseDouble(shopPrice) == 0 ? false : true);
    }

    /**
     * Reads comboInfo and goodsEntry, so it runs only from showOrderDetail after both are set. The
     * paid price is the vegetable coupon and the original is the two coupons summed: shopping "3"
     * and vegetable "7" give payPrice "7" and originalPrice formatDecimal(10.0); an empty coupon
     * counts as "0".
     */
    private void showComboInfo(){
        goodsEntry.setShippingCompany(comboInfo.getComboId());
        String shoppingCoupon = TextUtils.isEmpty(comboInfo.getShoppingCoupon()) ? "0" : comboInfo.getShoppingCoupon();
        String vegetableCoupon = TextUtils.isEmpty(comboInfo.getVegetableCoupon()) ? "0" : comboInfo.getVegetableCoupon();
        payPrice = vegetableCoupon;
        originalPrice = StringFormatUtils.formatDecimal(
                Double.parseDouble(shoppingCoupon) + Double.parseDouble(vegetableCoupon));

        mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(
                StringFormatUtils.formatMoney(shoppingCoupon),
                StringFormatUtils.formatMoney(vegetableCoupon)));
        mTvPriceOld.setText(UiUtils.getFormattedString(R.string.counter_price,
                StringFormatUtils.formatMoney(originalPrice)));

        String count = comboInfo.getCount();
        if (!TextUtils.isEmpty(count))
            goodsCount = Integer.parseInt(count);
        //套餐信息
        List<OfflineOrderDetailResponse.ComboInfo.ComboItem> ids = comboInfo.getItems();
        // Without items, the item list and both combo labels are hidden; with items, their
        // visibility is left as it already was.
        if (ids != null && ids.size() > 0){
            mLayoutGoods.setOrderData(ids);
            mTvComboTitle.setText(comboInfo.getComboName());
        }else {
            mLayoutGoods.setVisibility(View.GONE);
            mTvCombo.setVisibility(View.GONE);
            mTvComboTitle.setVisibility(View.GONE);
        }
        loadHtmlContent(comboInfo.getContent());
    }

    /**
     * Content is Base64 of UTF-8 HTML. Empty input returns early and leaves any earlier page in
     * the WebView. Only the checked encoding exception is caught, so an exception from
     * Base64.decode reaches the caller. The null check covers calls made after the views are
     * unbound.
     */
    private void loadHtmlContent(String html){
        try {
            if (TextUtils.isEmpty(html))
                return;

            byte[] iosByte = Base64.decode(html, Base64.NO_PADDING);
            String text = new String(iosByte, "utf-8");
            if (mWebView != null){

                // A null base URL loads the page as about:blank, so relative links in the HTML
                // have nothing to resolve against.
                mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    @OnClick({R.id.rl_supplier, R.id.tv_cancel_order, R.id.tv_purchase,
            R.id.iv_call, R.id.tv_refund, R.id.rl_goods_info, R.id.tv_address})
    public void onViewClicked(View view) {
        // A second guard on top of the binding's debouncing listener; a click it judges a repeat
        // is dropped.
        if (UiUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_supplier:
                OfflineShopDetailActivity.start(activity, shopId);
                break;
            case R.id.tv_cancel_order:
                assert getArguments() != null;
                // The presenter performs the cancel; the fragment only supplies the order id.
                presenter.cancelOrder(getArguments().getString("id"));
                break;
            case R.id.tv_purchase:
                // Without a login, the login screen opens and nothing else happens; with one, only
                // statuses "0" and "1" act.
                if (PrefsUtils.isLogin(activity)) {
                    switch (status){
                        case "0":
                            // The two price strings travel to the confirm screen in the goodsImage
                            // and goodsRemark slots.
                            goodsEntry.setGoodsImage(originalPrice);
                            goodsEntry.setGoodsRemark(payPrice);
                            OfflineOrderConfirmActivity.start(activity, goodsEntry);
                            break;
                        case "1":
                            //跳转到支付结果页面
                            PayResultEntry resultEntry = new PayResultEntry();
                            resultEntry.setType(0);
                            assert getArguments() != null;
                            resultEntry.setPayOrderSrl(getArguments().getString("pay_order_srl"));
                            resultEntry.setOnline(false);
                            PayResultActivity.launch(activity,resultEntry);
                            break;
                    }
                } else {
                    LoginActivity.start(activity);
                }
                break;
            case R.id.iv_call:
                //呼叫
                if (!TextUtils.isEmpty(phone))
                    PhoneUtils.callPhone(activity,phone);
                break;
            case R.id.tv_refund:
                OfflineApplyRefundActivity.Companion.start(activity);
                break;
            case R.id.tv_address:
                //跳转到地图
                if (!TextUtils.isEmpty(address)){
                    // The order has no shop position, so the address is looked up the way the
                    // shop screens do: off the main thread, then the map opens at the first match.
                    new LocationHelper(activity).navigateTo(null, null, address, UiUtils.getContext());
                }
                break;
        }
    }
    @Override
    public void showLoading() {
        // The dialog is created on first use and reused; hideLoading assumes showLoading ran
        // first, since progressDialog is null until then.
        if (progressDialog == null){
            progressDialog = new LoadingDialog(activity);
        }
        progressDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        progressDialog.hideLoading();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void finishPage() {
        activity.finish();
    }

    /**
     * Holds the binding made in onCreateView. Unbinding in onDestroyView nulls the view fields, so
     * code that runs later must check for null views.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs on the view returned by the base class, so the annotated fields are null
        // before this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
