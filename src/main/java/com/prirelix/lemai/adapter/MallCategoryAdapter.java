/*
 * Shows shop categories as icon-and-name cells and reports taps to one registered listener by
 * adapter position. The selected flag on each item sets the colour of its name, so a host moves
 * the highlight by updating the flags and notifying the adapter. The first cell always shows a
 * bundled icon in place of its category's image URL.
 */
package com.prirelix.lemai.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.ShopKindListResponse;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

public class MallCategoryAdapter extends RecyclerView.Adapter<MallCategoryAdapter.CategoryViewHolder> {
    private final Activity activity;
    private List<ShopKindListResponse.ShopKindItem> categories;
    private OnCategoryClickListener listener;

    public MallCategoryAdapter(Activity activity, List<ShopKindListResponse.ShopKindItem> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_tab_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final ShopKindListResponse.ShopKindItem item = categories.get(position);
        holder.nameView.setText(item.getShopKindName());
        // Position 0 uses the bundled icon_jingxuan resource and ignores that item's image URL;
        // every other cell loads its image from the URL.
        if (holder.getAdapterPosition() == 0) {
            ImageLoader2.loadResourceImage(activity, holder.iconView, R.mipmap.icon_jingxuan);
        } else {
            ImageLoader2.loadImage(activity, holder.iconView, item.getShopKindImage());
        }
        // Both branches set a colour, because a recycled holder would otherwise keep the colour of
        // the row it showed before.
        if (item.getSelected()) {
            holder.nameView.setTextColor(0xFFEF2944);
        } else {
            holder.nameView.setTextColor(0xFF353535);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so it stays correct if rows were
                // inserted or removed after this bind.
                listener.onCategoryClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * Registers the single receiver of category taps; a later call replaces the earlier listener.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout infoLayout;
        final ImageView iconView;
        final TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_info);
            iconView = (ImageView) itemView.findViewById(R.id.iv_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by the host to react to a category tap, receiving the adapter position of the
     * tapped cell.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
