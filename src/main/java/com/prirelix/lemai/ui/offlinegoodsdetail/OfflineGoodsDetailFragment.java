/*
 * Renders one offline goods item from a ComboResponse and turns the user's choice into an order.
 * The presenter calls showGoodsDetail, which fills the views, rebuilds the sku tags and starts a
 * fresh order entry. Tapping a tag runs selectSku, which swaps in that sku's price, stock, combo
 * items and detail HTML. Price strings, stock and the order entry are held in fields that both
 * paths write, and onViewClicked reads them at purchase time. The WebView shows Base64-decoded
 * HTML and is destroyed with the fragment.
 */
package com.prirelix.lemai.ui.offlinegoodsdetail;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.entry.Tag;
import com.prirelix.lemai.data.entry.TagData;
import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.LocationHelper;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.OfflineGoodsDetailComboInfoLayout;
import com.prirelix.lemai.view.TagFlowLayout;
import com.prirelix.lemai.view.TagView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the contract view and a Selectable, so the presenter sets the loading state through
 * select and indexOf.
 */
public class OfflineGoodsDetailFragment extends SuperBaseFragment<OfflineGoodsDetailContract.Presenter> implements OfflineGoodsDetailContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;
    @BindView(R.id.tv_price_old)
    TextView mTvPriceOld;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R.id.tv_shop_name1)
    TextView mTvShopName1;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.layout_goods)
    OfflineGoodsDetailComboInfoLayout mLayoutGoods;
    @BindView(R.id.tv_validity)
    TextView mTvValidity;
    @BindView(R.id.tv_used_time)
    TextView mTvUsedTime;
    @BindView(R.id.tv_used_rule)
    TextView mTvUsedRule;
    @BindView(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.rl_supplier)
    RelativeLayout mRlSupplier;
    @BindView(R.id.tv_combo)
    TextView mTvCombo;
    @BindView(R.id.tv_combo_title)
    TextView mTvComboTitle;
    private String shopId;
    private String address;
    private String latitude;
    private String longitude;
    private String phone;
    /**
     * sellPrice and extraPrice describe the current choice; their sum is the counter price and the
     * total passed on at purchase.
     */
    private String sellPrice;
    private GoodsDetailOrderGoodsEntry orderGoods;
    private String extraPrice;
    /**
     * Stock after adjustStock, with 999 standing for unlimited; it starts at 0.
     */
    private int stock;
    private String selectedSku;
    /**
     * Sku ids in the same order as skuList and as the tags added to mTagLayout, so an index into
     * this list also indexes skuList.
     */
    private final List<String> tagNames = new ArrayList<>();
    private List<ComboResponse.ComboData> skuList;
    /**
     * Reset to false by each showGoodsDetail and set to true by selectSku; purchase is refused
     * while tags exist and this is false.
     */
    private boolean skuSelected = false;

    /**
     * The bundle is the activity's intent extras, so getGoodsId reads the "id" extra that start
     * put there.
     */
    public static OfflineGoodsDetailFragment newInstance(Bundle bundle) {
        OfflineGoodsDetailFragment fragment = new OfflineGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offlinegoodsdetail;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        // refresh only installs the toolbar and tag listeners; the data arrives later through
        // loadData and the presenter.
        refresh();
    }

    private void refresh() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mTagLayout.setTagListener(new TagFlowLayout.TagListener() {
            @Override
            public void onTagClick(TagView view) {
                TagData tagData = view.getTagData();
                // selectSku replaces this name with the sku's own name.
                selectedSku = view.getTagDataName();
                String tag = tagData.getId();
                // The tag id is a sku id; findTagIndex maps it back to that sku's position in
                // skuList.
                selectSku(findTagIndex(tag));
            }

            @Override
            public void onInputChanged(String tag) {

            }
        });
    }

    private int findTagIndex(String string) {
        for (int i = 0; i < tagNames.size(); i++) {
            if (string.equals(tagNames.get(i))) {
                return i;
            }
        }
        // An id not found in tagNames falls back to index 0, so the first sku is selected; with
        // tagNames [x, y], y gives 1 and z gives 0.
        return 0;
    }

    @Override
    protected void loadData() {
        presenter.subscribe();
    }

    private void initViews() {
        setupWebView();
        SettingsManager.getInstance().setShareText("");
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);  //显示zoom
        webSettings.setDisplayZoomControls(false);  //隐藏zoom控件

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Only SSL errors are handled here; links and other page events use the WebViewClient
        // defaults, which load inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 拒绝无效证书
                handler.cancel();
            }
        });
    }

    @Override
    public String getGoodsId() {
        assert getArguments() != null;
        // Returns null when the arguments carry no "id".
        return getArguments().getString("id");
    }

    @Override
    public void showGoodsDetail(ComboResponse response) {
        // Selection, tags and tag ids are reset first, so a repeated response replaces the sku
        // list instead of adding to it.
        skuSelected = false;
        orderGoods = new GoodsDetailOrderGoodsEntry();
        mTagLayout.removeAllViews();
        tagNames.clear();
        ComboResponse.GoodsInfo goodsInfo = response.getGoodsInfo();
        ComboResponse.ShopInfo shopInfo = response.getShopInfo();
        PayTypeInfoEntry payTypeInfoEntry = response.getPayTypeInfo();
        skuList = response.getComboList();
        ImageLoader2.loadImage(activity, mIvPic, goodsInfo.getImage());
        String shopName = shopInfo.getShopName();
        shopId = shopInfo.getShopId();
        mTvShopName.setText(shopName);
        mTvShopName1.setText(shopName);
        // For a discount of 0.85, 100 - 0.85 * 100 rounds to 15; that value goes into
        // R.string.percent, and a % is appended.
        mTvDiscount.setText(String.format("%s%%", UiUtils.getFormattedString(R.string.percent, (int) Math.round(100 - shopInfo.getDiscount() * 100))));
        mTvGoodsName.setText(goodsInfo.getGoodsName());
        extraPrice = StringFormatUtils.formatMoney(goodsInfo.getExtraPrice());
        String sellPrice1 = goodsInfo.getSellPrice();
        // A null or non-numeric sell price makes parseDouble throw here, before the rest of the
        // views are filled.
        sellPrice = StringFormatUtils.formatDecimal(Double.parseDouble(sellPrice1));
        mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(sellPrice1), StringFormatUtils.formatMoney(extraPrice)));
        // The counter price is sell plus extra; a sell price of "12.5" and an extra price of "3"
        // give 15.5 before formatDecimal.
        mTvPriceOld.setText(UiUtils.getFormattedString(R.string.counter_price, StringFormatUtils.formatDecimal(Double.parseDouble(sellPrice1) + Double.parseDouble(extraPrice))));
        mTagLayout.setVisibility(View.GONE);
        String stockStr = goodsInfo.getStock();
        // An empty stock string leaves stock at its previous value.
        if (!TextUtils.isEmpty(stockStr)) {
            stock = Integer.parseInt(stockStr);
            adjustStock();
        }

        // Shows the goods-level detail; selectSku replaces it with the sku's detail when that is
        // not empty.
        loadHtml(goodsInfo.getDetail());

        // The combo views stay hidden until a sku that has items is selected.
        mLayoutGoods.setVisibility(View.GONE);
        mTvCombo.setVisibility(View.GONE);
        mTvComboTitle.setVisibility(View.GONE);
        if (skuList != null && !skuList.isEmpty()) {
            mTagLayout.setVisibility(View.VISIBLE);
            mTagLayout.setTagState(3);
            for (int i = 0; i < skuList.size(); i++) {
                Tag tag = new Tag(skuList.get(i).getName());
                // The sku id becomes the tag id and is stored at the same index in tagNames.
                final String tagName = skuList.get(i).getId();
                tag.setId(tagName);
                tagNames.add(tagName);
                mTagLayout.addTag(tag, false);
            }
        }

        address = shopInfo.getAddress();
        mTvAddress.setText(address);
        mTvDistance.setText(StringFormatUtils.withKmUnit(shopInfo.getDistance()));
        phone = shopInfo.getPhone();
        latitude = shopInfo.getLatitude();
        longitude = shopInfo.getLongitude();

        // The new order entry is filled from this response; the price total and extra price are
        // added only at purchase time.
        orderGoods.setCouponText(payTypeInfoEntry.getCouponText());
        orderGoods.setPromotionText(payTypeInfoEntry.getPromotionText());
        orderGoods.setSellerName(payTypeInfoEntry.getSellerName());
        orderGoods.setSellerPhone(payTypeInfoEntry.getSellerPhone());
        orderGoods.setQuantity(stock);
        orderGoods.setDeliveryType(goodsInfo.getImage());
        orderGoods.setGoodsId(shopName);
        orderGoods.setGoodsName(shopInfo.getShopId());
        orderGoods.setSkuId(goodsInfo.getGoodsName());
        orderGoods.setInvoiceTitle(response.getInvoiceTitle());
        orderGoods.setReceiverAddress(response.getReceiverAddress());
        orderGoods.setRefundStatus(response.getRefundStatus());
        orderGoods.setInvoiceTaxNo(response.getReceiverAddress());
        orderGoods.setSkuSpec(getGoodsId());
        orderGoods.setTotalPrice(shopInfo.getDiscount());
        orderGoods.setReviewImage("0");

    }

    // -1 means unlimited stock; other negative values count as none
    private void adjustStock() {
        // For example, -1 becomes 999, -5 becomes 0 and 7 stays 7.
        if (stock < 0) {
            if (stock == -1) {
                stock = 999;
            } else {
                stock = 0;
            }
        }
    }

    /**
     * position is not range-checked here; its only caller passes it from findTagIndex, which
     * yields indexes of tagNames, and tagNames is kept in step with skuList.
     */
    private void selectSku(int position) {
        skuSelected = true;
        ComboResponse.ComboData sku = skuList.get(position);
        selectedSku = sku.getName();
        String price = sku.getSellPrice();
        // Unlike in showGoodsDetail, the sku's prices are stored as given, without formatMoney or
        // formatDecimal.
        extraPrice = sku.getExtraPrice();
        sellPrice = price;
        mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(StringFormatUtils.formatMoney(price), StringFormatUtils.formatMoney(extraPrice)));
        mTvPriceOld.setText(UiUtils.getFormattedString(R.string.counter_price, StringFormatUtils.formatDecimal(Double.parseDouble(sellPrice) + Double.parseDouble(extraPrice))));
        // The chosen sku id travels to the order-confirm screen inside the order entry.
        orderGoods.setShippingCompany(sku.getId());

        String stockStr = sku.getStock();
        if (!TextUtils.isEmpty(stockStr)) {
            stock = Integer.parseInt(stockStr);
            adjustStock();
        }

        List<ComboResponse.ComboData.ComboItem> combo = sku.getItems();
        // The combo views appear only for a sku that has items, titled with the sku name;
        // otherwise they are hidden again.
        if (combo != null && combo.size() > 0) {
            mLayoutGoods.setData(combo);
            mTvComboTitle.setText(selectedSku);
            mLayoutGoods.setVisibility(View.VISIBLE);
            mTvCombo.setVisibility(View.VISIBLE);
            mTvComboTitle.setVisibility(View.VISIBLE);
        } else {
            mLayoutGoods.setVisibility(View.GONE);
            mTvCombo.setVisibility(View.GONE);
            mTvComboTitle.setVisibility(View.GONE);
        }
        // An empty sku detail keeps whatever HTML was shown before.
        loadHtml(sku.getDetail());
    }

    @OnClick({R.id.iv_call, R.id.tv_address, R.id.rl_supplier, R.id.tv_purchase})
    public void onViewClicked(View view) {
        // A fast double click is dropped for all four views.
        if (UiUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_purchase:
                if (!PrefsUtils.isLogin(activity)) {
                    LoginActivity.start(activity);
                } else {
                    // Stock is checked before the sku choice, so while tags are shown and none is
                    // chosen, the goods-level stock decides this step.
                    if (stock <= 0) {
                        UiUtils.showToast(UiUtils.getString(R.string.stock_insufficient));
                        return;
                    }
                    // showGoodsDetail adds tags only for a non-empty sku list, so children here
                    // mean a sku must be chosen first.
                    if (mTagLayout.getChildCount() > 0 && !skuSelected) {
                        UiUtils.showToast(getString(R.string.select_sku));
                        return;
                    }
                    // The total is computed at click time, so it follows the last selected sku; 20
                    // and 5 give 25 before formatting.
                    orderGoods.setGoodsImage(StringFormatUtils.formatDecimal(Double.parseDouble(sellPrice) + Double.parseDouble(extraPrice)));
                    orderGoods.setGoodsRemark(extraPrice);
                    OfflineOrderConfirmActivity.start(activity, orderGoods);
                }
                break;
            case R.id.tv_address:
                // The coordinates and address come from the last shopInfo shown.
                new LocationHelper(activity).navigateTo(longitude, latitude, address, UiUtils.getContext());
                break;
            case R.id.rl_supplier:
                OfflineShopDetailActivity.start(activity, shopId);
                break;
            case R.id.iv_call:
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.callPhone(activity, phone);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the WebView once and nulling the field makes any later loadHtml call skip it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    // The detail HTML arrives Base64-encoded
    private void loadHtml(String detail) {
        if (TextUtils.isEmpty(detail)) {
            return;
        }
        try {
            byte[] bytes = Base64.decode(detail, Base64.NO_PADDING);
            if (mWebView != null) {
                // A null base URL loads the page as about:blank, so relative links in the HTML
                // have no base to resolve against.
                mWebView.loadDataWithBaseURL(null, new String(bytes, "utf-8"), "text/html", "utf-8", null);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void select(int state) {
        // The base fragment handles the loading state; the presenter passes in the value it got
        // from indexOf.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object data) {
        // Delegates to the base fragment's mapping from a response to a loading-state value.
        return getStateForData(data);
    }
}
