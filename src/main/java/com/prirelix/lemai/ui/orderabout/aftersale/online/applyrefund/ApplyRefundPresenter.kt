/*
 * Checks the refund form, uploads any selected images with one request each, then submits the
 * refund application with the collected image URLs. submit resets the shared imageUrls and
 * uploadedCount, then either starts the uploads or calls submitRefund directly. Each successful
 * upload appends its URL and raises the count, and the upload that brings the count to the number
 * of paths triggers submitRefund. Every subscription is added to mCompositeDisposable, which
 * getLayoutId clears. On a successful submission the view opens the refund detail and a
 * PlaceholderRecord event is posted.
 */
package com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund

import com.prirelix.lemai.data.event.PlaceholderRecord
import com.prirelix.lemai.data.response.UrlResponse
import com.prirelix.lemai.network.ApiSubscriber
import com.prirelix.lemai.network.BaseResponse
import com.prirelix.lemai.network.RequestBodyHelper
import com.prirelix.lemai.network.api2.AccountApi
import com.prirelix.lemai.network.api2.ApiClient
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.utils.SettingsManager
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File
import okhttp3.MediaType

class ApplyRefundPresenter(
    private val mView: ApplyRefundContract.ApplyRefundView,
) : ApplyRefundContract.ApplyRefundPresenter {
    /**
     * Collects uploaded URLs with a comma after each one, in the order their onNext callbacks
     * arrive. For example, two uploads give "u1,u2,", and submitRefund sends that string as it is.
     */
    private val imageUrls = StringBuilder()

    init {
        mView.setPresenter(this)
    }

    private val mCompositeDisposable = CompositeDisposable()
    private val mRepository = ApiClient()
    private val onlineOrderRepository = AccountApi()
    /**
     * Counts the successful uploads for the current submit and is compared against the number of
     * selected paths.
     */
    private var uploadedCount = 0

    override fun addDisposable(d: Disposable) {
        mCompositeDisposable.add(d)
    }

    override fun initView() {
    }

    override fun getLayoutId() {
        // CompositeDisposable.clear disposes every tracked upload and submit subscription, so
        // their callbacks stop. The container can still be reused afterwards.
        mCompositeDisposable.clear()
    }

    override fun submit() {
        // Checks run in this order: status (required only when getTicketType is 1), then reason,
        // then bank card. The first empty one shows a toast and returns before loading is shown.
        val status = mView.getStatus()

        // 货物状态只在该类型下必填
        if (status.isEmpty() && mView.getTicketType() == 1) {
            UiUtils.showToast("请选择货物状态")
            return
        }

        val reason = mView.getReason()
        if (reason.isEmpty()) {
            UiUtils.showToast("请选择退款原因")
            return
        }

        val bankCardId = mView.getBankCardId()
        if (bankCardId.isEmpty()) {
            UiUtils.showToast("请选择退款银行卡")
            return
        }

        val imagePaths = mView.getSelectedImages()
        // From here every path ends in hideLoading, either through a failure callback or through
        // onSubmitSuccess.
        mView.showLoading()

        // 清空之前的图片URL
        uploadedCount = 0
        // Reset on every submit so that a retry does not carry URLs from an earlier attempt.
        if (imageUrls.isNotEmpty()) {
            imageUrls.delete(0, imageUrls.length)
        }

        // With no images, the refund is sent right away with an empty imageUrls.
        if (imagePaths.isNotEmpty()) {
            uploadImages(imagePaths)
        } else {
            submitRefund()
        }
    }

    /**
     * 批量上传图片
     */
    private fun uploadImages(imagePaths: List<String>) {
        // fromIterable emits each path synchronously, and each emission starts one upload. The
        // error callback covers only the emission itself; a failed upload is handled in
        // uploadImage's onError.
        val d = Flowable.fromIterable(imagePaths)
            .subscribe(
                { path ->
                    uploadImage(path, imagePaths)
                },
                { error ->
                    mView.hideLoading()
                },
            )
        addDisposable(d)
    }

    /**
     * 上传单张图片
     */
    private fun uploadImage(path: String, allPaths: List<String>) {
        val file = File(path)
        val filePart = RequestBodyHelper.createFilePart("file", file, MediaType.parse("image/*"))

        val d = mRepository.uploadFile(filePart)
            .subscribeWith(object : ApiSubscriber<Any>() {
                override fun onNext(response: Any?) {
                    onUploadSuccess(response as UrlResponse?)
                }

                private fun onUploadSuccess(response: UrlResponse?) {
                    uploadedCount++
                    imageUrls.append(response?.url)
                    // With three paths, assuming one onNext per upload, the third success submits.
                    // If any upload fails, the count never reaches the size, so nothing is
                    // submitted.
                    val allUploaded = uploadedCount >= allPaths.size
                    imageUrls.append(",")
                    if (allUploaded) {
                        // 所有图片上传完成，提交退款申请
                        submitRefund()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Hides loading after the base class has handled the error.
                    mView.hideLoading()
                }
            })
        addDisposable(d)
    }

    /**
     * 提交退款申请
     */
    private fun submitRefund() {
        // Reads order id, bank card, reason, status and description from the view again at send
        // time, together with the version name and channel.
        val d = onlineOrderRepository.applicationOfReFund(
            SettingsManager.getInstance().getVersionName(),
            SettingsManager.getInstance().getChannel(),
            mView.getOrderId(),
            mView.getBankCardId(),
            mView.getReason(),
            mView.getStatus(),
            mView.getDescription(),
            imageUrls.toString(),
        )
            .subscribeWith(object : ApiSubscriber<Any>() {
                override fun onNext(response: Any?) {
                    onSubmitSuccess(response as BaseResponse?)
                }

                private fun onSubmitSuccess(response: BaseResponse?) {
                    UiUtils.showToast("提交成功")
                    mView.hideLoading()
                    mView.goToRefundDetail()
                    // ChooseAfterSaleTypeFragment.handler receives this event and finishes its
                    // activity, which closes the type chooser after a successful refund.
                    EventBus.getDefault().post(PlaceholderRecord())
                }

                // Used as the failure hook to hide loading, while the base class still decides
                // whether to show a toast.
                override fun shouldToast(code: Int, message: String?): Boolean {
                    mView.hideLoading()
                    return super.shouldToast(code, message)
                }
            })
        addDisposable(d)
    }
}
