/*
 * Declares the nickname screen roles: the presenter checks and saves a name, and the view shows
 * progress and is told once the save succeeds.
 */
package com.prirelix.lemai.ui.setting.nickname;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

interface NickNameContract {
    interface NickNameView extends BaseView<NickNamePresenter> {
        void onNameSaved();

        void showLoading();

        void hideLoading();
    }

    interface NickNamePresenter extends BasePresenter {
        void saveNickName(String nickName);
    }

}
