/*
 * Settings screen with avatar, nickname, WeChat binding, cache, upgrade check, address, bank card,
 * QR code, account, invite and logout entries. Its first state comes from the launch arguments and
 * saved preferences, and each row click goes to another screen or to the presenter. WeChat binding
 * runs through ShareSDK authorization: the listener callbacks post numbered messages through
 * UIHandler, and handleMessage turns them into toasts or a presenter bind call. The avatar path
 * requests camera and storage permissions, picks one image, crops it to a square, and uploads the
 * cropped file when the activity passes the results back.
 */
package com.prirelix.lemai.ui.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.setting.accoutabout.accoutsecurity.AccountSecurityActivity;
import com.prirelix.lemai.ui.setting.addbankcard.bankcard.BankCardJiMActivity;
import com.prirelix.lemai.ui.setting.invite.BindInviteActivity;
import com.prirelix.lemai.ui.setting.nickname.NickNameActivity;
import com.prirelix.lemai.ui.setting.qrcode.QrCodeActivity;
import com.prirelix.lemai.ui.setting.shippingaddress.ShippingAddressActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity;
import com.prirelix.lemai.utils.AppUtils;
import com.prirelix.lemai.utils.BitmapSaver;
import com.prirelix.lemai.utils.BuglyHelper;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.dialog.LoadingDialog;
import com.prirelix.lemai.view.imageview.CircleImageView;
import com.mob.tools.utils.UIHandler;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.sundy.multi_image_selector.MultiImageSelectorActivity;

