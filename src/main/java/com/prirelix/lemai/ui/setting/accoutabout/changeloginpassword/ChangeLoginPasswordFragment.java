/*
 * Shows two password fields and a complete button, and forwards the tap to the presenter. The
 * presenter reads the fields back through the getters and drives the loading dialog and the page
 * close. The toolbar's back arrow closes the page directly, and the presenter field must already
 * be set before the button is tapped.
 */
package com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class ChangeLoginPasswordFragment extends BaseMvpFragment<ChangeLoginPasswordContract.ChangeLoginPasswordPresenterApi> implements ChangeLoginPasswordContract.ChangeLoginPasswordView {

    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_sure)
    EditText mEtPasswordSure;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LoadingDialog loadingDialog;

    public static ChangeLoginPasswordFragment newInstance() {
        return new ChangeLoginPasswordFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked() {
        presenter.submit(mTvComplete);
    }

    @Override
    public void closePage() {
        // Finishes the hosting activity, which takes this fragment with it.
        activity.finish();
    }

    @Override
    public String getPassword() {
        // The text is trimmed, so an entry of only spaces reads as empty and the presenter's
        // emptiness check rejects it.
        return mEtPassword.getText().toString().trim();
    }

    @Override
    public String getPasswordConfirm() {
        return mEtPasswordSure.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first show and reused afterwards. hideLoading dereferences it,
        // so a showLoading call must come first.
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
        return R.layout.fragment_loginpassword;
    }

}
