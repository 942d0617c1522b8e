/*
 * Declares the presenter and view pair for the recommend red packet screen; neither interface adds
 * members to its base.
 */
package com.prirelix.lemai.ui.redpacketabout.recommendredpacket;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

public interface RecommendRedPacketContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
