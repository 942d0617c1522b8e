/*
 * Declares the contract between the settings screen and its presenter: the view only renders cache
 * size, third-party binding state and a loading indicator, while the presenter clears the cache,
 * uploads the avatar, and binds, unbinds or checks for a third-party app.
 */
package com.prirelix.lemai.ui.setting;

import android.app.Activity;

import cn.sharesdk.framework.Platform;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.view.imageview.CircleImageView;

interface SettingContract {

    interface View extends BaseView<Presenter> {

        void showCacheSize(String size);

        void setThirdPartyBound(boolean isBound);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        void clearCache();

        void uploadAvatar(String path, CircleImageView imageView);

        void unbindThirdParty();

        boolean isWeChatInstalled(Activity activity);

        void bindThirdParty(Platform platform);
    }
}
