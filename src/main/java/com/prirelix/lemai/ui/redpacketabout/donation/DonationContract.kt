/*
 * Pairs the donation view and presenter types, adding nothing to their base interfaces.
 */
package com.prirelix.lemai.ui.redpacketabout.donation

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface DonationContract {
    interface View: BaseView<Presenter>

    interface Presenter:BasePresenter
}
