package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.BannerItem;
import com.prirelix.lemai.utils.ImageLoader2;
import com.prirelix.lemai.view.imageview.RoundedImageView;

import java.util.List;

/**
 * Header that always shows one image, taken from the first banner entry.
 */
public class SupplyTopAdapter extends DelegateAdapter.Adapter {

    private final SingleLayoutHelper layoutHelper;
    private List<? extends BannerItem> entries;
    private Activity activity;

    public SupplyTopAdapter(SingleLayoutHelper layoutHelper, List<? extends BannerItem> entries,Activity activity) {
        this.layoutHelper = layoutHelper;
        this.entries = entries;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the item root keeps its XML layout
        // params.
        return new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_supply_top, parent, false));
    }

    public void bindHolder(ImageHolder holder, int position) {
        // The position is ignored and entry 0 is always used. A null or empty list throws inside
        // the try. The exception is printed, and no image is loaded.
        try {
            ImageLoader2.loadImage(activity,holder.image,entries.get(0).getImageUrl());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, even with no entries, so the header slot is always laid out.
        return 1;
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
