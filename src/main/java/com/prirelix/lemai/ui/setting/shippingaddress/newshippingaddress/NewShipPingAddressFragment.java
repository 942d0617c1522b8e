/*
 * Shows the address form, fills it from an optional AddressEntry argument and lets the user pick a
 * region from a RegionPickerDialog. The chosen province, city and district are kept in fields,
 * while name, phone and street detail are read straight from the text boxes. The presenter pulls
 * all of these through the getters when submit is pressed. It calls back into showLoading,
 * hideLoading and finishPage around the save request.
 */
package com.prirelix.lemai.ui.setting.shippingaddress.newshippingaddress;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.utils.KeyboardUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.dialog.RegionPickerDialog;

public class NewShipPingAddressFragment extends BaseMvpFragment<NewShipPingAddressContract.Presenter> implements NewShipPingAddressContract.View {

    @BindView(R.id.success)
    TextView success;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_address_five)
    EditText mEtAddressFive;
    @BindView(R.id.switch_toggle)
    SwitchCompat switchToggle;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    private LoadingDialog loadingDialog;

    /**
     * Created in initData and given its dismiss listener in initListeners, so initView must call
     * those two in that order.
     */
    private RegionPickerDialog areaDialog;

    // 地区信息
    private String province;
    private String city;
    private String district;

    /**
     * "0" marks a new address. When editing, it becomes the entry's id, and the presenter sends it
     * as receive_id.
     */
    private String addressId = "0";

    public static NewShipPingAddressFragment newInstance(Bundle bundle){
        NewShipPingAddressFragment fragment = new NewShipPingAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newshippingaddress;
    }

    @Override
    protected void initView() {
        super.initView();
        initData();
        initListeners();
    }

    private void initData() {
        assert getArguments() != null;
        // The "entry" extra comes from NewShipPingAddressActivity.start. It is null when adding an
        // address, which leaves the form blank.
        AddressEntry entry = getArguments().getParcelable("entry");
        if(entry!= null){
            addressId = entry.getId();
            mEtPhone.setText(entry.getPhone());
            mEtName.setText(entry.getName());
            // Places the cursor after the prefilled name.
            mEtName.setSelection(entry.getName().length());
            this.city = entry.getCity();
            this.province = entry.getProvince();
            this.district = entry.getDistrict();
            // The region fields must be set before this call because the label is built from them.
            updateAddressText();
            String address = entry.getAddress();
            mEtAddressFive.setText(address);
            // Only a defaultFlag of exactly 1 turns the switch on.
            switchToggle.setChecked(entry.getDefaultFlag() == 1);
        }
        areaDialog = new RegionPickerDialog(activity);
    }

    @Override
    public String getAddressId() {
        return addressId;
    }

    private void updateAddressText() {
        // Example: province "P", city "C" and district "D" show as "P C D". A field that is still
        // null prints as "null".
        String addressText = province + " " + city + " " + district;
        mTvAddress.setText(addressText);
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        areaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancelling the picker leaves the previous region and street text untouched.
                if (areaDialog.confirmed) {
                    // Stores the picker's names. The address line and submit use these same
                    // values.
                    NewShipPingAddressFragment.this.province = areaDialog.provinceName;
                    NewShipPingAddressFragment.this.city = areaDialog.cityName;
                    NewShipPingAddressFragment.this.district = areaDialog.districtName;
                    updateAddressText();
                    //重置街道门牌号
                    mEtAddressFive.setText("");
                }
            }
        });
    }

    @OnClick({R.id.li_address, R.id.success})
    public void onViewClicked(View view) {
        // An extra guard on top of the binding's debouncing, so one quick double tap cannot open
        // the picker twice or submit twice.
        if(UiUtils.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.li_address) {
            // Closes the soft keyboard before the picker appears.
            KeyboardUtils.hideKeyboard(activity);
            areaDialog.show();
        } else if (id == R.id.success) {
            presenter.submit(success);
        }
    }

    @Override
    public String getName() {
        // Trimmed, so a name made only of spaces counts as empty in the presenter's checks.
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getCity() {
        // The region getters return the stored entry or picker values, which stay null until one
        // of those sets them.
        return city;
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    public String getDetail() {
        // Also trimmed. The presenter's five-character minimum counts the trimmed text.
        return mEtAddressFive.getText().toString().trim();
    }

    @Override
    public boolean isDefault() {
        // The switch state becomes the default flag the presenter sends.
        return switchToggle.isChecked();
    }

    @Override
    public void finishPage() {
        // Called by the presenter after a successful save, and the list screen reloads when it
        // resumes.
        activity.finish();
    }

    @Override
    public void showLoading() {
        // Built on first use and then reused.
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have created the dialog first.
        loadingDialog.hideLoading();
    }
}
