/*
 * Validates and submits a manual review request. Each photo is saved to a file, uploaded as a
 * multipart part named file, and shown in its slot. The URL the server returns is stored as
 * frontImageUrl or backImageUrl by slot index. submit needs a name that passes the Chinese-name
 * check, a number, both URLs and, for card type 0, a valid ID number. It then sends these with the
 * stored uid, token and account. Each request is tracked in disposables, with the loading dialog
 * shown before the call and hidden on success or error.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.manualreview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.UrlResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.RequestBodyHelper;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.BitmapSaver;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class ManualReviewPresenterImpl implements ManualReviewContract.ManualReviewPresenter {

    private final ManualReviewContract.ManualReviewView view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient uploadApi;
    /**
     * Stays null until the upload for slot 0 succeeds, and submit refuses to send without it.
     */
    private String frontImageUrl;
    /**
     * Filled only by a successful upload for slot 1.
     */
    private String backImageUrl;

    ManualReviewPresenterImpl(ManualReviewContract.ManualReviewView view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // One ApiClient serves both the photo uploads and the final submit.
        uploadApi = new ApiClient();
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // Clearing cancels uploads and submits still running, so their callbacks no longer touch
        // the view.
        disposables.clear();
    }

    @Override
    public void submit(Button button) {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String name = view.getName();
        // Each check shows its own toast and returns at the first failure, so at most one message
        // appears per tap.
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToastRes(R.string.card_name);
            return;
        }
        if (!ValidateUtils.isChineseName(name)) {
            UiUtils.showToastRes(R.string.card_name_error);
            return;
        }
        String num = view.getNum();
        if (TextUtils.isEmpty(num)) {
            UiUtils.showToastRes(R.string.card_num);
            return;
        }
        // Photo checks come before the number-format check. A card-type-0 user with a badly formed
        // number and no first photo is told about the photo first.
        if (TextUtils.isEmpty(frontImageUrl)) {
            UiUtils.showToastRes(R.string.id_card_tip);
            return;
        }
        if (TextUtils.isEmpty(backImageUrl)) {
            UiUtils.showToastRes(R.string.id_card_tip1);
            return;
        }
        // With card type 1, any non-empty number passes. With type 0, a number that fails isIdCard
        // stops the submit here.
        if (view.getCardType() == 0 && !ValidateUtils.isIdCard(num)) {
            UiUtils.showToastRes(R.string.ic_card_error);
            return;
        }

        String account = PrefsUtils.getAccount(UiUtils.getContext());
        view.showLoading();
        // The subscription is registered so unsubscribe can cancel it.
        addDisposable(uploadApi.submitUserVerify(uid, token, name, num, frontImageUrl, backImageUrl, account)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object baseResponse) {
                        // The item is cast to BaseResponse but its contents are not read, so any
                        // emitted item counts as success.
                        onSuccess((BaseResponse) baseResponse);
                    }

                    public void onSuccess(BaseResponse response) {
                        view.hideLoading();
                        view.finishAndGoMain();
                        // The toast is shown after the screen is finishing, using the context that
                        // UiUtils provides.
                        UiUtils.showToastRes(R.string.checking_tip1);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The parent handles the error first; hiding the dialog then leaves the
                        // form open for another try.
                        super.onError(t);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void uploadPhoto(Bitmap bitmap, ImageView imageView, int photoIndex) {
        //保存文件
        File file = BitmapSaver.saveBitmap(bitmap, TimeUtils.formatNow() + ".jpg");
        // The file is named from the current time plus .jpg. It is kept so the slot can show it
        // after the upload succeeds.
        view.showLoading();
        MultipartBody.Part part = RequestBodyHelper.createFilePart("file", file, MediaType.parse("image/*"));

        addDisposable(uploadApi.uploadFile(part)
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object baseResponse) {
                        // The item is cast to UrlResponse to read the returned URL.
                        onSuccess((UrlResponse) baseResponse);
                    }

                    public void onSuccess(UrlResponse response) {
                        view.hideLoading();
                        // A null response hides the dialog but leaves both the URL and the slot
                        // image unchanged.
                        if (response != null) {
                            // The slot shows the local file, not the returned URL.
                            ImageLoader2.loadImageFile(UiUtils.getContext(), imageView, file);
                            // photoIndex 0 fills frontImageUrl and 1 fills backImageUrl. Any other
                            // index stores nothing, and submit stays blocked.
                            switch (photoIndex) {
                                case 0:
                                    frontImageUrl = response.getUrl();
                                    break;
                                case 1:
                                    backImageUrl = response.getUrl();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure the slot keeps its previous image and URL, so a retry is done
                        // by picking again.
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void subscribe() {

    }
}
