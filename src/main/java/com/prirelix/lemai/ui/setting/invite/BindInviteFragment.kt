/*
 * Drives a screen where the user types an identifier, sees the matching user in an expandable
 * panel, and confirms a bind or a red-packet gift. Each text change may ask the presenter to look
 * the user up. The presenter answers through showUserInfo or hideInfoPanel, which animate the
 * panel and enable or disable the confirm button. ticketType, read from the arguments, switches
 * between mode 0 and mode 1, changing which input lengths trigger a lookup and which texts are
 * shown.
 */
package com.prirelix.lemai.ui.setting.invite

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.response.FavorResponse
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.dialog.LoadingDialog
import kotlinx.android.synthetic.main.fragment_bindinvite.view.*

class BindInviteFragment : BaseMvpFragment<InviteContract.InvitePresenter>(), InviteContract.InviteView {
    companion object {
        /**
         * The bundle becomes the arguments. A null bundle or a missing "ticket_type" key leaves
         * ticketType at 0.
         */
        fun newInstance(bundle: Bundle?) = BindInviteFragment().apply {
            arguments = bundle
        }
    }

    // Guards the animations: expandPanel and collapsePanel do nothing when the panel is already in
    // the requested state, so repeated lookups don't restart the animation.
    private var expanded = false
    // Captured once at first layout and used as the target height when expanding.
    private var contentHeight = 0

    override val ticketType: Int
        get() = arguments?.getInt("ticket_type") ?: 0

    override fun getLayoutId(): Int = R.layout.fragment_bindinvite

    // Only showUserInfo sets this, and hideInfoPanel does not clear it. Disabling the confirm
    // button is what stops bindInvite from running after the panel hides.
    override var userId = ""
        private set

    // Texts are set before listeners, so mode 1 labels are in place before any input arrives.
    override fun initView() {
        super.initView()
        setupTexts()
        bindListeners()
    }

    private lateinit var loadingDialog: LoadingDialog
    private fun bindListeners() {
        mRootView.rl_info.run {
            // One-shot listener: it measures the panel, then hides it by setting its height to 0
            // so it can later grow from 0.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Remember the laid-out height, then keep the panel collapsed until user info arrives
                    contentHeight = mRootView.rl_info.layoutParams.height
                    // Removing the listener before the height is set to 0 stops the next layout
                    // pass from calling back and overwriting contentHeight with 0.
                    mRootView.rl_info.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    mRootView.rl_info.layoutParams.height = 0
                    mRootView.rl_info.visibility = View.VISIBLE
                    mRootView.rl_info.requestLayout()
                }
            })
        }
        mRootView.toolbar.setNavigationOnClickListener { mActivity.finish() }
        // Only reachable after a successful lookup, because showUserInfo is the only place that
        // enables the button.
        mRootView.tv_sure.setOnClickListener { presenter?.bindInvite() }
        mRootView.et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The lengths checked here are of the untrimmed text, while inputText is trimmed.
            // Example: in mode 0, typing a sixth character queries, and an eighth hides the panel.
            // In mode 1, only exactly 11 characters query. Each matching length starts a new
            // request, and earlier ones are not cancelled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val input = s ?: ""
                val length = input.length
                // The underline turns the accent colour whenever anything is typed.
                mRootView.view_line.setBackgroundColor(UiUtils.getColor(
                        if (length > 0) R.color.colorAccent else R.color.text_color8))
                if (ticketType == 0) when (length) {
                    6, 7, 11 -> presenter?.queryUserInfo()
                    else -> hideInfoPanel()
                } else when (length) {
                    11 -> presenter?.queryUserInfo()
                    else -> hideInfoPanel()
                }
            }
        })
    }

    override val inputText: String
        get() = mRootView.et_input.text.toString().trim()

    // The tip is shown only in mode 1. userId is stored before the button is enabled, so a confirm
    // click always has an id.
    override fun showUserInfo(favorUserData: FavorResponse.FavorUserData) {
        mRootView.tv_name.text = favorUserData.userName
        ImageLoader2.loadAvatar(mActivity, mRootView.iv_avatar, favorUserData.avatar)
        if (ticketType == 1) mRootView.tv_tip.text = favorUserData.tip
        userId = favorUserData.userId
        expandPanel()
        updateSureButton(true)
    }

    // Called by the text watcher and by the presenter when a lookup fails.
    override fun hideInfoPanel() {
        collapsePanel()
        updateSureButton(false)
    }

    private fun updateSureButton(enabled: Boolean) {
        mRootView.tv_sure.isEnabled = enabled
        mRootView.tv_sure.setBackgroundColor(UiUtils.getColor(
                if (enabled) R.color.colorAccent else R.color.text_colorE1))
    }

    // Animates the height from 0 to contentHeight over 300 ms. The expanded flag flips when the
    // animation starts, not when it ends.
    private fun expandPanel() {
        if (expanded) return
        ValueAnimator.ofInt(0, contentHeight).run {
            duration = 300L
            addUpdateListener {
                mRootView.rl_info.layoutParams.height = animatedValue as Int
                mRootView.rl_info.requestLayout()
            }
            start()
        }
        expanded = true
    }

    private fun collapsePanel() {
        if (!expanded) return
        ValueAnimator.ofInt(contentHeight, 0).run {
            duration = 300L
            addUpdateListener {
                mRootView.rl_info.layoutParams.height = animatedValue as Int
                mRootView.rl_info.requestLayout()
            }
            start()
        }
        expanded = false
    }

    // Mode 0 keeps the layout's own texts; mode 1 replaces the button, hint and title texts.
    private fun setupTexts() {
        if (ticketType == 1) {
            mRootView.tv_sure.setText("确认赠送1000元红包")
            mRootView.et_input.hint = "请输入对方手机号"
            mRootView.tv_title.text = "赠送麦店红包"
        }
    }

    // The dialog is created on first use and reused after that.
    override fun showLoading() {
        if (!::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(mActivity)
        }
        loadingDialog.showLoading()
    }

    // Does nothing if showLoading was never called.
    override fun hideLoading() {
        if (::loadingDialog.isInitialized) {
            loadingDialog.hideLoading()
        }
    }

    override val hostActivity: Activity get() = mActivity
}
