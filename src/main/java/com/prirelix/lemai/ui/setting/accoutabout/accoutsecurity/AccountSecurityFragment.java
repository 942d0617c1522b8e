/*
 * Shows the stored account in masked form and routes taps on its three rows to the phone,
 * login-password and pay-password verification screens. The phone text is read from PrefsUtils in
 * initView and again in every onResume, so it follows the stored value whenever the fragment
 * returns to the front. The toolbar's navigation button finishes the hosting activity.
 */
package com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword.VerityLoginPasswordActivity;
import com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword.VerityPayPasswordActivity;
import com.prirelix.lemai.ui.setting.accoutabout.verityphone.VerityPhoneActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.ValidateUtils;

public class AccountSecurityFragment extends BaseMvpFragment<AccountSecurityContract.Presenter> implements AccountSecurityContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout mLlPhone;
    @BindView(R.id.ll_login_password)
    LinearLayout mLlLoginPassword;
    @BindView(R.id.ll_pay_password)
    LinearLayout mLlPayPassword;

    public static AccountSecurityFragment newInstance() {
        return new AccountSecurityFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        showPhone();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * When no account is stored, the previous text is left in place; otherwise the text becomes
     * ValidateUtils.maskPhone of the account.
     */
    private void showPhone() {
        String account = PrefsUtils.getAccount(activity);
        if (!TextUtils.isEmpty(account))
            mTvPhone.setText(ValidateUtils.maskPhone(account));

    }

    @Override
    public void onResume() {
        super.onResume();
        showPhone();
    }

    @OnClick({R.id.ll_phone, R.id.ll_login_password, R.id.ll_pay_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                VerityPhoneActivity.start(activity);
                break;
            case R.id.ll_login_password:
                VerityLoginPasswordActivity.start(activity);
                break;
            case R.id.ll_pay_password:
                VerityPayPasswordActivity.start(activity);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accountsecurity;
    }
}
