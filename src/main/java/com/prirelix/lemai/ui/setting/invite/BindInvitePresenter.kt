/*
 * Carries out the screen's two network steps: looking up a user from the typed text, then binding
 * or gifting to the found userId. The mode comes from mView.ticketType, which picks the endpoint
 * for both steps. Channel and version come from SettingsManager on each call. Each request's
 * Disposable goes into one CompositeDisposable, which unsubscribe clears.
 */
package com.prirelix.lemai.ui.setting.invite

import android.support.v7.app.AlertDialog
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.FavorResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.network.api2.ProductApi
import com.prirelix.lemai.ui.main.MainActivity
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BindInvitePresenter(private val mView: InviteContract.InviteView) : InviteContract.InvitePresenter {

    /**
     * clear() disposes the current requests but keeps the container usable for later ones.
     */
    private val disposables = CompositeDisposable()

    private val userInfoRepository = ApiClient()
    private val memberCenterRepository = ProductApi()

    /**
     * Constructing the presenter is enough to link it to the view.
     */
    init {
        mView.setPresenter(this)
    }

    override fun addDisposable(d: Disposable) {
        disposables.add(d)
    }

    override fun unsubscribe() {
        disposables.clear()
    }

    /**
     * Nothing loads up front; all work starts from view events.
     */
    override fun subscribe() {
    }

    /**
     * The input is read when this is called, so each query uses the text as it is at that moment.
     */
    override fun queryUserInfo() {
        val ticketType = mView.ticketType
        val versionName = SettingsManager.getInstance().versionName
        val channel = SettingsManager.getInstance().channel
        if(ticketType == 0) {
            val status = userInfoRepository.getUserFriendInfo(channel, versionName, mView.inputText).subscribeWith(object : ApiSubscriber<FavorResponse>() {
                override fun onNext(t: FavorResponse) {
                    mView.showUserInfo(t.favorUserData)
                }

                // A failed lookup hides the panel and disables confirm before the base class
                // decides whether to toast.
                override fun shouldToast(code: Int, message: String?): Boolean {
                    mView.hideInfoPanel()
                    return super.shouldToast(code, message)
                }
            })
            addDisposable(status)
        }else{
            // Same handling as mode 0, against the mode 1 lookup endpoint.
            val status = userInfoRepository.getUserInfoToHb(channel, versionName, mView.inputText).subscribeWith(object : ApiSubscriber<FavorResponse>() {
                override fun onNext(t: FavorResponse) {
                    mView.showUserInfo(t.favorUserData)
                }

                override fun shouldToast(code: Int, message: String?): Boolean {
                    mView.hideInfoPanel()
                    return super.shouldToast(code, message)
                }
            })
            addDisposable(status)
        }

    }


    override fun bindInvite() {
        val versionName = SettingsManager.getInstance().versionName
        val channel = SettingsManager.getInstance().channel
        // Mode 0 sends the bind straight away, using the userId kept from the last successful
        // lookup.
        if(mView.ticketType == 0) {
            mView.showLoading()
            val status = userInfoRepository.setUserFriendInfo(channel, versionName, mView.userId).subscribeWith(object : ApiSubscriber<BaseResponse>() {
                override fun onNext(t: BaseResponse?) {
                    mView.hideLoading()
                    UiUtils.showToastRes(R.string.bind_invite_success)
                    // On success, it opens MainActivity with the host activity as context.
                    MainActivity.start(mView.hostActivity)
                }

                // The failure path hides the loading dialog so it does not stay on screen.
                override fun shouldToast(code: Int, message: String?): Boolean {
                    mView.hideLoading()
                    return super.shouldToast(code, message)
                }
            })
           addDisposable(status)
        } else {
            // Mode 1 asks for confirmation first. Only the positive button sends the request, and
            // cancel just closes the dialog.
            val alertDialog = AlertDialog.Builder(mView.hostActivity)
            alertDialog.setMessage("确认赠送1000元红包？")
            alertDialog.setPositiveButton(R.string.sure, { p0, p1 ->
                    mView.showLoading()
                    val status = memberCenterRepository.sendFavorUserTOHB(versionName, channel, mView.userId)
                        .subscribeWith(object : ApiSubscriber<BaseResponse>() {
                            override fun onNext(baseResponse: BaseResponse) {
                                mView.hideLoading()
                                UiUtils.showToastRes(R.string.present_succ)
                                // On success, mode 1 closes the host activity instead of opening
                                // MainActivity.
                                mView.hostActivity.finish()
                            }

                            // Errors go through the base handling first, then the loading dialog
                            // is hidden.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                mView.hideLoading()
                            }
                        })
                    addDisposable(status)
                })
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
