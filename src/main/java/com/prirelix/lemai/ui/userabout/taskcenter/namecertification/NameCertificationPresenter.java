/*
 * Drives name certification over the API. initView loads the current verification status, submit
 * validates the typed name and number and requests an online verification, and confirm reports a
 * passed verification and closes the page. Every request uses the stored uid and token and is
 * added to one CompositeDisposable that unsubscribe clears. certName and certNum carry state from
 * submit's response to confirm, so confirm relies on a successful submit having come first.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.namecertification;

import android.text.TextUtils;
import android.widget.Button;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.VerifySuccessEvent;
import com.prirelix.lemai.data.response.CertificationResponse;
import com.prirelix.lemai.data.response.OnlineVerifyResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class NameCertificationPresenter implements NameCertificationContract.Presenter {
    private final ApiClient api;
    private final NameCertificationContract.View view;
    //添加订阅
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Written only in submit's onNext when the response is non-null; read by confirm.
     */
    private String certName;
    private String certNum;

    //NameCertificationPresenter的构造函数
    NameCertificationPresenter(NameCertificationContract.View view) {
        this.view = view;
        //对当前的View(NameCertificationFragment)设置View的控制器-----this即NameCertificationPresenter
        view.setPresenter(this);
        api = new ApiClient();
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }


    @Override
    public void initView() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        // On success the spinner stops and the response is shown; on an error code, shouldToast
        // renders the uncertified form by passing null, stops the spinner and returns false.
        addDisposable(api.getUserVerify(uid, token).subscribeWith(new ApiSubscriber<CertificationResponse>() {
            @Override
            public void onNext(CertificationResponse response) {
                view.refresh();
                view.showCertification(response);
            }

            @Override
            protected boolean shouldToast(int code, String msg) {
                view.showCertification(null);
                view.refresh();
                return false;
            }
        }));
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // clear disposes the current subscriptions but keeps the container usable, so later
        // requests can still be added.
        disposables.clear();
    }

    /**
     * 提交验证，在NameCertificationFragment
     */
    @Override
    public void submit(Button button) {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String name = view.getName();
        final int MIN_NAME_LENGTH = 2;
        // Checks run in order and stop at the first failure with its own toast: empty name,
        // non-Chinese name, too short, empty number, then ID-card format for type 0.
        if (TextUtils.isEmpty(name)) {
            UiUtils.showToastRes(R.string.card_name);
            return;
        }
        if (!ValidateUtils.isChineseName(name)) {
            UiUtils.showToastRes(R.string.card_name_error);
            return;
        }
        // Length counts characters of the trimmed text, so a one-character name gives 1 and is
        // rejected even after passing isChineseName.
        if (name.length() < MIN_NAME_LENGTH) {
            UiUtils.showToastRes(R.string.card_name_length_error);
            return;
        }
        String cardNum = view.getCardNumber();
        if (TextUtils.isEmpty(cardNum)) {
            UiUtils.showToastRes(R.string.card_num);
            return;
        }
        // For type 1 the number is only required to be non-empty.
        if (view.getCertType() == 0 && !ValidateUtils.isIdCard(cardNum)) {
            UiUtils.showToastRes(R.string.ic_card_error);
            return;
        }

        // The loading dialog shown here is hidden in onNext or onError.
        view.showLoading();
        //onlineSubmitUserVerify用来实现实名认证接口
        addDisposable(api.onlineSubmitUserVerify(uid, token, name, cardNum).subscribeWith(new ApiSubscriber<OnlineVerifyResponse>() {
            @Override
            public void onNext(OnlineVerifyResponse response) {
                // Loading is hidden even when the response is null; then no certification is started.
                view.hideLoading();
                if (response != null) {
                    // Stored for confirm(), which the fragment triggers from its callback when
                    // passed is true.
                    certName = response.getCertName();
                    // certName and the image URL go to the view as startCertification's arguments;
                    // certNum is kept only for confirm.
                    String url = response.getImageUrl();
                    certNum = response.getCertNum();
                    view.startCertification(certName, url);
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs first, then the dialog is hidden so the user can try again.
                super.onError(t);
                view.hideLoading();
            }
        }));
    }

    @Override
    public void confirm() {
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        view.showLoading();
        // Unlike the other two requests, this call passes token before uid.
        addDisposable(api.notifyCertify(token, uid, certName, certNum).subscribeWith(new ApiSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                UiUtils.showToastRes(R.string.checking_true);
                // A VerifySuccessEvent is posted on the default EventBus before the page closes.
                EventBus.getDefault().post(new VerifySuccessEvent());
                view.closePage();
            }

            // Only a failure hides the loading dialog; on success the page is closed instead.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.hideLoading();
            }
        }));
    }
}
