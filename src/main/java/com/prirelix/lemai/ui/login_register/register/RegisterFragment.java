/*
 * Shows the registration form, hands its input to the presenter and runs WeChat authorization
 * through ShareSDK. The SDK callbacks onComplete, onError and onCancel only post messages 5, 4 or
 * 3 through UIHandler. handleMessage then acts on those messages; on success it stores the
 * Platform and asks the presenter to verify it with registerByWechat. A Platform left in
 * SettingsManager by the login screen starts the same check as soon as the view is set up.
 */
package com.prirelix.lemai.ui.login_register.register;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseMvpFragment<RegisterContract.RegisterPresenter> implements Handler.Callback,
        PlatformActionListener, RegisterContract.RegisterView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_get_auth)
    ExpandCornerTextView mTvGetAuth;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_invite_phone)
    EditText mEtInvitePhone;
    @BindView(R.id.tv_ali_status)
    ExpandCornerTextView mTvAliStatus;
    @BindView(R.id.tv_wechat_status)
    ExpandCornerTextView mTvWechatStatus;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_name_zfb)
    TextView mTvNameZfb;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_agreement)
    TextView mtvAgreement;
    @BindView(R.id.radio)
    CheckBox mRadio;
    /**
     * The authorized WeChat platform, or null; read by the presenter through getPlatform and by
     * showWechatInfo.
     */
    private Platform platform;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox is unchecked.
     */
    private boolean isAgreed = true;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;


    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    protected void initView() {
        super.initView();
        //获取登录页面传递的信息
        initPlatform();
        initListeners();
    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        mRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                isAgreed = checked;
            }
        });
    }

    private void initPlatform() {
        // Needs the presenter already set by RegisterPresenterImpl, since a Platform found here
        // triggers registerByWechat at once.
        platform = SettingsManager.getInstance().getSharePlatform();
        if (platform != null) {
            presenter.registerByWechat();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }


    @OnClick({R.id.tv_get_auth, R.id.tv_ali_status, R.id.tv_wechat_status,
            R.id.btn_register, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_auth:
                presenter.sendAuthCode(mTvGetAuth);
                break;
            case R.id.tv_ali_status:
                UiUtils.showToastRes(R.string.expect_tip);
                break;
            case R.id.tv_wechat_status:
                // Without the WeChat client, only a toast is shown and no authorization starts.
                if (!presenter.isWeChatInstalled(activity)) {
                    UiUtils.showToastRes(R.string.ssdk_wechat_client_inavailable);
                    return;
                }
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
                authorize(wechat);
                break;
            case R.id.btn_register:
                presenter.register(mBtnRegister);
                break;
            case R.id.tv_agreement:
                // Opens the agreement page in UrlActivity; this case then falls through to
                // default, which only breaks.
                UrlActivity.start(activity, "http://www.mall.example/protocol.html");
            default:
                break;

        }
    }

    /**
     * Reuses a still-valid authorization that has a user id by posting the success message
     * directly. Otherwise it sets this fragment as the listener, allows SSO and requests the user
     * info, whose result comes back through onComplete, onError or onCancel.
     */
    private void authorize(Platform plat) {
        //判断指定平台是否已经完成授权
        if (plat.isAuthValid() && plat.getDb().getUserId() != null) {
            sendAuthMessage(plat);
            return;
        }

        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    @Override
    public void showWechatInfo() {
        mTvWechatStatus.setText(UiUtils.getString(R.string.have_get));
        // Needs platform to be non-null; the shown name comes from the authorized platform's
        // stored data.
        mTvName.setText(platform.getDb().getUserName());
    }

    @Override
    public boolean isAgreed() {
        return isAgreed;
    }

    @Override
    public String getPhone() {
        // Each getter trims surrounding spaces, so a phone number typed with a trailing space
        // still has 11 characters for the presenter's length check.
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
    public String getInvitePhone() {
        return mEtInvitePhone.getText().toString().trim();
    }

    @Override
    public Platform getPlatform() {
        return platform;
    }



    @Override
    public void close() {
        activity.finish();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only action code 8 is forwarded; completions of any other action are ignored.
        if (i == 8) {
            sendAuthMessage(platform);
        }
    }

    private void sendAuthMessage(Platform platform) {
        // what 5 carries the Platform in obj so handleMessage can store it before verification.
        Message msg = new Message();
        msg.what = 5;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Failure and cancel for action 8 post empty messages 4 and 3, which handleMessage turns
        // into toasts.
        if (i == 8) {
            UIHandler.sendEmptyMessage(4, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 8) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public void showLoading() {
        // Lazy creation means hideLoading depends on showLoading having run first, since it uses
        // loadingDialog without a null check.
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
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //成功
            case 5:
                // The platform is stored before registerByWechat runs, because the presenter reads
                // it back through getPlatform.
                platform = (Platform) msg.obj;
                presenter.registerByWechat();
                break;
            //失败
            case 4:
                UiUtils.showToastRes(R.string.auth_failed);
                break;
            //取消
            case 3:
                UiUtils.showToastRes(R.string.auth_cancel);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener from the WeChat platform returned by ShareSDK, so its callbacks no
        // longer reach this fragment after it is destroyed.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
    }

}
