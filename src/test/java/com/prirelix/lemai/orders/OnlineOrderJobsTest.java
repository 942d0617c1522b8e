/*
 * Tests the online order list and detail screens against the backend, and provides shared helpers
 * that the other order tests import. Each test starts a backend and logs in. Afterwards it stops
 * the backend and nulls EventBus's default instance, so the next use creates a new bus. The
 * helpers build and set up activities and collect visible texts depth first. They also switch
 * ViewPager tabs and wait for the lists, space out taps past the 500 ms repeat guard, confirm
 * alert dialogs, wait for toasts and tap a six-key pay password. Tests compare the screen with the
 * backend's JSON orders, and several change that state to stage a case.
 */
package com.prirelix.lemai.orders;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.orderabout.logistics.LogisticsActivity;
import com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity;
import com.prirelix.lemai.ui.orderabout.onlineorderdetail.OnlineOrderDetailActivity;
import com.prirelix.lemai.ui.payabout.payresult.PayResultActivity;
import com.prirelix.lemai.view.dialog.pay.PayChoiceDialog;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The online order jobs, logged in, against the backend stand-in's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OnlineOrderJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        newEventBus();
    }

    /** The screens of a test stay started; the next test's app gets a bus of its own. */
    public static void newEventBus() throws Exception {
        // Sets the static defaultInstance to null by reflection; EventBus.getDefault() then builds
        // a new bus on its next call.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass fills in the component, so even an empty intent targets the given activity;
        // setup() takes it through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The texts shown under the view, top to bottom. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Null or hidden views add nothing, and a hidden group hides its whole subtree; empty
        // TextViews are skipped. A view that is both a TextView and a ViewGroup adds its own text
        // before its children's.
        if (view != null && view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The shown text view with this text. */
    static TextView withText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so the loop keeps only an
        // exact, shown match; the cast expects every match to be a TextView.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no " + text + " shown");
    }

    /** The page of the tab, shown, once its list has come (it shows one of the texts). */
    static View tab(Activity activity, int index, String waitFor) {
        // Screens name their pager either view_pager or viewPager; whichever exists is used.
        ViewPager pager = activity.findViewById(activity.findViewById(R.id.view_pager) != null ? R.id.view_pager : R.id.viewPager);
        // Passing false switches without smooth scrolling, so the page becomes current at once.
        pager.setCurrentItem(index, false);
        // Relies on getItem returning the fragment the pager attached; a newly created fragment
        // would have no view.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // Waits up to 10 s for the list to show waitFor. The same page view is returned, so later
        // texts() calls see refreshed content.
        idleUntil(() -> texts(page).contains(waitFor), 10000);
        return page;
    }

    /** Taps as a user does: the app drops a second tap within 500 ms. */
    static void tap(View view) {
        assertNotNull(view);
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Re-flags the interrupt instead of swallowing it; the tap still happens.
            Thread.currentThread().interrupt();
        }
        Tap.tap(view);
    }

    /** Confirms the code's confirm dialog, after checking its message. */
    static void confirm(String message) {
        // The cast requires the latest dialog to be a support AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Tap.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static String toastAfter(String expected) {
        // Waits up to 10 s, then returns the current text, so callers' assertEquals prints the
        // actual toast on failure.
        idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the live JsonObject, so changes made through it alter the backend state; returns
     * null when the id is absent.
     */
    JsonObject order(String id) {
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(o.get("orderId").getAsString())) {
                return o;
            }
        }
        return null;
    }

    static Intent detailOf(String id) {
        // The extras the detail screen is opened with; only id differs between orders.
        return new Intent().putExtra("id", id).putExtra("isCanCoupon", "1").putExtra("pay_order_srl", "")
                .putExtra("maker_red", "0.00").putExtra("cash_red", "0.00");
    }

    @Test
    public void eachTabListsTheAccountsOrdersInItsState() {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        List<String> all = texts(tab(orders, 0, "待付款"));
        assertTrue(all.toString(), all.containsAll(List.of("待付款", "待发货", "待收货", "已使用", "退款申请中", "五常大米 5kg", "云南普洱茶饼")));
        // The goods' names are on screen, not clipped off it.
        for (TextView name : List.of(withText(orders, "五常大米 5kg"), withText(orders, "云南普洱茶饼"))) {
            // The name's window x plus its width must fit within the root view's width, so the
            // name is neither zero-wide nor past either edge.
            int[] at = new int[2];
            name.getLocationInWindow(at);
            assertTrue(name.getText() + " at x " + at[0] + ", " + name.getWidth() + " px wide", name.getWidth() > 0 && at[0] >= 0
                    && at[0] + name.getWidth() <= name.getRootView().getWidth());
        }
        // Another buyer's orders (placed through the account's shop) are not the account's own.
        assertEquals(6, all.stream().filter(t -> t.startsWith("共")).count());
        // No goods row says it is a group buy.
        assertFalse(all.toString(), all.contains("拼团"));
        // statuses() keeps only status words, in screen order, so these lists also check order and
        // count; tab 2 has three rows, the middle one in a different state from the two around it.
        assertEquals(List.of("待付款"), statuses(tab(orders, 1, "待付款")));
        assertEquals(List.of("待发货", "退款申请中", "待发货"), statuses(tab(orders, 2, "待发货")));
        assertEquals(List.of("待收货"), statuses(tab(orders, 3, "待收货")));
        assertEquals(List.of("已使用"), statuses(tab(orders, 4, "已使用")));
    }

    private static List<String> statuses(View page) {
        List<String> out = new ArrayList<>();
        for (String text : texts(page)) {
            // Exact match against the five status words; all other texts are dropped.
            if (List.of("待付款", "待发货", "待收货", "已使用", "退款申请中").contains(text)) {
                out.add(text);
            }
        }
        return out;
    }

    @Test
    public void anUnpaidOrderIsCancelledAfterTheConfirmDialogFromTheListAndFromTheDetail() {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        View unpaid = tab(orders, 1, "待付款");
        tap(shown(unpaid, R.id.tv_cancel));
        confirm("确定取消该订单吗？");
        assertEquals("取消成功", toastAfter("取消成功"));
        assertEquals(null, order("9001"));
        // The list refreshes asynchronously, so the test waits for the cancelled row to disappear.
        idleUntil(() -> !texts(unpaid).contains("五常大米 5kg"), 5000);
        assertFalse(texts(unpaid).contains("五常大米 5kg"));

        // Stages a fresh unpaid order 9010 copied from 9002, so the detail's cancel is tried on an
        // order no other step uses.
        backend.state().getAsJsonArray("orders").add(unpaidCopyOf("9002", "9010"));
        Activity detail = open(OnlineOrderDetailActivity.class, detailOf("9010"));
        idleUntil(() -> AppStart.texts(detail).contains("赣南脐橙 礼盒"), 5000);
        assertTrue(AppStart.texts(detail).containsAll(List.of("北京市北京市海淀区中关村大街1号", "¥36.00")));
        tap(detail.findViewById(R.id.tv_left));
        confirm("确定取消该订单吗？");
        // Cancelling from the detail finishes the screen, so the test waits for that rather than
        // for a toast.
        idleUntil(detail::isFinishing, 5000);
        assertEquals(null, order("9010"));
    }

    private JsonObject unpaidCopyOf(String id, String newId) {
        // deepCopy keeps order 9002 unchanged while the copy's fields are rewritten.
        JsonObject copy = order(id).deepCopy();
        copy.addProperty("orderId", newId);
        copy.addProperty("orderNumber", "LM" + newId);
        copy.addProperty("orderStatus", 0);
        copy.addProperty("payTime", "");
        // As the pay area creates it: the account's address by its id, the time it was made, the goods' unit price.
        copy.remove("address");
        JsonObject goods = copy.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        // Drops the paid amounts and sets the unit price 36.00, which the detail must show as
        // ¥36.00.
        goods.remove("PayMoney");
        goods.remove("payPrice");
        goods.addProperty("Price", "36.00");
        copy.addProperty("addressId", "1");
        // The current time in epoch milliseconds, stored as text.
        copy.addProperty("orderTime", String.valueOf(System.currentTimeMillis()));
        return copy;
    }

    @Test
    public void aShippedOrderIsReceivedAndAFinishedOneDeletedAfterTheConfirmDialog() {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        tap(shown(tab(orders, 3, "待收货"), R.id.tv_receive));
        assertEquals("已确认收货", toastAfter("已确认收货"));
        // Receiving moves order 9003 to status 3.
        assertEquals(3, order("9003").get("orderStatus").getAsInt());

        View finished = tab(orders, 4, "已使用");
        tap(shown(finished, R.id.tv_delete));
        confirm("确定删除该订单吗？");
        assertEquals("删除成功", toastAfter("删除成功"));
        assertEquals(null, order("9004"));
    }

    /** Pays in the pay dialog with the balance it chose, typing the pay password 123456 on the password pad. */
    static void payWithPassword(Dialog pay) throws InterruptedException {
        Thread.sleep(550);
        // Submitting opens a password dialog; the wait holds until the latest dialog contains the
        // keyboard grid.
        Tap.tap(pay.findViewById(R.id.btn_submit));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard) != null, 10000);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard);
        // Taps the pad's first six cells in order; the pad must put the digits 1 to 6 there for
        // this to enter 123456.
        for (int key = 0; key < 6; key++) {
            Tap.tap(keys.getChildAt(key));
        }
    }

    @Test
    public void theListAndTheDetailOpenThePayDialogAndTheDetailShowsAddressGoodsShopAndCallsIt() throws Exception {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        View unpaid = tab(orders, 1, "五常大米 5kg");
        tap(shown(unpaid, R.id.tv_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayChoiceDialog && pay.isShowing());
        tap(shown(unpaid, R.id.ll_info));
        Activity detail = follow(orders);
        idleUntil(() -> AppStart.texts(detail).contains("五常大米 5kg"), 5000);
        List<String> shown = AppStart.texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("北京市北京市朝阳区建国路88号", "乐麦生鲜旗舰店", "五常大米 5kg")));
        tap(detail.findViewById(R.id.ll_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:010-88886666", dial.getDataString());
        tap(detail.findViewById(R.id.tv_right));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayChoiceDialog && ShadowDialog.getLatestDialog().isShowing());
        // The detail's pay offers the account's red packet (its balance) and pays the order from it.
        Dialog detailPay = ShadowDialog.getLatestDialog();
        assertEquals("¥500.00", ((TextView) detailPay.findViewById(R.id.tv_red_packet)).getText().toString());
        assertTrue(((CheckBox) detailPay.findViewById(R.id.ck_red_packet)).isChecked());
        payWithPassword(detailPay);
        assertEquals(PayResultActivity.class, follow(detail).getClass());
        assertEquals(1, order("9001").get("orderStatus").getAsInt());
        // 500.00 shown in the dialog less 442.00 left means order 9001 took 58.00 from the
        // balance.
        assertEquals("442.00", backend.accountBy("uid", "1001").get("balance").getAsString());
    }

    @Test
    public void aShopWithoutAPhoneIsNotCalled() {
        Activity detail = open(OnlineOrderDetailActivity.class, detailOf("9004"));
        idleUntil(() -> AppStart.texts(detail).contains("普洱茶庄"), 5000);
        // With no phone number for the shop, a toast takes the place of the dial intent.
        tap(detail.findViewById(R.id.ll_connect));
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aShippedOrdersLogisticsShowItsTrace() {
        Activity detail = open(OnlineOrderDetailActivity.class, detailOf("9003"));
        // ll_logistics shows only after the order loads, so the test waits for it before tapping.
        idleUntil(() -> detail.findViewById(R.id.ll_logistics).isShown(), 5000);
        tap(detail.findViewById(R.id.ll_logistics));
        Activity logistics = follow(detail);
        assertEquals(LogisticsActivity.class, logistics.getClass());
        idleUntil(() -> AppStart.texts(logistics).toString().contains("派送中"), 5000);
        String shown = AppStart.texts(logistics).toString();
        assertTrue(shown, shown.contains("顺丰速运") && shown.contains("SF1234567890") && shown.contains("商家已发货"));
    }

    @Test
    public void anOrderChangedElsewhereGetsTheServersMessage() {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        View unpaid = tab(orders, 1, "待付款");
        // Meanwhile the order was paid on another device.
        order("9001").addProperty("orderStatus", 1);
        tap(shown(unpaid, R.id.tv_cancel));
        confirm("确定取消该订单吗？");
        assertEquals("该订单已付款，不能取消", toastAfter("该订单已付款，不能取消"));
        // The refused cancel leaves the order in the backend.
        assertNotNull(order("9001"));
    }
}
