/*
 * Dialog that shows two totals from a consume summary, the cash sum and the consume sum, each as a
 * formatted money string. The constructor builds it empty, setData fills it, and its confirm
 * button closes it.
 */
package com.prirelix.lemai.view.dialog.consume;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.ConsumeSummaryResponse;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

/**
 * Shown after a payment: how much was paid in cash and how much in consume red packet.
 */
public class ConsumeDetailDialog extends Dialog {
    private final TextView cashView;
    private final TextView consumeView;

    public ConsumeDetailDialog(Context context) {
        super(context, R.style.ThemeActivityDialog);
        // The content view has to be set before the findViewById calls below, or they find no
        // views.
        setContentView(R.layout.dialog_consume_detail);
        cashView = findViewById(R.id.tv_cash_sum);
        consumeView = findViewById(R.id.tv_consume_sum);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each amount goes through formatMoney and then into the price string resource. Calling this
     * again replaces both texts.
     */
    public void setData(ConsumeSummaryResponse consumeSummary) {
        cashView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(consumeSummary.getCashSum())));
        consumeView.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(consumeSummary.getConsumeSum())));
    }
}
