/*
 * Exercises the after-sale screens from end to end. The path runs from an online order's detail,
 * through the type chooser and the refund form, to the refund's progress screen, and each step is
 * checked on screen and in the backend's JSON state. Each test starts a backend through AppStart
 * and logs in. Afterwards it stops the backend and resets EventBus's default instance. Helpers
 * imported from OnlineOrderJobsTest open screens, space out taps and wait for toasts. refunds()
 * reads the refund list of account 1001, and cardPicked() builds the result the bank card screen
 * hands back. The tests rely on orders 9002, 9003, 9005 and 9006 being in the backend state.
 */
package com.prirelix.lemai.orders;

import static com.prirelix.lemai.orders.OnlineOrderJobsTest.confirm;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.detailOf;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.open;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tab;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.tap;
import static com.prirelix.lemai.orders.OnlineOrderJobsTest.toastAfter;
import static lemai.backend.AppStart.follow;
import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.shown;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirelix.lemai.LoginSteps;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.ui.orderabout.aftersale.online.applyrefund.ApplyRefundActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.online.chooseaftersaletype.ChooseAfterSaleTypeActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailActivity;
import com.prirelix.lemai.ui.orderabout.onlineorder.OnlineOrderActivity;
import com.prirelix.lemai.ui.orderabout.onlineorderdetail.OnlineOrderDetailActivity;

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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The after-sale jobs: the after-sale type, the refund application, its progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AfterSaleJobsTest {
    /**
     * Replaced in every test; all state reads and uploads go through it.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        LoginSteps.logIn();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // Runs after the backend stops, so screens left from this test cannot receive events meant
        // for the next test's app.
        OnlineOrderJobsTest.newEventBus();
    }

    private JsonArray refunds() {
        // Keyed by account id 1001. A missing refunds object throws a NullPointerException, and a
        // missing 1001 entry yields null.
        return backend.state().getAsJsonObject("refunds").getAsJsonArray("1001");
    }

    /** The account's bank card as the card screen hands it back (the settings area's, or one kept for the test). */
    private Intent cardPicked() {
        // Reuses the backend's bankCards when present; otherwise starts an empty object, which
        // joins the state only if a card is added below.
        JsonObject cards = backend.state().has("bankCards") ? backend.state().getAsJsonObject("bankCards") : new JsonObject();
        if (!cards.has("1001")) {
            // Adds one card for account 1001 when it has none, so get(0) below always finds a
            // card; because the state changes, later reads see it too.
            cards.add("1001", new JsonParser().parse("[{\"CardId\":\"1\",\"bankName\":\"招商银行\",\"CardNum\":\"6225880000001234\"}]"));
            backend.state().add("bankCards", cards);
        }
        JsonElement card = cards.getAsJsonArray("1001").get(0);
        // Gson maps the card JSON onto BankCardEntry, which travels as a Serializable or
        // Parcelable under the extra key data.
        return new Intent().putExtra("data", new Gson().fromJson(card, BankCardEntry.class));
    }

    /** Picks the first choice the code's reason dialog offers; answers it. */
    private static String pickInDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.RadioGroup group = dialog.findViewById(R.id.radio_group);
        // The label is read before the dialog closes, because the test later compares it with the
        // value the backend saved.
        String first = ((android.widget.RadioButton) group.getChildAt(0)).getText().toString();
        Tap.tap(dialog.findViewById(R.id.tv_close));
        return first;
    }

    @Test
    public void anOrderWithoutAShopGetsTheCodesToastAndTheChooserOpensTheRefundForm() {
        Activity platform = open(OnlineOrderDetailActivity.class, detailOf("9006"));
        // Waits up to 5000 ms for the order to load and show the button; tapping a hidden view
        // would not reach it.
        idleUntil(() -> platform.findViewById(R.id.tv_apply_sale).isShown(), 5000);
        tap(platform.findViewById(R.id.tv_apply_sale));
        assertEquals("该订单暂不支持售后", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the refusal toast came with no screen started.
        assertEquals(null, shadowOf(platform).getNextStartedActivity());

        Activity detail = open(OnlineOrderDetailActivity.class, detailOf("9002"));
        idleUntil(() -> detail.findViewById(R.id.tv_apply_sale).isShown(), 5000);
        tap(detail.findViewById(R.id.tv_apply_sale));
        Activity chooser = follow(detail);
        assertEquals(ChooseAfterSaleTypeActivity.class, chooser.getClass());
        assertTrue(texts(chooser).contains("赣南脐橙 礼盒"));
        // Like ll_refund_money in the next test, this option must lead to ApplyRefundActivity.
        tap(chooser.findViewById(R.id.ll_refund_money_goods));
        Activity form = follow(chooser);
        assertEquals(ApplyRefundActivity.class, form.getClass());
        assertTrue(texts(form).toString(), texts(form).contains("赣南脐橙 礼盒"));
    }

    @Test
    public void aRefundIsAppliedWithGoodsStateReasonNotePhotoAndCardAfterTheCodesChecks() throws Exception {
        Activity detail = open(OnlineOrderDetailActivity.class, detailOf("9003"));
        idleUntil(() -> detail.findViewById(R.id.tv_apply_sale).isShown(), 5000);
        tap(detail.findViewById(R.id.tv_apply_sale));
        Activity chooser = follow(detail);
        tap(chooser.findViewById(R.id.ll_refund_money));
        Activity form = follow(chooser);

        // Each submit with a field missing must stop at the next unmet field with its toast, so
        // goods state, reason and card are filled in that order for the toasts to match.
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请选择货物状态", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.ll_goods_status));
        String goodsState = pickInDialog();
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.ll_refund_reason));
        String reason = pickInDialog();
        tap(form.findViewById(R.id.tv_submit));
        assertEquals("请选择退款银行卡", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.ll_bankcard));
        // The card screen never runs: its started intent is taken and answered directly with
        // RESULT_OK and cardPicked().
        Intent cards = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(cards, Activity.RESULT_OK, cardPicked());
        ((EditText) form.findViewById(R.id.et_desc)).setText("外箱破损");
        // The photo: the add slot opens the picker, which hands back the picked file.
        RecyclerView photos = form.findViewById(R.id.recycle_view);
        // Child 0 of the photo list is the add slot while no photo has been picked.
        tap(photos.getChildAt(0));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("refund", ".jpg");
        // Small fixed file content; the same bytes are compared with the stored upload at the end.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // The picker's answer is a string list under select_result, holding the temp file's path.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        tap(form.findViewById(R.id.tv_submit));

        assertEquals("提交成功", toastAfter("提交成功"));
        Activity progress = follow(form);
        assertEquals(RefundDetailActivity.class, progress.getClass());
        // Opening the progress screen must finish both the chooser and the form.
        assertTrue(chooser.isFinishing() && form.isFinishing());
        // The last refund entry is the one just submitted.
        JsonObject refund = refunds().get(refunds().size() - 1).getAsJsonObject();
        assertEquals("LM2025120600003", refund.get("OrderNum").getAsString());
        assertEquals(goodsState, refund.get("GoodsState").getAsString());
        assertEquals(reason, refund.get("RefundReason").getAsString());
        assertEquals("外箱破损", refund.get("ReFundRemark").getAsString());
        String voucher = refund.get("ReFundVoucher").getAsString();
        // Takes the text before the first comma of ReFundVoucher as the upload id (a voucher of
        // a,b gives a) and requires that upload to hold the photo's exact bytes; without a comma,
        // indexOf returns -1 and substring throws.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), backend.uploaded(voucher.substring(0, voucher.indexOf(','))));
        // The progress screen loads asynchronously, so the test waits for the reason line before
        // reading the note.
        idleUntil(() -> texts(progress).contains("退款原因：" + reason), 5000);
        assertTrue(texts(progress).toString(), texts(progress).contains("外箱破损"));
    }

    @Test
    public void theRefundsProgressCallsTheShopAndTheRefundIsRevokedAfterTheConfirmDialog() {
        Activity orders = open(OnlineOrderActivity.class, new Intent());
        // Tab index 2 holds the refund-pending order; its tv_after_sale opens the progress screen.
        tap(shown(tab(orders, 2, "退款申请中"), R.id.tv_after_sale));
        Activity progress = follow(orders);
        idleUntil(() -> texts(progress).contains("退款原因：不想要了"), 5000);
        assertTrue(texts(progress).toString(), texts(progress).containsAll(List.of("新疆红枣 1kg", "拍错了规格")));
        tap(progress.findViewById(R.id.tv_server));
        // The call button starts a dial intent with the shop's number from the backend.
        assertEquals("tel:010-88886666", shadowOf(progress).getNextStartedActivity().getDataString());
        tap(progress.findViewById(R.id.tv_cancel_apply));
        confirm("确定撤销退款申请吗？");
        assertEquals("已撤销退款申请", toastAfter("已撤销退款申请"));
        assertTrue(progress.isFinishing());
        // Revoking removes the account's refund entry, leaving an empty list rather than a missing
        // one.
        assertEquals(0, refunds().size());
        // The order is a plain paid order again.
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            // Orders without an orderId compare as an empty string, so they are skipped rather
            // than throwing.
            if ("9005".equals(e.getAsJsonObject().has("orderId") ? e.getAsJsonObject().get("orderId").getAsString() : "")) {
                assertEquals("0", e.getAsJsonObject().get("refundStatus").getAsString());
            }
        }
    }
}
