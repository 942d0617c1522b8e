/*
 * Implements the login screen's view. Password login goes to the presenter, the register and reset
 * views open their screens, and the WeChat icon starts third-party authorization through ShareSDK.
 * Results come back through the PlatformActionListener callbacks, which act only on user-info
 * actions. They post codes through UIHandler to handleMessage: 3 for cancel, 4 for failure, and 5
 * carrying the Platform, which is passed to presenter.loginWithPlatform.
 */
package com.prirelix.lemai.ui.login_register.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.login_register.findpassword.FindPasswordActivity;
import com.prirelix.lemai.ui.login_register.register.RegisterActivity;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoginFragment extends BaseMvpFragment<LoginContract.LoginPresenter> implements Handler.Callback, PlatformActionListener, LoginContract.LoginView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_find_psd)
    TextView mTvFindPsd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.iv_ali)
    ImageView mIvAli;
    @BindView(R.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    /**
     * Created on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is attached by the host activity and may not be set yet when the views are
        // initialised, hence the null check.
        if (presenter != null) {
            presenter.initView();
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.iv_ali, R.id.iv_wechat,R.id.tv_find_psd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                presenter.onLoginClick(mBtnLogin);
                break;
            case R.id.btn_register:
                RegisterActivity.start(activity);
                break;
            // This icon only shows a notice and starts no login.
            case R.id.iv_ali:
                UiUtils.showToastRes(R.string.expect_tip);
                break;
            case R.id.iv_wechat:
                // Without the WeChat client the flow stops here with a toast, and no platform is
                // touched.
                if (!presenter.isWechatInstalled(activity)) {
                    UiUtils.showToastRes(R.string.ssdk_wechat_client_inavailable);
                    return;
                }
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
                authorize(wechat);
                break;
            case R.id.tv_find_psd:
                FindPasswordActivity.start(activity);
                break;
        }
    }

    //第三方授权
    private void authorize(Platform plat) {
        // With a valid cached authorization and a known user id, login proceeds directly through
        // message 5. Otherwise showUser requests user info, and the outcome arrives in onComplete,
        // onError or onCancel.
        if (plat.isAuthValid() && plat.getDb().getUserId() != null) {
            sendLoginMessage(plat);
            return;
        }
        // The listener is set before showUser so the result reaches this fragment.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only user-info completions trigger login; other action codes are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            sendLoginMessage(platform);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            // Routed through UIHandler so the toast is shown from handleMessage instead of
            // directly inside the callback.
            UIHandler.sendEmptyMessage(4, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public String getPhone() {
        // Trimmed like the reset screen's input, so surrounding spaces never reach the presenter.
        return mEtPhone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString().trim();
    }

    @Override
    public void finishPage() {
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
        // Relies on showLoading having created the dialog first.
        loadingDialog.hideLoading();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }


    /**
     * Dispatches the posted codes. Unknown codes do nothing, and false is returned in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                UiUtils.showToastRes(R.string.auth_cancel);
                break;
            case 4:
                UiUtils.showToastRes(R.string.auth_failed);
                break;
            case 5:
                Platform platform = (Platform) msg.obj;
                presenter.loginWithPlatform(platform);
                break;
        }
        return false;
    }

    private void sendLoginMessage(Platform plat) {
        // Message 5 carries the Platform in obj, which handleMessage casts back before calling the
        // presenter.
        Message message = new Message();
        message.what = 5;
        message.obj = plat;
        UIHandler.sendMessage(message, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps later WeChat callbacks from reaching this destroyed
        // fragment.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
        UIHandler.sendEmptyMessage(3, null);
    }
}
