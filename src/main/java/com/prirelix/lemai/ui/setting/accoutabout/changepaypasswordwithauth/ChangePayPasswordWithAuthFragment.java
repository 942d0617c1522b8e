/*
 * Shows the masked account, a code field, a get-code button and a next button. On setup it
 * requests a code at once, so a presenter must be attached before initView runs. Next taps go to
 * verification and get-code taps request another code. After verification succeeds, the presenter
 * calls navigateToNextStep, which opens the password-based pay screen and finishes this one.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.ValidateUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class ChangePayPasswordWithAuthFragment extends BaseMvpFragment<ChangePayPasswordWithAuthContract.ChangePayPasswordWithAuthPresenterApi> implements ChangePayPasswordWithAuthContract.ChangePayPasswordWithAuthView {
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_get_auth)
    TextView mTvGetAuth;

    private LoadingDialog loadingDialog;

    public static ChangePayPasswordWithAuthFragment newInstance() {
        return new ChangePayPasswordWithAuthFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        // The automatic send disables the get-code button at once. It stays off until the
        // countdown that follows the response has finished.
        initPhoneAndButton();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void initPhoneAndButton() {
        // Only a masked form of the stored account is displayed. The presenter reads the unmasked
        // value itself for the request.
        mTvPhone.setText(ValidateUtils.maskPhone(PrefsUtils.getAccount(activity)));
        presenter.sendAuthCode(mTvGetAuth);
    }

    @OnClick({R.id.tv_next, R.id.tv_get_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                presenter.verifyAuthCode();
                break;
            case R.id.tv_get_auth:
                presenter.sendAuthCode(mTvGetAuth);
                break;
        }
    }

    @Override
    public String getAuthCode() {
        return mEtAuthCode.getText().toString().trim();
    }

    @Override
    public void navigateToNextStep() {
        ChangePayPasswordWithPsdActivity.start(activity);
        // Finishing after starting the next screen keeps this step off the back stack, so pressing
        // back from there does not return to code entry.
        activity.finish();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changepaypasswordwithauth;
    }
}
