/*
 * Shows one order row per CartItem in a vlayout DelegateAdapter section. Binding picks the status
 * text and action button from the item's status, and fills the image, title, count and valid-until
 * date from the first goods entry. The paid amount is shown as the price. It packs the position,
 * ids, amounts, pay info and a discount flag into an OrderDetailFields object, which the action
 * button posts through EventBus. Tapping the info area opens OfflineOrderDetailActivity when the
 * item has goods.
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
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.data.entry.PayTypeInfoEntry;
import com.prirelix.lemai.data.event.OrderDetailFields;
import com.prirelix.lemai.ui.orderabout.offlineorderdetail.OfflineOrderDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.TimeUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class TicketsOrderItemAdapter extends DelegateAdapter.Adapter {

    private final List<CartItem> items;
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;

    /**
     * The order, orderMoney and time arguments are accepted but not stored.
     */
    public TicketsOrderItemAdapter(List<CartItem> items, Activity activity, com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper, int order,
            String orderMoney, String time) {
        this.items = items;
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    public MallOrderItemHolder createHolder(ViewGroup parent, int viewType) {
        return new MallOrderItemHolder(View.inflate(parent.getContext(), R.layout.item_offline_order, null));
    }

    public void bindHolder(MallOrderItemHolder holder, int position) {
        CartItem item = items.get(position);
        // Item and cartItem refer to the same list element; both names are used below.
        CartItem cartItem = items.get(position);
        // Every branch sets both the status text and the button visibility, so a recycled row
        // never keeps the previous order's state. Status 0 and 1 show the button with different
        // labels; 2 and any other value hide it.
        switch (cartItem.getStatus()) {
            case 0:
                holder.mTvStatus.setText(R.string.order_status0);
                holder.mTvBtn.setText(R.string.order_status4);
                holder.mTvBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.mTvStatus.setText(R.string.order_status6);
                holder.mTvBtn.setText(R.string.order_status5);
                holder.mTvBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mTvStatus.setText(R.string.order_status8);
                holder.mTvBtn.setVisibility(View.GONE);
                break;
            default:
                holder.mTvStatus.setText("");
                holder.mTvBtn.setVisibility(View.GONE);
                break;
        }

        // Count stays 0 when there are no goods; it is then unused, because the info-area click
        // returns early in that case.
        int count = 0;
        final List<GoodsEntry> goodsList = cartItem.getGoodsList();
        if (goodsList != null && goodsList.size() != 0) {
            GoodsEntry goodsEntry = goodsList.get(0);
            ImageLoader2.loadImage(activity, holder.mIvGoodsImage, goodsEntry.getProductImage());
            holder.mTvTitle.setText(goodsEntry.getProductName());
            count = goodsEntry.getProdCount();
            // The first goods entry's product count is formatted through the count1 string
            // resource.
            holder.mTvNumber.setText(UiUtils.getFormattedString(R.string.count1, new Object[]{count}));

            String endTime = goodsEntry.getEndTime();
            if (!TextUtils.isEmpty(endTime)) {
                // endTime must be numeric text, because Long.parseLong throws on anything else.
                // The resulting number is formatted as a yyyy-MM-dd date.
                holder.mTvValidTime.setText(UiUtils.getFormattedString(R.string.valid_time,
                        new Object[]{TimeUtils.formatTime(Long.parseLong(endTime), "yyyy-MM-dd")}));
            } else {
                holder.mTvValidTime.setText("");
            }
        } else {
            // All goods fields are cleared so a recycled row does not show the goods of an earlier
            // order.
            holder.mIvGoodsImage.setImageDrawable(null);
            holder.mTvTitle.setText("");
            holder.mTvNumber.setText("");
            holder.mTvValidTime.setText("");
        }

        // Empty amounts default to "0.00". For example, price "12.50" and payMoney "10.00" give a
        // difference of 2.5 and a flag of "1"; equal amounts give a difference of 0 and a flag of
        // "0".
        String payMoney = TextUtils.isEmpty(cartItem.getPayMoney()) ? "0.00" : cartItem.getPayMoney();
        String price = TextUtils.isEmpty(item.getPrice()) ? "0.00" : item.getPrice();
        double difference = (Double.parseDouble(price) - Double.parseDouble(payMoney));
        String ifPrefDel = "1";
        // The comparison is an exact double equality, so any nonzero difference, however small,
        // sets the flag to "1".
        if (difference == 0) {
            ifPrefDel = "0";
        }
        holder.mTvPrice.setText(UiUtils.getFormattedString(R.string.price, new Object[]{StringFormatUtils.formatMoney(payMoney)}));
        // Pay info is read without a null check, so every item bound here must carry it.
        PayTypeInfoEntry payTypeInfo = cartItem.getPayTypeInfo();
        String payName = payTypeInfo.getPayName();
        String payType = payTypeInfo.getPayType();
        String payIcon = payTypeInfo.getPayIcon();
        String payDesc = payTypeInfo.getPayDesc();

        // The setter names do not match the values stored: the title holds the goods id, skuName
        // the paid amount, imageUrl the title, and priceText the code. Color, size, material and
        // origin hold the pay name, type, icon and description.
        final OrderDetailFields detail = new OrderDetailFields();
        // The adapter position is fixed at bind time here, unlike the listeners in the cart adapters.
        detail.setQuantity(holder.getAdapterPosition());
        detail.setTitle(cartItem.getGoodsId());
        detail.setSkuName(payMoney);
        detail.setImageUrl(cartItem.getTitle());
        detail.setPriceText(cartItem.getCode());
        detail.setBrand(cartItem.getNote());
        detail.setColor(payName);
        detail.setSize(payType);
        detail.setMaterial(payIcon);
        detail.setOrigin(payDesc);
        // This second setBrand replaces the cart item's note with the discount flag.
        detail.setBrand(ifPrefDel);
        // Weight holds the difference, for example 2.5 from the example above, formatted by
        // formatDecimal.
        detail.setWeight(StringFormatUtils.formatDecimal(difference));

        // A new detail object is built on every bind, and each tap posts that same object again
        // with its position updated.
        holder.mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For status 2 and others, the position keeps whatever value detail already
                // had. The button is hidden for those statuses.
                switch (item.getStatus()) {
                    case 0:
                        detail.setPosition(0);
                        break;
                    case 1:
                        detail.setPosition(1);
                        break;
                    default:
                        break;
                }

                org.greenrobot.eventbus.EventBus.getDefault().post(detail);
            }
        });

        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals.
        final int counts = count;
        holder.mRlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goodsList is captured from the bind, so this check matches the goods this row is
                // showing.
                if (goodsList == null || goodsList.size() == 0) {
                    return;
                }
                // The count passed is the first goods entry's count, computed at bind time.
                OfflineOrderDetailActivity.start(activity, item.getGoodsId(), item.getStatus(), counts,
                        item.getCode(), item.getOrderNo(), item.getOrderTime(), item.getShopName());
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
        // A null list is treated as empty here, although bindHolder does not check for null.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * The field order matches the generated binding, which fills each field by id when
     * ButterKnife.bind runs.
     */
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
        TextView mTvBtn;

        MallOrderItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
