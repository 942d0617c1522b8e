/*
 * Lists collected goods as vlayout rows built from CartItemListResponse.CartItem entries. Binding
 * styles each row by getIsOk(): a value of 0 greys the name, hides the price and shows the invalid
 * tag, and any other value shows the price instead. Row taps open OnlineGoodsDetailActivity for
 * valid items only. The cancel text posts an IdNameRecord with the tapped position and "0" for an
 * EventBus subscriber to handle.
 */
package com.prirelix.lemai.adapter.delegateadapter.redpacket;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.IdNameRecord;
import com.prirelix.lemai.data.response.CartItemListResponse;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的收藏适配器
 */

public class CollectionMallGoodsItemAdapter extends DelegateAdapter.Adapter<CollectionMallGoodsItemAdapter.ViewHolder> {
    private final Activity activity;
    private final List<CartItemListResponse.CartItem> items;
    private final LinearLayoutHelper layoutHelper;

    public CollectionMallGoodsItemAdapter(List<CartItemListResponse.CartItem> items, Activity activity, LinearLayoutHelper layoutHelper) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycollecttion_pager, parent, false));
    }

    @Override public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is captured as final, so the row click acts on the entry bound here.
        final CartItemListResponse.CartItem item = items.get(position);
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getImage());
        holder.mTvName.setText(item.getName());
        // 0xFF999999 is grey and 0xFF111111 is near black; both are fully opaque ARGB colours.
        holder.mTvName.setTextColor(item.getIsOk() == 0 ? 0xFF999999 : 0xFF111111);
        holder.mTvPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(item.getPrice())));
        // Both branches set both views because a recycled holder may still carry the other state.
        if (item.getIsOk() == 0) {
            holder.mTvPrice.setVisibility(View.GONE);
            holder.mTvInvalid.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvInvalid.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Items with getIsOk() == 0 ignore taps, matching their greyed look.
                if (item.getIsOk() == 0) {
                    return;
                }
                OnlineGoodsDetailActivity.startFromActivity(activity, item.getItemId(), item.getMkShopId(), false, 0);
            }
        });

        holder.mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The position is read when the text is tapped. The shop list posts "1" through
                // the same record type, so this value differs between the two lists.
                EventBus.getDefault().post(new IdNameRecord(holder.getAdapterPosition(), "0"));
            }
        });
    }

    @Override public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return items.size();
    }

    @Override public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic) ImageView mIvPic;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_price) TextView mTvPrice;
        @BindView(R.id.tv_cancel) TextView mTvCancel;
        @BindView(R.id.tv_invalid) ExpandCornerTextView mTvInvalid;//已失效

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
