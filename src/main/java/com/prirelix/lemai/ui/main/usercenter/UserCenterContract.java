/*
 * Declares the user-center presenter, which adds nothing to BasePresenter, and a view that can be
 * selected, refreshed and shown a DistributorInfoResponse.
 */
package com.prirelix.lemai.ui.main.usercenter;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;
import com.prirelix.lemai.data.response.DistributorInfoResponse;
import com.prirelix.lemai.interfaces.Refreshable;
import com.prirelix.lemai.interfaces.Selectable;

public interface UserCenterContract
{
    interface Presenter extends BasePresenter
    {
    }

    interface View extends BaseView<Presenter> , Selectable , Refreshable
    {
        /**
         * Re-declared from Refreshable, so this contract's own view type carries refresh.
         */
        @Override
        void refresh();

        void showUserInfo(DistributorInfoResponse info);

    }
}
