/*
 * Lists categories in a plain RecyclerView and marks the selected one. Each bind reads the item's
 * selected flag. A selected item gets a white background, accent text and a selected indicator;
 * any other item gets the page background, normal text and an unselected indicator. Taps go to an
 * optional listener with the row position. The adapter never changes the flags itself, so the
 * caller must update them and notify the adapter to restyle rows.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.CategoryItem;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class CategoryLeftAdapter extends RecyclerView.Adapter {
    private final List<CategoryItem> categories;
    private OnItemClickListener itemClickListener;

    public CategoryLeftAdapter(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public CategoryLeftHolder createCategoryHolder(ViewGroup parent, int type) {
        return new CategoryLeftHolder(View.inflate(parent.getContext(), R.layout.item_category_left, null));
    }

    public void bindCategoryHolder(final CategoryLeftHolder holder, int position) {
        // Both branches set all three properties because holders are reused; setting only the
        // selected look would leave a recycled row styled as selected.
        if (categories.get(position).isSelected()) {
            holder.mRlBgCategory.setBackgroundColor(UiUtils.getColor(R.color.white));
            holder.mTvCategoryName.setTextColor(UiUtils.getColor(R.color.colorAccent));
            holder.mViewCategory.setSelected(true);
        } else {
            holder.mRlBgCategory.setBackgroundColor(UiUtils.getColor(R.color.bg_page));
            holder.mTvCategoryName.setTextColor(UiUtils.getColor(R.color.text_color1));
            holder.mViewCategory.setSelected(false);
        }
        String name = categories.get(position).getName();
        holder.mTvCategoryName.setText(name);
        holder.mRlBgCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is read at tap time, not taken from the bind, so moves since
                    // binding are reflected. If the row has been removed, the value is
                    // RecyclerView.NO_POSITION (-1) and is passed on unchanged.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((CategoryLeftHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }


    class CategoryLeftHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_category)
        View mViewCategory;
        @BindView(R.id.tv_category_name)
        TextView mTvCategoryName;
        @BindView(R.id.rl_bg_category)
        LinearLayout mRlBgCategory;

        CategoryLeftHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
