/*
 * One red-packet row: inflates item_pay_result_red_packet into this LinearLayout and writes a
 * RedPacketEntry's title, subtitle and amount into it. PayResultRedPacketInfoLayout creates one of
 * these per entry and calls setData right after construction.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.RedPacketEntry;
import com.prirelix.lemai.utils.UiUtils;

public class PayResultRedPacketInfoView extends LinearLayout {


    private final FocusedTextView titleView;
    private final FocusedTextView subtitleView;
    private final TextView amountView;

    public PayResultRedPacketInfoView(Context context) {
        this(context, null);
    }

    public PayResultRedPacketInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_result_red_packet, this, true);
        titleView = view.findViewById(R.id.tvTitle);
        subtitleView = view.findViewById(R.id.tvSubtitle);
        amountView = view.findViewById(R.id.tvAmount);
    }

    public void setData(RedPacketEntry redPacketEntry) {
        titleView.setText(redPacketEntry.getTitle());
        subtitleView.setText(redPacketEntry.getSubtitle());
        // The amount goes into the price2 format string as returned by getAmount, without the
        // StringFormatUtils.formatMoney step used for prices in OrderGoodsInfoView.
        amountView.setText(UiUtils.getFormattedString(R.string.price2, redPacketEntry.getAmount()));
    }
}
