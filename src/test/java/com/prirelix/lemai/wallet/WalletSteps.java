package com.prirelix.lemai.wallet;

import static lemai.backend.AppStart.idleUntil;
import static lemai.backend.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small steps the wallet, member-centre and task-centre job tests share. */
final class WalletSteps {
    private WalletSteps() {
    }

    static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Launches the activity with the intent its caller builds. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until a shown text holds the given one, and fails with what is shown if none does. */
    static void waitFor(Activity activity, String text) {
        idleUntil(() -> find(activity.getWindow().getDecorView(), text) != null, 10000);
        assertTrue(text + " not in " + texts(activity), find(activity.getWindow().getDecorView(), text) != null);
    }

    static void waitForToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The shown text view whose text holds the given one, or null. */
    static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Tap.tap(row);
    }

    /** Taps the view with this id that holds the shown text (a row's part). */
    static void tapIn(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        Tap.tap(view);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view once the screen has loaded and shows it, as a user does. */
    static void tap(Activity activity, int id) {
        idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10000);
        Tap.tap(activity.findViewById(id));
    }

    /** The class name of the activity that this one started last. */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Enters the pay password on the pay dialog that is shown. */
    static Dialog payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.gpv_pay_psd)).setText(password);
        return dialog;
    }

    /** Taps the positive button of the alert dialog that is shown. */
    static void confirmDialog() {
        // The loading dialog the request shows is an alert dialog too, with no buttons.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).isShown(), 10000);
        Tap.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppStart.idle();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static JsonObject wallet(BackendServer backend, String uid) {
        return backend.state().getAsJsonObject("wallet").getAsJsonObject(uid);
    }
}
