/*
 * Implements the password-reset screen's view. Bound widgets supply the input, and clicks on the
 * code and submit views go to the presenter along with the widget itself. The presenter calls back
 * into showLoading, hideLoading and finishPage. The presenter field comes from the base class and
 * must be set before any click arrives.
 */
package com.prirelix.lemai.ui.login_register.findpassword;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class FindPasswordFragment extends BaseMvpFragment<FindPasswordContract.FindPasswordPresenter> implements FindPasswordContract.FindPasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_get_auth)
    TextView mTvGetAuth;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_sure)
    EditText mEtPasswordSure;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    public static FindPasswordFragment newInstance() {
        return new FindPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_findpassword;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    /**
     * Both ids share one handler, and the switch picks the presenter call; any other id is
     * ignored.
     */
    @OnClick({R.id.tv_get_auth, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_auth:
                presenter.onGetAuthClick(mTvGetAuth);
                break;
            case R.id.btn_submit:
                presenter.onSubmitClick(mBtnSubmit);
                break;
        }
    }

    @Override
    public String getPhone() {
        // Input getters trim surrounding whitespace, so a phone typed with a trailing space still
        // passes the presenter's 11-character length check.
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getAuthCode() {
        return mEtAuthCode.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    @Override
    public String getPasswordConfirm() {
        return mEtPasswordSure.getText().toString().trim();
    }

    @Override
    public void finishPage() {
        // Closes the host activity, not just the fragment, so the whole reset screen goes away.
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
        // Assumes showLoading ran first, because the dialog is only created there.
        loadingDialog.hideLoading();
    }
}
