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
import com.prirelix.lemai.data.response.IntegralRecord;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;

import java.util.List;

/**
 * 分享积分流水: one row per record with its reason, time and amount.
 */
public class ShareIntegralItemAdapter extends DelegateAdapter.Adapter<ShareIntegralItemAdapter.ViewHolder> {

    private final List<IntegralRecord.IntegralRecordItem> items;
    private final LinearLayoutHelper layoutHelper;

    public ShareIntegralItemAdapter(List<IntegralRecord.IntegralRecordItem> items, LinearLayoutHelper layoutHelper) {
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
        IntegralRecord.IntegralRecordItem item = items.get(position);
        holder.tvName.setText(item.getReason());
        // The time comes as text; an empty one leaves the time blank.
        holder.tvTime.setText(TextUtils.isEmpty(item.getRecTime()) ? ""
                : TimeUtils.formatTime(Long.parseLong(item.getRecTime()), "yyyy-M-dd kk:mm"));
        holder.tvMoney.setText(StringFormatUtils.formatMoney(item.getMoney()));
    }

    @Override
    public int getItemCount() {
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
