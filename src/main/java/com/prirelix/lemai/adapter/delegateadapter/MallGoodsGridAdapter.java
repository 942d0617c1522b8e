/*
 * Feeds a grid section of a vlayout page with goods cards. The caller's GridLayoutHelper places
 * the items, and each card is inflated from item_other_choice_goods. bindHolder fills the picture,
 * the name and a price span from the GoodsEntry at that position. A tap on the card's info area
 * opens the online goods detail for that goods id. The list is kept by reference, so edits the
 * caller makes to it are what the adapter reads on its next bind or count.
 */
package com.prirelix.lemai.adapter.delegateadapter;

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
import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.ui.onlinegoodsdetail.OnlineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;

import java.util.List;

public class MallGoodsGridAdapter extends DelegateAdapter.Adapter {


  private final Activity activity;
  private final com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper;
  private final List<GoodsEntry> goods;

  public MallGoodsGridAdapter(List<GoodsEntry> plRecommend, Activity activity,
    com.alibaba.android.vlayout.layout.GridLayoutHelper lineLayoutHelper) {
    this.goods = plRecommend;
    this.activity = activity;
    this.layoutHelper = lineLayoutHelper;
  }


  @Override
  public LayoutHelper onCreateLayoutHelper() {
    // Returns the helper passed to the constructor, so span count and spacing are whatever the
    // caller set on it.
    return layoutHelper;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder here only ever returns MallGoodsGridHolder
    // instances.
    bindHolder((MallGoodsGridHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public MallGoodsGridHolder createHolder(ViewGroup parent, int viewType) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes become layout
    // params for the parent without adding the view, which RecyclerView does itself.
    return new MallGoodsGridHolder(
      LayoutInflater.from(activity).inflate(R.layout.item_other_choice_goods, parent, false));
  }

  public void bindHolder(MallGoodsGridHolder holder, int position) {
    // position is an index into this adapter's own list, and an index past its end throws.
    GoodsEntry goodsEntry = goods.get(position);
    ImageLoader2.loadImage(activity, holder.mIvPic, goodsEntry.getProductImage());
    holder.mTvName.setText(goodsEntry.getProductName());
    holder.mTvPrice.setText(StringFormatUtils.buildPriceSpan(goodsEntry.getPrice(),goodsEntry.getConsume()));

    // A fresh listener is set on every bind and replaces the one left by an earlier row on a
    // reused holder, so a tap always opens the goods bound last.
    holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only the goods id differs per card; the other four arguments are the same fixed values
        // for every card.
        OnlineGoodsDetailActivity.startFromActivity(activity,goodsEntry.getGoodsId(),
          "",false,0);
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so the section shows no cards instead of failing.
    return goods == null ? 0 : goods.size();
  }

  /**
   * Its four view fields are filled by ButterKnife.bind in the constructor and are read by
   * bindHolder on every bind.
   */
  class MallGoodsGridHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;

    MallGoodsGridHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
