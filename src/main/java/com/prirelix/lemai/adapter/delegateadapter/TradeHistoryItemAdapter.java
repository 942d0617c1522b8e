/*
 * Lists order records as rows in a vlayout linear section. Each row shows the supplier name, the
 * formatted pay time, the order amount, the payment method text, and the order number placed into
 * the order_num string resource. Row views reach the holder fields when the holder constructor
 * calls ButterKnife.bind, so the fields are set before any bind. A null list gives zero rows.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.OrderListResponse;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class TradeHistoryItemAdapter extends DelegateAdapter.Adapter {

    /**
     * Held by reference and read by position on each bind, so the caller must notify the adapter
     * after changing it.
     */
    private final List<OrderListResponse.OrderItem> items;
    private final LinearLayoutHelper layoutHelper;

    public TradeHistoryItemAdapter(List<OrderListResponse.OrderItem> items, LinearLayoutHelper layoutHelper) {
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TradeHistoryItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TradeHistoryItemHolder createHolder(ViewGroup parent, int viewType) {
        return new TradeHistoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_history, parent, false));
    }

    public void bindHolder(TradeHistoryItemHolder holder, int position) {
        OrderListResponse.OrderItem item = items.get(position);
        holder.mTvName.setText(item.getSuppName());
        // An empty or null pay time clears the date view. A non-numeric pay time throws
        // NumberFormatException from parseLong.
        if (!TextUtils.isEmpty(item.getPayTime())){
            // The pay time string is parsed as a long and handed to TimeUtils with a
            // year-month-day hour:minute pattern.
            holder.mTvDate.setText(TimeUtils.formatTime(Long.parseLong(item.getPayTime()), "yyyy-M-dd kk:mm"));
        } else {
            holder.mTvDate.setText("");
        }
        holder.mTvMoney.setText(item.getOrderMoney());
        holder.mTvPayWay.setText(item.getPayMethodDesc());
        // The order number goes through the order_num format string rather than being shown raw.
        holder.mTvOrderNum.setText(UiUtils.getFormattedString(R.string.order_num, item.getOrderNum()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so bindHolder is never reached and items.get is not called
        // on null.
        return items == null ? 0 : items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The fields are package-private because the binding class in the same package assigns them
     * directly.
     */
    class TradeHistoryItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_order_num)
        TextView mTvOrderNum;
        @BindView(R.id.tv_pay_way)
        TextView mTvPayWay;

        TradeHistoryItemHolder(View itemView) {
            super(itemView);
            // Must run in the constructor: bindHolder reads these fields, and they stay null until
            // this call fills them.
            ButterKnife.bind(this, itemView);
        }
    }
}
