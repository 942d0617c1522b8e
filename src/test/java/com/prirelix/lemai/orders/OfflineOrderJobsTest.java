/*
 * Checks the offline coupon order screens against the backend: the list's tabs, the detail's
 * actions, paying from the balance, and the refund form. As in the other order tests, each test
 * starts the backend and logs in, then stops it and resets EventBus's default instance. Helpers
 * from OnlineOrderJobsTest open screens, switch tabs, space out taps and wait for toasts. kept()
 * and payOrderSrl() read results back from the backend state and from started intents.
 * SlowGeocoder takes over Geocoder's name lookup in one test, so that test decides when the
 * address answer arrives.
 */
package com.prirelix.lemai.orders;

import static com.prirelix.lemai.orders.OnlineOrderJobsTest.confirm;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.open;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tab;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tap;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.texts;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.toastAfter;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.data.entry.PayResultEntry;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.offline.applyrefund.OfflineApplyRefundActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail.OfflineRefundDetailActivity;
import com.prirelix.lemai.ui.orderabout.offlineorder.OfflineOrderActivity;
import com.prirelix.lemai.ui.orderabout.offlineorderdetail.OfflineOrderDetailActivity;
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The offline (coupon) order jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OfflineOrderJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        OnlineOrderJobsTest.newEventBus();
    }

    private boolean kept(String id) {
        // A linear scan; every order must carry an orderId, or getAsString throws.
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String payOrderSrl(Intent result) {
        // Reads the PayResultEntry stored as Serializable under entry; if the extra is missing,
        // the null result throws here.
        return ((PayResultEntry) result.getSerializableExtra("entry")).getPayOrderSrl();
    }

    @Test
    public void eachTabListsTheCouponOrdersInItsStateAndTheirButtonsPayOrShowTheCodes() {
        Activity orders = open(OfflineOrderActivity.class, new Intent());
        // Tab 0 lists all three orders; tab 1 must leave out the order ready for use, and tab 2
        // the unpaid one. Each tab() call waits for its given text before reading.
        List<String> all = texts(tab(orders, 0, "双人涮肉套餐"));
        assertTrue(all.toString(), all.containsAll(List.of("双人涮肉套餐", "单人午市套餐", "代金券 100元")));
        List<String> unpaid = texts(tab(orders, 1, "双人涮肉套餐"));
        assertFalse(unpaid.contains("单人午市套餐"));
        View toUse = tab(orders, 2, "单人午市套餐");
        assertFalse(texts(toUse).contains("双人涮肉套餐"));
        assertTrue(texts(tab(orders, 3, "代金券 100元")).contains("代金券 100元"));

        // On tab 1 the row button opens the pay dialog in place rather than starting a screen.
        tap(shown(tab(orders, 1, "双人涮肉套餐"), R.id.tv_btn));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayChoiceDialog && pay.isShowing());
        // It offers the account's balance, as the list brought it.
        assertEquals("¥" + backend.accountBy("uid", "1001").get("balance").getAsString(),
                ((android.widget.TextView) pay.findViewById(R.id.tv_red_packet)).getText().toString());
        pay.dismiss();
        View toCodes = shown(tab(orders, 2, "单人午市套餐"), R.id.tv_btn);
        // The button draws the word that says what it opens.
        assertEquals("查看券码", org.robolectric.util.ReflectionHelpers.getField(toCodes, "text"));
        tap(toCodes);
        Intent codes = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), codes.getComponent().getClassName());
        assertEquals("PO2025120600102", payOrderSrl(codes));
    }

    /** A geocoding service that answers only once the test lets it, as a slow one does. */
    @Implements(Geocoder.class)
    public static class SlowGeocoder {
        /**
         * A one-shot latch: once counted down it stays open, so any later lookup returns at once.
         */
        static final CountDownLatch ANSWER = new CountDownLatch(1);

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws InterruptedException {
            // Waits at most five seconds; the await result is ignored, so after a timeout the
            // lookup answers anyway.
            ANSWER.await(5, TimeUnit.SECONDS);
            Address found = new Address(Locale.CHINA);
            // Fixed coordinates, which the test expects back in the geo URI.
            found.setLatitude(39.91);
            found.setLongitude(116.46);
            return List.of(found);
        }
    }

    @Test
    @Config(shadows = SlowGeocoder.class)
    public void theDetailShowsCodesShopAndRefundAndAnUnpaidOneIsCancelledOrBoughtAgain() {
        Activity orders = open(OfflineOrderActivity.class, new Intent());
        tap(shown(tab(orders, 2, "单人午市套餐"), R.id.rl_info));
        Activity detail = follow(orders);
        assertEquals(OfflineOrderDetailActivity.class, detail.getClass());
        // Waits up to 5000 ms for the shop name before reading all texts in one pass.
        idleUntil(() -> AppStart.texts(detail).contains("老北京涮肉(建国路店)"), 5000);
        List<String> shown = AppStart.texts(detail);
        // One coupon's price, as the list shows it: two of 49.00.
        assertTrue(shown.toString(), shown.containsAll(List.of("单人午市套餐", "北京市朝阳区建国路99号", "订单编号：PO2025120600102", "门市价 ¥49.00")));
        assertEquals("查看券码", ((android.widget.TextView) detail.findViewById(R.id.tv_purchase)).getText().toString());
        tap(detail.findViewById(R.id.tv_purchase));
        assertEquals("PO2025120600102", payOrderSrl(shadowOf(detail).getNextStartedActivity()));
        tap(detail.findViewById(R.id.rl_supplier));
        assertEquals(OfflineShopDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Checks that the call icon's drawable was created from the icon_call mipmap resource.
        assertEquals(R.mipmap.icon_call, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_call)).getDrawable()).getCreatedFromResId());
        tap(detail.findViewById(R.id.iv_call));
        assertEquals("tel:010-65558888", shadowOf(detail).getNextStartedActivity().getDataString());
        // The shop's address is looked up while the screen stays live; the map opens at the match.
        tap(detail.findViewById(R.id.tv_address));
        // peek does not consume the intent, so getNextStartedActivity below still returns the map
        // intent; right after the tap there is none, so the lookup has not finished during the
        // tap.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        // Releases the lookup; the map intent appears once its result has been handled.
        SlowGeocoder.ANSWER.countDown();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
        // Uri.encode percent-encodes the address, matching the q parameter of the geo URI.
        assertEquals("geo:39.91,116.46?q=" + Uri.encode("北京市朝阳区建国路99号"), shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.tv_refund));
        assertEquals(OfflineApplyRefundActivity.class, follow(detail).getClass());

        // The unpaid order is opened directly with extras; order_status and count are passed as
        // ints, not strings.
        Activity unpaid = open(OfflineOrderDetailActivity.class, new Intent().putExtra("id", "9101").putExtra("order_status", 0)
                .putExtra("count", 1).putExtra("pay_order_srl", "PO2025120600101"));
        idleUntil(() -> AppStart.texts(unpaid).contains("双人涮肉套餐"), 5000);
        tap(unpaid.findViewById(R.id.tv_purchase));
        assertEquals(OfflineOrderConfirmActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        tap(unpaid.findViewById(R.id.tv_cancel_order));
        confirm("确定取消该订单吗？");
        assertEquals("取消成功", toastAfter("取消成功"));
        assertTrue(unpaid.isFinishing());
        // Cancelling removes order 9101 from the backend state.
        assertFalse(kept("9101"));
    }

    @Test
    public void anUnpaidCouponOrderIsPaidFromItsDetailThroughTheConfirmFromTheBalance() throws Exception {
        Activity orders = open(OfflineOrderActivity.class, new Intent());
        Tap.tap(shown(tab(orders, 1, "双人涮肉套餐"), R.id.rl_info));
        Activity detail = follow(orders);
        idleUntil(() -> AppStart.texts(detail).contains("双人涮肉套餐"), 5000);
        // Tap.tap is used directly here, so the 550 ms pause does by hand what the pacing tap
        // helper does, getting past the 500 ms repeat window.
        Thread.sleep(550);
        Tap.tap(detail.findViewById(R.id.tv_purchase));
        Activity confirm = follow(detail);
        assertEquals(OfflineOrderConfirmActivity.class, confirm.getClass());
        List<String> shown = AppStart.texts(confirm);
        assertTrue(shown.toString(), shown.containsAll(List.of("¥168.00", "红包余额：¥100.00")));
        Tap.tap(confirm.findViewById(R.id.tv_submit));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The balance box starts checked, so the payment draws on the balance.
        assertTrue(((CheckBox) pay.findViewById(R.id.ck_red_packet)).isChecked());
        OnlineOrderJobsTest.payWithPassword(pay);
        assertEquals(PayResultActivity.class, follow(confirm).getClass());
        // Stays -1 when 9101 is missing, which fails the status check.
        int status = -1;
        for (JsonElement order : backend.state().getAsJsonArray("orders")) {
            if ("9101".equals(order.getAsJsonObject().get("orderId").getAsString())) {
                status = order.getAsJsonObject().get("orderStatus").getAsInt();
            }
        }
        assertEquals(1, status);
        // 332.00 is 500.00 less the 168.00 total shown, 500.00 being the balance the online pay
        // dialog shows for the same account.
        assertEquals("332.00", backend.accountBy("uid", "1001").get("balance").getAsString());
    }

    @Test
    public void theOfflineRefundPicksCouponsAndAReasonThenShowsItsDetail() {
        Activity refund = open(OfflineApplyRefundActivity.class, new Intent());
        // Children 0 and 2 of the coupon list are checked with setChecked instead of taps, so both
        // must be CheckBoxes.
        ViewGroup coupons = refund.findViewById(R.id.ll_coupon_info);
        ((CheckBox) coupons.getChildAt(0)).setChecked(true);
        ((CheckBox) coupons.getChildAt(2)).setChecked(true);
        tap(refund.findViewById(R.id.ll_refund_reason));
        Dialog reasons = ShadowDialog.getLatestDialog();
        Tap.tap(reasons.findViewById(R.id.tv_close));
        // Written so that a failure prints every text on the form; it passes only when closing the
        // dialog put the reason on the form.
        assertEquals("计划有变", AppStart.texts(refund).contains("计划有变") ? "计划有变" : AppStart.texts(refund).toString());
        tap(refund.findViewById(R.id.tv_refund));
        Activity detail = follow(refund);
        assertEquals(OfflineRefundDetailActivity.class, detail.getClass());
    }
}
