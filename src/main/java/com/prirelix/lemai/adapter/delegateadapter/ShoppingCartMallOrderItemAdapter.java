/*
 * Shows one cart row per ShopCartItemListEntry inside a vlayout DelegateAdapter section. Binding
 * sets the row's checkbox from the entry and passes the entry's products to a goods layout.
 * Tapping the shop name opens the shop's detail page. Checkbox toggles and delete taps do not
 * change the list here; they post EventBus events that carry the row's adapter position for
 * subscribers to act on. The layout helper is supplied by the caller and returned unchanged to
 * vlayout.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.data.event.CartCheckedEvent;
import com.prirelix.lemai.data.event.StatusRecord;
import com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity;
import com.prirelix.lemai.view.ShoppingCartOrderGoodsInfoLayout;

import java.util.List;

public class ShoppingCartMallOrderItemAdapter extends DelegateAdapter.Adapter {

    /**
     * The caller's list is held directly, so changes the caller makes appear after the adapter is
     * notified.
     */
    private final List<ShopCartItemListEntry> items;
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    // Guards against posting events while another event is being posted
    private boolean updating;

    public ShoppingCartMallOrderItemAdapter(List<ShopCartItemListEntry> items, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.items = items;
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    public MallOrderItemHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new MallOrderItemHolder(View.inflate(parent.getContext(), R.layout.item_shop_cart_mall_order, null));
    }

    public void bindHolder(MallOrderItemHolder holder, int position) {
        ShopCartItemListEntry item = items.get(position);
        PayTypeInfoEntry payTypeInfo = item.getPayTypeInfo();
        // A row counts as same only when pay info exists and its pay type is exactly "1"; an entry
        // with no pay info gives false.
        boolean same = payTypeInfo != null ? payTypeInfo.getPayType().equals("1") : false;
        // The previous bind's listener is removed before setChecked, so restoring a recycled row's
        // state does not post an event for the old item.
        holder.mCkBox.setOnCheckedChangeListener(null);
        holder.mCkBox.setChecked(item.isChecked());
        List<ShopCartItemListEntry.ProdListBean> prodList = item.getProdList();
        // The goods layout receives the holder's adapter position, not the position argument,
        // together with the same flag.
        holder.mLayoutGoods.setData(prodList, holder.getAdapterPosition(), same);
        item.getShopType();
        holder.mTvShopName.setText(item.getShopName());
        holder.mTvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop id and name come from the item captured at this bind.
                OnlineShopDetailActivity.start(activity, item.getShopId(), item.getShopName());
            }
        });

        holder.mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The flag is shared by every row. A toggle made while a post is still being
                // delivered on this thread returns here without posting.
                if (updating) {
                    return;
                }
                updating = true;
                // The position is read at click time, so it follows moves made after binding; the
                // false and -1 arguments are fixed for this row type.
                org.greenrobot.eventbus.EventBus.getDefault().post(new CartCheckedEvent(holder.getAdapterPosition(), isChecked, false, -1));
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
                // A delete only posts a StatusRecord with the current position; removing the row
                // is left to the event's subscribers.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StatusRecord(holder.getAdapterPosition(), false, -1));
                updating = false;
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
        return items.size();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding class, so they are
     * non-null once the constructor returns.
     */
    class MallOrderItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ck_box)
        CheckBox mCkBox;
        @BindView(R.id.iv_shop_logo)
        ImageView mIvShopLogo;
        @BindView(R.id.tv_shop_name)
        TextView mTvShopName;
        @BindView(R.id.tv_delete)
        ImageView mTvDelete;
        @BindView(R.id.layout_goods)
        ShoppingCartOrderGoodsInfoLayout mLayoutGoods;
        MallOrderItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
