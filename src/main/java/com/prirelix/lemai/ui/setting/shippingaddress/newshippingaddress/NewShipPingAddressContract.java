package com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress;

import android.widget.TextView;

import com.prirelix.lemai.base.BasePresenter;
import com.prirelix.lemai.base.BaseView;

/**
 * Contract of the add / edit address form.
 */
interface NewShipPingAddressContract {

    interface View extends BaseView<Presenter> {
        /**
         * Empty for a new address; the id of the address being edited otherwise.
         */
        String getAddressId();

        String getName();

        String getPhone();

        String getProvince();

        String getCity();

        String getDistrict();

        String getDetail();

        boolean isDefault();

        void finishPage();

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void submit(TextView textView);
    }
}
