/*
 * Talks to the shop API for the form: it fetches the current shop to fill the view, uploads a logo
 * image and saves the shop. Each request passes the stored token and uid, and every subscription
 * goes into one CompositeDisposable that onDestroy clears. The loading dialog is shown with
 * view.showLoading and hidden with view.refresh on both success and error.
 */
package com.prirelix.lemai.ui.personalshop.open

import android.text.TextUtils
import android.widget.ImageView
import com.prirelix.lemai.R
import com.prirelix.lemai.data.response.MkShopStatsResponse
import com.prirelix.lemai.data.response.ShopIdResponse
import com.prirelix.lemai.data.response.UrlResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.RequestBodyHelper
import com.prirelix.lemai.network.api2.AccountApi2
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.utils.ImageLoader2
import com.prirelix.lemai.utils.PrefsUtils
import com.prirelix.lemai.utils.StringFormatUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType
import java.io.File

class PersonalShopPresenterImpl(private val view: PersonalShopContract.PersonalShopView) : PersonalShopContract.PersonalShopPresenter {
    override fun initView() {
        // Success selects state 3 before filling the form; a null body still reaches state 3 with
        // the form left as it is.
        val disposable = shopRepository.getMkShop(PrefsUtils.getToken(UiUtils.getContext()), PrefsUtils.getUid(UiUtils.getContext()))
                .subscribeWith(object : ApiSubscriber<MkShopStatsResponse>() {
                    override fun onNext(objectEntry: MkShopStatsResponse?) {
                        view.select(3)
                        if (objectEntry != null) {
                            view.showShopInfo(objectEntry)
                        }
                    }

                    override fun shouldToast(errCode: Int, message: String): Boolean {
                        // An error selects state 2 and leaves the toast decision to ApiSubscriber.
                        view.select(2)
                        return super.shouldToast(errCode, message)
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Kotlin runs this block before the property initializers declared below it, so during
     * setPresenter the disposables and repositories are still unassigned.
     */
    init {
        view.setPresenter(this)
    }

    private val disposables = CompositeDisposable()
    private val uploadRepository = ApiClient()
    private val shopRepository = AccountApi2()

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // clear disposes every pending request but keeps the container usable for later ones.
        disposables.clear()
    }

    override fun uploadImage(path: String?, imageView: ImageView?) {
        // The fragment passes only a non-empty crop path here.
        val file = File(path)
        view.showLoading()

        // Token and uid go as text parts and the image as part "file" with a wildcard image type.
        val disposable = uploadRepository.uploadUserImage(
                RequestBodyHelper.createTextBody(PrefsUtils.getToken(UiUtils.getContext())),
                RequestBodyHelper.createTextBody(PrefsUtils.getUid(UiUtils.getContext())),
                RequestBodyHelper.createFilePart("file", file, MediaType.parse("image/*")))
                .subscribeWith(object : ApiSubscriber<UrlResponse>() {
                    override fun onNext(baseResponse: UrlResponse) {
                        val url = baseResponse.url
                        // Stores the returned url as the logo for submit and shows it in the given
                        // ImageView before hiding the dialog.
                        view.setLogoUrl(url)
                        ImageLoader2.loadImage(UiUtils.getContext(), imageView, baseResponse.url)
                        view.refresh()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.refresh()
                    }
                })
        addDisposable(disposable)
    }

    override fun submitShop(fromUserCenter: Boolean) {
        // Missing design, logo, name or introduction stops here with one toast, before the
        // character check runs.
        if (TextUtils.isEmpty(view.designUrl) || TextUtils.isEmpty(view.getLogoUrl())
                || TextUtils.isEmpty(view.shopName) || TextUtils.isEmpty(view.shopIntroduce)) {
            UiUtils.showToastRes(R.string.personal_shop_open_tip)
            return
        }

        // Name and introduction are also rejected when StringFormatUtils flags a character, with a
        // separate toast.
        if (StringFormatUtils.containsInvalidChar(view.shopName) || StringFormatUtils.containsInvalidChar(view.shopIntroduce)) {
            UiUtils.showToastRes(R.string.EmoJi_tip)
            return
        }

        view.showLoading()

        // shopId is empty for a shop that was never fetched, as when opened from the user center.
        val disposable = shopRepository.setMkShop(PrefsUtils.getToken(UiUtils.getContext()), PrefsUtils.getUid(UiUtils.getContext()),
                view.shopId, view.shopName, view.getLogoUrl(), view.shopIntroduce, view.designUrl, view.fit)
                .subscribeWith(object : ApiSubscriber<ShopIdResponse>() {
                    override fun onNext(entry: ShopIdResponse?) {
                        view.refresh()

                        // From the user center the returned id, or "0" if absent, is stored as
                        // share text and the goods tip page opens; on both branches a success
                        // toast shows and the page closes.
                        if (fromUserCenter) {
                            SettingsManager.getInstance().setShareText(entry?.shopId ?: "0")
                            view.openGoodsTipPage()
                            UiUtils.showToast("开店成功！")
                        } else {
                            UiUtils.showToast("修改成功！")
                        }
                        view.closePage()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // On error the dialog is hidden and the page stays open so the user can
                        // submit again.
                        view.refresh()
                    }
                })
        addDisposable(disposable)
    }
}
