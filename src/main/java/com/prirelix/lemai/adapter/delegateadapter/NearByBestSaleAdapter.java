/*
 * Shows nearby shops as cards in a vlayout linear section. Each card gives a picture, the supplier
 * name, a per-capita price, a district and kind line, the distance, a star rating and a discount
 * figure. bindHolder derives all of these from one NearbyShopEntry, and a tap anywhere on the card
 * opens the offline shop detail for that supplier id. The list is kept by reference, and a null
 * list shows nothing.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.utils.StringFormatUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class NearByBestSaleAdapter extends DelegateAdapter.Adapter {


  private final Activity activity;
  private final List<NearbyShopEntry> shops;
  private final com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper;

  public NearByBestSaleAdapter(
    Activity activity, List<NearbyShopEntry> hotSales,
    com.alibaba.android.vlayout.layout.LinearLayoutHelper layoutHelper) {
    this.activity = activity;
    this.shops = hotSales;
    this.layoutHelper = layoutHelper;
  }


  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return layoutHelper;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((BestSaleHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  public BestSaleHolder createHolder(ViewGroup parent, int viewType) {
    // Inflated from the activity with a null root, so RecyclerView supplies the item's layout
    // params rather than the layout's root attributes.
    return new BestSaleHolder(View.inflate(activity, R.layout.item_nearby_hot_sales, null));
  }

  public void bindHolder(BestSaleHolder holder, int position) {
    final NearbyShopEntry shop = shops.get(position);
    ImageLoader2.loadImage(activity, holder.mIvPic, shop.getShopImage());
    holder.mTvName.setText(shop.getSupplierName());
    // The per-capita value is first turned into a decimal string and then placed into the price5
    // format.
    holder.mTvPrice.setText(UiUtils.getFormattedString(R.string.price5,
      StringFormatUtils.formatDecimal(shop.getPerCapita())));
    if (TextUtils.isEmpty(shop.getDistrict()) && TextUtils.isEmpty(shop.getShopKind())) {
      // INVISIBLE rather than GONE keeps the space the address line takes in the card layout.
      holder.mTvAddress.setVisibility(View.INVISIBLE);
    } else {
      holder.mTvAddress.setVisibility(View.VISIBLE);
      String address = UiUtils
        .getFormattedString(R.string.supp_type, shop.getDistrict(),
          shop.getShopKind());

      // Only one leading and one trailing "|" are removed. For example, "|Cafe" becomes "Cafe" and
      // "North|" becomes "North".
      if (address.startsWith("|")) {
        address = address.substring(1, address.length());
      }

      if (address.endsWith("|")) {
        address = address.substring(0, address.length() - 1);
      }

      holder.mTvAddress.setText(address);
    }

    holder.mTvDistance.setText(StringFormatUtils.withKmUnit(shop.getDistance()));

    if (!TextUtils.isEmpty(shop.getStarLevel())) {
      // The star level is stored as a string and halved for the bar, so "9" becomes 4.5. A null or
      // empty value gives 0, and a non-numeric value throws NumberFormatException.
      holder.mRatingBar.setRating(Float.parseFloat(shop.getStarLevel()) / 2);
    } else {
      holder.mRatingBar.setRating(0);
    }
    // Discount rate 0.75 gives 100 - 75.0 = 25, then a literal "%" is appended. The result is
    // rounded, so 0.55 gives 45 and not 44.
    holder.mTvDiscount.setText(
      String.format("%s%%", UiUtils.getFormattedString(R.string.percent,
        (int) Math.round(100.0 - shop.getDiscountRate() * 100.0))));

    // Set anew on every bind, so a reused card always opens the shop bound last.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        OfflineShopDetailActivity.start(activity, shop.getSupplierId());
      }
    });

  }


  @Override
  public int getItemCount() {
    // A null list counts as empty, so the section lays out no cards.
    return shops == null ? 0 : shops.size();
  }

  /**
   * Holds the seven card views, filled by ButterKnife.bind in the constructor and written by
   * bindHolder on each bind.
   */
  class BestSaleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;

    BestSaleHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
