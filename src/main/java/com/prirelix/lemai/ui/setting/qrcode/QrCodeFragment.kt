/*
 * Shows the user's QR code with their avatar and name, and shares a combined image to WeChat chats
 * or Moments. initView starts the spinner and, after a 500 ms timer, asks the presenter to load.
 * The presenter answers through refresh, which stops the spinner, and showQrCode, which loads the
 * QR image, avatar and name. Sharing uses getQrPath, which draws the avatar centred over the QR
 * drawable, puts the result back into the QR view and saves it to a file whose path is passed to
 * ShareUtils.
 */
package com.prirelix.lemai.ui.setting.qrcode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.prirelix.lemai.R
import com.prirelix.lemai.base.BaseMvpFragment
import com.prirelix.lemai.data.response.UserInfoResponse
import com.prirelix.lemai.utils.BitmapSaver
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.ShareUtils
import com.prirelix.lemai.utils.UiUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class QrCodeFragment : BaseMvpFragment<QrCodeContract.Presenter>(), QrCodeContract.View {

    companion object {

        fun newInstance(): QrCodeFragment {
            return QrCodeFragment()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_qrcode
    }

    override fun initView() {
        super.initView()
        startRefresh()
        bindListeners()
    }

    private fun bindListeners() {
        val toolbar = mRootView.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation icon closes the host activity.
        toolbar.setNavigationOnClickListener { mActivity.finish() }

        val refreshLayout = mRootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // Pull-to-refresh runs the same timer-then-load path as the first load.
        refreshLayout.setOnRefreshListener { startRefresh() }

        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorAccent))

        mRootView.findViewById<LinearLayout>(R.id.ll_weChat).setOnClickListener {
            // An empty path means no QR drawable is present yet or its size is unknown, so a
            // share-failed toast is shown instead.
            if (TextUtils.isEmpty(getQrPath())) {
                UiUtils.showToastRes(R.string.ssdk_oks_share_failed)
            } else {
                ShareUtils.shareTextWithOneKey(UiUtils.getContext(), Wechat.NAME, getQrPath(), null)
                ImageLoader2.loadAvatar(mActivity, mRootView.findViewById(R.id.iv_avatar), PrefsUtils.getAvatar(mActivity))
            }
        }

        mRootView.findViewById<LinearLayout>(R.id.ll_weChatMoment).setOnClickListener {
            if (TextUtils.isEmpty(getQrPath())) {
                UiUtils.showToastRes(R.string.ssdk_oks_share_failed)
            } else {
                ShareUtils.shareTextWithOneKey(UiUtils.getContext(), WechatMoments.NAME, getQrPath(), null)
                ImageLoader2.loadAvatar(mActivity, mRootView.findViewById(R.id.iv_avatar), PrefsUtils.getAvatar(mActivity))
            }
        }
    }

    /**
     * Holds the most recent timer subscription so onDestroy can dispose it; each startRefresh
     * replaces this reference.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null
    /**
     * 触发刷新动画
     */
    private fun startRefresh() {
        mRootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        // The load waits 500 ms and then calls the presenter on the main thread; if no presenter
        // has been set, the safe call skips the load.
        disposable=Flowable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter?.subscribe()
                }
    }

    /**
     * 保存二维码图片
     */
    private fun getQrPath(): String {

        val iv_qr = mRootView.findViewById<ImageView>(R.id.iv_qr)

        // Returns an empty path when the QR image has not loaded yet.
        val drawable1 = iv_qr.getDrawable() ?: return ""

        val qrWidth = drawable1.intrinsicWidth
        val qrHeight = drawable1.intrinsicHeight
        // Drawables without a fixed size report -1 here, and Bitmap.createBitmap throws for
        // non-positive sizes, so this case returns an empty path.
        if (qrWidth <= 0 || qrHeight <= 0) return ""

        // ARGB_8888 keeps transparency for non-opaque drawables; opaque ones use the smaller
        // RGB_565.
        val qrBp = Bitmap.createBitmap(drawable1.intrinsicWidth,
                drawable1.intrinsicHeight,
                if (drawable1.opacity != PixelFormat.OPAQUE)
                    Bitmap.Config.ARGB_8888
                else
                    Bitmap.Config.RGB_565)

        val iv_avatar = mRootView.findViewById<ImageView>(R.id.iv_avatar)

        val drawable2 = iv_avatar.getDrawable()

        // A missing avatar gives sizes of 0, and the null-safe calls below then skip drawing it.
        val intrinsicWidth = drawable2?.intrinsicWidth ?: 0
        val intrinsicHeight = drawable2?.intrinsicHeight ?: 0


        val canvas = Canvas(qrBp)
        drawable1.setBounds(0, 0, qrWidth, qrHeight)
        drawable1.draw(canvas)
        // Centres the avatar: a 400x400 QR with an 80x80 avatar gives bounds (160, 160, 240, 240).
        drawable2?.setBounds((qrWidth - intrinsicWidth) / 2,
                (qrHeight - intrinsicHeight) / 2,
                qrWidth / 2 + intrinsicWidth / 2,
                qrHeight / 2 + intrinsicHeight / 2)
        drawable2?.draw(canvas)

        // The QR view now shows the combined image rather than the loaded one.
        iv_qr.setImageBitmap(qrBp)

        // Every call passes the same file name, QrPic.jpg; the returned File's absolute path is
        // what gets shared.
        val saveBitmap = BitmapSaver.saveBitmap(qrBp, "QrPic.jpg")

        return saveBitmap.absolutePath

    }

    override fun refresh() {
        // Only stops the spinner; the presenter calls this after both success and failure.
        mRootView.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
    }

    override fun showQrCode(response: UserInfoResponse) {

        val url = response.qrUrl

        ImageLoader2.loadImage(mActivity, mRootView.findViewById<ImageView>(R.id.iv_qr), url)
        // The avatar comes from the locally stored preference, not from the response.
        ImageLoader2.loadAvatar(mActivity, mRootView.findViewById<ImageView>(R.id.iv_avatar), PrefsUtils.getAvatar(mActivity))
        // The name is only updated when the response carries info; otherwise the previous text
        // stays.
        response.info?.let {
            mRootView.findViewById<TextView>(R.id.tv_name).text = it.userName
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending timer keeps presenter.subscribe from firing after the fragment is
        // destroyed.
        disposable?.dispose()
    }
}
