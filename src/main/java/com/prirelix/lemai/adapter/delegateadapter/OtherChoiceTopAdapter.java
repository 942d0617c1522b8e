/*
 * Shows category tiles in a vlayout grid section. Each tile shows the category name and image, and
 * a tap opens the category search screen for that category's serial. The RecyclerView callbacks
 * forward to createHolder and bindHolder. The grid helper given to the constructor is returned as
 * this section's layout helper.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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
import com.prirelix.lemai.data.response.CategoryListResponse;
import com.prirelix.lemai.ui.searchabout.searchcategory.SearchCategoryActivity;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

public class OtherChoiceTopAdapter extends DelegateAdapter.Adapter {

    private final List<CategoryListResponse.CategoryItem> items;
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper;

    public OtherChoiceTopAdapter(List<CategoryListResponse.CategoryItem> items, Activity activity, com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper) {
        this.items = items;
        this.activity = activity;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class OtherChoiceTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_info)
        LinearLayout mLlInfo;
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;

        OtherChoiceTopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OtherChoiceTopHolder) holder, position);
    }

    public OtherChoiceTopHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the activity instead of the parent's context, and with no parent, so
        // the tile's root layout params from XML are not applied here.
        return new OtherChoiceTopHolder(View.inflate(activity, R.layout.item_other_choice_top, null));
    }

    public void bindHolder(OtherChoiceTopHolder holder, int position) {
        CategoryListResponse.CategoryItem item = items.get(position);
        holder.mTvName.setText(item.getCategoryName());
        ImageLoader2.loadImage(activity,holder.mIvPic,item.getCategoryImage());
        // The listener captures the item read in this bind, so a tap opens the category last bound
        // to this holder.
        holder.mLlInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCategoryActivity.start(activity,item.getCategorySerial());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size. items is dereferenced directly, so the list passed
        // in must not be null.
        return items.size();
    }

}
