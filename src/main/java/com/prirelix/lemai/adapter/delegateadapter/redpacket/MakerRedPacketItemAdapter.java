/*
 * Binds a list of points records to rows of the item_balance_detail layout inside a vlayout
 * DelegateAdapter, and the LinearLayoutHelper the caller passes decides how the rows are laid out.
 * onCreateViewHolder inflates a row and keeps its three text views in a ViewHolder.
 * onBindViewHolder then fills them from the record at that position with the reason, the formatted
 * record time and the points.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.PointsRecordResponse;
import com.prirelix.lemai.utils.TimeUtils;

import java.util.List;

/**
 * 创客红包流水: one row per points record with its reason, time and points.
 */
public class MakerRedPacketItemAdapter extends DelegateAdapter.Adapter<MakerRedPacketItemAdapter.ViewHolder> {

    /**
     * The caller's list is kept as the same object, so records added to it show only after the
     * caller notifies the adapter of the change.
     */
    private final List<PointsRecordResponse.PointsRecord> items;
    private final LinearLayoutHelper layoutHelper;

    public MakerRedPacketItemAdapter(List<PointsRecordResponse.PointsRecord> items, LinearLayoutHelper layoutHelper) {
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
        PointsRecordResponse.PointsRecord item = items.get(position);
        holder.tvName.setText(item.getReason());
        // The record time goes through TimeUtils with a year-month-day hour:minute pattern.
        holder.tvTime.setText(TimeUtils.formatTime(item.getRecTime(), "yyyy-M-dd kk:mm"));
        holder.tvMoney.setText(item.getJifen());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before the records arrive.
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
