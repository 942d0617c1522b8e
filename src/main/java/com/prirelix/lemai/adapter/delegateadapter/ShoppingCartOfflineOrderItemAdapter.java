/*
 * Shows one cart row per CartItem in a vlayout DelegateAdapter section, with a checkbox, a goods
 * count menu and a delete control. Binding restores the checked state and count from the item.
 * Each user action posts an EventBus event keyed by the row's current adapter position:
 * IntFlagRecord for a toggle, AmountRecord for a delete and PairRecord for a count change. The
 * list itself is never changed here, so subscribers must update the items and notify the adapter
 * for the display to follow. The activity argument is not kept.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.data.event.AmountRecord;
import com.prirelix.lemai.data.event.IntFlagRecord;
import com.prirelix.lemai.data.event.PairRecord;
import com.prirelix.lemai.view.GoodsCountMenu;

import java.util.ArrayList;

public class ShoppingCartOfflineOrderItemAdapter extends DelegateAdapter.Adapter {

    private final ArrayList<CartItem> items;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    // Guards against posting events while another event is being posted
    private boolean updating;

    public ShoppingCartOfflineOrderItemAdapter(ArrayList<CartItem> items, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    public MallOrderItemHolder createHolder(ViewGroup parent, int viewType) {
        return new MallOrderItemHolder(View.inflate(parent.getContext(), R.layout.item_shop_cart_offline_order, null));
    }

    public void bindHolder(MallOrderItemHolder holder, int position) {
        CartItem cartItem = items.get(position);

        // Removing the old listener before setChecked keeps a recycled row from posting a toggle
        // for its previous item.
        holder.mCkBox.setOnCheckedChangeListener(null);
        holder.mCkBox.setChecked(cartItem.isChecked());
        holder.mViewCount.setGoodsCount(cartItem.getCount());
        holder.mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (updating) {
                    return;
                }
                updating = true;
                // The position is read when the toggle happens rather than captured at bind, so it
                // stays correct after rows move.
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntFlagRecord(holder.getAdapterPosition(), isChecked));
                updating = false;
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updating) {
                    return;
                }
                updating = true;
                org.greenrobot.eventbus.EventBus.getDefault().post(new AmountRecord(holder.getAdapterPosition()));
                updating = false;
            }
        });

        holder.mViewCount.setOnGoodsCountChangeListener(new GoodsCountMenu.OnGoodsCountChangeListener() {
            @Override
            public void onGoodsCountChanged(int count) {
                // Count changes post without the updating guard, so a count change made during
                // another post is still sent.
                org.greenrobot.eventbus.EventBus.getDefault().post(new PairRecord(holder.getAdapterPosition(), count));
            }
        });

        // Attaching even an empty click listener makes the info area clickable, so taps on it are
        // consumed by the area.
        holder.mRlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MallOrderItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The caller's ArrayList is used directly; a null list passed to the constructor would
        // fail here.
        return items.size();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MallOrderItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ck_box)
        CheckBox mCkBox;
        @BindView(R.id.iv_goods_image)
        ImageView mIvGoodsImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_price_new)
        TextView mTvPriceNew;
        @BindView(R.id.tv_price_old)
        TextView mTvPriceOld;
        @BindView(R.id.view_count)
        GoodsCountMenu mViewCount;
        @BindView(R.id.rl_info)
        RelativeLayout mRlInfo;

        MallOrderItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
