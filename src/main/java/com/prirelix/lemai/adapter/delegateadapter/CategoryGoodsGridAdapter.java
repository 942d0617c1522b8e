/*
 * Shows a category's items as a grid section on a vlayout page, laid out by the GridLayoutHelper
 * passed in. Each cell shows the item's image and name. Tapping the cell opens the category search
 * screen for that item's serial. The Activity is used both to inflate cells and to start that
 * screen, and it is held for as long as the adapter lives.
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
import com.prirelix.lemai.data.response.ClassifyListResponse;
import com.prirelix.lemai.ui.searchabout.searchcategory.SearchCategoryActivity;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

public class CategoryGoodsGridAdapter extends DelegateAdapter.Adapter {
    private final Activity activity;
    private final com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper;
    private final List<ClassifyListResponse.Category.CategoryItem> goods;

    public CategoryGoodsGridAdapter(Activity activity, com.alibaba.android.vlayout.layout.GridLayoutHelper layoutHelper, List<ClassifyListResponse.Category.CategoryItem> goods) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.goods = goods;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public GoodsGridHolder createGoodsHolder(ViewGroup parent, int type) {
        return new GoodsGridHolder(View.inflate(activity, R.layout.item_category_goods, null));
    }

    public void bindGoodsHolder(GoodsGridHolder holder, int position) {
        // The item is final so the click listener below reads the item bound now. A recycled
        // holder gets a new listener on its next bind, which replaces this one.
        final ClassifyListResponse.Category.CategoryItem item = goods.get(position);
        ImageLoader2.loadImage(activity, holder.mIvPic, item.getImage());
        holder.mTvName.setText(item.getName());

        holder.mLlGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCategoryActivity.start(activity, item.getSerial());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells rather than an exception.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder builds only GoodsGridHolder.
        bindGoodsHolder((GoodsGridHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    /**
     * Holder whose three views ButterKnife fills when it is constructed.
     */
    class GoodsGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_good)
        LinearLayout mLlGood;

        GoodsGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
