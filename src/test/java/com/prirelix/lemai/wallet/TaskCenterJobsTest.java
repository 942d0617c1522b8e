/*
 * Drives the real-name certification, manual review and task-centre screens under Robolectric, and
 * checks the toasts they show and what lands on user 1002's account and wallet in the backend.
 * Each test starts a backend and stops it afterwards, and com.c.a.personPasses(false) is called in
 * both setup and teardown, so a test that switches it to true does not carry that into another
 * test. The refusedReview helper stores a review with status 2 so that the certification form
 * opens with the earlier name and number filled in. The manual-review tests instead start with no
 * review, and pick photos by answering the picker intent with image files written to the cache
 * directory.
 */
package com.prirelix.lemai.wallet;

import static com.prirelix.lemai.wallet.WalletSteps.confirmDialog;
import static com.prirelix.lemai.wallet.WalletSteps.intent;
import static com.prirelix.lemai.wallet.WalletSteps.open;
import static com.prirelix.lemai.wallet.WalletSteps.started;
import static com.prirelix.lemai.wallet.WalletSteps.string;
import static com.prirelix.lemai.wallet.WalletSteps.tap;
import static com.prirelix.lemai.wallet.WalletSteps.type;
import static com.prirelix.lemai.wallet.WalletSteps.waitFor;
import static com.prirelix.lemai.wallet.WalletSteps.waitForToast;
import static com.prirelix.lemai.wallet.WalletSteps.wallet;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.MyTaskActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.fristmoney.FristMoneyActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.fristmoney.FristMoneyFragment;
import com.prirelix.lemai.ui.userabout.taskcenter.manualreview.ManualReviewActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.vippackage.VipPackageActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.vippackage.VipPackageFragment;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The task-centre jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {
    /**
     * An ID number in the 18-character form, stored in the refused review and expected back on the
     * account after the online check.
     */
    private static final String ID_NUMBER = "11010519900307123X";

    /**
     * A fresh backend for each test; account() and wallet(...) read its live JSON.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        // Set before each test, so a test starts from false unless it switches to true itself.
        com.c.a.personPasses(false);
    }

    @After
    public void stopBackend() {
        com.c.a.personPasses(false);
        backend.stop();
    }

    private JsonObject account() {
        return backend.accountBy("uid", "1002");
    }

    /** The new user, whose manual review a reviewer has refused: the form is open for the online check. */
    private void refusedReview() {
        LoginSteps.logIn("13800000002", "654321");
        // Status 2 with a reason is the refused case, which opens the form for the online check; a
        // manual submit stores status 0.
        wallet(backend, "1002").add("review", new JsonParser().parse(
                "{\"RealName\":\"王小明\",\"IDCardNum\":\"" + ID_NUMBER + "\",\"status\":2,\"reason\":\"证件照片不清晰\"}"));
    }

    private Activity certification() {
        Activity certification = open(NameCertificationActivity.class, intent(NameCertificationActivity.class));
        // The refusal's reason is shown in a dialog over the form that holds what was sent.
        waitFor(certification, "王小明");
        // Dismisses the dialog that shows the refusal reason, so taps reach the form.
        confirmDialog();
        return certification;
    }

    @Test
    public void theOnlineCheckOfNameAndIdNumberVerifiesTheAccount() {
        refusedReview();
        Activity certification = certification();
        // Only the name is changed; the ID number stays as filled in from the stored review.
        type(certification, R.id.et_write_name, "王晓明");
        // The person passes the verification SDK's own check.
        com.c.a.personPasses(true);
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.checking_true));
        assertTrue(certification.isFinishing());
        assertEquals("1", account().get("verified").getAsString());
        // The account takes the name typed here, not the name in the review.
        assertEquals("王晓明", account().get("realName").getAsString());
        assertEquals(ID_NUMBER, account().get("idNumber").getAsString());
    }

    @Test
    public void theCertificationChecksNameAndNumberAndAFailedCheckVerifiesNothing() {
        refusedReview();
        Activity certification = certification();
        // The checks run in this order: empty name, a Latin name, a one-character name, empty
        // number, and a 7-digit number. Each is refused on the device with its own toast.
        type(certification, R.id.et_write_name, "");
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_name));
        type(certification, R.id.et_write_name, "Tom");
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_name_error));
        type(certification, R.id.et_write_name, "王");
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_name_length_error));
        type(certification, R.id.et_write_name, "王小明");
        type(certification, R.id.et_write_num, "");
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_num));
        type(certification, R.id.et_write_num, "1234567");
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.ic_card_error));
        // Another document type is the server's to check.
        tap(certification, R.id.rb_other);
        tap(certification, R.id.btn_ok_submit);
        waitForToast("证件号码格式不正确");
        // A person who does not pass the SDK's check is not verified.
        tap(certification, R.id.rb_card);
        type(certification, R.id.et_write_num, ID_NUMBER);
        tap(certification, R.id.btn_ok_submit);
        // With a valid number and personPasses still false, the check fails and verified stays
        // "0".
        waitForToast(string(R.string.error_nameCertification));
        assertEquals("0", account().get("verified").getAsString());
    }

    @Test
    public void withoutCertificationInfoTheScreenOffersManualReview() {
        LoginSteps.logIn("13800000002", "654321");
        Activity certification = open(NameCertificationActivity.class, intent(NameCertificationActivity.class));
        // With no review stored, the dialog leads to manual review, and the submit button on this
        // screen stays disabled.
        confirmDialog();
        assertEquals(ManualReviewActivity.class.getName(), started(certification));
        assertTrue(!certification.findViewById(R.id.btn_ok_submit).isEnabled());
    }

    /** Picks a photo in the image picker, as the picker hands it back. */
    private void pickPhoto(Activity review, int slot, String name) throws Exception {
        // Tapping the slot starts the picker; its intent is then answered as if the user had
        // chosen one file.
        tap(review, slot);
        Intent picker = shadowOf(review).getNextStartedActivity();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a real 64 by 40 RGB PNG, so the returned path points to a readable image.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        // Answers with RESULT_OK and a one-item select_result list, which is the form the picker's
        // result takes here.
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    private Activity manualReview() {
        LoginSteps.logIn("13800000002", "654321");
        Activity certification = open(NameCertificationActivity.class, intent(NameCertificationActivity.class));
        confirmDialog();
        return follow(certification);
    }

    @Test
    public void aManualReviewSendsTheIdPhotosFrontAndBack() throws Exception {
        Activity review = manualReview();
        type(review, R.id.et_write_name, "王小明");
        type(review, R.id.et_write_num, ID_NUMBER);
        pickPhoto(review, R.id.image_photo_name, "front.png");
        // The condition never holds, so this idles for the full 1500 ms and lets the picked photo
        // be handled before the next pick.
        idleUntil(() -> false, 1500);
        pickPhoto(review, R.id.image_photo_name_back, "back.png");
        idleUntil(() -> false, 1500);
        tap(review, R.id.btn_ok_submit);
        waitForToast(string(R.string.checking_tip1));
        // After a successful manual submit the app goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), started(review));
        JsonObject sent = wallet(backend, "1002").getAsJsonObject("review");
        assertEquals(0, sent.get("status").getAsInt());
        // Both picture references stored in the review must match files the backend received, one
        // for the front and one for the back.
        assertNotNull(backend.uploaded(sent.get("IDCardPic").getAsString()));
        assertNotNull(backend.uploaded(sent.get("IDCardPic2").getAsString()));
    }

    @Test
    public void aManualReviewNeedsNameNumberAndBothPhotos() throws Exception {
        Activity review = manualReview();
        tap(review, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_name));
        type(review, R.id.et_write_name, "王小明");
        tap(review, R.id.btn_ok_submit);
        waitForToast(string(R.string.card_num));
        type(review, R.id.et_write_num, "1234567");
        tap(review, R.id.btn_ok_submit);
        // The photos are checked before the number's format: without photos id_card_tip, with only
        // the front id_card_tip1, and with both the 7-digit number is refused.
        waitForToast(string(R.string.id_card_tip));
        pickPhoto(review, R.id.image_photo_name, "front.png");
        idleUntil(() -> false, 1500);
        tap(review, R.id.btn_ok_submit);
        waitForToast(string(R.string.id_card_tip1));
        pickPhoto(review, R.id.image_photo_name_back, "back.png");
        idleUntil(() -> false, 1500);
        tap(review, R.id.btn_ok_submit);
        waitForToast(string(R.string.ic_card_error));
        // No review was stored, so none of the refused submits reached the backend.
        assertTrue(!wallet(backend, "1002").has("review"));
    }

    @Test
    public void theTaskCentreCertificationRowFollowsTheVerifyEvent() {
        refusedReview();
        Activity tasks = open(MyTaskActivity.class, intent(MyTaskActivity.class).putExtra("is_verity", false));
        // With is_verity false the certification row shows go_verity.
        waitFor(tasks, string(R.string.go_verity));
        tap(tasks, R.id.vip_package);
        // The VIP package row shows only the expect_tip toast for this user.
        waitForToast(string(R.string.expect_tip));
        tap(tasks, R.id.name_certification);
        Activity certification = follow(tasks);
        waitFor(certification, "王小明");
        confirmDialog();
        com.c.a.personPasses(true);
        tap(certification, R.id.btn_ok_submit);
        waitForToast(string(R.string.checking_true));
        // The task centre, still open underneath, switches to verity_pass after the certification
        // succeeds, without being reopened.
        waitFor(tasks, string(R.string.verity_pass));
    }

    @Test
    public void theVipPackagePageOpens() {
        LoginSteps.logIn();
        VipPackageActivity vip = open(VipPackageActivity.class, intent(VipPackageActivity.class));
        // Waits up to 5000 ms for the fragment to be attached before checking its type.
        idleUntil(() -> !vip.getSupportFragmentManager().getFragments().isEmpty(), 5000);
        assertTrue(vip.getSupportFragmentManager().getFragments().get(0) instanceof VipPackageFragment);
    }

    @Test
    public void theFirstMoneyPageOpens() {
        LoginSteps.logIn();
        FristMoneyActivity first = open(FristMoneyActivity.class, intent(FristMoneyActivity.class));
        idleUntil(() -> !first.getSupportFragmentManager().getFragments().isEmpty(), 5000);
        assertTrue(first.getSupportFragmentManager().getFragments().get(0) instanceof FristMoneyFragment);
    }
}
