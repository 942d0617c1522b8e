/*
 * Shows a list of activity images as one auto-scrolling banner item in a vlayout page and routes
 * banner taps. bindHolder turns the items into image URLs and starts the banner with a Glide
 * loader. It then sets a listener that reads the tapped item's link. Links starting with "http"
 * open in UrlActivity. Other links carry a goods id after "=": for a logged-in user it goes to
 * getUrlToMd behind a loading dialog, and then the goods detail page opens. Users who are not
 * logged in get the login screen.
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
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends DelegateAdapter.Adapter {

    private Activity activity;
    private SingleLayoutHelper layoutHelper;
    /**
     * Read both when building image URLs and when a tap arrives, so the tapped page index is
     * looked up in this same list.
     */
    private List<BannerItem> activeList;
    private Banner bannerView;

    public ActiveAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<BannerItem> activeList) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.activeList = activeList;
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
        bindHolder((ActiveHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The whole list is one item; the banner pages through the images itself.
        return 1;
    }

    public ActiveHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored activity as context and no parent.
        ActiveHolder activeHolder = new ActiveHolder(View.inflate(activity, R.layout.item_active, null));
        return activeHolder;
    }

    public void bindHolder(final ActiveHolder holder, int position) {
        List<String> mActiveLists = new ArrayList<>();
        // One URL per item, in list order, so banner page i matches activeList item i.
        for (int i = 0; i < activeList.size(); i++) {
            mActiveLists.add(activeList.get(i).getImageUrl());
        }
        // With no items, the banner is neither configured nor given a click listener.
        if (mActiveLists.isEmpty()) return;

        // Pages change every 3000 ms; images load through GlideImageLoader.
        holder.mBannerView.setImages(mActiveLists)
                .setDelayTime(3000)
                .setImageLoader(new GlideImageLoader())
                .start();

        holder.mBannerView.start();
        bannerView = holder.mBannerView;
        // Each bind replaces the previous listener on the banner.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @SuppressLint("CheckResult")
            @Override
            public void OnBannerClick(int position) {
                // A tap that follows the last one too closely is dropped, so one quick double tap
                // opens only one screen.
                if (UiUtils.isFastDoubleClick()) {
                    return;
                }
                // position is the banner page index, which equals the list index because the URL
                // list was built in order.
                String url = activeList.get(position).getLinkUrl();
                if (TextUtils.isEmpty(url)) return;
                // Web links skip the login check and open directly in UrlActivity.
                if (url.startsWith("http") || url.startsWith("https")) {
                    UrlActivity.start(activity, url);
                } else {
                    // Non-web links need "=". The id is the text after the first "=", up to any
                    // second one: "goods?id=88" gives "88" and "a=1=2" gives "1".
                    if (!url.contains("=")) return;
                    // keep a trailing empty value so a link without an id is skipped below
                    final String goodsId = url.split("=", -1)[1];
                    if (TextUtils.isEmpty(goodsId)) return;
                    // Login is checked before any request is made.
                    if (PrefsUtils.isLogin(activity)) {
                        // The dialog stays up until the success handler or the error hook hides
                        // it.
                        final LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.showLoading();
                        // The request carries the app version name, the channel and the goods id.
                        new AccountApi2().getUrlToMd(SettingsManager.getInstance().getVersionName(), SettingsManager.getInstance().getChannel(), goodsId)
                                .subscribeWith(new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object result) {
                                        // The cast expects the API to emit a MkShopIdResponse.
                                        handleResult((MkShopIdResponse) result);
                                    }

                                    public void handleResult(MkShopIdResponse response) {
                                        loadingDialog.hideLoading();
                                        SettingsManager settings = SettingsManager.getInstance();
                                        // The shop id is stored as share text before the detail
                                        // page starts, so it is set by the time the page opens.
                                        // The page gets the goods id and "0".
                                        settings.setShareText(response.getMkShopId());
                                        PersonalShopOnlineGoodsDetailActivity.Companion.start(activity, goodsId, "0");
                                    }

                                    @Override
                                    protected boolean shouldToast(int errorCode, String message) {
                                        // On error the dialog is hidden first, then the base class
                                        // decides whether to show a toast.
                                        loadingDialog.hideLoading();
                                        return super.shouldToast(errorCode, message);
                                    }
                                });
                    } else {
                        // Without a login, the login screen opens and no request is sent.
                        LoginActivity.start(activity);
                    }
                }
            }
        });
    }

    /**
     * Holder whose Banner field ButterKnife fills in the constructor.
     */
    class ActiveHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_view)
        Banner mBannerView;

        ActiveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
