/*
 * Shows the mall's banner images as one auto-scrolling vlayout item and routes taps on them.
 * bindHolder maps each banner item to its image URL and starts the banner with a depth-page
 * animation, a centred indicator and a Glide loader. The tap listener reads the tapped item's
 * link. Links starting with "http" open in UrlActivity. Other links need a goods id after "=": a
 * logged-in user waits behind a loading dialog for getUrlToMd, whose shop id is stored before the
 * goods detail page opens. Users who are not logged in are sent to login.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BannerItem;
import com.prirelix.lemai.data.response.MkShopIdResponse;
import com.prirelix.lemai.manager.GlideImageLoader;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.AccountApi2;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 商城banner
 **/

public class BannerAdapter extends DelegateAdapter.Adapter {

    private SingleLayoutHelper layoutHelper;
    private Banner bannerView;
    private Activity activity;
    /**
     * Used twice: to build the image list at bind time and to find the tapped item's link, so both
     * see the same order.
     */
    private List<BannerItem> bannerList;

    public BannerAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<BannerItem> bannerList) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.bannerList = bannerList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BannerHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // All banners share one item; the Banner view pages through them itself.
        return 1;
    }

    public BannerHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated from the activity context with no parent.
        BannerHolder bannerHolder = new BannerHolder(View.inflate(activity, R.layout.item_banner, null));
        return bannerHolder;
    }

    public void bindHolder(final BannerHolder holder, int position) {

        List<String> imageUrlList = new ArrayList<>();
        // One URL per item in list order, which keeps banner page i aligned with bannerList item
        // i.
        for (int i = 0; i < bannerList.size(); i++) {
            imageUrlList.add(bannerList.get(i).getImageUrl());
        }

        // With an empty list the banner gets no images and no click listener.
        if (imageUrlList.isEmpty()) return;

        //设置图片集合 设置图片加载器
        holder.mBannerView.setImages(imageUrlList)
                .setDelayTime(3000)
                .setBannerAnimation(Transformer.DepthPage)
                .setImageLoader(new GlideImageLoader())
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();


        // Starting again after the chained start leaves the banner running with the settings
        // above.
        holder.mBannerView.start();

        bannerView = holder.mBannerView;

        // Set on every bind, replacing any listener from an earlier bind.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @SuppressLint("CheckResult")
            @Override
            public void OnBannerClick(int position) {
                // Taps that follow the last one too closely are ignored, so a quick double tap
                // opens only one screen.
                if (UiUtils.isFastDoubleClick()) {
                    return;
                }
                // position is the page index; it indexes bannerList directly because of the
                // order-preserving URL loop above.
                String url = bannerList.get(position).getLinkUrl();
                if (TextUtils.isEmpty(url)) return;
                // Web links open in UrlActivity without a login check.
                if (url.startsWith("http") || url.startsWith("https")) {
                    UrlActivity.start(activity, url);
                } else {
                    // Non-web links must contain "=". The id is the text after the first "=", up
                    // to any second one: "item?gid=5" gives "5" and "x=7=9" gives "7".
                    if (!url.contains("=")) return;
                    // keep a trailing empty value so a link without an id is skipped below
                    final String goodsId = url.split("=", -1)[1];
                    if (TextUtils.isEmpty(goodsId)) return;
                    // Login is checked first, so a user who is not logged in never triggers the
                    // request.
                    if (PrefsUtils.isLogin(activity)) {
                        // Shown until the result handler or the error hook hides it.
                        final LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.showLoading();
                        // The request sends the app version name, the channel and the parsed goods
                        // id.
                        new AccountApi2().getUrlToMd(SettingsManager.getInstance().getVersionName(), SettingsManager.getInstance().getChannel(), goodsId)
                                .subscribeWith(new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object result) {
                                        // The result is cast to MkShopIdResponse before it is
                                        // handled.
                                        handleResult((MkShopIdResponse) result);
                                    }

                                    public void handleResult(MkShopIdResponse response) {
                                        loadingDialog.hideLoading();
                                        SettingsManager settings = SettingsManager.getInstance();
                                        // Stores the shop id as share text before starting the
                                        // detail page, which gets the goods id and "0".
                                        settings.setShareText(response.getMkShopId());
                                        PersonalShopOnlineGoodsDetailActivity.Companion.start(activity, goodsId, "0");
                                    }

                                    @Override
                                    protected boolean shouldToast(int errorCode, String message) {
                                        // Any error first hides the dialog, then leaves the toast
                                        // decision to the base subscriber.
                                        loadingDialog.hideLoading();
                                        return super.shouldToast(errorCode, message);
                                    }
                                });
                    } else {
                        // Without a login, the login screen opens and the goods link is not
                        // followed.
                        LoginActivity.start(activity);
                    }
                }
            }
        });

    }

    /**
     * Holder whose Banner field ButterKnife fills in the private constructor.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_view)
        Banner mBannerView;

        private BannerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
