/*
 * Shows a bottom sheet of single-choice reasons and reports the chosen one when the user closes
 * it. onCreate inflates the layout and binds the title, radio group and close view, and setReasons
 * then fills the group from a string array chosen by cancelType. Back presses and outside touches
 * are disabled, so leaving through the UI always goes through the close view. That view passes the
 * checked button's trimmed text to OnReasonSelectedListener before dismissing.
 */
package com.prirelix.lemai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.utils.UiUtils;

public class RefundReasonDialog extends Dialog {
    private OnReasonSelectedListener listener;
    private RadioGroup radioGroup;
    private TextView titleView;
    private TextView closeView;

    public RefundReasonDialog(Context context) {
        // No views are bound here; they exist only after onCreate, which runs when the dialog is
        // first shown.
        super(context, R.style.BottomDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund);
        setWindowParams();
        bindViews();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read at close time, so it reflects the last checked option; with
                // no listener the dialog just closes.
                if (listener != null) {
                    listener.onReasonSelected(getSelectedReason());
                }
                dismiss();
            }
        });
    }

    private String getSelectedReason() {
        // Each option's id is its array index, set in setReasons, so the checked id leads straight
        // back to its button.
        RadioButton selectedRadioBtn = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
        return selectedRadioBtn.getText().toString().trim();
    }

    private void setWindowParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * @param cancelType 0 商品状态  1 线上退款原因   2 线下退款原因
     * @param isFirst    类型 1 时为 "1" 则使用 refund_reason_online_un
     */
    public void setReasons(int cancelType, String isFirst) {
        // Needs onCreate to have run, since titleView and radioGroup are null before that; each
        // call appends buttons without removing earlier ones, and a cancelType other than 0, 1 or
        // 2 adds nothing and leaves the title unchanged.
        switch (cancelType) {
            case 0:
                titleView.setText(UiUtils.getString(R.string.goods_status));
                String[] goodsStatus = UiUtils.getStringArray(R.array.goods_status);
                for (int i = 0; i < goodsStatus.length; i++) {
                    // Inflated against the group without attaching, so the item layout's
                    // parameters apply and addView does the attaching.
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.item_refund_reason, radioGroup, false);
                    radioButton.setId(i);
                    // Only index 0 starts checked, so a reason is selected even if the user never
                    // taps.
                    radioButton.setChecked(i == 0);
                    radioButton.setText(goodsStatus[i]);
                    radioGroup.addView(radioButton);
                }
                break;
            case 1:
                titleView.setText(UiUtils.getString(R.string.refund_reason));
                String[] reasons;
                // isFirst is read only in this case and must be non-null here; any value other
                // than "1" falls back to refund_reason_online.
                if (isFirst.equals("1")) {
                    reasons = UiUtils.getStringArray(R.array.refund_reason_online_un);
                } else {
                    reasons = UiUtils.getStringArray(R.array.refund_reason_online);
                }
                for (int i = 0; i < reasons.length; i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.item_refund_reason, radioGroup, false);
                    radioButton.setId(i);
                    radioButton.setChecked(i == 0);
                    radioButton.setText(reasons[i]);
                    radioGroup.addView(radioButton);
                }
                break;
            case 2:
                titleView.setText(UiUtils.getString(R.string.refund_reason));
                // The offline case always uses the same list and ignores isFirst.
                String[] agentReason = UiUtils.getStringArray(R.array.refund_reason_offline);
                for (int i = 0; i < agentReason.length; i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.item_refund_reason, radioGroup, false);
                    radioButton.setId(i);
                    radioButton.setChecked(i == 0);
                    radioButton.setText(agentReason[i]);
                    radioGroup.addView(radioButton);
                }
                break;
        }
    }

    public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the trimmed label of the checked option when the close view is tapped.
     */
    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }
}
