/*
 * Pairs the notice view with its presenter type; neither adds members to its base interface.
 */
package com.prirelix.lemai.ui.home.notice

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView

interface NoticeContract {
    interface NoticeView : BaseView<NoticePresenter>
    interface NoticePresenter : BasePresenter
}
