/*
 * Exercises the shopping cart against a backend server started anew for each test, through the
 * app's own cart screen, driven by Robolectric. The helpers open the cart, find a goods row by its
 * shown name, tap its check box or buttons, and confirm the dialogs that the deletes open. Tests
 * then read the totals and counters off the screen, and the server's JSON state for what the app
 * sent. openCart keeps the last cart's controller in a static field so that a newly opened cart
 * can stop the one before it. dropEventBus clears that field and the default EventBus after each
 * test, and PayJobsTest reuses openCart, check and dropEventBus.
 */
package com.prirelix.lemai.pay;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.ui.shoppingcart.ShoppingCartActivity;
import com.prirelix.lemai.view.ShoppingCartOrderGoodsInfoView;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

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

import java.util.Arrays;
import java.util.List;

/** The cart's jobs through the app's own cart screen against the backend stand-in (a tall screen, so that the whole cart is laid out at once). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CartJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a server of its own and logs in to it before any cart is opened.
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // Clears the stored cart and the bus, so the next test neither stops this test's cart nor
        // shares its subscribers.
        dropEventBus();
    }

    /**
     * The screens of a test are never destroyed, so their fragments stay on the static default
     * EventBus; the next test's cart events would reach them too. Each test gets a new bus.
     */
    private static org.robolectric.android.controller.ActivityController<ShoppingCartActivity> lastCart;

    static void dropEventBus() throws Exception {
        // Forgets the controller, so the next test's first openCart does not pause and stop an
        // activity of this one.
        lastCart = null;
        // EventBus.getDefault creates a new instance when this static field is null, so setting it
        // to null by reflection gives the next caller an empty bus.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Opens the cart as the user centre does, and waits for the stand-in's list. */
    static Activity openCart() {
        // A cart opened before is covered now, and stops as the system stops it.
        if (lastCart != null) {
            // The previous cart is paused and stopped as if covered by the new one.
            lastCart.pause().stop();
        }
        // setup() takes the new activity through create, start and resume and makes it visible, so
        // its views are laid out.
        lastCart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class)).setup();
        Activity cart = lastCart.get();
        // Waits up to 10 seconds for a known goods name, the sign that the server's cart list has
        // been bound.
        idleUntil(() -> texts(cart).contains("五常大米 5kg"), 10000);
        return cart;
    }

    /** The shown cart row of the goods with this name. */
    static ShoppingCartOrderGoodsInfoView row(Activity cart, String name) {
        // Starts at the TextView showing the name and climbs its parents to the row that encloses
        // it; when the climb ends in null, the error lists every shown text.
        View found = find(cart.getWindow().getDecorView(), name);
        while (found != null && !(found instanceof ShoppingCartOrderGoodsInfoView)) {
            found = (View) found.getParent();
        }
        if (found == null) {
            throw new AssertionError("no cart row " + name + " in " + texts(cart));
        }
        return (ShoppingCartOrderGoodsInfoView) found;
    }

    /**
     * Depth-first search for the first shown TextView whose characters equal the text; hidden
     * subtrees are skipped whole, so views that are not shown never match.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the list lay out again, as the next frame does, so that its rows are bound to the changes. */
    private static void nextFrame() {
        // Runs whatever the main looper has due within the next 100 ms, such as a pending layout
        // pass.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void check(Activity cart, String name) {
        // Toggles the row's check box, then idles so that the total and the counter are updated
        // before the caller reads them.
        Tap.tap(row(cart, name).findViewById(R.id.ck_box));
        idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // The view found under this id is cast to TextView, so the id must name a text view.
        return ((TextView) AppStart.shown(view, id)).getText().toString();
    }

    private static void confirm() {
        // The latest dialog is taken as an AlertDialog, the confirmation opened by a delete or
        // clear; its positive button accepts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Tap.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private JsonArray cartOf(String uid) {
        // An account's cart straight from the server's state: an array of shops, each with a
        // prodList of products.
        return backend.state().getAsJsonObject("carts").getAsJsonArray(uid);
    }

    private String countOf(String row) {
        // Looks the product up by productId across account 1001's shops and returns its count as a
        // string, or null once no shop holds it, which is how the delete tests see a removal.
        for (JsonElement shop : cartOf("1001")) {
            for (JsonElement prod : shop.getAsJsonObject().getAsJsonArray("prodList")) {
                if (prod.getAsJsonObject().get("productId").getAsString().equals(row)) {
                    return prod.getAsJsonObject().get("count").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void theCartListsTheAccountsShopsSelectingItemsUpdatesTheTotalAndARowOpensItsGoods() {
        Activity cart = openCart();
        List<String> shown = texts(cart);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("乐麦自营店", "果园直供", "红包专区", "东北黑木耳 250g", "赣南脐橙 礼盒")));
        // Checking 五常大米 alone totals ¥58.00; adding 东北黑木耳 makes 58.00 + 45.00 = ¥103.00, and the
        // settle button counts two items.
        check(cart, "五常大米 5kg");
        assertEquals("¥58.00", text(cart, R.id.tv_total_money));
        check(cart, "东北黑木耳 250g");
        assertEquals("¥103.00", text(cart, R.id.tv_total_money));
        assertEquals("结算(2)", text(cart, R.id.tv_account));
        // A goods row opens its goods' detail.
        Tap.tap(row(cart, "五常大米 5kg").findViewById(R.id.itemLayout));
        Activity detail = follow(cart);
        // The detail receives the goods' id in the "id" extra, 1001 for this row.
        assertEquals("1001", detail.getIntent().getStringExtra("id"));
        idleUntil(() -> texts(detail).contains("五常大米 5kg"), 10000);
        assertTrue(texts(detail).toString(), texts(detail).contains("五常大米 5kg"));
    }

    /** The view with this id nearest to the text shown, as a user sees it beside the text. */
    static View beside(Activity activity, String text, int id) {
        // Climbs from the text until an ancestor holds a view with the id, then returns the first
        // such view within it; this pairs a shop's name with the delete button beside it.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(activity));
        }
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    @Test
    public void aCountChangesUpToTheStock() {
        // Lowers the stock of the third seeded goods to 2 before the cart is opened, so the cart
        // reads the new stock from the server.
        backend.state().getAsJsonArray("goods").get(2).getAsJsonObject().addProperty("stockCount", 2);
        Activity cart = openCart();
        check(cart, "东北黑木耳 250g");
        View add = row(cart, "东北黑木耳 250g").findViewById(R.id.tv_add);
        Tap.tap(add);
        // The new count is sent to the server, so the test waits until product c12 reads 2 there
        // before checking the total, 2 × 45.00 = ¥90.00.
        idleUntil(() -> "2".equals(countOf("c12")), 10000);
        assertEquals("2", countOf("c12"));
        assertEquals("¥90.00", text(cart, R.id.tv_total_money));
        // At the stock the count menu takes no more.
        assertFalse(add.isEnabled());
        // Nor does a spec line whose stock the server leaves empty.
        cartOf("1001").get(0).getAsJsonObject().getAsJsonArray("prodList").get(0).getAsJsonObject()
                .add("skuInfo", new com.google.gson.JsonParser().parse("{'skuId': '9', 'standard': '大袋', 'stock': ''}"));
        // A second cart is opened so that the changed spec line is read from the server again;
        // openCart stops the first cart.
        Activity again = openCart();
        assertFalse(row(again, "五常大米 5kg").findViewById(R.id.tv_add).isEnabled());
    }

    @Test
    public void anItemAShopAndTheInvalidItemsAreDeleted() {
        Activity cart = openCart();
        // A long press on a row asks to delete that one item; once confirmed, the test waits until
        // c11 is gone from the server's cart.
        Tap.longPress(row(cart, "五常大米 5kg").findViewById(R.id.itemLayout));
        idle();
        confirm();
        idleUntil(() -> countOf("c11") == null, 10000);
        assertEquals(null, countOf("c11"));
        // The shop's delete button reads 删除.
        assertEquals(R.drawable.ic_delete_placeholder, shadowOf(((android.widget.ImageView) beside(cart, "红包专区", R.id.tv_delete)).getDrawable()).getCreatedFromResId());
        Tap.tap(beside(cart, "红包专区", R.id.tv_delete));
        idle();
        confirm();
        // Deleting the shop removes its entry from the cart, leaving two shops for account 1001.
        idleUntil(() -> cartOf("1001").size() == 2, 10000);
        assertTrue(texts(cart).contains("安溪乌龙茶 (已下架)"));
        // Clear removes the delisted tea c22 while c21 keeps its count of 1, and a toast reports
        // the clearing.
        Tap.tap(cart.findViewById(R.id.tv_clear));
        idle();
        confirm();
        idleUntil(() -> !texts(cart).contains("安溪乌龙茶 (已下架)"), 10000);
        assertEquals(null, countOf("c22"));
        assertEquals("1", countOf("c21"));
        assertEquals("已清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settlingWithNothingSelectedShowsTheCodesMessageAndAShopsSelectionOpensTheConfirmScreen() {
        Activity cart = openCart();
        // With nothing checked, settling shows a toast and opens nothing.
        Tap.tap(cart.findViewById(R.id.tv_account));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        check(cart, "赣南脐橙 礼盒");
        Tap.tap(cart.findViewById(R.id.tv_account));
        Activity confirm = follow(cart);
        assertEquals(MallOrderConfirmActivity.class, confirm.getClass());
        idleUntil(() -> texts(confirm).contains("赣南脐橙 礼盒"), 10000);
        assertTrue(texts(confirm).contains("赣南脐橙 礼盒"));
    }

    @Test
    public void theOfflineTabSelectsItsItems() {
        Activity cart = openCart();
        // Switches to the offline tab by tapping its title.
        Tap.tap(find(cart.getWindow().getDecorView(), "到店"));
        // The pager scrolls to the tab's page as the frames of the next second draw it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View decor = cart.getWindow().getDecorView();
        // Draws the whole window into a bitmap the size of the decor view, so that a draw pass
        // runs over the pager after its scroll.
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // Both tabs' pages stay laid out in the pager: the offline tab's own list.
        View page = null;
        // Searches the cart fragment's child fragments for the offline tab's fragment and takes
        // its view; page stays null if none is found.
        for (android.support.v4.app.Fragment tab : ((android.support.v4.app.FragmentActivity) cart).getSupportFragmentManager()
                .findFragmentById(R.id.container_shoppingcart).getChildFragmentManager().getFragments()) {
            if (tab instanceof com.prirelix.lemai.ui.shoppingcart.offlineorder.ShoppingCartOfflineFragment) {
                page = tab.getView();
            }
        }
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) AppStart.shown(page, R.id.recycleView);
        // Checking the first row gives 结算(2), one more from its add button gives 结算(3), and its
        // delete button leaves 结算(0) with two rows still in the adapter; nextFrame binds each
        // change before the counter is read.
        Tap.tap(list.getChildAt(0).findViewById(R.id.ck_box));
        nextFrame();
        assertEquals("结算(2)", text(page, R.id.tv_account));
        Tap.tap(list.getChildAt(0).findViewById(R.id.tv_add));
        nextFrame();
        assertEquals("结算(3)", text(page, R.id.tv_account));
        Tap.tap(list.getChildAt(0).findViewById(R.id.tv_delete));
        nextFrame();
        assertEquals("结算(0)", text(page, R.id.tv_account));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** A user's tap (com.prirelix.lemai.Tap), not within the half second in which the app drops a second tap as a double tap. */
    private static void slowTap(View view) {
        try {
            // 600 ms lies past the app's half-second double-tap window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than dropping it.
            Thread.currentThread().interrupt();
        }
        com.prirelix.lemai.Tap.tap(view);
    }

    @Test
    public void aSpecGoodsAddedFromItsDetailCarriesTheSpecsPriceRedPacketAndNameIntoTheCartAndTheOrder() {
        // Opens the detail of goods 1002 directly, with no shop id, not from the red-packet mall,
        // and ticket type 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity.class)
                .putExtra("id", "1002").putExtra("shop_id", "").putExtra("from_red_packet_mall", false).putExtra("ticket_type", 0);
        Activity detail = Robolectric.buildActivity(com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity.class, intent).setup().get();
        idleUntil(() -> texts(detail).contains("乐麦自营旗舰店"), 10000);
        // The buy dialog comes once the specs have come.
        ShadowDialog.reset();
        long end = System.currentTimeMillis() + 10000;
        // Taps add every 600 ms until a dialog shows or 10 seconds pass; until the specs have
        // come, a tap opens nothing.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            slowTap(detail.findViewById(R.id.tv_add));
        }
        Dialog specs = ShadowDialog.getLatestDialog();
        // Picks one value on each of the two spec levels and submits; the toast 添加成功 confirms that
        // the goods were added.
        slowTap(find(specs.getWindow().getDecorView(), "中果"));
        slowTap(find(specs.getWindow().getDecorView(), "礼盒装"));
        slowTap(specs.findViewById(R.id.btn_submit));
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Activity cart = openCart();
        // The line reads the spec's price 34.00 and red-packet part 1.00, under both levels' names.
        View line = find(cart.getWindow().getDecorView(), "中果 礼盒装");
        // Climbs from the spec text to the cart row, whose spec name joins both levels with a
        // space.
        while (!(line instanceof ShoppingCartOrderGoodsInfoView)) {
            line = (View) line.getParent();
        }
        // The original price shown is the spec's 34.00 plus its 1.00 red-packet part, ¥35.00.
        assertEquals("¥35.00", text(line, R.id.origin_price));
        assertTrue(text(line, R.id.goods_price), text(line, R.id.goods_price).contains("34.00"));
        slowTap(line.findViewById(R.id.ck_box));
        // 34.00 and the 8.00 freight.
        assertEquals("¥42.00", text(cart, R.id.tv_total_money));
        slowTap(cart.findViewById(R.id.tv_account));
        Activity confirm = follow(cart);
        idleUntil(() -> texts(confirm).contains("13800000001"), 10000);
        // Counting the orders first lets the new order be found at index before once the server
        // has stored it.
        int before = backend.state().getAsJsonArray("orders").size();
        slowTap(confirm.findViewById(R.id.tv_submit));
        PayJobsTest.payWithPassword(ShadowDialog.getLatestDialog(), "123456");
        // Waits until that order exists and has orderStatus 1, paid.
        idleUntil(() -> backend.state().getAsJsonArray("orders").size() == before + 1
                && backend.state().getAsJsonArray("orders").get(before).getAsJsonObject().get("orderStatus").getAsInt() == 1, 10000);
        com.google.gson.JsonObject row = backend.state().getAsJsonArray("orders").get(before).getAsJsonObject()
                .getAsJsonArray("goodsList").get(0).getAsJsonObject();
        // The order's goods line keeps the spec's price, its red-packet part and the joined spec
        // name.
        assertEquals("34.00", row.get("Price").getAsString());
        assertEquals("1.00", row.get("CouponPrice").getAsString());
        assertEquals("中果 礼盒装", row.get("SKURemark").getAsString());
    }
}
