/*
 * Shows one share poster built from a SharePosterEntry passed in the fragment arguments under
 * "entry": background, invite code with its colours, QR image and avatar. Taps on the poster
 * report the entry's position to an optional Listener. captureBitmap renders the poster layout to
 * a Bitmap.
 */
package com.prirelix.lemai.ui.userabout.invite

import android.graphics.Bitmap
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseFragment
import com.prirelix.lemai.data.entry.SharePosterEntry
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PictureUtils
import com.prirelix.lemai.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_qr_code_page.view.*

class InvitePageFragment : BaseFragment() {

    private var listener: Listener? = null
    private var position: Int = 0

    override fun initView() {
        super.initView()

        bindPoster()
        initListeners()
    }

    fun bindPoster() {
        val bundle = arguments
        val entry = bundle?.getParcelable<SharePosterEntry>("entry")
        // Without an entry every value falls back to 0, and a background resource of 0 clears the
        // background.
        mRootView.cons_layout.setBackgroundResource(entry?.backgroundRes ?: 0)
        //邀请码
        mRootView.tv_code.text = entry?.inviteCode
        mRootView.tv_code.setTextColor(UiUtils.getColor(entry?.codeTextColor ?: 0))
        mRootView.tv_code.setBackgroundColor(UiUtils.getColor(entry?.codeBgColor ?: 0))
        this.position = entry?.position ?: 0
        //加载二维码
        ImageLoader2.loadImage(mActivity, mRootView.iv_qr, entry?.qrCodeUrl)
        ImageLoader2.loadAvatar(mActivity, mRootView.iv_avatar, entry?.avatarUrl)

        mRootView.cons_layout.setOnClickListener {
            // listener is read at tap time, so one set after binding still gets clicks. With no
            // listener, taps do nothing.
            this.listener?.onPosterClick(this.position)
        }

    }

    private fun initListeners() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_qr_code_page

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun captureBitmap(): Bitmap {
        // Works only once the view exists, since it reads mRootView.
        return PictureUtils.getViewBitmap(mRootView.cons_layout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance() = InvitePageFragment()
    }

    interface Listener {
        fun onPosterClick(position: Int)
    }
}
