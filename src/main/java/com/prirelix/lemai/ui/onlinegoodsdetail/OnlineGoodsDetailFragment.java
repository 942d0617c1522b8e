/*
 * Shows one online product. The presenter's view callbacks fill the banner, prices, shop card and
 * HTML description, then supply SKU data that builds the buy dialog. The goods id, shop id, red
 * packet mall flag and ticket type come from the fragment arguments and decide the shop link, the
 * price labels and which buttons show. Add to cart and buy now both open the same dialog after a
 * login check, and buyType decides whether its confirmation goes to the presenter's cart call or
 * to the order confirm screen. Scrolling fades the toolbar in and swaps its icons, and the collect
 * icon follows both scroll depth and collected state.
 */
package com.prirelix.lemai.ui.onlinegoodsdetail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.entry.GoodsDetailOrderGoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.response.OnlineSkuListResponse;
import com.prirelix.lemai.data.response.ProductBuyInfoResponse;
import com.prirelix.lemai.manager.GlideImageLoader;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity;
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.GoodsBuyDialog;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.youth.banner.Banner;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OnlineGoodsDetailFragment extends SuperBaseFragment<GoodsDetailContract.Presenter> implements GoodsDetailContract.View {
    @BindView(R.id.toolBarLayout)
    Toolbar mToolbar;
    @BindView(R.id.iv_collection)
    ImageView mIvCollection;

    @BindView(R.id.iv_share)
    ImageView mIvShare;

    @BindView(R.id.banner_view)
    Banner mBannerView;
    @BindView(R.id.tv_source)
    TextView mTvSource;

    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;

    @BindView(R.id.tv_price_new)
    TextView mTvPriceNew;

    @BindView(R.id.tv_price_old)
    TextView mTvPriceOld;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    @BindView(R.id.tv_carriage)
    TextView mTvCarriage;

    @BindView(R.id.tv_sales_num)
    TextView mTvSalesNum;

    @BindView(R.id.iv_shop_logo)
    ImageView mIvShopLogo;

    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;

    @BindView(R.id.tv_shop_goods_num)
    TextView mTvShopGoodsNum;

    @BindView(R.id.tv_shop_sales_num)
    TextView mTvShopSalesNum;
    @BindView(R.id.rl_shop_info)
    RelativeLayout mRlShopInfo;

    @BindView(R.id.ll_detail_info)
    LinearLayout mLlDetailInfo;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.tv_add)
    TextView mTvAdd;

    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_down_away)
    TextView tv_down_away;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.ll_shopping_car)
    LinearLayout ll_shopping_car;

    /**
     * Set by showGoodsDetail; the buy dialog and the price logic read it, so it is null until the
     * first detail arrives.
     */
    private ProductBuyInfoResponse.ProductDetail goodsInfo;
    /**
     * Last toolbar alpha computed by the scroll listener, 0 at the top. It can go above 255 when
     * scrolled far, and any value above 120 selects the dark icon set.
     */
    private int scrollAlpha;
    private ProductBuyInfoResponse goodsDetailResponse;
    private GoodsBuyDialog buyDialog;
    private String shopId;
    private String shopName;
    private int buyType; //0 加入购物车 1 立即购买
    private String coverImage;
    /**
     * Defaults to "0" and is replaced by the response's pay type when one is present. "1" turns
     * the main price into a sum and is passed to the buy dialog as a flag.
     */
    private String payType = "0";
    private LoadingDialog loadingDialog;

    /**
     * Passes the activity's intent extras unchanged as arguments, and the getters below read them
     * by key.
     */
    public static OnlineGoodsDetailFragment newInstance(Bundle bundle) {
        OnlineGoodsDetailFragment fragment = new OnlineGoodsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();
        initViews();
    }

    /**
     * Called only from showRecommend, after the buy dialog exists, so the back arrow and the
     * scroll effects do nothing until SKU data has arrived.
     */
    private void setListeners() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        buyDialog.setOnBuyListener(new GoodsBuyDialog.OnBuyListener() {
            @Override
            public void onConfirm(GoodsDetailOrderGoodsEntry entry) {
                // This needs showGoodsDetail to have set goodsDetailResponse; the pay type fields
                // are copied only when getPayTypeInfo() is present. Empty amounts become "0.00".
                ProductBuyInfoResponse.ShopInfo shopInfo = goodsDetailResponse.getSuppInfo();
                String recommend = goodsDetailResponse.getNRecommeBonus();
                entry.setReceiverAddress(TextUtils.isEmpty(recommend)?"0.00":recommend);
                String buyFlag = goodsDetailResponse.getNMaiHongBao();
                entry.setRefundStatus(TextUtils.isEmpty(buyFlag)?"0.00":buyFlag);
                String bonus = goodsDetailResponse.getNTongHongBao();
                entry.setInvoiceTitle(TextUtils.isEmpty(bonus)?"0.00":bonus);
                String total = goodsDetailResponse.getNRecommeBonus();
                entry.setInvoiceTaxNo(TextUtils.isEmpty(total)?"0.00":total);

                entry.setReviewImage("0");
                PayTypeInfoEntry p = goodsDetailResponse.getPayTypeInfo();
                if (p != null) {
                    entry.setCouponText(p.getCouponText());
                    entry.setPromotionText(p.getPayType());//支付类型
                    entry.setSellerName(p.getSellerName());
                    entry.setSellerPhone(p.getSellerPhone());
                } else {
                    // No pay type info: the page was priced with the default payType "0", and the
                    // order confirm screen reads promotionText.
                    entry.setPromotionText(payType);
                }
                // refresh() returns the shop_id argument, and getTicketType() returns the
                // ticket_type argument.
                entry.setReviewTime(refresh());
                entry.setServiceLevel(getTicketType());
                // The supplier name is stored in goodsId and the supplier id in goodsName. With no
                // supplier info, both keep whatever the dialog put in the entry.
                if (shopInfo != null) {
                    entry.setGoodsId(shopInfo.getSuppName());
                    entry.setGoodsName(shopInfo.getSuppId());
                }
                entry.setSkuSpec(getGoodsId());
                // buyType was set by the button that opened the dialog: 0 adds to the cart, 1 goes
                // to order confirm, and any other value does nothing.
                switch (buyType) {
                    case 0:
                        presenter.addToCart(activity, entry);
                        break;
                    case 1:
                        MallOrderConfirmActivity.start(activity, entry, true);
                        break;
                }
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This divides scrollY by 100dp in pixels. If 100dp is 300px, scrollY 150 gives
                // alpha 0.5 and scrollAlpha 127, which selects the dark icons. Past 300px the
                // ratio is above 1 and the else branch pins the bar opaque.
                float alpha = (float) scrollY * 1.0f / UiUtils.dp2px(100);
                scrollAlpha = (int) (alpha * 255);

                Logger.logMessage(scrollAlpha+"....alpha111");

                if (scrollAlpha <= 255) {

                    mTvTitle.setAlpha(alpha);
                    Logger.logMessage(scrollAlpha+"....alpha");

                    mToolbar.setBackgroundColor(Color.argb(scrollAlpha, 255, 255, 255));
                } else {
                    mTvTitle.setAlpha(1);
                    mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

                // 120 is the switch point between light icons over the banner and dark icons over
                // the white bar.
                if (scrollAlpha > 120) {
                    mIvCollection.setImageResource(collected ? R.mipmap.icon_offline_collect_active : R.mipmap.icon_offline_collect_normal);
                    mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
                    mIvShare.setImageResource(R.mipmap.icon_share1);
                } else {
                    mToolbar.setNavigationIcon(R.mipmap.back_white_addbg);
                    mIvShare.setImageResource(R.mipmap.icon_share);
                    mIvCollection.setImageResource(collected ? R.mipmap.icon_goods_collection_active : R.mipmap.icon_goods_collection);
                }
            }
        });
    }

    private void initViews() {
        // Starts fully transparent so the toolbar sits over the banner until the user scrolls.
        mTvTitle.setAlpha(0f);
        mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        // Stores the shop_id argument, read through refresh(), as the share text in
        // SettingsManager.
        SettingsManager.getInstance().setShareText(refresh());
    }

    /**
     * Reads the "id" extra. The assert does nothing unless assertions are enabled, so a fragment
     * without arguments throws NullPointerException on the next line.
     */
    @Override
    public String getGoodsId() {
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public String refresh() {
        assert getArguments() != null;
        return getArguments().getString("shop_id");
    }

    /**
     * Returns the from_red_packet_mall extra, false when absent. When true, the market price label
     * is used and the shop card ignores taps.
     */
    @Override
    public boolean isCollected() {
        assert getArguments() != null;
        return getArguments().getBoolean("from_red_packet_mall");
    }

    /**
     * Returns 0 when the extra is missing. Only ticket type 1 hides the cart entry points.
     */
    public int getTicketType() {
        assert getArguments() != null;
        return getArguments().getInt("ticket_type");
    }

    /**
     * First holds the server favor flag, then whatever setCollected receives later; the collect
     * click passes it to the presenter as the current state.
     */
    private boolean collected;

    /**
     * 根据券的类型 隐藏加入购物车按钮和购物车入口
     */
    private void updateButtonsVisibility() {
        // Only ticket type 1 hides them; every other value, including the default 0, shows them.
        if (getTicketType() == 1) {
            mTvAdd.setVisibility(View.GONE);
            ll_shopping_car.setVisibility(View.GONE);
        } else {
            mTvAdd.setVisibility(View.VISIBLE);
            ll_shopping_car.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGoodsDetail(ProductBuyInfoResponse entry) {
        // Expects getProdInfo() to be non-null, since goodsInfo is used below without a check.
        this.goodsInfo = entry.getProdInfo();
        this.goodsDetailResponse = entry;

        //設置背景輪播
        List<ProductBuyInfoResponse.ProductDetail.AttachItem> list = goodsInfo.getAttachList();
        List<String> images = new ArrayList<>();
        coverImage = entry.getProdInfo().getProductImage();

        // With no attachments the banner shows just the cover image, so the banner is never given
        // an empty list.
        if (list == null || list.size() == 0) {
            images.add(coverImage);
        } else {
            for (int i = 0; i < list.size(); i++) {
                images.add(list.get(i).getProductImage());
            }
        }

        mBannerView.setImages(images).setImageLoader(new GlideImageLoader()).setIndicatorGravity(6).start();
        setCollected(goodsInfo.getFavor() == 1);

        mTvGoodsName.setText(goodsInfo.getProductName());

        PayTypeInfoEntry p = entry.getPayTypeInfo();
        if (p != null) {
            // A non-null pay type info replaces the default. The value must not be null, since
            // equals is called on payType next.
            payType = p.getPayType();
        }

        // For pay type "1" the first price slot gets "0.00" and the second gets price plus coupon
        // price. For example, "10.00" and "2.50" give buildPriceSpan("0.00", formatDecimal(12.5)).
        // Both values are parsed after formatMoney, so a non-numeric result throws
        // NumberFormatException.
        if (payType.equals("1")) {
            String price = StringFormatUtils.formatMoney(goodsInfo.getPrice());
            String couponPrice = StringFormatUtils.formatMoney(goodsInfo.getCouponPrice());
            mTvPriceNew.setText(StringFormatUtils.buildPriceSpan("0.00", StringFormatUtils.formatDecimal(Double.parseDouble(price) + Double.parseDouble(couponPrice))));
        } else {
            mTvPriceNew.setText(StringFormatUtils.buildPriceSpan(goodsInfo.getPrice(), goodsInfo.getCouponPrice()));
        }
        //查看原価内容修改
        String cntent;
        // Red packet mall goods are compared against the market price, and all other goods against
        // the original price.
        if (isCollected()) {
            cntent = goodsInfo.getMarketMoney();
        } else {
            cntent = goodsInfo.getOriginalPrice();
        }

        // An empty or "0.00" reference price leaves the struck-through price, the source text and
        // the tip label as the layout set them.
        if (!TextUtils.isEmpty(cntent) && !cntent.equals("0.00")) {
            mTvPriceOld.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(cntent)));
            // Sets the flags rather than adding to them, so any other paint flags on this view are
            // replaced by strike-through and anti-aliasing.
            mTvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //设置中划线并加清晰
            mTvSource.setText(StringFormatUtils.getGoodsSourceText(goodsInfo.getSourceType()));
            mTvTip.setText(isCollected() ? "市场价：" : "原价：");
        }
        mTvCarriage.setText(UiUtils.getFormattedString(R.string.carriage_price1, StringFormatUtils.formatMoney(goodsInfo.getTransMoney())));

        mTvSalesNum.setText(UiUtils.getFormattedString(R.string.month_sale_count, goodsInfo.getMonthSaleCnt()));

        ProductBuyInfoResponse.ShopInfo shopInfo = entry.getSuppInfo();
        // Without supplier info the shop card is hidden, and shopId and shopName keep their
        // previous values, which are null on the first load.
        if (shopInfo != null) {
            ImageLoader2.loadImage(activity, mIvShopLogo, shopInfo.getShopImage());
            shopId = shopInfo.getSuppId();
            shopName = shopInfo.getSuppName();
            mTvShopName.setText(shopName);
            mTvShopGoodsNum.setText(UiUtils.getFormattedString(R.string.goods_count, shopInfo.getProdCount()));
            mTvShopSalesNum.setText(UiUtils.getFormattedString(R.string.goods_sale_count, shopInfo.getSellerNum()));
        } else {
            mRlShopInfo.setVisibility(View.GONE);
        }

        // With no detail HTML, the WebView is skipped; the buy-flag button state and
        // updateButtonsVisibility still apply.
        if (!TextUtils.isEmpty(goodsInfo.getDetail())) {
            initWebView();

            try {
                // The detail is read as Base64 text of UTF-8 HTML and loaded with a null base URL,
                // so relative links in it have no base to resolve against.
                byte[] decodedBytes = Base64.decode(goodsInfo.getDetail(), Base64.NO_PADDING);
                String decodeStr = new String(decodedBytes, "utf-8");
                mWebView.loadDataWithBaseURL(null, decodeStr, "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // A missing buy flag counts as "1", meaning the item can be bought. Any other value shows
        // tv_down_away and disables both buttons with grey and pink text.
        String buyFlag = entry.getBuyFlag();
        if (TextUtils.isEmpty(buyFlag)) {
            buyFlag = "1";
        }

        if (buyFlag.equals("1")) {
            tv_down_away.setVisibility(View.GONE);
            mTvAdd.setEnabled(true);
            mTvBuy.setEnabled(true);
            mTvAdd.setTextColor(UiUtils.getColor(R.color.white));
            mTvBuy.setTextColor(UiUtils.getColor(R.color.white));
        } else {
            tv_down_away.setVisibility(View.VISIBLE);
            mTvAdd.setEnabled(false);
            mTvBuy.setEnabled(false);
            mTvAdd.setTextColor(0xff484848);
            mTvBuy.setTextColor(0xfffb556e);
        }

        //更新 加入购物车按钮和购物车入口的隐藏 显示
        updateButtonsVisibility();
    }

    @Override
    public void setCollected(boolean collected) {
        this.collected = collected;
        // Uses the last scroll alpha, so before any scroll the banner-style collect icons are
        // shown.
        if (scrollAlpha > 120) {
            mIvCollection.setImageResource(this.collected ? R.mipmap.icon_offline_collect_active : R.mipmap.icon_offline_collect_normal);
        } else {
            mIvCollection.setImageResource(collected ? R.mipmap.icon_goods_collection_active : R.mipmap.icon_goods_collection);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels that page load instead of going on with it.
                handler.cancel();
            }
        });
    }

    @Override
    public void showRecommend(OnlineSkuListResponse response) {

        // The dialog is built and the listeners installed only on the first call, and later SKU
        // responses are ignored. The dialog gets goodsInfo and payType from showGoodsDetail, so
        // that callback needs to run first.
        if (buyDialog == null) {
            buyDialog = new GoodsBuyDialog(activity);
            buyDialog.setData(response, goodsInfo, payType.equals("1"));
            setListeners();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodsdetail;
    }

    @OnClick({R.id.rl_shop_info, R.id.tv_add, R.id.tv_buy, R.id.iv_collection, R.id.ll_shopping_car})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps, so a double tap cannot open two screens or send two collect
        // toggles.
        if (UiUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_shop_info: //店铺
                // Red packet mall goods have no shop link. With an empty shop_id argument, the
                // online shop screen opens for the supplier from the detail; otherwise the
                // personal shop screen opens.
                if (!isCollected()) {
                    if (TextUtils.isEmpty(refresh())) {
                        OnlineShopDetailActivity.start(activity, shopId, shopName);
                    } else {
                        PersonalShopDetailActivity.Launcher.start(activity, false);
                    }
                }
                break;
            case R.id.tv_add: //加入购物车
                if (checkLogin()) {
                    buyType = 0;
                    showBuyDialog();
                }
                break;
            case R.id.tv_buy:  //立即购买
                if (checkLogin()) {
                    buyType = 1;
                    showBuyDialog();
                }
                break;
            case R.id.iv_collection: //收藏
                if (checkLogin()) {
                    // Passes the current state; the icon changes only when setCollected is called
                    // back.
                    presenter.toggleCollect(collected);
                }
                break;
            case R.id.ll_shopping_car:  //购物车
                if (checkLogin()) {
                    ShoppingCartActivity.start(activity);
                }
                break;
        }
    }

    private boolean checkLogin() {
        // When not logged in, this opens the login screen and returns false, so the tapped action
        // is dropped, not resumed after login.
        if (!PrefsUtils.isLogin(activity)) {
            LoginActivity.start(activity);
            return false;
        }
        return true;
    }

    private void showBuyDialog() {
        // A tap before showRecommend has built the dialog does nothing.
        if (buyDialog != null) {
            buyDialog.show();
        }
    }


    @Override
    public void showLoadState(int state) {

    }

    @Override
    public void showLoading() {
        // Created on first use and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto play so its timer stops once the fragment is destroyed.
        if (mBannerView != null) {
            mBannerView.stopAutoPlay();
        }
        if (mWebView != null) {
            // Removed from its parent before destroy, then set to null so a later call skips this
            // block.
            mLlDetailInfo.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void select(int type) {
        // Hands the state to the base fragment's loading-state handling.
        setLoadingState(type);
    }

    @Override
    public int indexOf(Object entity) {
        // Maps the entity to a state through the base class's getStateForData.
        return getStateForData(entity);
    }

    @Override
    protected void loadData() {
        // With no presenter attached yet, a load request does nothing.
        if (presenter != null) {
            presenter.initView();
        }
    }
}
