/*
 * Renders orders as rows in a vlayout linear section and turns taps on a row into screen starts or
 * EventBus posts. bindHolder reads one CartItem and uses its refund status and order status to
 * pick the status text and the one button row that shows. It sums goods counts and amounts into a
 * total line. It packs order and payment fields into one OrderDetailFields, which the pay, cancel,
 * receive and delete buttons post with different position codes. Checkbox changes post a
 * WindowRecord carrying the tab number given at construction.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prirelix.lemai.data.event.WindowRecord;
import com.prirelix.lemai.ui.onlineshopdetail.OnlineShopDetailActivity;
import com.prirelix.lemai.ui.orderabout.aftersale.online.refunddetail.RefundDetailActivity;
import com.prirelix.lemai.ui.orderabout.onlineorderdetail.OnlineOrderDetailActivity;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.ExpandCornerTextView;
import com.prirelix.lemai.view.OrderGoodsInfoLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MallOrderItemAdapter extends DelegateAdapter.Adapter {

  private final Activity activity;
  private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;
  private final List<CartItem> orders;
  /**
   * Copied unchanged into every WindowRecord that a checkbox change posts.
   */
  private final int orderTab;

  public MallOrderItemAdapter(List<CartItem> orders, Activity activity,
    com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper, int orderTab) {
    this.orders = orders;
    this.activity = activity;
    this.layoutHelper = layoutHelper;
    this.orderTab = orderTab;

  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return layoutHelper;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((MallOrderItemHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public MallOrderItemHolder createHolder(ViewGroup parent, int viewType) {
    // Inflated with a null root, so the root's own layout_ attributes are not applied as layout
    // params. RecyclerView supplies params when it adds the view.
    return new MallOrderItemHolder(
      View.inflate(parent.getContext(), R.layout.item_mall_order, null));
  }

  public void bindHolder(MallOrderItemHolder holder, int position) {
    // cartItem and order below are the same list element, and both names are used in the rest of
    // the method.
    CartItem cartItem = orders.get(position);
    // The checkbox is hidden on every bind, yet its checked state and listener are still set
    // further down.
    holder.mCkBox.setVisibility(View.GONE);

    final CartItem order = orders.get(position);

    holder.mTvShopName.setText(order.getShopName());
    // Refund status is compared as a string and must not be null. "0" takes the text from the
    // order status; any other value takes it from the refund codes "1" to "5".
    if (order.getRefundStatus().equals("0")) {
      switch (order.getOrderStatus()) {
        case 0:
          holder.mTvStatus.setText(R.string.order_status0);
          break;
        case 1:
          holder.mTvStatus.setText(R.string.order_status1);
          break;
        case 2:
          holder.mTvStatus.setText(R.string.order_status2);
          break;
        case 3:
          // Order status 3 uses order_status8, not a matching order_status3.
          holder.mTvStatus.setText(R.string.order_status8);
          break;
        // Order status codes outside 0 to 3 set no text here, so a reused holder keeps whatever an
        // earlier row wrote.
        default:
      }
    } else {
      switch (order.getRefundStatus()) {
        case "1":
          holder.mTvStatus.setText(R.string.order_refund1);
          break;
        case "2":
          holder.mTvStatus.setText(R.string.order_refund2);
          break;
        case "3":
          holder.mTvStatus.setText(R.string.order_refund3);
          break;
        case "4":
          holder.mTvStatus.setText(R.string.order_refund4);
          break;
        case "5":
          holder.mTvStatus.setText(R.string.order_refund5);
          break;
        // Refund codes other than "1" to "5" likewise leave the status text as it was.
        default:
      }
    }


    // With refund status "0", at most one of the pay, receive and delete rows shows: status 0
    // gives pay, 2 gives receive, 3 gives delete, and 1 gives none. Any other refund status shows
    // only the after-sale row. Each branch sets all four rows, so a reused holder never keeps a
    // stale one.
    if (order.getRefundStatus().equals("0")) {
      holder.mViewUnPay.setVisibility(order.getOrderStatus() == 0 ? View.VISIBLE : View.GONE);
      holder.mViewUnReceive.setVisibility(order.getOrderStatus() == 2 ? View.VISIBLE : View.GONE);
      //是否有删除按钮
      holder.mViewDelete.setVisibility(order.getOrderStatus() == 3 ? View.VISIBLE : View.GONE);

      holder.mViewAfterSale.setVisibility(View.GONE);

    } else {
      holder.mViewAfterSale.setVisibility(View.VISIBLE);
      holder.mViewUnPay.setVisibility(View.GONE);
      holder.mViewUnReceive.setVisibility(View.GONE);
      holder.mViewDelete.setVisibility(View.GONE);
    }

    // The goods list must not be null, because its size is read here and again in the click
    // handlers below.
    final List<GoodsEntry> list = order.getGoodsList();
    holder.mLayoutGoods.setData(list, false, true);

    //商品总数
    int allCount = 0;
    // Adds up the per-goods quantities. For example, two goods with counts 2 and 3 give allCount
    // 5.
    for (int j = 0; j < list.size(); j++) {
      allCount += list.get(j).getProdCount();
    }
    // amount goes to formatMoney as it comes. payAmount and the order amount fall back to "0.00"
    // when null or empty.
    String amount = order.getAmount();
    String payAmount = TextUtils.isEmpty(cartItem.getPayAmount()) ? "0.00" : cartItem.getPayAmount();

    String acount = TextUtils.isEmpty(cartItem.getOrderAmount()) ? "0.00" : cartItem.getOrderAmount();

    // For example, an order amount of "100.00" and a pay amount of "80.00" give 20.0 and differ
    // "0". Equal strings such as "59.90" and "59.90" give 0.0 and differ "1". A non-numeric string
    // throws NumberFormatException here.
    double differPrice = Double.parseDouble(acount) - Double.parseDouble(payAmount);

    String differ = differPrice == 0 ? "1" : "0";
    // The format receives the goods count, the formatted pay amount and the formatted amount, in
    // that order.
    holder.mTvMoneyTotal.setText(
      UiUtils.getFormattedString(R.string.goods_count_total1, allCount,
        StringFormatUtils.formatMoney(payAmount), StringFormatUtils.formatMoney(amount)));

    // Removing the old listener first stops setChecked from firing the previous row's listener on
    // a reused holder, which would post a spurious WindowRecord.
    holder.mCkBox.setOnCheckedChangeListener(null);
    holder.mCkBox.setChecked(cartItem.isChecked());

    // The pay type info must be non-null, since its four getters are called on it directly.
    PayTypeInfoEntry entryPayment = order.getPayTypeInfo();
    String mPayName = entryPayment.getPayName();
    String mPayIcon = entryPayment.getPayIcon();
    String mPayType = entryPayment.getPayType();
    String mPayTypeValue = entryPayment.getPayTypeValue();

    // OrderDetailFields serves only as a carrier here. Title holds the order id, skuName the pay
    // amount, imageUrl the shop id, priceText the order number, brand the differ flag, and color,
    // size, material and origin the payment name, icon, type and value. Weight holds the formatted
    // difference, remark the order source and note the order flag. Any subscriber has to read the
    // fields by this mapping.
    final OrderDetailFields orderEntry = new OrderDetailFields();
    // Uses the holder's adapter position read at bind time, not the position argument.
    orderEntry.setQuantity(holder.getAdapterPosition());
    orderEntry.setTitle(order.getOrderId());
    orderEntry.setSkuName(payAmount);
    orderEntry.setImageUrl(order.getShopId());
    orderEntry.setPriceText(order.getOrderNumber());
    orderEntry.setBrand(differ);
    orderEntry.setColor(mPayName);
    orderEntry.setSize(mPayIcon);
    orderEntry.setMaterial(mPayType);
    orderEntry.setOrigin(mPayTypeValue);
    orderEntry.setWeight(StringFormatUtils.formatDecimal(differPrice));

    orderEntry.setRemark(order.getOrderSource());
    orderEntry.setNote(order.getOrderFlag());

    holder.mCkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read at the moment of the change, so it follows the row even if items
        // moved after binding.
        EventBus.getDefault()
          .post(new WindowRecord(holder.getAdapterPosition(), isChecked, orderTab));
      }
    });

    holder.mLayoutGoods
      .setOnItemClickListener(new OrderGoodsInfoLayout.OnItemClickListener() {
        @Override
        public void onItemClick(int position, String id) {

          // The tapped goods' position and id are ignored. Any tap opens the detail of the whole
          // order, the same as the info area, and an empty goods list does nothing.
          if (list.size() == 0) {
            return;
          }

          OnlineOrderDetailActivity
            .start(activity, order.getOrderId(), order.getOrderType(), order
                .getOrderNumber(), order.getOrderFlag(),
              order.getOrderSource());

        }
      });

    holder.mTvShopName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap that UiUtils.isFastDoubleClick reports as a quick repeat is dropped. The same
        // guard is used by every action button below.
        if (UiUtils.isFastDoubleClick()) {
          return;
        }
        // A shop id of "-1" opens nothing. The comparison is written so that a null shop id does
        // not throw and still reaches start.
        if ("-1".equals(order.getShopId())) {
          return;
        }

        OnlineShopDetailActivity.start(activity, order.getShopId(), order.getShopName());
      }
    });

    //去付款
    holder.mTvPay
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (UiUtils.isFastDoubleClick()) {
            return;
          }
          // The four action buttons of this bind share orderEntry, and each sets its code just
          // before posting: pay 0, cancel 1, receive 2, delete 5. The code is the only field that
          // tells these posts apart.
          orderEntry.setPosition(0);
          EventBus.getDefault().post(orderEntry);
        }
      });

    //取消订单
    holder.mTvCancel
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (UiUtils.isFastDoubleClick()) {
            return;
          }
          orderEntry.setPosition(1);
          EventBus.getDefault().post(orderEntry);
        }
      });

    //删除订单
    holder.mTvDelete
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (UiUtils.isFastDoubleClick()) {
            return;
          }
          orderEntry.setPosition(5);
          EventBus.getDefault().post(orderEntry);

        }
      });

    //确认收货
    holder.mTvReceive
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (UiUtils.isFastDoubleClick()) {
            return;
          }
          orderEntry.setPosition(2);
          EventBus.getDefault().post(orderEntry);

        }
      });

    //申请售后
    holder.mTvAfterSale.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (UiUtils.isFastDoubleClick()) {
          return;
        }
        // Opens the refund detail by order number, with the fixed mode value 1.
        RefundDetailActivity.Companion.start(activity, order.getOrderNumber(), 1);
      }
    });

    holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same empty-list guard and same target as the goods click, so tapping the info area or a
        // goods item behaves alike.
        if (list.size() == 0) {
          return;
        }

        OnlineOrderDetailActivity
          .start(activity, order.getOrderId(), order.getOrderType(), order
              .getOrderNumber(), order.getOrderFlag(),
            order.getOrderSource());
      }
    });
  }


  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are laid out.
    return orders == null ? 0 : orders.size();
  }

  /**
   * Holds the eighteen views of item_mall_order, filled by ButterKnife.bind in the constructor and
   * read by bindHolder.
   */
  class MallOrderItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ck_box)
    CheckBox mCkBox;
    @BindView(R.id.iv_shop_logo)
    ImageView mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.layout_goods)
    OrderGoodsInfoLayout mLayoutGoods;
    @BindView(R.id.tv_money_total)
    TextView mTvMoneyTotal;
    @BindView(R.id.tv_cancel)
    ExpandCornerTextView mTvCancel;
    @BindView(R.id.tv_pay)
    ExpandCornerTextView mTvPay;
    @BindView(R.id.view_unPay)
    LinearLayout mViewUnPay;

    @BindView(R.id.iv_type)
    ImageView mIvType;
    @BindView(R.id.tv_refund_type)
    TextView mTvRefundType;
    @BindView(R.id.tv_after_sale)
    ExpandCornerTextView mTvAfterSale;

    @BindView(R.id.view_after_sale)
    RelativeLayout mViewAfterSale;

    @BindView(R.id.tv_receive)
    ExpandCornerTextView mTvReceive;
    @BindView(R.id.view_unReceive)
    LinearLayout mViewUnReceive;
    @BindView(R.id.tv_delete)
    ExpandCornerTextView mTvDelete;
    @BindView(R.id.view_delete)
    LinearLayout mViewDelete;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;

    MallOrderItemHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
