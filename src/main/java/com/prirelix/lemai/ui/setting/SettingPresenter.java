/*
 * Carries out the settings screen's actions for its view. Each network action shows the loading
 * indicator and sends a request through ApiClient. On the response it hides the indicator, shows a
 * toast, and updates the view or stored preferences. Every request subscription is added to one
 * CompositeDisposable, which getLayoutId clears to cancel whatever is still in flight. Cache size
 * and clearing go straight to CacheUtils.
 */
package com.prirelix.lemai.ui.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.UrlResponse;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.network.RequestBodyHelper;
import com.prirelix.lemai.utils.CacheUtils;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.view.imageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SettingPresenter implements SettingContract.Presenter {

    private final SettingContract.View view;
    private final CompositeDisposable disposables;
    private final ApiClient api;

    /**
     * Registers itself with the view during construction, before disposables and api are assigned,
     * so the view's setPresenter runs while those fields are still unset.
     */
    SettingPresenter(SettingContract.View view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        api = new ApiClient();
    }

    @Override
    public void initView() {
        // Any failure while measuring the cache is only printed, and the cache label keeps its
        // previous text.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(UiUtils.getContext());
            view.showCacheSize(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Clearing disposes every pending request subscription, so their callbacks no longer reach
        // the view, while the composite stays usable for later requests.
        disposables.clear();
    }

    @Override
    public void clearCache() {
        CacheUtils.clearCache(UiUtils.getContext());
        // The label is emptied rather than recomputed after clearing.
        view.showCacheSize("");
        UiUtils.showToastRes(R.string.clear_success);
    }

    @Override
    public void uploadAvatar(String path, final CircleImageView avatarView) {
        File file = new File(path);
        view.showLoading();

        // Both text parts come from stored preferences and go to uploadUserImage in this order,
        // followed by the image part named file.
        RequestBody uid = RequestBodyHelper.createTextBody(PrefsUtils.getToken(UiUtils.getContext()));
        RequestBody token = RequestBodyHelper.createTextBody(PrefsUtils.getUid(UiUtils.getContext()));
        MultipartBody.Part file1 = RequestBodyHelper.createFilePart("file", file, MediaType.parse("image/*"));
        addDisposable(api.uploadUserImage(uid, token,file1)
                .subscribeWith(new ApiSubscriber<UrlResponse>() {
                    @Override
                    public void onNext(UrlResponse bean) {
                        // On success the returned URL is shown in the given avatar view and saved
                        // as the stored avatar, so later reads of the preference get the new
                        // image.
                        ImageLoader2.loadAvatar(UiUtils.getContext(), avatarView, bean.getUrl());
                        PrefsUtils.setAvatar(UiUtils.getContext(), bean.getUrl());
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.change_succ);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first; the indicator is then
                        // hidden so it does not stay up after a failed upload.
                        super.onError(e);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void unbindThirdParty() {
        view.showLoading();
        String channel = SettingsManager.getInstance().getChannel();
        String v = SettingsManager.getInstance().getVersionName();
        addDisposable(api.weChatUntie(channel,v)
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.unbind_succ);
                        // The view switches to unbound only on a successful response; on error the
                        // previous state is kept.
                        view.setThirdPartyBound(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public boolean isWeChatInstalled(Activity activity) {
        // Scans every installed package for an exact name match and returns true on the first one;
        // a null list or no match gives false.
        List<PackageInfo> pinfoList = activity.getPackageManager().getInstalledPackages(0);
        if (pinfoList != null) {
            for (int i = 0; i < pinfoList.size(); i++) {
                String pn = pinfoList.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void bindThirdParty(Platform platform) {
        view.showLoading();
        String channel = SettingsManager.getInstance().getChannel();
        String v = SettingsManager.getInstance().getVersionName();
        // Both identifiers are read from the authorized platform's stored data; the openid goes in
        // the wechat argument and the unionid follows it.
        String unionid = platform.getDb().get("unionid");
        String wechat = platform.getDb().get("openid");
        addDisposable(api.weChatBinding(channel,v,wechat,unionid)
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse bean) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.bind_succ);
                        view.setThirdPartyBound(true);
                    }

                    @Override
                    protected boolean shouldToast(int code, String msg) {
                        view.hideLoading();
                        if (code == 2) {
                            UiUtils.showToastRes(R.string.bind_tip);
                            return false;
                        }
                        return false;
                    }
                }));
    }
}
