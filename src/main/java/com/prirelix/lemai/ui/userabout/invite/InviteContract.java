package com.prirelix.lemai.ui.userabout.invite;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.UserInfoResponse;
import com.prirelix.lemai.interfaces.Selectable;

/**
 * Contract between the invite screen and its presenter. Through Selectable, View also carries
 * select and indexOf.
 */
interface InviteContract {

    interface View extends BaseView<Presenter>,Selectable {

        void showInviteInfo(UserInfoResponse response);
    }

    interface Presenter extends BasePresenter {

    }
}
