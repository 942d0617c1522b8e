/*
 * Shows one fixed subtitle line as a single vlayout item in the city picker, with no click
 * handling. The parent delegate adapter takes the supplied layout helper, creates one holder from
 * item_choose_city_title, and on bind writes the title into its text view.
 */
package com.prirelix.lemai.adapter.delegateadapter.choosecity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;

/**
 * @des 城市选择栏右侧子标题
 **/


public class ChooseCityTitleAdapter extends DelegateAdapter.Adapter {

    private final SingleLayoutHelper layoutHelper;
    /**
     * Set once in the constructor, so the text shown never changes for this adapter instance.
     */
    private final String title;

    public ChooseCityTitleAdapter(SingleLayoutHelper layoutHelper, String title) {
        this.layoutHelper = layoutHelper;
        this.title = title;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryRightTitleHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per adapter; the position handed to bindHolder is not used.
        return 1;
    }

    public CategoryRightTitleHolder createHolder(ViewGroup parent, int viewType) {
        // A null parent at inflation means the root's XML layout params are not applied against a
        // parent.
        CategoryRightTitleHolder categoryRightTitleHolder = new CategoryRightTitleHolder(View.inflate(parent.getContext(), R.layout.item_choose_city_title, null));
        return categoryRightTitleHolder;

    }


    public void bindHolder(CategoryRightTitleHolder holder, int position) {
        holder.mTvName.setText(title);
    }

    /**
     * Holder whose mTvName ButterKnife fills in the constructor.
     */
    class CategoryRightTitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        CategoryRightTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
