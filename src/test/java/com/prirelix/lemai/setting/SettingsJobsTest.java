/*
 * Exercises start-up crash-report setup and the settings and about screens against a local
 * backend: the voice switch, clearing the cache, update checks and logout. It also covers avatar
 * pick, crop and upload, nickname changes, and WeChat unbinding, binding and a conflicting bind.
 * Activity results are passed back by hand through the shadows, and asynchronous outcomes are
 * awaited on backend fields or screen text. Teardown clears the WeChat account set through
 * ShareSDK.installWechat, so it does not carry into the next test.
 */
package com.prirelix.lemai.setting;

import static com.prirelix.lemai.setting.SettingSteps.confirm;
import static com.prirelix.lemai.setting.SettingSteps.open;
import static com.prirelix.lemai.setting.SettingSteps.settings;
import static com.prirelix.lemai.setting.SettingSteps.tap;
import static com.prirelix.lemai.setting.SettingSteps.toast;
import static com.prirelix.lemai.setting.SettingSteps.type;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.userabout.aboutus.AboutUsActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.tencent.bugly.crashreport.CrashReport;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Settings, about us, start-up's Bugly and its upgrade check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() {
        ShareSDK.installWechat(null, null, null);
        backend.stop();
    }

    private String account(String field) {
        // Reads one field of account uid 1001 from backend state as a string; a missing field
        // throws.
        return backend.accountBy("uid", "1001").get(field).getAsString();
    }

    /**
     * Taps a "check update" view: the tap reaches Bugly's Beta.checkUpgrade and runs without an
     * error. (In the host Bugly reads no process name, so its upgrade module stays idle and no
     * check result is shown.)
     */
    private static void checkUpgrade(Activity screen, int id) {
        tap(screen, id);
        // The check passes when the tap raises no error and leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void startUpInitialisesBuglyAndSettingsTogglesVoiceClearsTheCacheChecksForUpdatesAndLogsOut() {
        // The app id is set during start-up, possibly after the test begins, so the test waits for
        // it.
        idleUntil(() -> "YOUR_BUGLY_APP_ID".equals(CrashReport.getAppID()), 10000);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        Activity settings = settings(true);
        CompoundButton voice = settings.findViewById(R.id.switch_toggle);
        // Flips whatever the current state is; the setting is stored as soon as the switch
        // changes.
        voice.setChecked(!voice.isChecked());
        assertEquals(voice.isChecked(), SettingsManager.getInstance().isOpenVoice());
        tap(settings, R.id.ll_cache);
        assertEquals(settings.getString(R.string.clear_success), toast());
        // After clearing, the cache-size label is empty.
        assertEquals("", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        checkUpgrade(settings, R.id.ll_update);
        // Logging out starts the login screen, finishes settings and empties the stored token.
        Activity login = open(settings, R.id.btn_login_out);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(settings.isFinishing());
        assertEquals("", PrefsUtils.getToken(login));
    }

    @Test
    public void aboutUsShowsTheVersionAndChecksForAnUpgrade() {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.0"));
        checkUpgrade(about, R.id.tv_check_update);
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×40 JPEG at quality 90, so the picker and crop steps get a decodable image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        Activity settings = settings(true);
        tap(settings, R.id.ll_avatar);
        AppStart.idle();
        // The avatar tap starts a picker for a result. The reply carries the picked path in the
        // "select_result" list, which then starts the crop request.
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        File picked = jpeg(new File(settings.getCacheDir(), "picked.jpg"));
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picked.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(6709, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the crop's output at the Uri the crop request named, as a cropping activity
        // would.
        File cropped = jpeg(new File(output.getPath()));
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        idleUntil(() -> !account("avatar").isEmpty(), 10000);
        // The uploaded bytes equal the cropped file, so the crop is uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), backend.uploaded(account("avatar")));
        // The stored avatar is updated after the upload answer, so the test waits for it as well.
        idleUntil(() -> account("avatar").equals(PrefsUtils.getAvatar(settings)), 5000);
        assertEquals(account("avatar"), PrefsUtils.getAvatar(settings));
        assertEquals(settings.getString(R.string.change_succ), toast());
    }

    @Test
    public void aNewNicknameIsSavedAndShownAndEmptyOrEmojiNamesAreRefused() {
        Activity settings = settings(true);
        Activity nickname = open(settings, R.id.ll_nickname);
        // Saving with an empty name gives set_nick_name, and a name with a surrogate pair gives
        // EmoJi_tip.
        tap(nickname, R.id.mTv_Save);
        assertEquals(nickname.getString(R.string.set_nick_name), toast());
        type(nickname, R.id.et_changeNickName, "麦子\uD83D\uDE00");
        tap(nickname, R.id.mTv_Save);
        assertEquals(nickname.getString(R.string.EmoJi_tip), toast());
        type(nickname, R.id.et_changeNickName, "大麦");
        tap(nickname, R.id.mTv_Save);
        idleUntil(nickname::isFinishing, 10000);
        assertEquals("大麦", account("nickName"));
        // The nickname screen's result is handed back to settings by hand, and the label then
        // shows the new name.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("大麦", ((TextView) settings.findViewById(R.id.tv_nickname)).getText().toString());
    }

    private static void installWechatApp() {
        // Registers the WeChat package so the app finds the client installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void weChatIsUnboundAfterTheConfirmAndBoundWithTheInstalledWeChatAccount() {
        Activity settings = settings(true);
        TextView state = settings.findViewById(R.id.tv_wx);
        tap(settings, R.id.ll_wx);
        // Unbinding is confirmed with the dialog's negative button.
        confirm(Dialog.BUTTON_NEGATIVE);
        // The stand-in unbinds, then the screen shows its answer.
        idleUntil(() -> account("wxOpenId").isEmpty() && settings.getString(R.string.unbind1).equals(state.getText().toString()), 10000);
        assertEquals(settings.getString(R.string.unbind1), state.getText().toString());

        tap(settings, R.id.ll_wx);
        // Without the client installed, the tap only shows the unavailable toast.
        assertEquals(settings.getString(R.string.ssdk_wechat_client_inavailable), toast());
        installWechatApp();
        // Sets the account the SDK returns when authorisation succeeds.
        ShareSDK.installWechat("wx-open-new", "麦友", "");
        tap(settings, R.id.ll_wx);
        idleUntil(() -> "wx-open-new".equals(account("wxOpenId")), 10000);
        assertEquals("wx-open-new", account("wxOpenId"));
        idleUntil(() -> settings.getString(R.string.bind).equals(state.getText().toString()), 5000);
        assertEquals(settings.getString(R.string.bind_succ), toast());
    }

    @Test
    public void aWeChatAccountBoundToAnotherUserIsRefused() {
        // Gives account 1002 this open id, so binding it to 1001 conflicts.
        backend.accountBy("uid", "1002").addProperty("wxOpenId", "wx-open-1002");
        // Opened as not bound, so the tap binds instead of offering to unbind.
        Activity settings = settings(false);
        installWechatApp();
        ShareSDK.installWechat("wx-open-1002", "麦友", "");
        tap(settings, R.id.ll_wx);
        idleUntil(() -> settings.getString(R.string.bind_tip).equals(toast()), 10000);
        // The bind_tip text read from resources must match this literal.
        assertEquals("该微信已绑定其他账号", toast());
        // Account 1001 keeps its earlier open id after the refused bind.
        assertEquals("wx-open-1001", account("wxOpenId"));
        assertFalse(settings.getString(R.string.bind).equals(((TextView) settings.findViewById(R.id.tv_wx)).getText().toString()));
    }
}
