/*
 * Runs order confirmation and payment through the app's own screens and dialogs, against a backend
 * server started anew for each test. settle opens the cart, checks the named goods and follows the
 * settle button to the confirm screen. submit opens the pay dialog from that screen, and
 * payWithPassword pays in it and types a password on the number pad. Tests then assert on the
 * result screen, on toasts and on the server's JSON for orders, balances and red packets. Taps go
 * through tap, which idles and then sleeps 600 ms so the app does not drop them as double taps.
 * weChatAnswers plays WeChat's answer back into the app, and every test logs in by itself.
 */
package com.prirelix.lemai.pay;

import static com.prirelix.lemai.pay.CartJobsTest.check;
import static com.prirelix.lemai.pay.CartJobsTest.openCart;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order confirm and pay through the app's own screens and dialogs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PayJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // No login here: one test logs in with another account, so each test logs in by itself.
        backend = AppStart.startBackendForApp();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // The cart is opened through CartJobsTest, so its stored controller and the default bus
        // are cleared the same way.
        CartJobsTest.dropEventBus();
    }

    /** Settles the named cart goods: the confirm screen with its default address loaded. */
    static Activity settle(String... goods) {
        Activity cart = openCart();
        for (String name : goods) {
            check(cart, name);
        }
        Tap.tap(cart.findViewById(R.id.tv_account));
        Activity confirm = follow(cart);
        assertEquals(MallOrderConfirmActivity.class, confirm.getClass());
        // Waits up to 10 seconds for either the default address's phone or the prompt to pick an
        // address, so the helper serves accounts with and without an address.
        idleUntil(() -> texts(confirm).contains("13800000001") || texts(confirm).contains("请选择收货地址"), 10000);
        return confirm;
    }

    /** Submits the confirm screen: the pay dialog it opens. */
    static Dialog submit(Activity confirm) {
        tap(confirm.findViewById(R.id.tv_submit));
        idle();
        // The last dialog Robolectric recorded, which the callers treat as the pay dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** Pays in the open pay dialog and types the pay password on the password pad. */
    static GridView payWithPassword(Dialog payDialog, String password) {
        // Submitting the pay dialog opens the password pad; the wait ends once the latest dialog
        // holds the keyboard grid.
        tap(payDialog.findViewById(R.id.btn_submit));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard) != null, 10000);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard);
        // Still no pad after 10 seconds: the error shows the latest toast and dialog, to help find
        // the cause.
        if (keys == null) {
            throw new AssertionError("no password pad: " + ShadowToast.getTextOfLatestToast() + " / " + ShadowDialog.getLatestDialog());
        }
        for (char digit : password.toCharArray()) {
            // Digits '1' to '9' are at positions 0 to 8 and '0' is at 10, so "123456" taps
            // positions 0 to 5.
            int position = digit == '0' ? 10 : digit - '1';
            // Subtracting the first visible position turns an adapter position into a child index
            // of the grid.
            Tap.tap(keys.getChildAt(position - keys.getFirstVisiblePosition()));
            // Idles after each key so that each press is handled before the next one.
            idle();
        }
        // Returns the pad, so that a test can type again after a refused payment.
        return keys;
    }

    /** A user's tap: not within the half second in which the app drops a second tap as a double tap. */
    static void tap(View view) {
        // Idles first so that pending work is done, then waits past the app's half-second
        // double-tap window.
        idle();
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Tap.tap(view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) AppStart.shown(activity.getWindow().getDecorView(), id)).getText().toString();
    }

    private static View withText(View view, String text) {
        // Unlike CartJobsTest.find, it does not check isShown, so it also searches a dialog's
        // window.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last order (or shop bill) made. */
    private JsonObject last(String key) {
        // Keeps the last element of the server array under the key, or returns null when the array
        // is empty.
        JsonObject last = null;
        for (JsonElement order : backend.state().getAsJsonArray(key)) {
            last = order.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void theCartsSelectionIsSettledWithTheDefaultAddressAndPaidFromTheBalance() {
        LoginSteps.logIn();
        Activity confirm = settle("东北黑木耳 250g");
        assertTrue(texts(confirm).toString(), texts(confirm).containsAll(java.util.Arrays.asList("浙江省杭州市西湖区文三路 90 号", "东北黑木耳 250g")));
        // 45.00 less the 2.00 red packet that the box deducts from the 88.00 common red packet.
        assertEquals("¥43.00", text(confirm, R.id.tv_money));
        // The pay dialog opens with the red packet already checked.
        Dialog payDialog = submit(confirm);
        assertTrue(((android.widget.CheckBox) payDialog.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(payDialog, "123456");
        Activity result = follow(confirm);
        assertEquals(PayResultActivity.class, result.getClass());
        // The balance drops by the 43.00 paid, to 457.00, and the common red packet by the 2.00
        // deducted, from 88.00 to 86.00.
        JsonObject order = last("orders");
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("43.00", order.get("payAmount").getAsString());
        JsonObject account = backend.accountBy("uid", "1001");
        assertEquals("457.00", account.get("balance").getAsString());
        assertEquals("86.00", backend.state().getAsJsonObject("wallet").getAsJsonObject("1001").get("globalHB").getAsString());
        assertTrue(texts(result).contains("支付成功"));
        // How it was paid: 43.00 of balance and 2.00 of red packet.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_consume_sum) != null, 10000);
        assertEquals("¥43.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_cash_sum)).getText().toString());
        assertEquals("¥2.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_consume_sum)).getText().toString());
    }

    /** WeChat, as it calls the app back with the result of a pay: the app's wxapi.WXPayEntryActivity, with the SDK's checksum. */
    static void weChatAnswers(int errCode) {
        // Builds the intent WeChat would send back: the PayResp with the given errCode written
        // into the extras, plus the message extras that the WeChat SDK reads with it.
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        android.content.Intent intent = new android.content.Intent(app, com.prirelix.lemai.wxapi.WXPayEntryActivity.class).putExtras(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x27000D00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // Starting WXPayEntryActivity with this intent hands the response to the app as if WeChat
        // had returned to it.
        org.robolectric.Robolectric.buildActivity(com.prirelix.lemai.wxapi.WXPayEntryActivity.class, intent).setup();
        idle();
    }

    private static void waitForToast(String text) {
        // Waits up to 15 seconds, then asserts, so that a timeout fails showing the expected text.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMakerRedPacketPaysARedPacketGoods() {
        LoginSteps.logIn();
        Activity confirm = settle("新疆红枣 1kg");
        // The confirm screen's red-packet box is disabled for this goods; the maker red packet
        // pays the 58.00, so the balance stays at 500.00.
        assertFalse(((android.widget.CheckBox) confirm.findViewById(R.id.checkbox)).isEnabled());
        assertEquals("¥58.00", text(confirm, R.id.tv_money));
        Dialog payDialog = submit(confirm);
        assertTrue(((android.widget.CheckBox) payDialog.findViewById(R.id.ck_maker_red_packet)).isChecked());
        payWithPassword(payDialog, "123456");
        Activity result = follow(confirm);
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals("42.00", backend.accountBy("uid", "1001").get("makerRedPacket").getAsString());
        assertEquals("500.00", backend.accountBy("uid", "1001").get("balance").getAsString());
    }

    @Test
    public void aWrongPasswordAndTooLittleBalanceGetTheServersMessage() {
        LoginSteps.logIn();
        // Bought at once from the goods detail: 1 of its "大果 礼盒装", at that spec's 40.00 and 1.00 red packet, with 8.00 freight.
        Activity detail = org.robolectric.Robolectric.buildActivity(com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity.class)
                        .putExtra("id", "1002").putExtra("shop_id", "").putExtra("from_red_packet_mall", false).putExtra("ticket_type", 0)).setup().get();
        idleUntil(() -> texts(detail).contains("乐麦自营旗舰店"), 10000);
        ShadowDialog.reset();
        // Taps buy at most 15 times, 600 ms apart, until the spec dialog opens.
        for (int i = 0; i < 15 && ShadowDialog.getLatestDialog() == null; i++) {
            tap(detail.findViewById(R.id.tv_buy));
        }
        Dialog buy = ShadowDialog.getLatestDialog();
        Tap.tap(withText(buy.getWindow().getDecorView(), "大果"));
        Tap.tap(withText(buy.getWindow().getDecorView(), "礼盒装"));
        Tap.tap(buy.findViewById(R.id.btn_submit));
        Activity confirm = follow(detail);
        idleUntil(() -> texts(confirm).contains("13800000001"), 10000);
        assertTrue(texts(confirm).toString(), texts(confirm).contains("赣南脐橙 礼盒"));
        // The spec's 40.00 plus 8.00 freight, ¥48.00.
        assertEquals("¥48.00", text(confirm, R.id.tv_money));
        Dialog payDialog = submit(confirm);
        GridView keys = payWithPassword(payDialog, "111111");
        waitForToast("支付密码错误");
        // A wrong password leaves the order unpaid, orderStatus 0.
        assertEquals(0, last("orders").get("orderStatus").getAsInt());
        // The refused password was cleared: the pad's delete key has nothing to delete.
        Tap.tap(keys.getChildAt(11 - keys.getFirstVisiblePosition()));
        idle();
        // The balance went down elsewhere since the cart was read: the server refuses.
        backend.accountBy("uid", "1001").addProperty("balance", "10.00");
        // Positions 0 to 5 are the digits 1 to 6, so this types the password 123456 again.
        for (int i = 0; i < 6; i++) {
            Tap.tap(keys.getChildAt(i - keys.getFirstVisiblePosition()));
            idle();
        }
        waitForToast("余额不足");
        assertEquals(0, last("orders").get("orderStatus").getAsInt());
        // With the balance back, the same pad pays the 48.00 from it, for the spec chosen, to the goods' shop.
        backend.accountBy("uid", "1001").addProperty("balance", "500.00");
        for (int i = 0; i < 6; i++) {
            Tap.tap(keys.getChildAt(i - keys.getFirstVisiblePosition()));
            idle();
        }
        assertEquals(PayResultActivity.class, follow(confirm).getClass());
        assertEquals(1, last("orders").get("orderStatus").getAsInt());
        // The balance, restored to 500.00, less the 48.00 paid, is 452.00.
        assertEquals("452.00", backend.accountBy("uid", "1001").get("balance").getAsString());
        assertEquals("乐麦自营旗舰店", last("orders").get("shopName").getAsString());
        assertEquals("大果 礼盒装", last("orders").getAsJsonArray("goodsList").get(0).getAsJsonObject().get("SKURemark").getAsString());
    }

    @Test
    public void withoutAnAddressOrAPayPasswordTheCodesMessagesShow() {
        // Logs in as the second account, which has no address yet.
        LoginSteps.logIn("13800000002", "654321");
        Activity confirm = settle("云南普洱茶饼");
        assertTrue(texts(confirm).contains("请选择收货地址"));
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // An address set since, and picked in the address list: the pay dialog asks for a pay password first.
        com.google.gson.JsonObject address = backend.state().getAsJsonObject("addresses").getAsJsonArray("1001").get(0).getAsJsonObject().deepCopy();
        backend.state().getAsJsonObject("addresses").getAsJsonArray("1002").add(address);
        tap(confirm.findViewById(R.id.ll_locationInfo));
        // The request is captured before follow takes the started activity, so that its result can
        // be delivered back.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity addresses = follow(confirm);
        idleUntil(() -> texts(addresses).contains("13800000001"), 10000);
        Tap.tap(addresses.findViewById(R.id.ll_info));
        idle();
        // Robolectric does not pass a result between activities by itself, so the address list's
        // result code and intent are handed to the confirm screen here.
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(pick, org.robolectric.Shadows.shadowOf(addresses).getResultCode(),
                org.robolectric.Shadows.shadowOf(addresses).getResultIntent());
        assertTrue(texts(confirm).contains("北京市北京市东城区东华门街道 1 号"));
        Activity again = confirm;
        Dialog payDialog = submit(again);
        // Without a pay password, paying first asks for one; the positive button opens the screen
        // that changes the pay password.
        tap(payDialog.findViewById(R.id.btn_submit));
        idle();
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Tap.tap(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idle();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(com.prirelix.lemai.ui.setting.accoutabout.chagepaypasswordwithpsd.ChangePayPasswordWithPsdActivity.class.getName(),
                next.getComponent().getClassName());
    }

    @Test
    public void alipayAndWeChatComeBackUnpaidAndTheFailureShows() {
        LoginSteps.logIn();
        Activity confirm = settle("东北黑木耳 250g");
        Dialog payDialog = submit(confirm);
        // Alipay is chosen, and its answer comes back unpaid, which the failure toast reports.
        Tap.tap(payDialog.findViewById(R.id.rl_ali));
        tap(payDialog.findViewById(R.id.btn_submit));
        waitForToast("支付失败");
        assertEquals(0, last("orders").get("orderStatus").getAsInt());
        Activity other = settle("五常大米 5kg");
        Dialog weChatDialog = submit(other);
        // Counted before the WeChat submit, so the wait below sees the order made for it before
        // WeChat answers.
        int before = backend.state().getAsJsonArray("orders").size();
        Tap.tap(weChatDialog.findViewById(R.id.rl_weChat));
        tap(weChatDialog.findViewById(R.id.btn_submit));
        idleUntil(() -> backend.state().getAsJsonArray("orders").size() == before + 1, 10000);
        // An error code of -2 comes back as a payment failure.
        weChatAnswers(-2);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // WeChat says paid, and the dialog asks the server, whose word is that the order is unpaid.
        weChatAnswers(0);
        waitForToast("订单未支付");
        assertEquals(0, last("orders").get("orderStatus").getAsInt());
    }

    @Test
    public void aShopBillIsPaidWithTheRedPacketDiscountFromTheBalance() {
        LoginSteps.logIn();
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity.class).putExtra("id", "3001");
        Activity bill = org.robolectric.Robolectric.buildActivity(com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity.class, intent).setup().get();
        idleUntil(() -> texts(bill).contains("湖滨小馆"), 10000);
        assertTrue(texts(bill).contains("红包余额：¥588.00"));
        tap(bill.findViewById(R.id.btn_pay));
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        android.widget.EditText amount = bill.findViewById(R.id.et_price_input);
        // A lone decimal point, which the amount field takes, is no amount either.
        amount.setText(".");
        // Clears the earlier toast, so the assert sees one shown by this tap.
        ShadowToast.reset();
        tap(bill.findViewById(R.id.btn_pay));
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        // With 100 entered, checking the red packet deducts 12.00, leaving 100 − 12 = 88.00 to
        // pay.
        Tap.tap(bill.findViewById(R.id.checkbox));
        idleUntil(() -> "-¥12.00".equals(text(bill, R.id.tv_used)), 10000);
        assertEquals("88.00", text(bill, R.id.tv_money));
        tap(bill.findViewById(R.id.btn_pay));
        idle();
        Dialog payWay = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.CheckBox) payWay.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(payWay, "123456");
        assertEquals(PayResultActivity.class, follow(bill).getClass());
        JsonObject order = last("payBills");
        assertEquals("88.00", order.get("payAmount").getAsString());
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The balance goes from 500.00 to 412.00 and the common red packet from 88.00 to 76.00,
        // the 88.00 paid and the 12.00 deducted.
        assertEquals("412.00", backend.accountBy("uid", "1001").get("balance").getAsString());
        assertEquals("76.00", backend.state().getAsJsonObject("wallet").getAsJsonObject("1001").get("globalHB").getAsString());
    }

    @Test
    public void aCouponIsBoughtFromItsPageWithinItsStockFromTheBalanceAndTheResultShowsItsCodes() {
        LoginSteps.logIn();
        // 面包兑换券 (20.00 and 2.00 red packet) of 滨江面包坊, with two left.
        backend.state().getAsJsonArray("offlineProducts").get(7).getAsJsonObject().addProperty("Stock", "2");
        Activity page = org.robolectric.Robolectric.buildActivity(com.prirelix.lemai.ui.coupon.CouponDetailActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.prirelix.lemai.ui.coupon.CouponDetailActivity.class)
                        .putExtra("id", "5008")).setup().get();
        idleUntil(() -> texts(page).contains("滨江面包坊"), 10000);
        tap(page.findViewById(R.id.tv_commit));
        Activity confirm = follow(page);
        // The account's maker red packet and shop red packet, as the coupon's page handed them on.
        assertTrue(texts(confirm).toString(), texts(confirm).contains("红包余额：¥164.00"));
        View add = confirm.findViewById(R.id.view_count).findViewById(R.id.tv_add);
        // One tap raises the count to 2, the stock, so add is disabled: 2 × (20.00 + 2.00) = 44.00
        // less 4.00 of red packet is ¥40.00.
        Tap.tap(add);
        idle();
        // Two at most: the stock. 44.00 less the 4.00 red packet.
        assertFalse(add.isEnabled());
        assertEquals("¥40.00", text(confirm, R.id.tv_money));
        // Rounded down to the whole second because the detail shows its times to the second, so an
        // order made in the same second is not counted as too early.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Dialog payDialog = submit(confirm);
        // The red-packet way is chosen in the dialog by tapping its row.
        Tap.tap(payDialog.findViewById(R.id.rl_red_packet));
        assertTrue(((android.widget.CheckBox) payDialog.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(payDialog, "123456");
        Activity result = follow(confirm);
        long after = System.currentTimeMillis();
        JsonObject order = last("orders");
        assertEquals("2", order.get("type").getAsString());
        assertEquals("40.00", order.get("payAmount").getAsString());
        assertEquals("滨江面包坊", order.get("shopName").getAsString());
        // Coupon orders keep their state in "status" and have type 2.
        assertEquals(1, order.get("status").getAsInt());
        // 500.00 less the 40.00 paid is 460.00.
        assertEquals("460.00", backend.accountBy("uid", "1001").get("balance").getAsString());
        idleUntil(() -> texts(result).contains("面包兑换券"), 10000);
        assertTrue(texts(result).toString(), texts(result).contains("面包兑换券"));
        // Its detail: made and paid just now.
        com.prirelix.lemai.ui.orderabout.offlineorderdetail.OfflineOrderDetailActivity.start(result, order.get("orderId").getAsString(), 1, 2,
                order.get("orderNumber").getAsString(), "0.00", "0.00", "0.00");
        Activity detail = follow(result);
        idleUntil(() -> AppStart.shown(detail.getWindow().getDecorView(), R.id.tv_pay_time) != null
                && text(detail, R.id.tv_pay_time).startsWith("付款时间："), 10000);
        for (String[] time : new String[][] {{"创建时间：", text(detail, R.id.tv_order_time)}, {"付款时间：", text(detail, R.id.tv_pay_time)}}) {
            assertTrue(time[1], time[1].startsWith(time[0]));
            // substring(5) drops the five-character label, and the rest is parsed as yyyy-MM-dd
            // HH:mm:ss in the default time zone; each time must fall between before and after.
            long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time[1].substring(5), new java.text.ParsePosition(0)).getTime();
            assertTrue(time[1], at >= before && at <= after);
        }
    }

    @Test
    public void anUnpaidOrderIsPaidFromThePayDialogOfTheOrderList() {
        LoginSteps.logIn();
        // The online order list's unpaid tab, as the user centre opens it, with the seeded unpaid order 9001 (58.00).
        Activity orders = org.robolectric.Robolectric.buildActivity(com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity.class)).setup().get();
        // Uses whichever of the two pager ids the layout has.
        android.support.v4.view.ViewPager pager = orders.findViewById(orders.findViewById(R.id.view_pager) != null ? R.id.view_pager : R.id.viewPager);
        pager.setCurrentItem(1, false);
        // The unpaid tab's view comes from the adapter; the test waits for its pay button before
        // tapping it.
        View unpaid = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        idleUntil(() -> AppStart.shown(unpaid, R.id.tv_pay) != null, 10000);
        tap(AppStart.shown(unpaid, R.id.tv_pay));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.CheckBox) dialog.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(dialog, "123456");
        assertEquals(PayResultActivity.class, follow(orders).getClass());
        JsonObject order = null;
        // Finds order 9001 by its id; the loop keeps the last match.
        for (JsonElement each : backend.state().getAsJsonArray("orders")) {
            if ("9001".equals(each.getAsJsonObject().get("orderId").getAsString())) {
                order = each.getAsJsonObject();
            }
        }
        assertEquals(1, order.get("orderStatus").getAsInt());
        // 500.00 less the 58.00 of order 9001 is 442.00.
        assertEquals("442.00", backend.accountBy("uid", "1001").get("balance").getAsString());
    }
}
