/*
 * Drives the balance, withdraw, donation and red-packet screens under Robolectric, and checks both
 * what they show and what they write into the backend's JSON state. Setup starts a backend and
 * teardown stops it, so each test runs against a backend it started itself. A test logs in, opens
 * a screen with open(...) or reaches it by a tap and follow(...), waits for text or a toast, and
 * then reads accounts or wallets from the backend. The expected values rest on the backend's
 * starting data: a 500.00 balance and a card ending 3445 for user 1001, 88.00 in common red
 * packets, and a user 1002 who has no card until bankCard adds one.
 */
package com.prirelix.lemai.wallet;

import static com.prirelix.lemai.wallet.WalletSteps.confirmDialog;
import static com.prirelix.lemai.wallet.WalletSteps.intent;
import static com.prirelix.lemai.wallet.WalletSteps.open;
import static com.prirelix.lemai.wallet.WalletSteps.payPassword;
import static com.prirelix.lemai.wallet.WalletSteps.started;
import static com.prirelix.lemai.wallet.WalletSteps.tapIn;
import static com.prirelix.lemai.wallet.WalletSteps.string;
import static com.prirelix.lemai.wallet.WalletSteps.tap;
import static com.prirelix.lemai.wallet.WalletSteps.tapRow;
import static com.prirelix.lemai.wallet.WalletSteps.type;
import static com.prirelix.lemai.wallet.WalletSteps.waitFor;
import static com.prirelix.lemai.wallet.WalletSteps.waitForToast;
import static com.prirelix.lemai.wallet.WalletSteps.wallet;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.personalshop.account.AccountActivity;
import com.prirelix.lemai.ui.personalshop.account.detail.AccountDetailActivity;
import com.prirelix.lemai.ui.redpacketabout.balance.BalanceActivity;
import com.prirelix.lemai.ui.redpacketabout.cashredpacket.CashRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.common.CommonRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.consumeredpacket.ConsumeRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.donation.DonationActivity;
import com.prirelix.lemai.ui.redpacketabout.donation.DonationFragment;
import com.prirelix.lemai.ui.redpacketabout.makerredpacket.MakerRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.personalshop.PersonalShopRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.recommendredpacket.RecommendRedPacketActivity;
import com.prirelix.lemai.ui.redpacketabout.redpacketdetail.RecommendRedPacketDetailActivity;
import com.prirelix.lemai.ui.redpacketabout.shareintegral.ShareIntegralActivity;
import com.prirelix.lemai.ui.redpacketabout.withdraw.WithdrawActivity;
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawRecord.WithDrawRecordActivity;
import com.prirelix.lemai.ui.redpacketabout.withdraw.withdrawdetail.WithDrawDetailActivity;
import com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity;
import com.prirelix.lemai.ui.userabout.taskcenter.namecertification.NameCertificationActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The red-packet and withdraw jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {
    /**
     * Replaced before every test; the helpers below read and write its state directly, so changes
     * they make are visible to the app's next request.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A bank card the user added (as the bank-card screens keep it). */
    private void bankCard(String uid) {
        // Stores a one-card array under the user's uid in the shared bankCards object. Gson's
        // JsonObject.add replaces any earlier entry for the same uid. The card number ends in
        // 6789, which is the suffix the withdraw screen and the record detail later show.
        backend.state().getAsJsonObject("bankCards").add(uid, new JsonParser().parse(
                "[{\"CardId\":\"C" + uid + "\",\"bankName\":\"招商银行\",\"bankPic\":\"\",\"CardNum\":\"6225880012346789\",\"CardType\":\"储蓄卡\"}]"));
    }

    private JsonObject account(String uid) {
        // Returns the backend's live account object, so addProperty on the result changes what the
        // app reads next, as the balance set for 1002 shows.
        return backend.accountBy("uid", uid);
    }

    private Activity balance(boolean verified) {
        // The boolean extra decides the withdraw path: true opens WithdrawActivity directly, and
        // false leads to the real-name dialog, as the first two tests check.
        return open(BalanceActivity.class, intent(BalanceActivity.class).putExtra("is_verity", verified));
    }

    @Test
    public void theWalletShowsTheBalanceAndItsRecordsAndWithdrawOpensForAVerifiedUser() {
        LoginSteps.logIn();
        Activity balance = balance(true);
        waitFor(balance, "订单收入");
        waitFor(balance, "500.00");
        tap(balance, R.id.tv_withdraw);
        assertEquals(WithdrawActivity.class.getName(), started(balance));
    }

    @Test
    public void withdrawWithoutRealNameOffersTheCertification() {
        LoginSteps.logIn("13800000002", "654321");
        Activity balance = balance(false);
        // Waits up to 10000 ms for the withdraw button to be shown, because tapping it before the
        // screen has loaded would not start anything.
        idleUntil(() -> balance.findViewById(R.id.tv_withdraw).isShown(), 10000);
        tap(balance, R.id.tv_withdraw);
        confirmDialog();
        assertEquals(NameCertificationActivity.class.getName(), started(balance));
    }

    @Test
    public void withdrawToTheBankCardWithThePayPasswordTakesTheAmountFromTheBalance() {
        LoginSteps.logIn();
        Activity balance = balance(true);
        idleUntil(() -> balance.findViewById(R.id.tv_withdraw).isShown(), 10000);
        tap(balance, R.id.tv_withdraw);
        Activity withdraw = follow(balance);
        // The formatted resource string must match the screen exactly, so this also confirms that
        // the 500.00 balance has arrived from the backend.
        waitFor(withdraw, string(R.string.withdraw_balance, "500.00"));
        type(withdraw, R.id.et_money, "100");
        tap(withdraw, R.id.btn_withdraw);
        payPassword("123456");
        confirmDialog();
        assertTrue(withdraw.isFinishing());
        // 500.00 minus the 100 withdrawn leaves 400.00, read back from the backend's account
        // rather than from the screen.
        assertEquals("400.00", account("1001").get("balance").getAsString());
        JsonObject record = wallet(backend, "1001").getAsJsonArray("payOuts").get(0).getAsJsonObject();
        assertEquals("-100.00", record.get("OutMoney").getAsString());
        // This is user 1001's own card from the backend's starting data, not one added by
        // bankCard.
        assertEquals("6222020200112233445", record.get("CardNum").getAsString());
    }

    @Test
    public void withdrawChecksTheAmountTheCardAndThePayPassword() {
        // A user with a balance and no bank card.
        LoginSteps.logIn("13800000002", "654321");
        account("1002").addProperty("balance", "500.00");
        // Opened directly, without going through the balance screen, with the same ticket_type
        // extra as the other direct opens.
        Activity withdraw = open(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("ticket_type", 4));
        waitFor(withdraw, string(R.string.withdraw_balance, "500.00"));
        tap(withdraw, R.id.btn_withdraw);
        // The checks run in this order: an empty amount gives withdraw_tip3, 600 is more than the
        // 500.00 balance, 5 is below the 10.00 minimum, and 50 passes the amount checks but fails
        // for lack of a card.
        waitForToast(string(R.string.withdraw_tip3));
        type(withdraw, R.id.et_money, "600");
        tap(withdraw, R.id.btn_withdraw);
        waitForToast(string(R.string.balance_insufficient));
        type(withdraw, R.id.et_money, "5");
        tap(withdraw, R.id.btn_withdraw);
        waitForToast(string(R.string.min_money_insufficient, "10.00"));
        type(withdraw, R.id.et_money, "50");
        tap(withdraw, R.id.btn_withdraw);
        waitForToast(string(R.string.my_want_shop_11_h));
        // With a card, a wrong pay password is the server's to refuse, and nothing is taken.
        LoginSteps.logIn();
        Activity again = open(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("ticket_type", 4));
        // The last four digits of user 1001's card, so the card has been loaded before the amount
        // is typed.
        waitFor(again, "3445");
        type(again, R.id.et_money, "50");
        tap(again, R.id.btn_withdraw);
        Dialog pad = payPassword("111111");
        waitForToast("支付密码错误");
        // The balance is unchanged after the refusal, so a failed withdraw takes nothing.
        assertEquals("500.00", account("1001").get("balance").getAsString());
        // Typed on the pad, a refused password is cleared too, and the pad's delete key then has nothing to delete.
        android.widget.GridView keys = pad.findViewById(R.id.gv_keyboard);
        // Clears earlier toasts so that the toast waited for below can only come from the taps on
        // the pad.
        org.robolectric.shadows.ShadowToast.reset();
        for (int i = 0; i < 6; i++) {
            // getChildAt indexes visible children, so subtracting the first visible position turns
            // adapter position 0 into a child index. Six taps on that key fill the password.
            Tap.tap(keys.getChildAt(-keys.getFirstVisiblePosition()));
            AppStart.idle();
        }
        waitForToast("支付密码错误");
        // Adapter position 11 is the delete key; with the refused password cleared there is
        // nothing to delete, and the pad must stay open.
        Tap.tap(keys.getChildAt(11 - keys.getFirstVisiblePosition()));
        AppStart.idle();
        assertTrue(pad.isShowing());
    }

    @Test
    public void withoutAPayPasswordTheServerRefusesAndForgetOpensSettingOne() {
        LoginSteps.logIn("13800000002", "654321");
        account("1002").addProperty("balance", "100.00");
        bankCard("1002");
        Activity withdraw = open(WithdrawActivity.class, intent(WithdrawActivity.class).putExtra("ticket_type", 4));
        waitFor(withdraw, "6789");
        type(withdraw, R.id.et_money, "50");
        tap(withdraw, R.id.btn_withdraw);
        Dialog pay = payPassword("123456");
        // The server refuses because user 1002 has no pay password; the dialog stays open, so its
        // forget link can be tapped next.
        waitForToast("请先设置支付密码");
        Tap.tap(pay.findViewById(R.id.tv_forget_psd));
        // Read from the application's shadow rather than from the withdraw activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePayPasswordWithPsdActivity.class.getName(), next.getComponent().getClassName());
        // The refusal takes nothing: the 100.00 set above remains.
        assertEquals("100.00", account("1002").get("balance").getAsString());
    }

    @Test
    public void theWithdrawRecordsListTheWithdrawsAndOneOpensItsDetail() {
        LoginSteps.logIn();
        Activity balance = balance(true);
        tap(balance, R.id.tv_withdraw_history);
        Activity records = follow(balance);
        assertEquals(WithDrawRecordActivity.class, records.getClass());
        // The row text doubles as the tap target, so waiting for it first makes sure the list has
        // loaded.
        waitFor(records, "提现 -50.00元");
        tapRow(records, "提现 -50.00元");
        Activity detail = follow(records);
        assertEquals(WithDrawDetailActivity.class, detail.getClass());
        // The detail shows the bank name with the last four card digits in brackets, and the
        // withdraw_status2 text.
        waitFor(detail, "招商银行(6789)");
        waitFor(detail, string(R.string.withdraw_status2));
    }

    @Test
    public void commonRedPacketsShowTheirBalanceAndHistory() {
        LoginSteps.logIn();
        Activity packets = open(CommonRedPacketActivity.class, intent(CommonRedPacketActivity.class));
        // 88.00 is user 1001's common red-packet balance from the backend's starting data.
        waitFor(packets, "88.00");
        waitFor(packets, "注册赠送红包");
    }

    /** From the common red packets, donates to a user found by phone, with the pay password. */
    private Activity donation() {
        Activity packets = open(CommonRedPacketActivity.class, intent(CommonRedPacketActivity.class));
        waitFor(packets, "88.00");
        tap(packets, R.id.tv_donation);
        Activity donation = follow(packets);
        // The donation screen must show the same 88.00 as usable before the helper hands it back.
        waitFor(donation, string(R.string.usable_red_packet, "88.00"));
        return donation;
    }

    @Test
    public void donatingARedPacketToAUserFoundByPhoneMovesTheAmount() {
        LoginSteps.logIn();
        Activity donation = donation();
        type(donation, R.id.et_phone, "13800000002");
        // The receiver's name appears only after the phone number has been looked up, so this
        // waits for the lookup to finish.
        waitFor(donation, "新用户");
        type(donation, R.id.et_money, "10");
        tap(donation, R.id.tv_donation);
        payPassword("123456");
        waitForToast(string(R.string.donation_success));
        assertTrue(donation.isFinishing());
        // 88.00 minus the 10 donated leaves 78.00 with the giver, and the receiver's globalHB
        // reads 10.00.
        assertEquals("78.00", wallet(backend, "1001").get("globalHB").getAsString());
        assertEquals("10.00", wallet(backend, "1002").get("globalHB").getAsString());
    }

    @Test
    public void donationChecksTheUserTheAmountAndThePayPassword() {
        LoginSteps.logIn();
        Activity donation = donation();
        type(donation, R.id.et_phone, "13800000009");
        waitForToast("该用户不存在");
        // An unknown phone number leaves the donate button disabled.
        assertTrue(!donation.findViewById(R.id.tv_donation).isEnabled());
        type(donation, R.id.et_phone, "13800000002");
        waitFor(donation, "新用户");
        tap(donation, R.id.tv_donation);
        // As in withdraw: an empty amount is refused first, and then 100 is more than the 88.00
        // usable.
        waitForToast(string(R.string.withdraw_tip3));
        type(donation, R.id.et_money, "100");
        tap(donation, R.id.tv_donation);
        waitForToast(string(R.string.balance_insufficient));
        type(donation, R.id.et_money, "10");
        tap(donation, R.id.tv_donation);
        payPassword("111111");
        waitForToast("支付密码错误");
        // The wrong password moves nothing; the giver still holds 88.00.
        assertEquals("88.00", wallet(backend, "1001").get("globalHB").getAsString());
    }

    @Test
    public void recommendRedPacketsShowByTabAndLeadToTheAccountAndItsDetail() {
        LoginSteps.logIn();
        Activity packets = open(RecommendRedPacketActivity.class, intent(RecommendRedPacketActivity.class));
        waitFor(packets, "推荐好友注册");
        waitFor(packets, "12.50");
        tapIn(packets, "转入余额", R.id.tv_account);
        // The first start is read from the activity's shadow directly, while the second goes
        // through started.
        assertEquals(AccountActivity.class.getName(), shadowOf(packets).getNextStartedActivity().getComponent().getClassName());
        tapIn(packets, "转入记录", R.id.etv_account);
        assertEquals(AccountDetailActivity.class.getName(), started(packets));
    }

    @Test
    public void personalShopRedPacketsShowTheirBalanceAndHistory() {
        LoginSteps.logIn();
        Activity packets = open(PersonalShopRedPacketActivity.class, intent(PersonalShopRedPacketActivity.class));
        waitFor(packets, "66.00");
        waitFor(packets, "麦店订单红包");
    }

    @Test
    public void theCashRedPacketHistoryShowsItsRowsAndLeadsToWithdraw() {
        LoginSteps.logIn();
        // The money extra is passed in, as the screen expects it alongside the history it loads.
        Activity cash = open(CashRedPacketActivity.class, intent(CashRedPacketActivity.class).putExtra("money", "15.00"));
        waitFor(cash, "现金红包收入");
        tap(cash, R.id.tv_withdraw);
        assertEquals(WithdrawActivity.class.getName(), started(cash));
    }

    @Test
    public void theConsumeRedPacketHistoryShowsItsRows() {
        LoginSteps.logIn();
        Activity consume = open(ConsumeRedPacketActivity.class, intent(ConsumeRedPacketActivity.class).putExtra("money", "7.00"));
        waitFor(consume, "消费红包抵扣");
    }

    @Test
    public void theMakerRedPacketHistoryShowsItsPoints() {
        LoginSteps.logIn();
        Activity maker = open(MakerRedPacketActivity.class, intent(MakerRedPacketActivity.class).putExtra("money", "200"));
        waitFor(maker, "创客奖励");
    }

    @Test
    public void theShareIntegralHistoryShowsItsRows() {
        LoginSteps.logIn();
        Activity share = open(ShareIntegralActivity.class, intent(ShareIntegralActivity.class).putExtra("money", "3.00"));
        waitFor(share, "分享积分");
    }

    @Test
    public void theRecommendIncomeOfAFriendShowsWhatTheFriendBroughtIn() {
        LoginSteps.logIn();
        Activity detail = open(RecommendRedPacketDetailActivity.class, intent(RecommendRedPacketDetailActivity.class)
                .putExtra("id", "1002").putExtra("name", "新用户").putExtra("ticket_type", 0));
        waitFor(detail, "好友消费返利");
    }

    @Test
    public void theDonationPageOpens() {
        LoginSteps.logIn();
        DonationActivity donation = open(DonationActivity.class, intent(DonationActivity.class));
        // Waits up to 5000 ms for the fragment to be attached before checking its type.
        idleUntil(() -> !donation.getSupportFragmentManager().getFragments().isEmpty(), 5000);
        assertTrue(donation.getSupportFragmentManager().getFragments().get(0) instanceof DonationFragment);
    }
}
