/*
 * Robolectric tests that drive the app's personal-shop screens (goods picking, opening and editing
 * a shop, the shop tab in both layouts, earnings, the goods manager, goods details and the
 * merchant application) against a BackendServer started fresh for each test and logged into before
 * each test. Tests seed the server's JSON state before opening a screen, tap through the real
 * views, then check the toasts, the started intents and the state the server kept. Helpers find
 * shown views by id or text in tree order, build whichever activity a screen started, and answer
 * activities started for a result (picker, crop, design chooser, map, card list) with the intent
 * they would return. Server answers reach the main looper later, so every check after a request
 * first polls through idleUntil or settleUntil with a timeout. Teardown destroys the main screen
 * if one was opened, stops the server and gives the next test a new event bus.
 */
package com.prirelix.lemai.personalshop;

import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import com.prirelix.lemai.ui.personalshop.PersonalShopManagerActivity;
import com.prirelix.lemai.ui.personalshop.goodsmanager.PersonalGoodsManagerActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailFragment;
import com.prirelix.lemai.ui.personalshop.shopdetail.type1.PersonalShopDetail1Fragment;
import com.prirelix.lemai.ui.searchabout.editsearch.EditSearchActivity;
import java.util.Arrays;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.ui.userabout.iwanttoshop.WantShopActivity;
import com.prirelix.lemai.nearby.NearbyJobsTest;
import com.prirelix.lemai.ui.payabout.offlineorderconfirm.OfflineOrderConfirmActivity;
import com.prirelix.lemai.ui.personalshop.onlinegoods.PersonalShopOnlineGoodsDetailActivity;
import com.prirelix.lemai.ui.personalshop.offlinegoods.PersonalShopOfflineGoodsDetailActivity;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.prirelix.lemai.ui.personalshop.chooseshopdesign.ChooseShopDesignActivity;
import com.prirelix.lemai.ui.personalshop.open.PersonalShopActivity;

