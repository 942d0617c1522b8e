/*
 * Shows the phone and auth-code form and passes taps on the send and complete buttons to its
 * presenter. It also serves as the view that the presenter reads input from and updates. The
 * presenter reaches it through setPresenter, called from ChangePhonePresenter's constructor.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changephone;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class ChangePhoneFragment extends BaseMvpFragment<ChangePhoneContract.Presenter> implements ChangePhoneContract.View {
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_auth)
    TextView mTvGetAuth;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    private LoadingDialog loadingDialog;

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changephone;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow finishes the host activity, the same call the presenter
                // makes after a successful change.
                closePage();
            }
        });
    }

    @Override
    public void closePage() {
        activity.finish();
    }

    @Override
    public String getPhone() {
        // Input is trimmed, so a field holding only spaces reads as empty and fails the
        // presenter's emptiness check.
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getAuthCode() {
        return mEtAuthCode.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused for later loading phases.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @OnClick({R.id.tv_complete,  R.id.tv_get_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_auth:
                // Passes the send button itself so the presenter can disable it and show the
                // countdown on it.
                presenter.sendAuthCode(mTvGetAuth);
                break;
            case R.id.tv_complete:
                presenter.submitChange();
                break;
            default:
                break;
        }
    }


}