public class SettingFragment extends BaseMvpFragment<SettingContract.Presenter>
        implements Handler.Callback, PlatformActionListener,SettingContract.View {


    @BindView(R.id.switch_toggle)
    SwitchCompat mSwitchCompat;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @BindView(R.id.tv_wx)
    TextView mTvWx;
    @BindView(R.id.ll_wx)
    LinearLayout mLlWx;
    @BindView(R.id.tv_zfb)
    TextView mTvZfb;
    @BindView(R.id.ll_zfb)
    LinearLayout mLlZfb;

    @BindView(R.id.ll_cache)
    LinearLayout mLlCache;
    @BindView(R.id.ll_update)
    LinearLayout mLlUpdate;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.ll_qr_code)
    LinearLayout mLlQrCode;
    @BindView(R.id.ll_bank)
    LinearLayout mLlBank;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.btn_login_out)
    TextView mBtnLoginOut;
    @BindView(R.id.ll_nickname)
    LinearLayout mLlNickname;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;

    /**
     * Used as switch case labels in onActivityResult, so the two codes must differ from each other
     * and from the crop branch's code.
     */
    private final int nicknameRequestCode = 11;
    private final int avatarRequestCode = 101;
    private RxPermissions permissions;
    private Disposable permissionDisposable;
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_inviter)
    TextView mTvInvitor;
    @BindView(R.id.ll_invite)
    LinearLayout mLlInVite;
    @BindView(R.id.iv_more)
    ImageView mIvMore;//更多图标
    /**
     * Set only by setThirdPartyBound. It decides whether a tap on the WeChat row asks to unbind or
     * starts authorization.
     */
    private boolean isWxBound;

    public static SettingFragment newInstance(Bundle args) {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        bindListeners();
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {

        // The voice switch is set here, before bindListeners adds its change listener, so loading
        // the saved value does not write it back.
        mTvVersion.setText(AppUtils.getVersionName(activity));
        permissions = new RxPermissions(activity);
        // init switch
        mSwitchCompat.setChecked(SettingsManager.getInstance().isOpenVoice());
        String avatar = PrefsUtils.getAvatar(activity);
        String nickName = PrefsUtils.getNickName(activity);
        assert getArguments() != null;
        String name = getArguments().getString("name");
        mTvInvitor.setText(name);
        // With no inviter name, the app name is shown instead.
        if (TextUtils.isEmpty(name)) {
            mTvInvitor.setText(R.string.app_name);
        }
        boolean isBind = getArguments().getBoolean("is_bind");
        // Once an invite is bound, the row is disabled and its arrow is hidden. INVISIBLE keeps
        // the arrow's space, so the row layout does not shift.
        if (isBind){
            mLlInVite.setEnabled(false);
            mIvMore.setVisibility(View.INVISIBLE);
        }else {
            mLlInVite.setEnabled(true);
            mIvMore.setVisibility(View.VISIBLE);
        }
        String weixinUdid = getArguments().getString("weixinUdid");
        String zfbUserId = getArguments().getString("zfbUserId");
        // An id that is null, empty or "0" counts as unbound. For example, "0" gives false, so the
        // row shows unbind1 in text_color8.
        boolean isBangdingThirdParty =!(TextUtils.isEmpty(weixinUdid)||weixinUdid.equals("0"));
        setThirdPartyBound(isBangdingThirdParty);
        // A saved nickname replaces the hint. Without one, the hint stays visible.
        if (!TextUtils.isEmpty(nickName)) {
            mTvNickname.setHint(null);
            mTvNickname.setText(nickName);

        }
        ImageLoader2.loadAvatar(activity, mIvAvatar, avatar);

        // The presenter may not be attached yet when views are built, so its initView runs only if
        // it is already set.
        if (presenter != null) {
            presenter.initView();
        }
    }

    /**
     * Also called by the presenter after binding or unbinding, which keeps the row text, colour
     * and isWxBound in step.
     */
    @Override
    public void setThirdPartyBound(boolean isBangdingThirdParty) {
        this.isWxBound = isBangdingThirdParty;
        mTvWx.setText(isBangdingThirdParty?R.string.bind:R.string.unbind1);
        mTvWx.setTextColor(UiUtils.getColor(isBangdingThirdParty? R.color.text_color2:R.color.text_color8));

    }

    private void bindListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, with no separate confirm step.
                SettingsManager.getInstance().setOpenVoice(isChecked);
            }
        });
    }

    /**
     * Butter Knife sends clicks on all the listed ids here, and the switch routes each id to its
     * action.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_nickname, R.id.ll_wx, R.id.ll_cache, R.id.ll_update,
            R.id.ll_address, R.id.ll_bank,  R.id.ll_qr_code, R.id.ll_account,
            R.id.btn_login_out, R.id.ll_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                pickAvatar();
                break;
            case R.id.ll_nickname:
                  NickNameActivity.start(activity, nicknameRequestCode);
                break;

            case R.id.ll_wx:
               // A bound account asks for confirmation before unbinding. An unbound one checks
               // that the WeChat client is installed, clears ShareSDK's stored WeChat login, and
               // then authorizes.
               if (isWxBound  ){
                   //取消绑定
                   unbindWx();
               }else {
                   //1判断微信是否安装
                   if (!presenter.isWeChatInstalled(activity)) {
                       UiUtils.showToastRes(R.string.ssdk_wechat_client_inavailable);
                       return;
                   }
                   Platform wxPlat = ShareSDK.getPlatform(Wechat.NAME);
                   // 删除登录授权信息
                   wxPlat.removeAccount(true);
                   //2微信授权
                   authWx(wxPlat);


               }

                break;
            case R.id.ll_cache:
                presenter.clearCache();
                break;
            case R.id.ll_update:
                BuglyHelper.checkUpgrade();
                break;
            case R.id.ll_account:
                AccountSecurityActivity.start(activity);
                break;
            case R.id.ll_invite:
                BindInviteActivity.BindInviteNavigator.start(activity, 0);
                break;
            case R.id.ll_address:
                ShippingAddressActivity.start(activity, true);
                break;
            case R.id.ll_bank:
                // Opens the bank card screen only for verified users. Otherwise checkVerified
                // shows its dialog.
                if (checkVerified()) {
                    BankCardJiMActivity.start(activity, true);
                }
                break;

            case R.id.ll_qr_code:
                QrCodeActivity.Companion.start(activity);
                break;
            case R.id.btn_login_out:
                // Opens the login screen and closes settings.
                LoginActivity.start(activity);
                activity.finish();
                break;
            default:
                break;
        }
    }
//确认后取消微信绑定
    private void unbindWx() {
        // Tapping the "sure" button asks the presenter to unbind. Tapping the "cancel" button just
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.dialog_tip);
                builder.setMessage(R.string.unbind_wechat_tip);
        builder
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        presenter.unbindThirdParty();
                    }
                })
                .show();

    }


    /**
     * A still-valid authorization with a known user id skips the WeChat round trip and goes
     * straight to the success message. Otherwise this fragment becomes the platform listener, and
     * showUser starts authorization, whose outcome returns through onComplete, onError or
     * onCancel.
     */
    private void authWx(Platform wxPlat) {
        if (wxPlat.isAuthValid()) {
            String userId = wxPlat.getDb().getUserId();
            if (userId != null) {//有授权直接通知服务器
                //发送授权成功消息
                notifyAuthSuccess(wxPlat);
                return;
            }
        }
        wxPlat.setPlatformActionListener(this);
        wxPlat.SSOSetting(true);
        wxPlat.showUser(null);
    }


    /**
     * Only the user-info action counts as success, and the platform passes on its authorization
     * data.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        if (action == Platform.ACTION_USER_INFOR) {
            notifyAuthSuccess(platform);
        }
    }

    /**
     * The platform is not bound inside this callback: it travels as the object of message 5
     * through UIHandler, so the bind runs from handleMessage.
     */
    private void notifyAuthSuccess(Platform platform) {
        Message msg = new Message();
        msg.what = 5;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Message 3 shows the cancelled toast, 4 shows the failed toast, and 5 passes the authorized
     * platform to the presenter to bind. Other values are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {
                UiUtils.showToastRes(R.string.auth_cancel);
            }
            break;
            case 4: {
                UiUtils.showToastRes(R.string.auth_failed);
            }
            break;
            //发送授权成功消息
            case 5: {
                Platform platform = (Platform) msg.obj;
                //微信授权过后的处理
                presenter.bindThirdParty(platform);
            }
            break;
            default:
                break;
        }

        return false;
    }

    /**
     * The flag comes from the launch arguments, so it holds the value at launch even if
     * certification finishes while this screen is open. When unverified, the dialog's "sure"
     * button opens name certification and the method returns false.
     */
    private boolean checkVerified() {
        boolean isVerified = getArguments().getBoolean("is_verity");
        if (!isVerified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.verity_tip);
            builder
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            NameCertificationActivity.start(activity);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * requestEachCombined emits one combined result for both permissions, granted only if both are
     * granted. A denial that can no longer be shown a rationale, as after "don't ask again", leads
     * to the settings dialog, while a plain denial does nothing.
     */
    private void pickAvatar() {
        permissionDisposable =
                permissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override public void accept(Permission permissionResult) {
                                if (permissionResult.granted) {
                                    // Opens the selector with the camera option for a single
                                    // image. It is started on the activity, so the result reaches
                                    // SettingActivity and is passed back here.
                                    Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
                                    intent.putExtra("show_camera", true);
                                    intent.putExtra("max_select_count", 1);
                                    intent.putExtra("select_count_mode", 0);
                                    activity.startActivityForResult(intent, avatarRequestCode);
                                } else if (!permissionResult.shouldShowRequestPermissionRationale) {
                                    showPermissionDialog();
                                }
                            }
                        });
    }

    //权限处理
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.permission_tip);
        builder
                .setPositiveButton(R.string.apply, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        PhoneUtils.openAppSettings(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, and each branch depends on the
        // data extras.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case avatarRequestCode:
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    // A missing selection list is treated as empty, so no crop starts.
                    if (paths == null) {
                        paths = new ArrayList<>();
                    }
                    if (paths.size() > 0) {
                        String path = paths.get(0);
                        Logger.logMessage(path);
                        try {
                            //裁剪图片
                            Uri imageUri = Uri.fromFile(new File(path));
                            // Starts the crop from the first selected path, and any failure
                            // building the file Uri is printed without stopping the screen.
                            cropAvatar(imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 6709:
                    // Reads the cropped file from the crop result and uploads it only when its
                    // path is non-empty, showing the result in the avatar view.
                    Uri resultUri = Crop.getOutput(data);
                    String cropPath = resultUri.getPath();
                    Logger.logMessage(cropPath);
                    if (!TextUtils.isEmpty(cropPath)) {
                        presenter.uploadAvatar(cropPath, mIvAvatar);
                    }
                    break;
                case nicknameRequestCode:
                    // The nickname screen returns the new name in the "nickname" extra, which
                    // replaces the hint in the row.
                    String nickname = data.getExtras().getString("nickname");
                    mTvNickname.setHint(null);
                    mTvNickname.setText(nickname);
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropAvatar(Uri uri) {
        Uri dest =
                Uri.fromFile(new File(BitmapSaver.getDcimPath(), "avatar.jpg"));
        // Started on the activity, like the selector, so its result also comes back through
        // SettingActivity.
        Crop.of(uri, dest).asSquare().start(activity);
    }

    @Override public void showCacheSize(String size) {
        mTvCache.setText(size);
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    @Override public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.showLoading();
    }

    @Override public void hideLoading() {
        loadingDialog.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the permission subscription stops a late grant from starting the image
        // selector after the screen is gone.
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
        // getPlatform gives the shared WeChat platform, so clearing its listener stops it from
        // calling back into this destroyed fragment.
        ShareSDK.getPlatform(Wechat.NAME).setPlatformActionListener(null);
        UIHandler.sendEmptyMessage(3, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
