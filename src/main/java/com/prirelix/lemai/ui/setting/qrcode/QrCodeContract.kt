/*
 * Links the QR screen's view, which can show a user's QR code and stop refreshing, to a presenter
 * that declares nothing beyond BasePresenter.
 */
package com.prirelix.lemai.ui.setting.qrcode

import com.prirelix.lemai.base.BasePresenter
import com.prirelix.lemai.base.BaseView
import com.prirelix.lemai.data.response.UserInfoResponse
import com.prirelix.lemai.interfaces.Refreshable

interface QrCodeContract {

    interface  View:BaseView<QrCodeContract.Presenter>, Refreshable {
        fun showQrCode(response: UserInfoResponse)
    }

    interface  Presenter:BasePresenter

}
