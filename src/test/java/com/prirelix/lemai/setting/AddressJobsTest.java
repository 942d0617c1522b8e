/*
 * Drives the shipping-address screens under Robolectric against a local backend whose JSON state
 * the tests seed and read back. Setup starts the backend, stores two addresses for account 1001
 * and logs in. Each test opens the list, either from the settings row or directly in picking mode,
 * and waits for it to load. It then acts through taps, typed fields and dialogs, and checks both
 * the screen and the array the backend holds. Teardown stops the backend.
 */
package com.prirelix.lemai.setting;

import static com.prirelix.lemai.setting.SettingSteps.latestDialog;
import static com.prirelix.lemai.setting.SettingSteps.open;
import static com.prirelix.lemai.setting.SettingSteps.row;
import static com.prirelix.lemai.setting.SettingSteps.settings;
import static com.prirelix.lemai.setting.SettingSteps.tap;
import static com.prirelix.lemai.setting.SettingSteps.tapGuarded;
import static com.prirelix.lemai.setting.SettingSteps.toast;
import static com.prirelix.lemai.setting.SettingSteps.type;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.AddressEntry;
import com.prirelix.lemai.ui.setting.shippingaddress.ShippingAddressActivity;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shipping addresses through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        // Keeps any "addresses" object the backend already has, so entries for other accounts
        // stay. Adding it back under the same key is harmless when it was already there.
        JsonObject all = backend.state().has("addresses") ? backend.state().getAsJsonObject("addresses") : new JsonObject();
        backend.state().add("addresses", all);
        // Index 0 is the default (IsDefault 1) and index 1 is not. The tests depend on this order
        // and use the second contact's name as the marker that the list has loaded. Gson's parse
        // here is lenient, so it accepts unquoted keys and single quotes.
        all.add("1001", new JsonParser().parse("[{AddrId: '1', LinkageName: '张小麦', LinkageMobile: '13800000001', ProvName: '北京市',"
                + " CityName: '北京市', ZoneName: '海淀区', AreaDetail: '中关村大街1号', IsDefault: 1}, {AddrId: '2', LinkageName: '李大麦',"
                + " LinkageMobile: '13900000009', ProvName: '上海市', CityName: '上海市', ZoneName: '浦东新区', AreaDetail: '世纪大道100号', IsDefault: 0}]"));
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() {
        // Stops the backend after each test; the next test's setup starts its own.
        backend.stop();
    }

    private JsonArray addresses() {
        // Reads the live array on every call, so assertions see whatever the app's requests have
        // changed since the last read.
        return backend.state().getAsJsonObject("addresses").getAsJsonArray("1001");
    }

    private Activity addressList() {
        // settings(true) builds the settings screen, and open taps its address row and returns the
        // activity that the tap started.
        Activity list = open(settings(true), R.id.ll_address);
        loaded(list);
        return list;
    }

    /** Waits until the list shows the addresses and its refresh (on resume) has ended. */
    private static void loaded(Activity list) {
        // Polls for up to 10000 ms. Both conditions must hold: the second name shows that data has
        // arrived, and the refreshing text being gone shows that the refresh started on resume has
        // ended, so later steps do not act on rows that are about to be replaced.
        idleUntil(() -> texts(list).contains("李大麦") && !texts(list).contains("正在刷新..."), 10000);
    }

    @Test
    public void theAddressRowListsTheAddressesSetsTheDefaultAndDeletes() {
        Activity list = addressList();
        // A row joins province, city, district and detail with single spaces; the full screen text
        // becomes the failure message.
        assertTrue(texts(list).toString(), texts(list).contains("北京市 北京市 海淀区 中关村大街1号"));
        // Row 1 is the seeded non-default address. The request is asynchronous, so the test waits
        // on the backend's array rather than on the screen.
        tap(row(list, R.id.recycle_address, 1).itemView.findViewById(R.id.iv_button));
        idleUntil(() -> addresses().get(1).getAsJsonObject().get("IsDefault").getAsInt() == 1, 10000);
        // Making one address the default clears the flag on the former default.
        assertEquals(0, addresses().get(0).getAsJsonObject().get("IsDefault").getAsInt());
        assertTrue(row(list, R.id.recycle_address, 1).itemView.findViewById(R.id.iv_button).isSelected());
        // The default one reads 默认地址, the other 设为默认.
        assertEquals(R.drawable.ic_default_address_on, word(row(list, R.id.recycle_address, 1).itemView.findViewById(R.id.iv_button)));
        assertEquals(R.drawable.ic_default_address_off, word(row(list, R.id.recycle_address, 0).itemView.findViewById(R.id.iv_button)));
        // Deletes the former default at row 0; the wait that follows ends once its contact name
        // has left the screen.
        tap(row(list, R.id.recycle_address, 0).itemView.findViewById(R.id.tv_delete));
        idleUntil(() -> !texts(list).contains("张小麦"), 10000);
        assertEquals(1, addresses().size());
        assertEquals("2", addresses().get(0).getAsJsonObject().get("AddrId").getAsString());
    }

    private static int word(android.view.View button) {
        // getCurrent() gives the drawable for the view's present state, such as selected, and the
        // shadow reports the resource it was inflated from. A view that is not an ImageView throws
        // ClassCastException.
        return shadowOf(((android.widget.ImageView) button).getDrawable().getCurrent()).getCreatedFromResId();
    }

    @Test
    public void anAddressPickedForAnOrderGoesBackToTheOrder() {
        // Built directly with from_user_center set to false, the mode in which tapping a row hands
        // that address back instead of staying on the list.
        Activity list = Robolectric.buildActivity(ShippingAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShippingAddressActivity.class).putExtra("from_user_center", false))
                .setup().get();
        loaded(list);
        // Row 1 holds AddrId "2", which the result must carry.
        tap(row(list, R.id.recycle_address, 1).itemView.findViewById(R.id.ll_info));
        AppStart.idle();
        assertTrue(texts(list).toString(), list.isFinishing());
        // The picked entry comes back as a parcelable under "data" in the finished list's result
        // intent.
        AddressEntry picked = shadowOf(list).getResultIntent().getParcelableExtra("data");
        assertEquals("2", picked.getId());
    }

    /** Picks the first province, city and district in the region picker. */
    private static void pickRegion(Activity form) throws InterruptedException {
        // The region row ignores taps made within 500 ms of the previous one, hence the guarded
        // tap; confirming the picker straight away keeps its first choices.
        tapGuarded(form, R.id.li_address);
        tap(latestDialog().findViewById(R.id.tv_confirm));
    }

    @Test
    public void aNewAddressWithARegionBecomesTheDefaultAndAnEditChangesIt() throws Exception {
        Activity list = addressList();
        tap(list, R.id.btn_address);
        Activity form = follow(list);
        type(form, R.id.et_name, "王小米");
        type(form, R.id.et_phone, "13700000007");
        pickRegion(form);
        String region = ((TextView) form.findViewById(R.id.tv_address)).getText().toString();
        // A region with a missing part would read "null" or be blank; the message shows the text
        // that was found.
        assertFalse(region, region.contains("null") || region.trim().isEmpty());
        type(form, R.id.et_address_five, "人民路88号3单元");
        ((CompoundButton) form.findViewById(R.id.switch_toggle)).setChecked(true);
        tapGuarded(form, R.id.success);
        // Saving finishes the form; if it does not, the latest toast and the form's texts explain
        // why.
        idleUntil(form::isFinishing, 10000);
        assertTrue(toast() + texts(form), form.isFinishing());
        // The new address is appended after the two seeded ones, at index 2.
        JsonObject added = addresses().get(2).getAsJsonObject();
        assertEquals("王小米", added.get("LinkageName").getAsString());
        // The form shows the three region names joined by single spaces, the same form used to
        // build the expected value from the stored fields.
        assertEquals(region, added.get("ProvName").getAsString() + " " + added.get("CityName").getAsString() + " " + added.get("ZoneName").getAsString());
        assertEquals(1, added.get("IsDefault").getAsInt());
        // Turning the switch on made the new address the default and cleared it on the old one.
        assertEquals(0, addresses().get(0).getAsJsonObject().get("IsDefault").getAsInt());

        // Row 1 is still the second seeded address; its edit form opens with that contact's name
        // already filled in.
        tap(row(list, R.id.recycle_address, 1).itemView.findViewById(R.id.tv_edit));
        Activity edit = follow(list);
        assertEquals("李大麦", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        type(edit, R.id.et_address_five, "世纪大道200号");
        tapGuarded(edit, R.id.success);
        idleUntil(edit::isFinishing, 10000);
        assertEquals("世纪大道200号", addresses().get(1).getAsJsonObject().get("AreaDetail").getAsString());
        // The edit changed the entry at index 1 in place, so the count stays at three.
        assertEquals(3, addresses().size());
    }

    @Test
    public void aProvinceWithNoCitiesIsPickedWithNoCityOrDistrict() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Runs a query through the app's DAO first, then opens the same city.db file read-write to
        // add a row.
        com.prirelix.lemai.citydb.AddressDao.queryAreas(app, "");
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath("city.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        // The test expects this added row to be the first province the picker offers.
        db.execSQL("insert into area values (?, ?, ?)", new Object[]{"", "10", "台湾省"});
        db.close();
        Activity list = addressList();
        tap(list, R.id.btn_address);
        Activity form = follow(list);
        pickRegion(form);
        // The province name is followed by two spaces: the empty city and district still get their
        // separators.
        assertEquals("台湾省  ", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void theFormChecksThePhoneTheFieldsTheRegionEmojiAndTheDetailsLength() throws Exception {
        Activity list = addressList();
        tap(list, R.id.btn_address);
        Activity form = follow(list);
        type(form, R.id.et_name, "王小米");
        // Ten digits fail first with register_tip8; eleven digits starting "12" then fail with
        // register_tip7.
        type(form, R.id.et_phone, "1370000000");
        tapGuarded(form, R.id.success);
        assertEquals(form.getString(R.string.register_tip8), toast());
        type(form, R.id.et_phone, "12700000007");
        tapGuarded(form, R.id.success);
        assertEquals(form.getString(R.string.register_tip7), toast());
        type(form, R.id.et_phone, "13700000007");
        type(form, R.id.et_address_five, "人民路88号");
        tapGuarded(form, R.id.success);
        // Name and phone are valid but no region is picked, which gives the generic
        // incomplete-form message; the first argument is the failure label.
        assertEquals("no region", form.getString(R.string.Please_improve_information), toast());
        pickRegion(form);
        type(form, R.id.et_name, "");
        type(form, R.id.et_address_five, "人民路88号");
        tapGuarded(form, R.id.success);
        assertEquals("no name", form.getString(R.string.Please_improve_information), toast());
        // A surrogate pair is appended, which the form rejects with EmoJi_tip.
        type(form, R.id.et_name, "王小米\uD83D\uDE00");
        tapGuarded(form, R.id.success);
        assertEquals(form.getString(R.string.EmoJi_tip), toast());
        type(form, R.id.et_name, "王小米");
        // A three-character detail is refused with adderss_no_five, while the six-character value
        // used earlier got past this check.
        type(form, R.id.et_address_five, "人民路");
        tapGuarded(form, R.id.success);
        assertEquals(form.getString(R.string.adderss_no_five), toast());
        assertFalse(form.isFinishing());
        // No refused save reached the backend; only the two seeded addresses remain.
        assertEquals(2, addresses().size());
    }
}
