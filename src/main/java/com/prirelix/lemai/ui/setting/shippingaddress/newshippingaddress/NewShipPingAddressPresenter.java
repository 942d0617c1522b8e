/*
 * Validates the address form and saves it through the API. submit checks, in order: the phone;
 * that name, street detail and province are filled; that name and detail contain no characters
 * StringFormatUtils rejects; and that detail has at least five characters. The first failure shows
 * a toast and stops. Once all pass, it shows the loading dialog, sends the form with the stored
 * token and uid, and closes the page on success. New and edited addresses use the same request,
 * told apart by the address id the view supplies.
 */
package com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress;

import android.text.TextUtils;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.utils.ValidateUtils;

public class NewShipPingAddressPresenter implements NewShipPingAddressContract.Presenter{
    private final NewShipPingAddressContract.View view;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final ApiClient api;
    NewShipPingAddressPresenter(NewShipPingAddressContract.View view){
        this.view = view;
        view.setPresenter(this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.api = new ApiClient();
    }
    /**
     * Nothing to load here, because the fragment fills the form from its own arguments.
     */
    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Disposes any pending save request while keeping the container reusable.
        disposables.clear();
    }

    @Override
    public void submit(TextView textView) {
        // checkPhone returns true when the phone is rejected, and it has already shown its toast
        // by then.
        if(checkPhone()){
            return;
        }
        if(TextUtils.isEmpty(view.getName())
                ||TextUtils.isEmpty(view.getDetail())
                ||TextUtils.isEmpty(view.getProvince())){
            UiUtils.showToastRes(R.string.Please_improve_information);
            return;
        }

        if (StringFormatUtils.containsInvalidChar(view.getName())||StringFormatUtils.containsInvalidChar(view.getDetail())){
            UiUtils.showToastRes(R.string.EmoJi_tip);
            return;
        }

        // Counts the trimmed detail: "abcd" is rejected and "abcde" passes.
        if (view.getDetail().length()<5){
            UiUtils.showToastRes(R.string.adderss_no_five);
            return;
        }

        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String tel = view.getPhone();
        String pro_id = view.getProvince();
        String email = view.getDetail();
        String name = view.getCity();
        String sex = view.getDistrict();
        String nn_name = view.getName();
        // The switch state becomes "1" or "0". String.valueOf on a String hands back the same
        // text.
        String default_flag = view.isDefault()?"1":"0";
        String receive_id = view.getAddressId();
        // The arguments after receive_id carry, in order, the province, district, detail, city,
        // name and phone values, then a fixed string and the default flag.
        addDisposable(api.setReceiveAddress(token, uid, receive_id,pro_id,sex,email,name,nn_name,tel,"229491", String.valueOf(default_flag)).subscribeWith(new ApiSubscriber(){
            @Override
            public void onNext(Object result) {
                onResult((BaseResponse) result);
            }

            public void onResult(BaseResponse baseResponse) {
                // The page closes only on success. The list screen reloads on resume and shows the
                // change.
                view.hideLoading();
                view.finishPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the page stays open with the entered values intact.
                view.hideLoading();
            }
        }));
    }

    private boolean checkPhone() {
        // Example: a 10-character entry fails here with register_tip8 before the format check
        // runs. An 11-character entry moves on to isPhoneNumber.
        if(TextUtils.isEmpty(view.getPhone()) || view.getPhone().length() !=11){
            UiUtils.showToastRes(R.string.register_tip8);
            return true;
        }

        if(!ValidateUtils.isPhoneNumber(view.getPhone())){
            UiUtils.showToastRes(R.string.register_tip7);
            return true;
        }
        return false;
    }
}
