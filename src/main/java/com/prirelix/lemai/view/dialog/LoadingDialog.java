/*
 * Builds one AlertDialog from the loading layout at construction. showLoading and hideLoading
 * check isShowing first, so repeated show or hide calls have no further effect.
 */
package com.prirelix.lemai.view.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.prirelix.lemai.R;

public class LoadingDialog {


    private AlertDialog dialog;

    public LoadingDialog(Context context) {
        AlertDialog.Builder builder;
        if (dialog == null) {
            builder = new AlertDialog.Builder(context);
            builder.setView(R.layout.dialog_loading);
            dialog = builder.create();
        }
    }

    public void showLoading() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
