/*
 * Shows the phone verification form: the phone field, a send-code button, the code input and a
 * next button. The send-code and next clicks go to the presenter, which reads the phone and code
 * back through getPhone and getAuthCode. Loading state and the jump to the phone-change page are
 * handled here at the presenter's request.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityphone;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.changephone.ChangePhoneActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class VerityPhoneFragment extends BaseMvpFragment<VerityPhoneContract.VerityPhonePresenter> implements VerityPhoneContract.VerityPhoneView {

    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_tv_phone)
    EditText mTvPhone;
    @BindView(R.id.tv_get_auth)
    TextView mTvGetAuth;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;

    /**
     * Holds the unmasked saved account. The field shows only the masked form, so when an account is
     * saved getPhone returns this value, not the field text.
     */
    private String phone;

    private LoadingDialog loadingDialog;

    public static VerityPhoneFragment newInstance() {
        return new VerityPhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verityphone;
    }

    @Override
    protected void initView() {
        super.initView();

        // initPhone runs before the toolbar setup and fills phone, which getPhone depends on for
        // the rest of the fragment's life.
        initPhone();
        initToolbar();
    }

    private void initToolbar() {
        // Back on the toolbar finishes the host activity, which holds only this fragment.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    private void initPhone() {
        phone = PrefsUtils.getAccount(activity);

        // With no saved account the field is left editable, and getPhone returns the typed text.
        if (TextUtils.isEmpty(phone)) {
            mTvPhone.setEnabled(true);
        } else {
            mTvPhone.setEnabled(false);
            mTvPhone.setText(ValidateUtils.maskPhone(phone));
        }
    }

    @Override
    public String getPhone() {
        // The same empty check as in initPhone chooses the source, so the field state and the
        // returned value always agree.
        if (TextUtils.isEmpty(phone)) {
            return mTvPhone.getText().toString().trim();
        }
        return phone;
    }

    @Override
    public String getAuthCode() {
        // Trimmed so that stray spaces do not pass the presenter's empty check or reach the
        // request.
        return mEtAuthCode.getText().toString().trim();
    }

    @OnClick({R.id.tv_next, R.id.tv_get_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The next button itself is not passed, so it stays enabled while the check runs.
                presenter.submit();
                break;
            case R.id.tv_get_auth:
                // The send-code text is passed so the presenter can disable it and write the
                // countdown into it.
                presenter.sendAuthCode(mTvGetAuth);
                break;
        }
    }

    @Override
    public void navigateToChangePhone() {
        // Starting the change page before finishing means back from it does not return to this
        // check.
        ChangePhoneActivity.start(activity);
        activity.finish();
    }

    @Override
    public void showLoading() {
        // Built on first use and reused, so repeated requests share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

}
