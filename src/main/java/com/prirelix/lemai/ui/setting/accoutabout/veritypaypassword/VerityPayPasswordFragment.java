/*
 * Shows the pay-password entry grid and forwards its two clickable texts: next hands the check to
 * the presenter, and forget-password opens the code-based change page. The presenter calls back
 * into this fragment for the typed value, clearing, loading state and the jump to the
 * password-based change page. The activity, presenter and views come from BaseMvpFragment and the
 * generated binding class.
 */
package com.prirelix.lemai.ui.setting.accoutabout.veritypaypassword;

import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.ui.setting.accoutabout.changepaypasswordwithauth.ChangePayPasswordWithAuthActivity;
import com.prirelix.lemai.view.dialog.LoadingDialog;

public class VerityPayPasswordFragment extends BaseMvpFragment<VerityPayPasswordContract.VerityPayPasswordPresenter> implements VerityPayPasswordContract.VerityPayPasswordView {

    @BindView(R.id.gpv_pay_psd)
    GridPasswordView mGpvPayPsd;
    @BindView(R.id.tv_forget_psd)
    TextView mTvForgetPsd;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    public static VerityPayPasswordFragment newInstance() {
        return new VerityPayPasswordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_veritypaypassword;
    }

    @Override
    protected void initView() {
        // The super call runs first, so the base class does its setup before the bound views are
        // styled.
        super.initView();

        /*设置忘记密码超链接显示样式*/
        mTvForgetPsd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Anti-aliasing keeps the underlined text smooth, so it reads as a link.
        mTvForgetPsd.getPaint().setAntiAlias(true);

        // The toolbar back arrow closes the whole host activity, because this fragment is its only
        // content.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void navigateToChangePayPassword() {
        // The next page is started before this activity finishes, so back from that page skips
        // this check.
        ChangePayPasswordWithPsdActivity.start(activity);
        activity.finish();
    }

    @Override
    public String getPayPassword() {
        // Returns the grid's raw text; the presenter checks its length.
        return mGpvPayPsd.getPassWord();
    }

    @Override
    public void clearPassword() {
        // Called by the presenter after a failed check so the user can type again.
        mGpvPayPsd.clearPassword();
    }

    @OnClick({R.id.tv_next, R.id.tv_forget_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The button itself is passed so the presenter can disable it while the request
                // runs and enable it again afterwards.
                presenter.submitPayPassword(mTvNext);
                break;
            case R.id.tv_forget_psd:
                // This activity is not finished, so back from the forget-password page returns
                // here.
                ChangePayPasswordWithAuthActivity.startPage(activity);
                break;
        }
    }

    @Override
    public void showLoading() {
        // Creating the dialog lazily means repeated requests share one dialog instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have run first, since that is what creates the dialog.
        loadingDialog.hideLoading();
    }
}
