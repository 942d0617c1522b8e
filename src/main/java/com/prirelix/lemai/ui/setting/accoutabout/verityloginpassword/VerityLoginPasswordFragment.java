/*
 * Shows a password field and a next button. Tapping next passes the button to the presenter, which
 * checks the password locally and then remotely and, on success, calls navigateToChangePassword.
 * That method opens the change-password screen and finishes this activity, so going back from
 * there skips this check step.
 */
package com.prirelix.lemai.ui.setting.accoutabout.verityloginpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.changeloginpassword.ChangeLoginPasswordActivity;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class VerityLoginPasswordFragment extends BaseMvpFragment<VerityLoginPasswordContract.Presenter> implements VerityLoginPasswordContract.View {

    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    private LoadingDialog loadingDialog;

    public static VerityLoginPasswordFragment newInstance() {
        return new VerityLoginPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verityloginpassword;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow closes the screen without any check.
                activity.finish();
            }
        });
    }

    @Override
    public void navigateToChangePassword() {
        ChangeLoginPasswordActivity.startPage(activity);
        activity.finish();
    }

    @Override
    public String getPassword() {
        // Trimmed, so surrounding spaces do not count toward the presenter's six-character
        // minimum.
        return mEtPassword.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first show and reused afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        //检证登录密码
        presenter.verifyPassword(mTvNext);
    }
}
