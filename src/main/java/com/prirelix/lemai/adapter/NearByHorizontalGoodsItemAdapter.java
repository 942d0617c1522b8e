/*
 * Shows nearby hot-sale products as horizontal cards with a picture, a name and a star rating.
 * Tapping a card opens the offline goods detail screen for that card's id. The list and activity
 * are fixed at construction, and views come from item_nearby_horizontal_goods via ButterKnife.
 */
package com.prirelix.lemai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.SaleHomeResponse;
import com.prirelix.lemai.ui.offlinegoodsdetail.OfflineGoodsDetailActivity;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.view.imageview.RoundedImageView;

import java.util.List;

public class NearByHorizontalGoodsItemAdapter extends RecyclerView.Adapter<NearByHorizontalGoodsItemAdapter.ViewHolder> {
    private final Activity activity;
    private final List<SaleHomeResponse.HotSaleItem> goods;

    public NearByHorizontalGoodsItemAdapter(Activity activity, List<SaleHomeResponse.HotSaleItem> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_horizontal_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SaleHomeResponse.HotSaleItem item = goods.get(position);
        final String id = item.getId();
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getProductImage());
        holder.mTvName.setText(item.getProductName());
        // The level is halved for the rating bar, so a level of 7 shows as 3.5 stars. Dividing by
        // 2.0 rather than 2 keeps the half step for an integer level.
        holder.mRatingBar.setRating((float) (item.getLevel() / 2.0));
        // The whole card takes the click, not just the picture.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfflineGoodsDetailActivity.start(activity, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero cards.
        return goods == null ? 0 : goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic) RoundedImageView mIvPic;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.rating_bar) RatingBar mRatingBar;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
