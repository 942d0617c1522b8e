/*
 * Drives the shop-order list and the trade history through the app's own screens under
 * Robolectric, against a backend server started anew before each test and stopped after it. Each
 * test logs in, opens its screen with an empty Intent, waits until the server's data is shown, and
 * then asserts on the texts it reads back. The shop's orders are checked tab by tab by their
 * status labels, and one order is then followed into its detail screen. The event bus is replaced
 * after each test because the screens opened here are left running.
 */
package com.prirelix.lemai.orders;

import static com.prirelix.lemai.orders.OnlineOrderJobsTest.open;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tab;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tap;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.texts;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.orderabout.personalshoporder.PersonalShopOrderActivity;
import com.prirelix.lemai.ui.orderabout.personalshoporderdetail.PersonalShopOrderDetailActivity;
import com.prirelix.lemai.ui.userabout.tradehistory.TradeHistoryActivity;
import com.prirelix.lemai.utils.SettingsManager;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** My shop's orders and the trade history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ShopOrderAndTradeJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test talks to a server of its own, which stopBackend stops again once the test is
        // over.
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
        // The personal shop of account 1001, as its shop page leaves it.
        SettingsManager.getInstance().setShareText("5001");
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // The screens opened by this test are never destroyed, so a new bus keeps them from
        // receiving the next test's events.
        OnlineOrderJobsTest.newEventBus();
    }

    @Test
    public void myShopsOrdersByTabAndOneOrdersDetail() {
        Activity orders = open(PersonalShopOrderActivity.class, new Intent());
        // The all-orders tab must show the shop's other orders and all three status labels, but
        // never order LM2025120600001.
        List<String> all = texts(tab(orders, 0, "订单编号：LM2025120600201"));
        assertTrue(all.toString(), all.containsAll(List.of("订单编号：LM2025120600203", "订单编号：LM2025120600202", "待付款", "已付款", "已完成")));
        assertFalse(all.contains("订单编号：LM2025120600001"));
        // Each status tab holds exactly one order here, so its filtered labels form a one-element
        // list with that tab's own status.
        assertEquals(List.of("待付款"), statuses(tab(orders, 1, "待付款")));
        View paid = tab(orders, 2, "已付款");
        assertEquals(List.of("已付款"), statuses(paid));
        assertEquals(List.of("已完成"), statuses(tab(orders, 3, "已完成")));

        // The paid tab is fetched again so the list is looked up on that page, and its first row
        // is tapped to open the order's detail.
        RecyclerView list = tab(orders, 2, "已付款").findViewById(R.id.recycle_view);
        tap(list.getChildAt(0));
        Activity detail = follow(orders);
        assertEquals(PersonalShopOrderDetailActivity.class, detail.getClass());
        // The detail loads from the server after the activity starts, so the test waits up to 5
        // seconds for the buyer's name before it reads the texts.
        idleUntil(() -> AppStart.texts(detail).toString().contains("李小乐"), 5000);
        String shown = AppStart.texts(detail).toString();
        assertTrue(shown, shown.contains("李小乐 13800000002") && shown.contains("订单编号：LM2025120600201") && shown.contains("赣南脐橙 礼盒"));
    }

    /**
     * Keeps only the three status labels among a page's texts, in the order they are shown, so
     * that a tab can be compared with the one status it should list.
     */
    private static List<String> statuses(View page) {
        return texts(page).stream().filter(t -> List.of("待付款", "已付款", "已完成").contains(t)).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theTradeHistoryListsTheAccountsPaymentsNewestFirst() {
        Activity history = open(TradeHistoryActivity.class, new Intent());
        // The payment list arrives after the screen opens, so the test waits up to 10 seconds for
        // the shop's scan payment to appear.
        idleUntil(() -> AppStart.texts(history).contains("街角便利店(扫码付款)"), 10000);
        List<String> shown = AppStart.texts(history);
        assertTrue(shown.toString(), shown.containsAll(List.of("订单编号：PO2025120600103", "订单编号：LM2025120600002", "余额支付")));
        assertFalse(shown.contains("订单编号：LM2025120600001"));
        // Newest first: the PO order must be listed above the SP order.
        assertTrue(shown.indexOf("订单编号：PO2025120600103") < shown.indexOf("订单编号：SP2025120500001"));
    }
}
