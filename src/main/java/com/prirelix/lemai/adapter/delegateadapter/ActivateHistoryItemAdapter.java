/*
 * Shows a list of purchase records as rows in one vlayout section. The section's layout comes from
 * the LinearLayoutHelper handed in. onCreateViewHolder inflates one row per holder, and
 * onBindViewHolder fills it from the record at that position: name, formatted time, mobile,
 * purchase title and avatar. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.PurchaseListResponse;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.imageview.CircleImageView;

import java.util.List;

public class ActivateHistoryItemAdapter extends DelegateAdapter.Adapter{
    private final List<PurchaseListResponse.PurchaseRecord> items;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;

    public ActivateHistoryItemAdapter(List<PurchaseListResponse.PurchaseRecord> items, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    public ActivateHistoryItemHolder createActivateHolder(ViewGroup parent, int type) {
        // The row is inflated without a parent, so it is not attached here; RecyclerView attaches
        // it when laying out.
        return new ActivateHistoryItemHolder(View.inflate(parent.getContext(), R.layout.item_activate_history, null));
    }

    public void bindActivateHolder(ActivateHistoryItemHolder holder, int position) {
        PurchaseListResponse.PurchaseRecord item = items.get(position);
        holder.mTvName.setText(item.getUserName());
        holder.mTvDate.setText(TimeUtils.formatTime(item.getRecTime(), "yyyy-M-dd kk:mm"));
        holder.mTvPhone.setText(item.getMobile());
        holder.mTvType.setText(item.getPurchaseTitle());
        ImageLoader2.loadAvatar(UiUtils.getContext(),holder.mIvAvatar,item.getUserImage());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the section shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds this holder type, whatever
        // the viewType is.
        bindActivateHolder((ActivateHistoryItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivateHolder(parent, viewType);
    }

    /**
     * Row holder; ButterKnife fills its five view fields from the row view when the holder is
     * built.
     */
    class ActivateHistoryItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_type)
        TextView mTvType;

        ActivateHistoryItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
