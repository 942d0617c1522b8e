/*
 * Lets the user type a pay password into a grid input and submit it through the presenter. The
 * title and hint depend on whether PrefsUtils already holds a pay password, and the presenter
 * writes that value after a successful request. Both the toolbar back button and a successful save
 * go through navigateBack, which opens a fresh AccountSecurityActivity and finishes this one.
 */
package com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity.AccountSecurityActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;

/**
 * 设置或修改支付密码
 */
public class ChangePayPasswordWithPsdFragment extends BaseMvpFragment<ChangePayPasswordWithPsdContract.Presenter> implements ChangePayPasswordWithPsdContract.View {
    /**
     * Created on the first showLoading call and reused by later calls.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gpv_pay_psd)
    GridPasswordView mGpvPayPsd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    public static ChangePayPasswordWithPsdFragment newInstance() {
        return new ChangePayPasswordWithPsdFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        initPasswordView();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }

    /**
     * Selects and focuses the grid so typing goes straight into it. An empty stored pay password
     * gives the set title and hint, and any stored value gives the change title and hint.
     */
    private void initPasswordView() {
        mGpvPayPsd.dispatchSetSelected(true);
        mGpvPayPsd.setSelected(true);
        mGpvPayPsd.setFocusableInTouchMode(true);
        mGpvPayPsd.requestFocus();
        String payPassword = PrefsUtils.getPayPassword(activity);
        if (TextUtils.isEmpty(payPassword)) {
            mTvTitle.setText(R.string.set_pay_password);
            mTvHint.setText(R.string.set_pay_password_tip1);
        } else {
            mTvTitle.setText(R.string.change_pay_password);
            mTvHint.setText(R.string.change_pay_password_tip1);
        }
    }

    @OnClick(R.id.tv_complete)
    public void onViewClicked() {
        presenter.onCompleteClicked(mTvComplete);
    }

    @Override
    public String getPassword() {
        return mGpvPayPsd.getPassWord();
    }

    @Override
    public void navigateBack() {
        AccountSecurityActivity.start(activity);
        activity.finish();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(activity);
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingDialog.hideLoading();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_changepaypasswordwithpsdactivity;
    }
}
