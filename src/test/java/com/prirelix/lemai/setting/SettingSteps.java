package com.prirelix.lemai.setting;

import static lemai.backend.AppStart.follow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.prirelix.lemai.R;
import com.prirelix.lemai.Tap;
import com.prirelix.lemai.ui.setting.SettingActivity;

import lemai.backend.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Small steps the settings area's job tests share. */
final class SettingSteps {
    private SettingSteps() {
    }

    /** The settings screen as the user centre opens it for the logged-in account 1001 (verified, WeChat bound, no inviter). */
    static Activity settings(boolean wxBound) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("is_verity", true).putExtra("name", "").putExtra("weixinUdid", wxBound ? "wx-open-1001" : "")
                .putExtra("zfbUserId", "").putExtra("is_bind", false);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /** Taps a view and lets the main thread run what the tap posted (ButterKnife's click debouncing lets the next tap through only then). */
    static void tap(android.view.View view) {
        Tap.tap(view);
        AppStart.idle();
    }

    /** Taps the view once the screen has loaded and shows it, as a user does. */
    static void tap(Activity activity, int id) {
        AppStart.idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown(), 10000);
        tap(activity.findViewById(id));
    }

    /** Taps a settings row and opens the screen it starts. */
    static Activity open(Activity from, int row) {
        tap(from, row);
        return follow(from);
    }

    static RecyclerView.ViewHolder row(Activity activity, int recycler, int position) {
        RecyclerView list = activity.findViewById(recycler);
        AppStart.idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a button that ignores a second tap within 500 ms. */
    static void tapGuarded(Activity activity, int id) throws InterruptedException {
        Thread.sleep(510);
        tap(activity, id);
    }

    /** Taps the button of the dialog shown last. */
    static void confirm(int button) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
