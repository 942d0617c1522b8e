/*
 * Lists offline orders as one vlayout section, with one row per CartItem. A bind maps the order
 * status to a status label and button text, shows the first goods entry, computes a freight figure
 * as total money minus discount, and packs order details into an OrderDetailFields object. The
 * button posts that object on the default EventBus, and for status 3 it first opens the refund
 * screen. Tapping the info area opens the order detail screen, but only when the order has goods.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.ui.orderabout.aftersale.offline.refunddetail.OfflineRefundDetailActivity;
import com.prirelix.lemai.ui.orderabout.offlineorderdetail.OfflineOrderDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;

import java.util.List;

public class OfflineOrderItemAdapter extends DelegateAdapter.Adapter<OfflineOrderItemAdapter.MallOrderItemHolder> {

    private final List<CartItem> orders;
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;

    public OfflineOrderItemAdapter(List<CartItem> orders, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper, int from) {
        this.orders = orders;
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public MallOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMallOrderItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MallOrderItemHolder holder, int position) {
        bindMallOrderItemHolder(holder, position);
    }

    public MallOrderItemHolder createMallOrderItemHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_offline_order, null);
        return new MallOrderItemHolder(inflate);
    }

    public void bindMallOrderItemHolder(MallOrderItemHolder holder, int position) {
        // info and item are the same list entry, and info is read only for the total money.
        CartItem info = orders.get(position);
        final CartItem item = orders.get(position);
        // Statuses 0 to 3 pick the status label and button text, and statuses 2 and 3 share a
        // label and differ only in the button. Any other value matches no case, so the holder
        // keeps whatever texts it already had.
        switch (item.getStatus()) {
            case 0:
                holder.mTvStatus.setText(R.string.order_status0);
                holder.mTvBtn.setText(UiUtils.getString(R.string.order_status4));
                break;
            case 1:
                holder.mTvStatus.setText(R.string.order_status6);
                holder.mTvBtn.setText(UiUtils.getString(R.string.order_status5));
                break;
            case 2:
                holder.mTvStatus.setText(R.string.order_status8);
                holder.mTvBtn.setText(UiUtils.getString(R.string.order_status9));
                break;
            case 3:
                holder.mTvStatus.setText(R.string.order_status8);
                holder.mTvBtn.setText(UiUtils.getString(R.string.order_status10));
                break;
        }
        // Stays 0 when the order has no goods. In that case the image, title, count and valid-time
        // views are cleared below.
        int count = 0;
        final List<GoodsEntry> goodsList = item.getGoodsList();
        if (goodsList != null && goodsList.size() != 0) {
            // Only the first goods entry is shown. Its count also reaches the detail screen
            // through finalCount.
            GoodsEntry goods = goodsList.get(0);
            ImageLoader2.loadImage(activity, holder.mIvGoodsImage, goods.getProductImage());
            holder.mTvTitle.setText(goods.getProductName());
            count = goods.getProdCount();
            holder.mTvNumber.setText(UiUtils.getFormattedString(R.string.count1, count));
            String endTime = goods.getEndTime();
            if (!TextUtils.isEmpty(endTime)) {
                // endTime must hold a whole number, or Long.parseLong throws
                // NumberFormatException. The value is shown as a yyyy-MM-dd date.
                holder.mTvValidTime.setText(UiUtils.getFormattedString(R.string.valid_time, TimeUtils.formatTime(Long.parseLong(endTime), "yyyy-MM-dd")));
            } else {
                holder.mTvValidTime.setText("");
            }
            // An empty pay amount shows as 0.00. The price span set after this block replaces this
            // text.
            String payMoney = TextUtils.isEmpty(goods.getPayMoney()) ? "0.00" : goods.getPayMoney();
            holder.mTvPrice.setText(UiUtils.getFormattedString(R.string.price, StringFormatUtils.formatMoney(payMoney)));
        } else {
            holder.mIvGoodsImage.setImageDrawable(null);
            holder.mTvTitle.setText("");
            holder.mTvNumber.setText("");
            holder.mTvValidTime.setText("");
        }
        // An empty discount or total becomes "0.00" before parsing, so parseDouble throws only on
        // non-numeric strings.
        String discount = TextUtils.isEmpty(item.getDiscount()) ? "0.00" : item.getDiscount();
        String totalMoney = TextUtils.isEmpty(info.getTotalMoney()) ? "0.00" : info.getTotalMoney();
        // Example: a total of "20.00" and a discount of "5.00" give a freight of 15.0, isPost "0"
        // and the span argument "15.0". Equal amounts give 0.0 and isPost "1".
        double freight = Double.parseDouble(totalMoney) - Double.parseDouble(discount);
        final String isPost = freight == 0.00 ? "1" : "0";
        holder.mTvPrice.setText(StringFormatUtils.buildPriceSpan(discount, String.valueOf(freight)));
        // getPayTypeInfo must not return null, because its fields are read right away.
        PayTypeInfoEntry payTypeInfo = item.getPayTypeInfo();
        final String color = payTypeInfo.getColor();
        final String size = payTypeInfo.getSize();
        final String material = payTypeInfo.getMaterial();
        final String origin = payTypeInfo.getOrigin();
        // A new fields object is built on every bind and captured by the button listener. Each
        // click therefore posts the values of the order most recently bound to this holder.
        final OrderDetailFields fields = new OrderDetailFields();
        // The quantity slot holds the holder's adapter position at bind time, and the sku name
        // slot holds the discount string.
        fields.setQuantity(holder.getAdapterPosition());
        fields.setTitle(item.getTitle());
        fields.setSkuName(discount);
        fields.setImageUrl(item.getImageUrl());
        fields.setPriceText(item.getPriceText());
        fields.setBrand(item.getBrand());
        fields.setColor(color);
        fields.setSize(size);
        fields.setMaterial(material);
        fields.setOrigin(origin);
        // This second setBrand call replaces item.getBrand() with the isPost flag, so the posted
        // brand is "1" or "0".
        fields.setBrand(isPost);
        fields.setWeight(StringFormatUtils.formatDecimal(freight));
        fields.setRemark(item.getRemark());
        fields.setNote(item.getNote());
        fields.setCode(item.getCode());
        // Statuses 0 to 2 store their own value as the position. Status 3 opens the refund detail
        // screen without setting a position. The event is posted for every status, including
        // values outside 0 to 3.
        holder.mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getStatus()) {
                    case 0:
                        fields.setPosition(0);
                        break;
                    case 1:
                        fields.setPosition(1);
                        break;
                    case 2:
                        fields.setPosition(2);
                        break;
                    case 3:
                        OfflineRefundDetailActivity.Companion.start(activity);
                        break;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(fields);
            }
        });
        // count is reassigned above, so the listener needs this final copy.
        final int finalCount = count;
        holder.mRlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders without goods ignore the tap, and their views were cleared earlier in
                // this bind.
                if (goodsList == null || goodsList.size() == 0) return;
                OfflineOrderDetailActivity.start(activity, item.getTitle(), item.getStatus(), finalCount, item.getPriceText(), item.getNote(), item.getRemark(), item.getCode());

            }
        });
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class MallOrderItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_info)
        RelativeLayout mRlInfo;
        @BindView(R.id.iv_goods_image)
        ImageView mIvGoodsImage;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.tv_valid_time)
        TextView mTvValidTime;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_number)
        TextView mTvNumber;
        @BindView(R.id.tv_btn)
        ExpandCornerTextView mTvBtn;

        MallOrderItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