import me.sundy.multi_image_selector.MultiImageSelectorActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.personalshop.account.AccountActivity;
import com.prirelix.lemai.ui.personalshop.account.detail.AccountDetailActivity;
import com.prirelix.lemai.ui.personalshop.choosegoods.choosegoodstip.ChooseGoodsTipActivity;
import com.prirelix.lemai.ui.personalshop.shopdetail.type0.PersonalShopDetailActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My shop's jobs, through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyShopJobsTest {
    /**
     * The server for the current test; its state() is a mutable JSON tree that tests change
     * directly to seed data and read back to check what a request stored.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The server has to be running before the login, which goes through the app against it.
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    /** The main screen that a test opened: it is closed after the test, as its fragments keep their event subscriptions until then. */
    private ActivityController<MainActivity> main;

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void stopBackend() throws Exception {
        // Only tests that called shopTab or built the main screen themselves set this field; the
        // others leave it null.
        if (main != null) {
            // Walks the activity down its lifecycle in the order the system would, so its
            // fragments drop their subscriptions before the next test.
            main.pause().stop().destroy();
        }
        backend.stop();
        // The other screens a test opened stay subscribed: the next test has a bus of its own.
        com.prirelix.lemai.orders.OnlineOrderJobsTest.newEventBus();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent becomes a plain explicit intent for the class; setup runs create, start,
        // resume and makes the window visible. The controller is thrown away, so activities opened
        // here are never destroyed by the test.
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    /** The shown views with this id, in the order of the tree. */
    private static List<View> all(View view, int id, List<View> out) {
        // Both checks are needed: isShown is false for a view whose own or any ancestor's
        // visibility hides it, so hidden copies of the same id (other tabs, recycled rows) never
        // enter the list. The pre-order walk is what makes an index like get(2) mean the third
        // shown button from the top of the tree.
        if (view.isShown() && view.getId() == id) {
            out.add(view);
        }
        // A group that is not shown cannot hold a shown child, so its subtree is skipped whole.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }

    private static List<View> all(Activity activity, int id) {
        // Starts from the activity window's decor view, so views in a dialog, which has a window
        // of its own, are never found here.
        return all(activity.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** The placeholder an image button shows, which holds its word. */
    private static int word(View button) {
        // Robolectric records the resource id a drawable was built from, so the result can be
        // compared with an R.mipmap id; the cast means the view has to be an ImageView.
        return shadowOf(((android.widget.ImageView) button).getDrawable()).getCreatedFromResId();
    }

    /** The activity that the given one started last, launched as the system would, with its controller. */
    private static ActivityController<?> next(Activity from) {
        // Waits up to 10000 ms for a start to be recorded; getNextStartedActivity then removes
        // that intent, so a second call sees the start after it.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded from the intent's component name and built with the very intent
            // the screen sent, so its extras arrive as they would on a device; setup brings it to
            // the resumed state.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static long count(Activity activity, String text) {
        // Counts exact matches only, so a longer text that merely starts with the name is not
        // counted; tests use it to check that a row is listed once and not duplicated.
        return texts(activity).stream().filter(text::equals).count();
    }

    /** A part of the stand-in's state as JSON, read between its calls (a call changes it under the state's lock). */
    private String read(String... path) {
        // Locks the same object the server locks while it changes its state, so the walk never
        // sees a half-made change.
        synchronized (backend.state()) {
            JsonElement part = backend.state();
            // Each key steps one object level down; for example read("collections", "1001", "0")
            // returns the JSON of state.collections["1001"]["0"], such as ["1004"]. A missing key
            // leaves null and the next step throws.
            for (String key : path) {
                part = part.getAsJsonObject().get(key);
            }
            return part.toString();
        }
    }

    /** The shelf state of the goods in 1001's shop, or null when it is not in the shop. */
    private String shelf(String goodsId, int mkType) {
        // The same goods id can appear once as online goods (mkType 0) and once as an offline
        // voucher (mkType 1), so both must match. In these tests status "0" means on the shelf and
        // "1" off it.
        for (JsonElement goods : backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").getAsJsonArray("goods")) {
            JsonObject own = goods.getAsJsonObject();
            if (own.get("id").getAsString().equals(goodsId) && own.get("mkType").getAsInt() == mkType) {
                return own.get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void manualPickingListsTheWarehousesAndPutsGoodsOnTheShelfThenOpensTheShop() {
        // Opened with no extras, as the picking tip is shown after a shop opens.
        ChooseGoodsTipActivity tip = open(ChooseGoodsTipActivity.class, null);
        // The personal card starts the manual picking screen; next builds it from the intent the
        // tip sent.
        Tap.tap(tip.findViewById(R.id.card_personal));
        ActivityController<?> controller = next(tip);
        Activity choose = controller.get();
        // The offline warehouse first: its kind and its voucher, already on the shelf.
        idleUntil(() -> texts(choose).contains("阳澄湖大闸蟹券"), 10000);
        assertTrue(texts(choose).toString(), texts(choose).contains("美食"));
        // Exactly one match checks that the row is not listed twice after the first page loads.
        assertEquals(1, count(choose, "阳澄湖大闸蟹券"));
        // The online warehouse: all its kinds and the first page of all its goods.
        Tap.tap(choose.findViewById(R.id.tv_online));
        idleUntil(() -> texts(choose).contains("五常大米 5kg"), 10000);
        assertTrue(texts(choose).toString(), texts(choose).containsAll(java.util.Arrays.asList("全部", "生鲜", "特产", "茶饮")));
        assertEquals(1, count(choose, "五常大米 5kg"));
        // The third goods (东北黑木耳, off the shelf) goes on the shelf: its button read 上架 and reads 已上架.
        assertEquals(R.mipmap.icon_personal_shop_putaway, word(all(choose, R.id.iv_putaway).get(2)));
        Tap.tap(all(choose, R.id.iv_putaway).get(2));
        // The stand-in's state, then the screen's word once the answer reached it.
        idleUntil(() -> "0".equals(shelf("1003", 0)) && word(all(choose, R.id.iv_putaway).get(2)) == R.mipmap.icon_personal_shop_putaway_complete, 10000);
        assertEquals("0", shelf("1003", 0));
        assertEquals(R.mipmap.icon_personal_shop_putaway_complete, word(all(choose, R.id.iv_putaway).get(2)));
        // A goods not yet in the shop joins it.
        Tap.tap(all(choose, R.id.iv_putaway).get(3));
        idleUntil(() -> "0".equals(shelf("1004", 0)) && "已上架".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已上架", ShadowToast.getTextOfLatestToast());
        // Finishing the picking opens my shop.
        Tap.tap(choose.findViewById(R.id.toolbar));
        assertTrue(choose.isFinishing());
        // The controller is kept from next so the finished screen can be destroyed before its
        // started intent is read.
        controller.pause().stop().destroy();
        assertEquals(PersonalShopDetailActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types into the edit dialog that the click opens, and confirms. */
    private static void typeInDialog(View row, String text) {
        // The row's click builds the edit dialog; idle lets it be shown before ShadowDialog is
        // asked for the latest one.
        Tap.tap(row);
        AppStart.idle();
        // The cast means the row must open a support AlertDialog, not a plain dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is searched for in the dialog's own window, since the activity's view tree
        // does not hold it.
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText(text);
        // Confirming is what hands the text to the screen; idling afterwards lets the click
        // handler update the row before the caller goes on.
        Tap.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppStart.idle();
    }

    private static EditText findEdit(View view) {
        // Depth-first: the first EditText met wins, so a dialog with two fields would get the text
        // in the upper one.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when the tree holds no EditText; typeInDialog would then fail with a
        // NullPointerException.
        return null;
    }

    /** A picture file, as the camera or the gallery holds one. */
    private static File picture(File dir, String name) throws Exception {
        // The result of mkdirs is ignored; when the folder already exists it returns false and the
        // write still works.
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8 by 8 bitmap is enough for the app to decode and upload; PNG is lossless, so the
        // quality of 100 has no effect. A file of the same name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the shop logo through the picker and the crop, as they would answer. */
    private static void pickLogo(Activity shop) throws Exception {
        // The logo row starts the multi-image selector for a result, checked by class name below.
        Tap.tap(shop.findViewById(R.id.ll_shop_logo));
        AppStart.idle();
        ShadowActivity.IntentForResult picker = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picked = picture(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The selector answers with a list of paths under "select_result"; one path means one
        // picked image.
        shadowOf(shop).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // Only after the picker's result is delivered does the screen start the crop for a result,
        // so this read has to follow receiveResult.
        ShadowActivity.IntentForResult crop = shadowOf(shop).getNextStartedActivityForResult();
        // The crop is told where to write through EXTRA_OUTPUT; the test writes a real picture at
        // exactly that path so the file exists when the screen reads it back.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = picture(new File(output.getPath()).getParentFile(), new File(output.getPath()).getName());
        shadowOf(shop).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
    }

    @Test
    public void openingAShopFromTheUserCentreKeepsItsNameIntroLogoAndDesignThenOffersTheGoodsPicking() throws Exception {
        // Without an entry for 1001 the screen acts as opening a new shop rather than editing one.
        backend.state().getAsJsonObject("myShops").remove("1001");
        // from_user_center true marks the screen as reached from the user centre, the path a new
        // shop takes.
        PersonalShopActivity shop = open(PersonalShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalShopActivity.class).putExtra("from_user_center", true));
        typeInDialog(shop.findViewById(R.id.ll_shop), "麦田小铺");
        typeInDialog(shop.findViewById(R.id.ll_shop_introduce), "新鲜好物");
        pickLogo(shop);
        // The uploaded logo shows up as the account's avatar; the wait ends once that field is no
        // longer empty.
        idleUntil(() -> !backend.accountBy("uid", "1001").get("avatar").getAsString().isEmpty(), 10000);
        String logo = backend.accountBy("uid", "1001").get("avatar").getAsString();
        // The avatar value is a key of an upload the server actually received with bytes in it.
        assertTrue(backend.uploaded(logo).length > 0);
        // The design: the chooser lists the stand-in's designs, twenty of them; the second one is picked.
        com.google.gson.JsonArray list = backend.state().getAsJsonArray("shopDesigns");
        // Appends eighteen copies of the first design, each with its own picture URL, for the
        // scroll checks below; the entry at index 1 keeps its seeded picture, which the final
        // assertion expects.
        for (int i = 3; i <= 20; i++) {
            JsonObject design = list.get(0).getAsJsonObject().deepCopy();
            design.addProperty("pic", "http://127.0.0.1/designs/" + i + ".png");
            list.add(design);
        }
        Tap.tap(shop.findViewById(R.id.ll_shop_design));
        ShadowActivity.IntentForResult chooser = shadowOf(shop).getNextStartedActivityForResult();
        // The chooser is built from the very intent the shop screen sent for a result, so its
        // result can be handed back against that intent.
        ActivityController<ChooseShopDesignActivity> designs = Robolectric.buildActivity(ChooseShopDesignActivity.class, chooser.intent).setup();
        idleUntil(() -> !all(designs.get(), R.id.iv_pic).isEmpty(), 10000);
        android.support.v7.widget.RecyclerView designList = designs.get().findViewById(R.id.recycle_view);
        // Position 19 is the last of twenty entries; scrolling there checks the whole list was
        // loaded, not just a first screenful.
        designList.scrollToPosition(19);
        idleUntil(() -> texts(designs.get()).contains("模板二十"), 5000);
        assertTrue(texts(designs.get()).toString(), texts(designs.get()).contains("模板二十"));
        designList.scrollToPosition(0);
        idleUntil(() -> texts(designs.get()).contains("模板二"), 5000);
        // Index 1 is the second shown design picture; its parent is tapped because that is where
        // the row's click is handled. The tap finishes the chooser with its result set.
        Tap.tap((View) all(designs.get(), R.id.iv_pic).get(1).getParent());
        assertTrue(designs.get().isFinishing());
        // Hands back whatever result code and intent the chooser set, as the system would deliver
        // them.
        shadowOf(shop).receiveResult(chooser.intent, shadowOf(designs.get()).getResultCode(), shadowOf(designs.get()).getResultIntent());
        shadowOf(shop).clearNextStartedActivities(); // the picker, crop and chooser above are done with: what opens next is the submit's
        // The submit creates the shop and starts the goods picking tip, which follow builds.
        Tap.tap(shop.findViewById(R.id.tv_submit));
        Activity tip = follow(shop);
        assertEquals(ChooseGoodsTipActivity.class, tip.getClass());
        assertEquals("开店成功！", ShadowToast.getTextOfLatestToast());
        // Read after the submit: each field below must hold what the form collected, the logo as
        // the uploaded key and the design as the second entry's picture.
        JsonObject opened = backend.state().getAsJsonObject("myShops").getAsJsonObject("1001");
        assertEquals("麦田小铺", opened.get("MkShopName").getAsString());
        assertEquals("新鲜好物", opened.get("MkShopDetail").getAsString());
        assertEquals(logo, opened.get("MkShopLogoImage").getAsString());
        assertEquals("http://127.0.0.1/designs/2.png", opened.get("MkShopImage").getAsString());
        assertEquals("0", opened.get("fit").getAsString());
    }

    @Test
    public void editingMyShopShowsItsDataAndTheFormChecksDesignLogoAndEmoji() {
        // from_user_center false makes the screen load the existing shop of 1001 for editing.
        PersonalShopActivity shop = open(PersonalShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalShopActivity.class).putExtra("from_user_center", false));
        idleUntil(() -> texts(shop).contains("小麦的麦店"), 10000);
        assertTrue(texts(shop).contains("好吃的都在这里"));
        // The seeded shop has no logo and no design: the form asks for them.
        Tap.tap(shop.findViewById(R.id.tv_submit));
        assertEquals(shop.getString(R.string.personal_shop_open_tip), ShadowToast.getTextOfLatestToast());
        // Logo and design are written straight into the server state; the screen already open
        // loaded the old data, so a new one is opened to read them.
        backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").addProperty("MkShopLogoImage", "http://127.0.0.1/logo.png");
        backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").addProperty("MkShopImage", "http://127.0.0.1/designs/1.png");
        PersonalShopActivity again = open(PersonalShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalShopActivity.class).putExtra("from_user_center", false));
        idleUntil(() -> texts(again).contains("小麦的麦店"), 10000);
        // The name ends in a surrogate pair forming an emoji, which the form rejects with its
        // emoji tip without sending.
        typeInDialog(again.findViewById(R.id.ll_shop), "麦店\uD83D\uDE00");
        Tap.tap(again.findViewById(R.id.tv_submit));
        assertEquals(again.getString(R.string.EmoJi_tip), ShadowToast.getTextOfLatestToast());
        typeInDialog(again.findViewById(R.id.ll_shop), "小麦新店");
        Tap.tap(again.findViewById(R.id.tv_submit));
        // A plain name passes the checks; the screen finishes once the server accepts the change,
        // and the wait bounds that at 10000 ms.
        idleUntil(again::isFinishing, 10000);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("小麦新店", backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").get("MkShopName").getAsString());
    }

    @Test
    public void smartPickingPutsTheBestSellersOnMyShelfAndOpensMyShop() {
        // An empty goods array means nothing is on the shelf, so the smart picking starts from
        // scratch.
        backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").add("goods", new com.google.gson.JsonArray());
        ChooseGoodsTipActivity tip = open(ChooseGoodsTipActivity.class, null);
        // The auto card starts the smart picking screen, which puts best sellers on the shelf by
        // itself.
        Tap.tap(tip.findViewById(R.id.card_auto));
        Activity smart = follow(tip);
        idleUntil(() -> texts(smart).contains("西湖龙井 250g"), 10000);
        idleUntil(() -> "0".equals(shelf("1013", 0)), 10000);
        assertEquals("0", shelf("1008", 0));
        // Null here means goods 1001 was never added to the shop, not that it is off the shelf.
        assertEquals(null, shelf("1001", 0));
        // Advances the main looper's clock by eight seconds, so the screen's delayed move to the
        // shop detail and both finishes have run by the checks.
        shadowMainLooper().idleFor(Duration.ofSeconds(8));
        assertEquals(PersonalShopDetailActivity.class.getName(), shadowOf(smart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(smart.isFinishing());
        assertTrue(tip.isFinishing());
    }

    /** The main screen on my shop's tab, in the layout that the home feed's decoration value chooses. */
    private MainActivity shopTab() {
        // Kept in the field so teardown destroys it; the local name shadows the field below.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = this.main.get();
        // The home feed's banner text marks the first load as done, with a longer 15000 ms wait
        // since the main screen loads several things at start.
        idleUntil(() -> texts(main).contains("乐麦商城双十二活动开始啦"), 15000);
        Tap.tap(main.findViewById(R.id.rl_shop));
        return main;
    }

    /** As idleUntil, letting the frames (layout passes) that are due run as well. */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        // At most 200 rounds; each moves the looper clock 20 ms so due frames and posted delays
        // run, then polls for up to 50 ms. The bound is about 4 s of looper time, and the loop
        // ends quietly when the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(20));
            idleUntil(condition, 50);
        }
    }

    private static void clickText(Activity activity, String text) {
        // The text must be shown, else withText gives null and the next line throws.
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest ancestor with a click listener, since rows and tabs often handle
        // clicks on a parent of the label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Tap.tap(view);
    }

    private static View withText(View view, String text) {
        // Exact text and shown only; hidden groups are still walked, but nothing in them can match
        // since their views are not shown.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myShopTabInTheType1LayoutShowsMyGoodsByKindSearchesSharesAndShowsThemAnewWhenItComesBack() {
        MainActivity main = shopTab();
        // With the home feed's seeded decoration value the type1 fragment is used, checked by its
        // tag below.
        idleUntil(() -> texts(main).contains("阳澄湖大闸蟹券"), 10000);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PersonalShopDetail1Fragment.Factory.getFragmentTag()) != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("小麦的麦店", "好吃的都在这里", "全部", "美食")));
        // Goods instead of vouchers: the shelf's online goods by kind (东北黑木耳 is off the shelf).
        Tap.tap(main.findViewById(R.id.rl_choose_type));
        AppStart.idle();
        Tap.tapRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        idleUntil(() -> texts(main).contains("五常大米 5kg"), 10000);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("生鲜", "赣南脐橙 礼盒")));
        // Off-shelf goods and the vouchers of the other type must both be absent from the goods
        // view.
        assertTrue(!texts(main).contains("东北黑木耳 250g") && !texts(main).contains("阳澄湖大闸蟹券"));
        // Filters the list to one kind; the goods must still be listed under it.
        clickText(main, "生鲜");
        idleUntil(() -> texts(main).contains("五常大米 5kg"), 10000);
        // The share tap has nothing checked after it; the test only runs through it.
        Tap.tap(main.findViewById(R.id.iv_share));
        Tap.tap(main.findViewById(R.id.tv_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(EditSearchActivity.class.getName(), search.getComponent().getClassName());
        // Another tab, a goods taken off the shelf meanwhile, and back: the tab no longer lists it.
        Tap.tap(main.findViewById(R.id.rl_mall));
        // A separate goods manager screen for shop 5001 takes 五常大米 off the shelf while the main
        // screen is on another tab.
        Activity manager = open(PersonalGoodsManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalGoodsManagerActivity.class).putExtra("id", "5001"));
        idleUntil(() -> texts(manager).toString().contains("五常大米 5kg"), 10000);
        putaway(manager, "五常大米 5kg");
        // Goods 1001 with status "1" is now off the shelf in the server.
        idleUntil(() -> "1".equals(shelf("1001", 0)), 10000);
        Tap.tap(main.findViewById(R.id.rl_shop));
        // Back on the shop tab the list must have reloaded: the orange still there, the rice gone.
        idleUntil(() -> texts(main).contains("赣南脐橙 礼盒") && !texts(main).contains("五常大米 5kg"), 10000);
        assertTrue(texts(main).toString(), texts(main).contains("赣南脐橙 礼盒") && !texts(main).contains("五常大米 5kg"));
    }


    @Test
    public void myShopTabInTheType0LayoutShowsMyGoodsByKindAndSearchesAndMyShopsRowsTakeThemOffTheShelf() {
        // This decoration value makes the main screen use the type0 shop fragment instead.
        backend.state().getAsJsonObject("home").addProperty("RenovationType", "1");
        MainActivity main = shopTab();
        // The type0 layout needs frames to run before its rows are laid out, so settleUntil is
        // used instead of idleUntil.
        settleUntil(() -> texts(main).contains("阳澄湖大闸蟹券"));
        // The type0 fragment is found through getLogTag, where the type1 test uses getFragmentTag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(PersonalShopDetailFragment.Factory.getLogTag()) != null);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("小麦的麦店", "全部", "美食")));
        Tap.tap(main.findViewById(R.id.tv_online));
        settleUntil(() -> texts(main).contains("五常大米 5kg"));
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("生鲜", "赣南脐橙 礼盒")));
        assertTrue(!texts(main).contains("东北黑木耳 250g"));
        assertEquals(1, count(main, "五常大米 5kg"));
        // The kind's own page lists its goods beside the page of all.
        Tap.tap((View) withText(main.getWindow().getDecorView(), "生鲜").getParent());
        settleUntil(() -> count(main, "五常大米 5kg") == 2);
        assertEquals(2, count(main, "赣南脐橙 礼盒"));
        Tap.tap(main.findViewById(R.id.iv_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(EditSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is started with the picked kind's second_type of 2.
        assertEquals(2, search.getIntExtra("second_type", 0));
        // Goods detail and collected shops open my shop as a screen of its own: its rows take goods off the shelf, the main screen's pages don't.
        Activity shop = open(PersonalShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalShopDetailActivity.class).putExtra("from_bottom_bar", false));
        settleUntil(() -> texts(shop).contains("阳澄湖大闸蟹券"));
        // The first shown button is the voucher's, showing the take-down image.
        assertEquals(R.mipmap.icon_personal_shop_putaway_down, word(all(shop, R.id.iv_putaway).get(0)));
        Tap.tap(all(shop, R.id.iv_putaway).get(0));
        // Voucher 1006 of mkType 1 goes to status "1", off the shelf.
        idleUntil(() -> "1".equals(shelf("1006", 1)), 10000);
        // The row disappears from the list only after frames have run.
        settleUntil(() -> !texts(shop).contains("阳澄湖大闸蟹券"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(!texts(shop).contains("阳澄湖大闸蟹券"));
    }

    /** A screen that the shop manager hub opens by the row with this id. */
    private static Activity fromHub(int row) {
        // A fresh hub each call; its start is consumed by follow, so hubs opened earlier do not
        // interfere.
        PersonalShopManagerActivity hub = open(PersonalShopManagerActivity.class, null);
        Tap.tap(hub.findViewById(row));
        return follow(hub);
    }

    @Test
    public void shopEarningsMoveToTheBalanceThroughTheAccountAndItsChecksAndShowInTheHistory() {
        Activity earning = fromHub(R.id.tv_earning);
        idleUntil(() -> texts(earning).contains("店铺订单收益"), 10000);
        // The earnings screen shows the seeded available amount for the shop.
        assertTrue(texts(earning).toString(), texts(earning).contains("268.50"));
        Tap.tap(withText(earning.getWindow().getDecorView(), "转入余额"));
        Activity account = follow(earning);
        idleUntil(() -> texts(account).toString().contains("268.50"), 10000);
        EditText money = account.findViewById(R.id.et_money);
        // An empty amount and zero get the same toast and no request.
        for (String wrong : new String[] {"", "0"}) {
            money.setText(wrong);
            Tap.tap(account.findViewById(R.id.btn_withdraw));
            assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        }
        // 999 is more than the 268.50 available, so the account refuses before sending.
        money.setText("999");
        Tap.tap(account.findViewById(R.id.btn_withdraw));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        // A valid amount asks for confirmation in a dialog; idle lets it appear before its
        // positive button is tapped.
        Tap.tap(account.findViewById(R.id.btn_withdraw));
        AppStart.idle();
        Tap.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The balance rises by 100.00 to 595.00, so it held 495.00 before.
        idleUntil(() -> "595.00".equals(backend.accountBy("uid", "1001").get("balance").getAsString()), 10000);
        // The shop money left is 268.50 minus 100, which is 168.50.
        assertEquals("168.50", backend.state().getAsJsonObject("shopMoney").getAsJsonObject("1001").getAsJsonObject("1").get("available").getAsString());
        // The history row is on the earnings screen, still open beneath the account screen.
        Tap.tap(withText(earning.getWindow().getDecorView(), "转入记录"));
        Activity history = follow(earning);
        idleUntil(() -> texts(history).contains("转入余额 100.00元"), 10000);
        assertTrue(texts(history).toString(), texts(history).contains("转入余额 100.00元"));
    }

    @Test
    public void theHubOpensDiamondEarningsVisitorsMembersAndSales() {
        Activity diamond = fromHub(R.id.tv_diamond_earning);
        idleUntil(() -> texts(diamond).contains("钻石奖励"), 10000);
        // The diamond earnings screen shows its seeded amount somewhere in its texts.
        assertTrue(texts(diamond).toString(), texts(diamond).toString().contains("120.00"));
        Tap.tap(withText(diamond.getWindow().getDecorView(), "转入余额"));
        // Both rows of the diamond screen lead to the same account and history screens as the shop
        // earnings.
        assertEquals(AccountActivity.class, follow(diamond).getClass());
        Tap.tap(withText(diamond.getWindow().getDecorView(), "转入记录"));
        assertEquals(AccountDetailActivity.class, follow(diamond).getClass());
        Activity visitors = fromHub(R.id.tv_visitor);
        idleUntil(() -> texts(visitors).contains("20"), 10000);
        // The visitor screen shows its counts as plain texts "8" and "20".
        assertTrue(texts(visitors).toString(), texts(visitors).containsAll(Arrays.asList("8", "20")));
        Activity members = fromHub(R.id.tv_member);
        idleUntil(() -> texts(members).toString().contains("新用户"), 10000);
        assertTrue(texts(members).toString(), texts(members).toString().contains("新用户"));
        // A member's date is the day the account registered.
        String registered = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(
                backend.accountBy("uid", "1002").get("registeredAt").getAsLong()));
        assertTrue(texts(members).toString(), texts(members).contains(registered));
        Activity sales = fromHub(R.id.tv_sales);
        idleUntil(() -> texts(sales).toString().contains("58.00"), 10000);
        assertTrue(texts(sales).toString(), texts(sales).toString().contains("58.00"));
        // The seeded shop manager's own shop: its earnings and sales.
        LoginSteps.logIn("13800000003", "333333");
        Activity earning = fromHub(R.id.tv_earning);
        idleUntil(() -> texts(earning).contains("店铺订单收益"), 10000);
        assertTrue(texts(earning).toString(), texts(earning).contains("75.70"));
        Activity managersSales = fromHub(R.id.tv_sales);
        idleUntil(() -> texts(managersSales).toString().contains("57.00"), 10000);
        assertTrue(texts(managersSales).toString(), texts(managersSales).toString().contains("57.00"));
    }

    @Test
    public void theGoodsManagerCountsAndListsMyGoodsOnAndOffTheShelf() {
        Activity manager = open(PersonalGoodsManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalGoodsManagerActivity.class).putExtra("id", "5001"));
        idleUntil(() -> texts(manager).toString().contains("五常大米 5kg"), 10000);
        // Three goods on the shelf and one off, as seeded for shop 5001, shown in the tab titles.
        assertTrue(texts(manager).toString(), texts(manager).containsAll(Arrays.asList("已上架(3)", "已下架(1)")));
        assertTrue(texts(manager).toString(), texts(manager).toString().contains("赣南脐橙 礼盒"));
        // The page's first display loads once: each row once.
        assertEquals(1, texts(manager).stream().filter(text -> text.startsWith("五常大米 5kg")).count());
        // A goods off the shelf from its row, then on the shelf from the other tab.
        putaway(manager, "五常大米 5kg");
        idleUntil(() -> "1".equals(shelf("1001", 0)), 10000);
        // The tab titles follow the server: 五常大米 moves from the on tab to the off tab.
        idleUntil(() -> texts(manager).contains("已下架(2)"), 10000);
        assertTrue(texts(manager).toString(), texts(manager).contains("已上架(2)") && !texts(manager).toString().contains("五常大米 5kg"));
        // The title changed, so the click uses the new text.
        clickText(manager, "已下架(2)");
        android.support.v4.view.ViewPager pages = manager.findViewById(R.id.view_pager);
        // computeScroll advances the pager's scroller; the page is fully in when the scroll offset
        // equals one page width.
        settleUntil(() -> { // the frames a device draws slide the second page in
            pages.computeScroll();
            return pages.getScrollX() == pages.getWidth();
        });
        // From the off tab this button puts 东北黑木耳 back on the shelf.
        putaway(manager, "东北黑木耳 250g");
        idleUntil(() -> "0".equals(shelf("1003", 0)), 10000);
        idleUntil(() -> texts(manager).contains("已上架(3)"), 10000);
        assertTrue(texts(manager).toString(), texts(manager).contains("已下架(1)"));
        assertTrue(texts(manager).toString(), !texts(manager).toString().contains("东北黑木耳 250g"));
        // The rice is now listed once, on the off tab.
        assertEquals(1, texts(manager).stream().filter(text -> text.startsWith("五常大米 5kg")).count());
        // A row opens its goods in my shop: an online one here.
        clickText(manager, texts(manager).stream().filter(text -> text.startsWith("五常大米 5kg")).findFirst().get());
        // The rice is online goods, so its row opens the online goods detail.
        assertEquals(PersonalShopOnlineGoodsDetailActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // Twelve goods on the shelf: the tab shown again while its second page loads shows the first page.
        for (String id : new String[]{"1004", "1005", "1007", "1008", "1009", "1010", "1011", "1012", "1013"}) {
            // Nine more goods on the shelf of 1001 make twelve, more than the first page of ten.
            JsonObject goods = new JsonObject();
            goods.addProperty("id", id);
            goods.addProperty("mkType", 0);
            goods.addProperty("status", "0");
            backend.state().getAsJsonObject("myShops").getAsJsonObject("1001").getAsJsonArray("goods").add(goods);
        }
        // The title still reads the old count, since nothing reloaded it yet.
        clickText(manager, "已上架(3)");
        idleUntil(() -> com.prirelix.lemai.mall.MallSteps.rows(manager) == 10, 10000);
        // While the test holds the state's lock the server cannot finish answering, so the second
        // page's load is still pending when the tab is left and shown again.
        synchronized (backend.state()) {
            com.prirelix.lemai.mall.MallSteps.pullUp(manager);
            clickText(manager, "已下架(1)");
            clickText(manager, "已上架(3)");
        }
        // Once the lock is released, the list must show only the first page: ten rows, not the
        // first page plus the second.
        idleUntil(() -> texts(manager).contains("下架"), 10000);
        assertEquals(texts(manager).toString(), 10, com.prirelix.lemai.mall.MallSteps.rows(manager));
        // A goods taken off the shelf while the list refreshes goes off the shelf.
        settleUntil(() -> {
            pages.computeScroll();
            return pages.getScrollX() == 0;
        });
        // The refresh is started and the orange taken off the shelf while the server is held, so
        // both requests wait on the lock.
        synchronized (backend.state()) {
            com.prirelix.lemai.mall.MallSteps.pullDown(manager);
            putaway(manager, "赣南脐橙 礼盒");
        }
        // The take-down is not lost to the refresh: goods 1002 ends with status "1".
        idleUntil(() -> "1".equals(shelf("1002", 0)), 10000);
        assertEquals("1", shelf("1002", 0));
    }

    /** Taps the shelf button of the shown goods row with this name. */
    private static void putaway(Activity activity, String name) {
        // Shown buttons only, in tree order; the first row whose name starts with the given text
        // is tapped.
        for (View button : all(activity, R.id.iv_putaway)) {
            View row = button;
            // Climbs to the direct child of the RecyclerView, which is the whole row holding the
            // name.
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            if (((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString().startsWith(name)) {
                tap(button);
                return;
            }
        }
        // The failure lists every shown text so a missing or renamed row is easy to see.
        throw new AssertionError(name + " not shown: " + texts(activity));
    }

    /** A tap after the app's 500 ms guard against double taps has passed. */
    private static void tap(View view) {
        try {
            // 600 ms of real time, just over the app's 500 ms guard, so a tap soon after another
            // is not ignored.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Tap.tap(view);
        // Runs what the click posted to the main looper before the caller goes on.
        shadowMainLooper().idle();
    }

    private static Activity goodsDetail(Class<? extends Activity> type, String id, String ticketType, String name) {
        // In these tests ticket_type "0" opens the goods as a buyer sees them and "1" as the shop
        // owner sees them, where the main button puts the goods on or off the shelf.
        Activity detail = open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id).putExtra("ticket_type", ticketType));
        idleUntil(() -> texts(detail).contains(name), 10000);
        assertTrue(texts(detail).toString(), texts(detail).contains(name));
        return detail;
    }

    @Test
    public void myShopsOnlineGoodsGoToTheCartAreCollectedBoughtAndPutOnTheShelf() {
        Activity detail = goodsDetail(PersonalShopOnlineGoodsDetailActivity.class, "1004", "0", "云南普洱茶饼");
        // The buy button opens the spec dialog; its submit puts the goods in the cart.
        tap(detail.findViewById(R.id.tv_buy));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        idleUntil(() -> read("carts", "1001").contains("\"1004\""), 10000);
        assertTrue(read("carts", "1001").contains("\"1004\""));
        tap(detail.findViewById(R.id.iv_collection));
        idleUntil(() -> read("collections", "1001", "0").contains("1004"), 10000);
        // Exactly one collected goods: the list of 1001 for type "0" was empty before this tap.
        assertEquals("[\"1004\"]", read("collections", "1001", "0"));
        tap(detail.findViewById(R.id.tv_share));
        // The same dialog, opened from the share button, goes on to the order confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        Activity confirm = follow(detail);
        assertEquals(MallOrderConfirmActivity.class, confirm.getClass());
        // Its own pay type: 50.00 and 8.00 freight, not its red-packet part alone.
        idleUntil(() -> texts(confirm).contains("¥58.00"), 10000);
        assertTrue(texts(confirm).toString(), texts(confirm).contains("¥58.00"));

        Activity own = goodsDetail(PersonalShopOnlineGoodsDetailActivity.class, "1004", "1", "云南普洱茶饼");
        // Opened as the owner, the buy button puts goods 1004 on the shelf, adding it to the shop.
        tap(own.findViewById(R.id.tv_buy));
        idleUntil(() -> "0".equals(shelf("1004", 0)), 10000);
        assertEquals("0", shelf("1004", 0));
    }

    @Test
    public void myShopsGoodsWithSpecsGoToTheCartInTheChosenSpecAndShowTheyAreCollected() {
        // Collecting 1002 beforehand makes the detail show the collected image on open.
        backend.state().getAsJsonObject("collections").getAsJsonObject("1001").getAsJsonArray("0").add("1002");
        // 中果 comes in one packing only, with no second spec to pick.
        backend.state().getAsJsonObject("goodsDetails").getAsJsonObject("1002").getAsJsonArray("specs").get(1).getAsJsonObject()
                .add("secondSpecs", new com.google.gson.JsonArray());
        Activity detail = goodsDetail(PersonalShopOnlineGoodsDetailActivity.class, "1002", "0", "赣南脐橙 礼盒");
        // The account collected it.
        assertEquals(R.mipmap.icon_goods_collection_active,
                shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());
        tap(detail.findViewById(R.id.tv_buy));
        android.app.Dialog specs = ShadowDialog.getLatestDialog();
        tap(withText(specs.getWindow().getDecorView(), "大果"));
        tap(withText(specs.getWindow().getDecorView(), "礼盒装"));
        tap(specs.findViewById(R.id.btn_submit));
        // Picking 大果 and then 礼盒装 stores the two spec ids joined by a comma.
        idleUntil(() -> read("carts", "1001").contains("\"201,211\""), 10000);
        assertTrue(ShadowToast.getTextOfLatestToast(),
                read("carts", "1001").contains("\"201,211\""));
        // Then 中果, picked after 礼盒装 of 大果, goes in on its own.
        tap(detail.findViewById(R.id.tv_buy));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "大果"));
        // Switching the first spec to 中果 drops the second spec picked for 大果, so only 202 is
        // stored.
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中果"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        idleUntil(() -> read("carts", "1001").contains("\"202\""), 10000);
        assertTrue(ShadowToast.getTextOfLatestToast(), read("carts", "1001").contains("\"202\""));
    }

    @Test
    public void myShopsGoodsDialogOffersOnlyThePickedFirstSpecsSecondSpecs() {
        Activity detail = goodsDetail(PersonalShopOnlineGoodsDetailActivity.class, "1002", "0", "赣南脐橙 礼盒");
        tap(detail.findViewById(R.id.tv_buy));
        View specs = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Once 中果 is picked, the second specs shown are only its own.
        tap(withText(specs, "中果"));
        assertNotNull(withText(specs, "礼盒装"));
        // 简装 is 大果's alone.
        assertNull(withText(specs, "简装"));
    }

    @Test
    public void myShopsOfflineGoodsAreBoughtCalledNavigatedToAndTakenOffTheShelf() {
        Activity detail = goodsDetail(PersonalShopOfflineGoodsDetailActivity.class, "1006", "0", "阳澄湖蟹庄");
        // The shop's own discount: 0.9 of the price paid.
        assertEquals("10%", ((android.widget.TextView) detail.findViewById(R.id.tv_discount)).getText().toString());
        tap(detail.findViewById(R.id.tv_share));
        // The offline buy opens the offline order confirmation directly, with no spec dialog.
        assertEquals(OfflineOrderConfirmActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tap(detail.findViewById(R.id.iv_call));
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The call opens the dialler with the shop's number rather than calling it.
        assertEquals(Intent.ACTION_DIAL + " tel:051200000001", call.getAction() + " " + call.getData());
        tap(detail.findViewById(R.id.tv_address));
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The address opens a geo URI with the shop's latitude and longitude, then a query.
        assertTrue(map.getData().toString(), map.getData().toString().startsWith("geo:31.4,120.8?q="));

        Activity own = goodsDetail(PersonalShopOfflineGoodsDetailActivity.class, "1006", "1", "阳澄湖蟹庄");
        // Opened as the owner, the button takes voucher 1006 off the shelf.
        tap(own.findViewById(R.id.ll_putaway));
        idleUntil(() -> "1".equals(shelf("1006", 1)), 10000);
        assertEquals("1", shelf("1006", 1));
    }

    @Test
    public void theUserCentreOpensTheChoiceOfShopsWhichLeadsToTheMerchantEntryAndTheApplication() {
        // A verified application for 1001 makes the offline shop entry available.
        JsonObject passed = new JsonObject();
        passed.addProperty("Mobile", "13800000001");
        passed.addProperty("IsVarify", 1);
        backend.state().getAsJsonObject("merchantApplications").add("1001", passed);
        // Granting beforehand keeps the screens from asking for permissions during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = main.get();
        idleUntil(() -> texts(home).contains("生鲜"), 10000);
        Tap.tap(home.findViewById(R.id.rl_user));
        idleUntil(() -> texts(home).contains("小麦"), 10000);
        tap(home.findViewById(R.id.ll_open_shop));
        Activity choose = next(home).get();
        // The offline entry is enabled only after the application state has loaded.
        idleUntil(() -> choose.findViewById(R.id.rl_offline_shop).isEnabled(), 10000);
        tap(choose.findViewById(R.id.rl_offline_shop));
        Intent web = shadowOf(choose).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), web.getComponent().getClassName());
        // The web page is opened with the user id and a token in its query.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("userid=1001&token="));
        tap(choose.findViewById(R.id.ll_online_shop));
        assertEquals(WantShopActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a photo of the application and answers the picker with a picture, as it would; waits for the upload. */
    private static void pickPhoto(Activity apply, int photo) throws Exception {
        tap(apply.findViewById(photo));
        // The photo tap starts the picker for a result; one picked path is handed back.
        ShadowActivity.IntentForResult picker = shadowOf(apply).getNextStartedActivityForResult();
        File picked = picture(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        shadowOf(apply).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // The app shows a dialog while it uploads; the wait ends once that dialog is gone.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    /** Taps the row that opens a screen for its result, runs that screen through the step, and hands its result back. */
    private static void pickFrom(Activity apply, int row, java.util.function.Consumer<Activity> step) {
        tap(apply.findViewById(row));
        // next builds the screen from the started intent; the for-result record of the same start
        // is then read, so the result can be delivered against its intent.
        Activity screen = next(apply).get();
        ShadowActivity.IntentForResult asked = shadowOf(apply).getNextStartedActivityForResult();
        step.accept(screen);
        // The step has to end in a finish with a result set, or there is nothing to hand back.
        assertTrue(screen.isFinishing());
        shadowOf(apply).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Clicks the first row of the screen's list once the stand-in or the map filled it. */
    private static void firstRow(Activity screen, int list, String text) {
        idleUntil(() -> texts(screen).contains(text), 10000);
        android.support.v7.widget.RecyclerView rows = screen.findViewById(list);
        // Clicks the first adapter row as laid out, once its text shows that the list is filled.
        Tap.tap(rows.findViewHolderForAdapterPosition(0).itemView);
    }

    /** The merchant application filled as a user fills it: fields, server type, commission, region, map position, bank card. */
    private static Activity filledApplication() {
        // Places the device at the coordinates and names the map step then lists first.
        NearbyJobsTest.placeDevice(30.2741, 120.1551, "杭州市", "西湖文化广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity apply = open(WantShopActivity.class, null);
        idleUntil(() -> apply.findViewById(R.id.ll_info).isShown(), 10000);
        // The two arrays pair by index: each field gets the value at the same place.
        int[] fields = {R.id.et_name_registered, R.id.et_shop_name, R.id.et_registration, R.id.et_main_business,
                R.id.et_phone, R.id.et_register_street, R.id.et_name_legal, R.id.et_redpacket_percent};
        String[] values = {"杭州麦田商贸有限公司", "麦田小铺", "330100000000001", "生鲜", "13800000009", "文三路1号", "王小麦", "20"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) apply.findViewById(fields[i])).setText(values[i]);
        }
        for (int row : new int[] {R.id.li_platform_server_type, R.id.li_platform_discount}) {
            tap(apply.findViewById(row));
            // Row 1 of both list dialogs picks the second option, which ends up as level 2 with a
            // 0.1 rate.
            Tap.tapRow(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        }
        tap(apply.findViewById(R.id.li_register_address));
        // The region dialog is confirmed with the region it shows by default.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The map locates the device, and the place picked from the list goes back to the form.
        pickFrom(apply, R.id.li_positioning_shop, map -> firstRow(map, R.id.lv_location_nearby, "西湖文化广场"));
        pickFrom(apply, R.id.li_bank_account, cards -> firstRow(cards, R.id.recycle_card, "中国工商银行"));
        return apply;
    }

    @Test
    public void aFullMerchantApplicationWithItsMapPositionPhotosCardAndCommissionGoesToReview() throws Exception {
        Activity apply = filledApplication();
        // The picked place is shown as city plus place, and the picked commission as its label.
        assertTrue(texts(apply).toString(), texts(apply).containsAll(Arrays.asList("杭州市西湖文化广场", "二星商家（折扣10%）")));
        // All four photos are needed before the form can be sent.
        for (int photo : new int[] {R.id.image_id_card_frontal_photo, R.id.image_business_license, R.id.image_bank_card_frontal, R.id.shop_door_head_photo}) {
            pickPhoto(apply, photo);
        }
        tap(apply.findViewById(R.id.btn_submit));
        // The screen finishes once the server stores the application.
        idleUntil(apply::isFinishing, 10000);
        assertEquals(apply.getString(R.string.checking_tip1), ShadowToast.getTextOfLatestToast());
        JsonObject sent = backend.state().getAsJsonObject("merchantApplications").getAsJsonObject("1001");
        List<String> kept = new ArrayList<>();
        for (String key : new String[] {"SuppName", "Mobile", "MapAddress", "Latitude", "Longitude", "BankCardId", "Level", "DisRate", "RedBagRate"}) {
            kept.add(sent.get(key).getAsString());
        }
        // Each field as the server stored it: the shop name, the phone typed, the place and its
        // coordinates, the card's id, level, discount rate and red-packet rate.
        assertEquals("[麦田小铺, 13800000009, 杭州市西湖文化广场, 30.2741, 120.1551, 100101, 2, 0.1, 20]", kept.toString());
        assertTrue(backend.uploaded(sent.get("ShopImage").getAsString()).length > 0);
        // The application, opened again, waits for review.
        Activity again = open(WantShopActivity.class, null);
        idleUntil(() -> texts(again).contains("正在审核"), 10000);
        assertTrue(texts(again).toString(), texts(again).contains("正在审核"));
    }

    @Test
    public void theMerchantApplicationChecksItsFieldsPhonePhotosAndRedPacketRateBeforeItIsSent() throws Exception {
        // A fresh form with nothing filled stops at the first check.
        Activity empty = open(WantShopActivity.class, null);
        idleUntil(() -> empty.findViewById(R.id.ll_info).isShown(), 10000);
        tap(empty.findViewById(R.id.btn_submit));
        assertEquals(empty.getString(R.string.Please_improve_information), ShadowToast.getTextOfLatestToast());
        Activity apply = filledApplication();
        // Phone of 10 digits, phone of 11 not matching, no photos yet, then with the photos a rate above 100.
        String[][] cases = {{"1380000000", "20"}, {"23800000009", "20"}, {"13800000009", "20"}, {"13800000009", "101"}};
        int[] messages = {R.string.register_tip8, R.string.register_tip7, R.string.uploading_pic, R.string.my_want_shop_8_h};
        for (int i = 0; i < cases.length; i++) {
            // Before the last case three photos are picked, the ID card front not among them, and
            // the rate check is what answers.
            if (i == 3) {
                for (int photo : new int[] {R.id.image_business_license, R.id.image_bank_card_frontal, R.id.shop_door_head_photo}) {
                    pickPhoto(apply, photo);
                }
            }
            ((EditText) apply.findViewById(R.id.et_phone)).setText(cases[i][0]);
            ((EditText) apply.findViewById(R.id.et_redpacket_percent)).setText(cases[i][1]);
            tap(apply.findViewById(R.id.btn_submit));
            assertEquals(apply.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // No case got past the checks, so nothing was stored for 1001.
        assertTrue(!backend.state().getAsJsonObject("merchantApplications").has("1001"));
    }
}
