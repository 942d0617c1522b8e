/*
 * Renders one shop's detail and lets the user act on it from the header and buttons. loadData asks
 * the presenter to fetch the shop. The presenter then calls back showShopDetail, showProducts and
 * showCoupons, and sets loading states through select. Scroll events fade the toolbar from
 * transparent to opaque white and, at the bottom of the content, request the next coupon page.
 * showShopDetail keeps the phone, address and coordinates in fields for the click handlers to use
 * later.
 */
package com.prirelix.lemai.ui.offlineshopdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.SuperBaseFragment;
import com.prirelix.lemai.data.response.NearBlastSellerDetailResponse;
import com.prirelix.lemai.data.response.ProductCouponResponse;
import com.prirelix.lemai.ui.coupon.CouponDetailActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.offlinegoodsdetail.OfflineGoodsDetailActivity;
import com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.LocationHelper;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.HeadZoomScrollView;
import com.prirelix.lemai.view.NearByHotSaleInfoLayout;

import java.util.List;

/**
 * Shop detail screen. It shows the header, address, coupons and goods, and fades the toolbar in while
 * scrolling. The presenter is set from outside through setPresenter.
 */
public class OfflineShopDetailFragment
        extends SuperBaseFragment<OfflineShopContract.Presenter>
        implements OfflineShopContract.OrderView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_call)
    ImageView mIvCall;
    @BindView(R.id.layout_goods)
    NearByHotSaleInfoLayout mLayoutGoods;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.scrollView)
    HeadZoomScrollView mScrollView;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.rl_marker_info)
    RelativeLayout mRlMarkerInfo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    @BindView(R.id.iv_logo_pic)
    ImageView mIvLogoPic;
    @BindView(R.id.iv_recommend)
    ImageView mIvRecommend;
    @BindView(R.id.ll_tickets_info)
    LinearLayout mLlTicketsInfo;

    /**
     * The bundle is expected to carry the shop id under "id". getShopId reads it, and getString
     * gives null when the key is absent.
     */
    public static OfflineShopDetailFragment newInstance(Bundle bundle) {
        OfflineShopDetailFragment fragment = new OfflineShopDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offlineshopdetail;
    }

    @Override
    protected void initView() {
        super.initView();
        // A fully transparent status bar tint is only applied on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiUtils.setLightStatusBarColor(activity, Color.argb(0, 255, 255, 255));
        }
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        // The background image is the view the scroll container zooms when the header is pulled.
        mScrollView.setZoomView(mIvBg);
        // The toolbar starts transparent with a white icon and title, which matches the scrollY =
        // 0 state the scroll listener would compute.
        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
        mTvTitle.setTextColor(UiUtils.getColor(R.color.white));
        mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));

    }

    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // mLayoutGoods is filled with coupons through setCouponData, so its item id is a coupon
        // id.
        mLayoutGoods.setOnItemClickListener(new NearByHotSaleInfoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String couponId) {
               CouponDetailActivity.Companion.start(activity, couponId);
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child's bottom is the full content height, and the difference is zero
                // only when the viewport ends exactly at the content end. For example, content of
                // 2000, a view height of 1200 and scrollY of 800 give 0, and the next coupon page
                // is requested.
                int childHeight = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom();
                if (childHeight - (scrollView.getHeight() + scrollY) == 0) {
                    presenter.loadMore(1);
                }
                // This is the scroll distance over which the toolbar fades in: 94dp minus the
                // status bar height.
                float offset = UiUtils.dp2px(94) - UiUtils.getStatusBarHeight(activity);
                if (scrollY <= offset) {
                    // Alpha scales linearly from 0 to 255 across the offset. For example, with an
                    // offset of 200px, a scrollY of 100 gives 127. That is above 125, so the icon
                    // and title switch to their dark variants.
                    int alpha = (int) ((float) scrollY / offset * 255);
                    mToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (alpha>125){
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
                        mTvTitle.setTextColor(UiUtils.getColor(R.color.text_color2));
                    }else {
                        mToolbar.setNavigationIcon(R.mipmap.icon_back_white);
                        mTvTitle.setTextColor(UiUtils.getColor(R.color.white));
                    }

                } else {
                    // Beyond the offset the toolbar stays fully opaque, with a dark icon and
                    // title.
                    mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
                    mTvTitle.setTextColor(UiUtils.getColor(R.color.text_color2));

                }
            }
        });
    }

    @Override
    protected void loadData() {
        // This starts the shop detail request, and the products and coupons follow once it
        // succeeds.
        presenter.initView();
    }

    @Override
    public String getShopId() {
        assert getArguments() != null;
        return getArguments().getString("id");
    }

    @Override
    public void showShopDetail(NearBlastSellerDetailResponse.ShopDetail shopDetail) {
        ImageLoader2.loadImage(activity, mIvPic,
                shopDetail.getImageUrl());

        mTvName.setText(shopDetail.getName());
        // The discount is parsed as a fraction and rounded to an int. For example, "0.8" gives
        // round(100 - 80.0) = 20, and "%s%%" appends a literal percent sign. A null or non-numeric
        // value throws NumberFormatException.
        mTvDiscount.setText(String.format("%s%%", UiUtils.getFormattedString(R.string.percent,
                (int) Math.round(100 - Double.parseDouble(shopDetail.getDiscount()) * 100))));

        // These values are kept for onViewClicked: the call button uses phone, and the address
        // click uses address with the coordinates.
        phone = shopDetail.getPhone();
        mTvDistance.setText(StringFormatUtils.withKmUnit(shopDetail.getDistance()));
        address = shopDetail.getAddress();
        latitude = shopDetail.getLatitude();
        longitude = shopDetail.getLongitude();
        mTvAddress.setText(address);

        // Price and rating are only set when present. Otherwise the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(shopDetail.getPrice()))
            mTvPrice.setText(UiUtils.getFormattedString(R.string.price5, StringFormatUtils.formatMoney(shopDetail.getPrice())));
        // The rating is halved, so for example "8" becomes 4.0 stars.
        if (!TextUtils.isEmpty(shopDetail.getRating()))
            mRatingBar.setRating(Float.parseFloat(shopDetail.getRating()) / 2);

        mTvRecommend.setText(shopDetail.getRecommend());
    }

    @Override
    public void showProducts(List<ProductCouponResponse.Product> products) {
        // The products layout is looked up on each call and is given a fresh listener each time.
        // The list passed in is the presenter's accumulated product list, not just the newest
        // page.
        NearByHotSaleInfoLayout layoutProducts = (NearByHotSaleInfoLayout) getView().findViewById(R.id.layout_products);
        layoutProducts.setData(products);
        layoutProducts.setOnItemClickListener(new NearByHotSaleInfoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String productId) {
                OfflineGoodsDetailActivity.start(activity, productId);
            }
        });
    }

    @Override
    public void showCoupons(List<ProductCouponResponse.Coupon> coupons) {
        // The tickets section becomes visible the first time any coupons arrive. It receives the
        // full accumulated coupon list.
        mLlTicketsInfo.setVisibility(View.VISIBLE);
        mLayoutGoods.setCouponData(coupons);
    }

    /**
     * These fields stay null until showShopDetail runs, so an early tap on the address passes
     * nulls to navigateTo.
     */
    private String phone;
    private String address;
    private String latitude;
    private String longitude;

    @OnClick({R.id.iv_call, R.id.tv_address, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                // An empty or missing phone shows a tip instead of dialing. The double-click check
                // only applies once a number exists.
                if (!TextUtils.isEmpty(phone)) {
                    if (UiUtils.isFastDoubleClick()) return;
                    PhoneUtils.callPhone(activity, phone);
                } else {
                    UiUtils.showToastRes(R.string.no_phone_tip);
                }
                break;
            case R.id.tv_address://地址
                if (UiUtils.isFastDoubleClick()) return;
                // Longitude is passed before latitude, matching navigateTo's parameter order.
                new LocationHelper(activity).navigateTo(longitude, latitude,
                        address, UiUtils.getContext());
                break;
            case R.id.btn_pay:
                if (UiUtils.isFastDoubleClick()) return;
                // Paying requires a login. Otherwise the login screen opens instead, and the pay
                // screen is not opened afterwards by this code.
                if (PrefsUtils.isLogin(activity)) {
                    DiscountPayActivity.start(activity, getShopId());
                } else {
                    LoginActivity.start(activity);
                }
                break;
        }
    }

    @Override
    public void select(int state) {
        // The numeric state from the presenter (1, 2 or 3 in OfflineShopDetailPresenter) is
        // forwarded unchanged to the base class's loading state handling.
        setLoadingState(state);
    }

    @Override
    public int indexOf(Object item) {
        return getStateForData(item);
    }

}
