/*
 * Runs the member centre screens under Robolectric against a backend server that is started per
 * test and stopped after an idle. Covered are the centre's level and links, presenting a gift from
 * the rights screen, purchased tickets and their history, and activating or presenting through the
 * friend chooser. It also covers receiving a VIP gift at a chosen address, and the member mall.
 * Each test logs in and opens a screen through WalletSteps, with an intent carrying the extras
 * that screen reads. It then waits for text from the server and checks the next screen started or
 * the wallet JSON kept in server state.
 */
package com.prirelix.lemai.wallet;

import static com.prirelix.lemai.wallet.WalletSteps.confirmDialog;
import static com.prirelix.lemai.wallet.WalletSteps.intent;
import static com.prirelix.lemai.wallet.WalletSteps.open;
import static com.prirelix.lemai.wallet.WalletSteps.started;
import static com.prirelix.lemai.wallet.WalletSteps.string;
import static com.prirelix.lemai.wallet.WalletSteps.tap;
import static com.prirelix.lemai.wallet.WalletSteps.tapIn;
import static com.prirelix.lemai.wallet.WalletSteps.type;
import static com.prirelix.lemai.wallet.WalletSteps.waitFor;
import static com.prirelix.lemai.wallet.WalletSteps.waitForToast;
import static com.prirelix.lemai.wallet.WalletSteps.wallet;
import static lemai.backend.AppStart.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.ActiveTicketEntry;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.data.entry.MemberCenterEntry;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import com.prirelix.lemai.ui.setting.invite.BindInviteActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.activatehistory.ActivateHistoryActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.chooseticketuser.ChooseTicketUserActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.membercenter.MemberCenterActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.memberequity.MemberEquityActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.membermall.MemberMallActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.openmember.OpenMemberActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.vipmall.VIPMallActivity;
import com.prirelix.lemai.ui.userabout.membercenterabout.vipmallgiftget.VipMallGiftGetActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member-centre jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterJobsTest {
    /**
     * Started fresh in startBackend and stopped in stopBackend for each test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() {
        // A list's request still on its way is answered in this test: its error, once the stand-in
        // stops, would reach the next test's start (and its toast fails there).
        AppStart.idleUntil(() -> false, 1000);
        backend.stop();
    }

    /** The member centre as the user centre opens it: its level and the number of friends invited. */
    private Activity memberCenter(int level) {
        // points holds the level. cardNo holds the text 3, which the centre must show as three
        // friends invited.
        MemberCenterEntry entry = new MemberCenterEntry();
        entry.points = level;
        entry.cardNo = "3";
        return open(MemberCenterActivity.class, intent(MemberCenterActivity.class).putExtra("entry", entry));
    }

    /**
     * Re-reads user 1001's vipRights on each call, so later asserts see the server's updates.
     */
    private JsonObject rights() {
        return wallet(backend, "1001").getAsJsonObject("vipRights");
    }

    @Test
    public void theMemberCentreShowsTheLevelAndOpensItsRightsAndTickets() {
        LoginSteps.logIn();
        // Passes the server's own memberLevel for 1001, so the badge shown matches the account.
        Activity center = memberCenter(wallet(backend, "1001").get("memberLevel").getAsInt());
        waitFor(center, "麦店徽章");
        waitFor(center, "已获得");
        waitFor(center, "已邀请3个");
        tap(center, R.id.tv_check);
        // The rights screen must receive ticket_type 1. Because getIntExtra defaults to 0, a
        // missing extra fails the check.
        Intent rights = shadowOf(center).getNextStartedActivity();
        assertEquals(MemberEquityActivity.class.getName(), rights.getComponent().getClassName());
        assertEquals(1, rights.getIntExtra("ticket_type", 0));
        tap(center, R.id.ll_open_member);
        assertEquals(OpenMemberActivity.class.getName(), started(center));
    }

    @Test
    public void checkingRightsWithoutALevelShowsTheTip() {
        // The second account's centre is opened with level 0, so no badge shows. Tapping check
        // then gives the tip toast.
        LoginSteps.logIn("13800000002", "654321");
        Activity center = memberCenter(0);
        waitFor(center, "您未拥有任何徽章");
        tap(center, R.id.tv_check);
        waitForToast(string(R.string.member_center_no_rights_tip));
    }

    @Test
    public void theRightsOfALevelShowTheirPresentsAndOneIsPresentedToAFriend() {
        LoginSteps.logIn();
        Activity equity = open(MemberEquityActivity.class, intent(MemberEquityActivity.class).putExtra("ticket_type", 1));
        // The rights screen must show both tips, formatted with 3 and 0. After one present the
        // remaining count drops to 2.
        waitFor(equity, string(R.string.member_right_tip, 3));
        waitFor(equity, string(R.string.member_right_tip2, 0));
        tap(equity, R.id.tv_presented);
        Activity present = follow(equity);
        assertEquals(BindInviteActivity.class, present.getClass());
        type(present, R.id.et_input, "13800000002");
        waitFor(present, "新用户");
        tap(present, R.id.tv_sure);
        confirmDialog();
        waitForToast(string(R.string.present_succ));
        assertEquals(2, rights().get("Remain").getAsInt());
        // The friend's wallet records the present as a globalHB balance of 1000.00.
        assertEquals("1000.00", wallet(backend, "1002").get("globalHB").getAsString());
    }

    @Test
    public void thePurchasedTicketsShowWithWhatIsLeftAndLeadToTheirHistory() {
        LoginSteps.logIn();
        // The ticket name and its activation line come from the server's wallet for 1001.
        Activity tickets = open(OpenMemberActivity.class, intent(OpenMemberActivity.class));
        waitFor(tickets, "黄金麦店券");
        waitFor(tickets, "可为好友开通黄金麦店");
        tap(tickets, R.id.tv_history);
        assertEquals(ActivateHistoryActivity.class.getName(), started(tickets));
    }

    @Test
    public void theActivationHistoryShowsWhoATicketWasActivatedFor() {
        LoginSteps.logIn();
        Activity history = open(ActivateHistoryActivity.class, intent(ActivateHistoryActivity.class));
        waitFor(history, "老朋友");
        waitFor(history, "黄金麦店券");
    }

    @Test
    public void aTicketIsActivatedForAFriendChosenFromTheList() {
        LoginSteps.logIn();
        Activity tickets = open(OpenMemberActivity.class, intent(OpenMemberActivity.class));
        waitFor(tickets, "黄金麦店券");
        // Using a ticket leads to the friend chooser. The friend's row must be tapped and then
        // confirmed.
        tap(tickets, R.id.tv_click_use);
        Activity choose = follow(tickets);
        waitFor(choose, "13800000002");
        tapIn(choose, "13800000002", R.id.ll_info);
        confirmDialog();
        waitForToast(string(R.string.active_succ));
        // The first ticket's count drops from 2 to 1, and the first history entry names the
        // friend.
        JsonObject ticket = wallet(backend, "1001").getAsJsonArray("tickets").get(0).getAsJsonObject();
        assertEquals(1, ticket.get("count").getAsInt());
        assertEquals("新用户", wallet(backend, "1001").getAsJsonArray("voucherHistory").get(0).getAsJsonObject().get("userName").getAsString());
    }

    /**
     * Builds the entry the chooser reads from its intent. Type 1 leads to a present and type 0 to
     * an activation, while count is the number of tickets the entry carries.
     */
    private ActiveTicketEntry entry(int type, int count) {
        ActiveTicketEntry entry = new ActiveTicketEntry();
        entry.setType(type);
        entry.setCount(count);
        entry.setPurchaseId("P1");
        entry.setTitleId(R.string.active_tip1);
        entry.setTitleName("黄金麦店券");
        return entry;
    }

    @Test
    public void aPresentGoesToAFriendNotYetPresentedTo() {
        LoginSteps.logIn();
        Activity choose = open(ChooseTicketUserActivity.class, intent(ChooseTicketUserActivity.class).putExtra("entry", entry(1, 3)));
        waitFor(choose, "13800000002");
        tapIn(choose, "13800000002", R.id.ll_info);
        confirmDialog();
        waitForToast(string(R.string.present_succ));
        // Sent counts the presents given, so after one present it is 1.
        assertEquals(1, rights().get("Sent").getAsInt());
        // The friend presented to is no longer offered.
        AppStart.idleUntil(() -> WalletSteps.find(choose.getWindow().getDecorView(), "13800000002") == null, 10000);
        // find returns null when no view shows the phone, which means the list has reloaded
        // without that friend.
        assertTrue(WalletSteps.find(choose.getWindow().getDecorView(), "13800000002") == null);
    }

    @Test
    public void noTicketsLeftShowsTheMessageAndActivatesNothing() {
        LoginSteps.logIn();
        // An entry with type 0 and count 0 ends in the insufficient-ticket toast after the
        // confirm. The server's count for 1001 stays at 2.
        Activity choose = open(ChooseTicketUserActivity.class, intent(ChooseTicketUserActivity.class).putExtra("entry", entry(0, 0)));
        waitFor(choose, "13800000002");
        tapIn(choose, "13800000002", R.id.ll_info);
        confirmDialog();
        waitForToast(string(R.string.ticket_insufficient));
        assertEquals(2, wallet(backend, "1001").getAsJsonArray("tickets").get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void theVipGiftMallListsTheGiftsAndOneOpensToBeReceived() {
        LoginSteps.logIn();
        Activity mall = open(VIPMallActivity.class, intent(VIPMallActivity.class));
        waitFor(mall, "会员大礼包");
        waitFor(mall, string(R.string.immediate_get));
        // Tapping receive only starts the receive screen; the next test follows it.
        tap(mall, R.id.tv_get);
        assertEquals(VipMallGiftGetActivity.class.getName(), started(mall));
    }

    @Test
    public void aGiftIsReceivedToTheChosenAddress() {
        LoginSteps.logIn();
        Activity mall = open(VIPMallActivity.class, intent(VIPMallActivity.class));
        waitFor(mall, "会员大礼包");
        tap(mall, R.id.tv_get);
        Activity get = follow(mall);
        waitFor(get, "五常大米礼盒");
        // The default address shows; the user chooses another on the address screen, which hands it back.
        waitFor(get, "文三路 90 号");
        // The address screen is never run. Instead, receiveResult answers its started intent with
        // RESULT_OK and the address under the extra key data.
        tap(get, R.id.ll_location_info);
        // Gson maps the first address stored for 1001 into the entry type the screen reads.
        AddressEntry address = new Gson().fromJson(backend.state().getAsJsonObject("addresses").getAsJsonArray("1001").get(0), AddressEntry.class);
        shadowOf(get).receiveResult(shadowOf(get).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", address));
        waitFor(get, "东华门街道 1 号");
        tap(get, R.id.tv_submit);
        waitForToast(string(R.string.already_received));
        // Receiving the gift finishes the screen, and the first entry of giftsReceived records the
        // chosen address id.
        assertTrue(get.isFinishing());
        assertEquals("501", wallet(backend, "1001").getAsJsonArray("giftsReceived").get(0).getAsJsonObject().get("addressId").getAsString());
    }

    @Test
    public void theMemberMallShowsTheGoodsOfItsTypeAndOpensTheSearch() {
        LoginSteps.logIn();
        // With ticket_type 1 and a title extra, one item must be listed while another must stay
        // absent.
        Activity mall = open(MemberMallActivity.class, intent(MemberMallActivity.class).putExtra("ticket_type", 1).putExtra("name", "红包商城"));
        waitFor(mall, "五常大米 5kg");
        assertTrue(WalletSteps.find(mall.getWindow().getDecorView(), "云南普洱茶饼") == null);
        tap(mall, R.id.iv_search);
        // The search icon only starts the search screen.
        assertEquals(EditSearchActivity.class.getName(), started(mall));
    }
}
