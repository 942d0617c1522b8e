/*
 * Shows all invalid cart products as a single block in a vlayout linear section. The block has a
 * header with the product count, a clear button, and one inflated row per product with its image
 * and name. It is one RecyclerView item when the list has products and none when the list is
 * empty. bindHolder rebuilds the product rows on every bind. Tapping a product opens its goods
 * detail screen; tapping clear posts a SelectionState event on the default EventBus for a
 * subscriber to act on.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.event.SelectionState;
import com.prirelix.lemai.data.response.CartResponse;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShoppingCartMallOrderDisabledItemAdapter extends DelegateAdapter.Adapter {

    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
    private final List<CartResponse.InvalidProductItem> items;
    private final Activity activity;

    public ShoppingCartMallOrderDisabledItemAdapter(List<CartResponse.InvalidProductItem> items, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
        this.items = items;
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    class MallOrderItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_disable_num)
        TextView mTvNum;
        @BindView(R.id.tv_clear)
        ExpandCornerTextView mTvClear;
        @BindView(R.id.layout_goods)
        LinearLayout mLayoutGoods;

        MallOrderItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MallOrderItemHolder) holder, position);
    }

    public MallOrderItemHolder createHolder(ViewGroup parent, int viewType) {
        return new MallOrderItemHolder(View.inflate(parent.getContext(), R.layout.item_shop_cart_mall_order_disabled, null));
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(MallOrderItemHolder holder, int position) {
        // 注：失效商品直接在此处加载到布局中，无需RecyclerView嵌套
        holder.mLayoutGoods.removeAllViews();
        // Rows from an earlier bind were removed just above, so rebinding a recycled holder does
        // not duplicate them. The header shows the full list size: for example, 3 products give
        // "失效商品(3)".
        holder.mTvNum.setText("失效商品(" + items.size() + ")");
        for (int i = 0; i <items.size() ; i++) {
            // Inflated with the container as parent and attachToRoot false, so the row gets the
            // container's layout params and is added explicitly below. The inflater uses
            // UiUtils.getContext() rather than the activity.
            View itemView = LayoutInflater.from(UiUtils.getContext()).inflate(R.layout.item_shop_cart_mall_order_disabled_item, holder.mLayoutGoods, false);
            ImageView imageViewThumb = (ImageView) itemView.findViewById(R.id.iv_goods);
            TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // Each row's click listener captures its own product, so every row opens its own
            // detail screen.
            final CartResponse.InvalidProductItem item = items.get(i);
            ImageLoader2.loadImage(activity,imageViewThumb, item.getProductImage());
            tv_title.setText(item.getProductName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnlineGoodsDetailActivity.startFromActivity(activity,item.getProdId(),"",false,0);
                }
            });
            holder.mLayoutGoods.addView(itemView);
        }
        holder.mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectionState());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 1 for a non-empty list and 0 otherwise. So bindHolder only ever receives
        // position 0 and draws the whole list inside that one item.
        return items.size() > 0 ? 1 : 0 ;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
