/*
 * Binds red-packet detail entries to item_balance_detail rows in a vlayout DelegateAdapter, laid
 * out by the caller's LinearLayoutHelper. Each row shows the entry's reason, its record time and
 * its money, which StringFormatUtils.formatMoney turns into text. ShareIntegralItemAdapter reuses
 * all of this for its integral records by passing its own list to this constructor.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.PagedResult;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;

import java.util.List;

/**
 * 推荐红包收益明细: one row per income record with its reason, time and amount.
 */
public class RedPacketDetailItemAdapter extends DelegateAdapter.Adapter<RedPacketDetailItemAdapter.ViewHolder> {

    /**
     * The wildcard lets a list of any subtype of RedPacketDetailEntry be passed, as
     * ShareIntegralItemAdapter does with its list of integral record items.
     */
    private final List<? extends PagedResult.RedPacketDetailEntry> items;
    private final LinearLayoutHelper layoutHelper;

    public RedPacketDetailItemAdapter(LinearLayoutHelper layoutHelper, List<? extends PagedResult.RedPacketDetailEntry> items) {
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A non-empty record time must be a whole number written in decimal, because it goes
        // through Long.parseLong before it is formatted.
        PagedResult.RedPacketDetailEntry item = items.get(position);
        holder.tvName.setText(item.getReason());
        // The time comes as text; an empty one leaves the time blank.
        holder.tvTime.setText(TextUtils.isEmpty(item.getRecTime()) ? ""
                : TimeUtils.formatTime(Long.parseLong(item.getRecTime()), "yyyy-M-dd kk:mm"));
        holder.tvMoney.setText(StringFormatUtils.formatMoney(item.getMoney()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an error, so nothing binds until a list is
        // passed.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvMoney;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
