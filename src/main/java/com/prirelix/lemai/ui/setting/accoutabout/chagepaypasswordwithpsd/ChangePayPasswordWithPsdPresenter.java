/*
 * Validates the pay password typed in the view and sends it to ApiClient.setUserPass with the
 * stored token and uid. The loading dialog and the disabled complete button cover the request, and
 * both are restored on success and on error. On success the password is saved to PrefsUtils, which
 * makes the fragment show its change wording later, and the view navigates back. The request's
 * Disposable is kept in a CompositeDisposable so unsubscribe can cancel it.
 */
package com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

public class ChangePayPasswordWithPsdPresenter implements ChangePayPasswordWithPsdContract.Presenter {
    private final ChangePayPasswordWithPsdContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient api;

    ChangePayPasswordWithPsdPresenter(ChangePayPasswordWithPsdContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        api = new ApiClient();

    }


    @Override
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onCompleteClicked(final TextView tvComplete) {
        // Only exactly six characters pass. For example, an empty input or a five-character input
        // shows the hint toast and sends nothing.
        if (TextUtils.isEmpty(view.getPassword()) || view.getPassword().length() !=6){
            UiUtils.showToastRes(R.string.change_pay_password_tip1);
            return;
        }
        view.showLoading();
        // Disabling the button stops a second submit while this request is in flight.
        tvComplete.setEnabled(false);
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        final String password = view.getPassword();
        addDisposable(api.setUserPass(token, uid, password,"1").subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((BaseResponse) o);
            }

            // The response fields are not read here; reaching onNext is what counts as success.
            public void handleResponse(BaseResponse o) {
                PrefsUtils.setPayPassword(UiUtils.getContext(), password);
                view.hideLoading();
                tvComplete.setEnabled(true);
                UiUtils.showToastRes(R.string.change_succ);
                view.navigateBack();
            }
            @Override
            public void onError(Throwable e) {
                // The superclass's error handling runs first, then the dialog and button are
                // restored so the user can try again.
                super.onError(e);
                view.hideLoading();
                tvComplete.setEnabled(true);
            }
        }));
    }
}
