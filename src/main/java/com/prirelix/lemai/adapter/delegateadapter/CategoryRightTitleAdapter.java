/*
 * Shows a single title row for a section of the category page in a vlayout list, laid out by the
 * SingleLayoutHelper passed in. The row shows the title given at construction. Tapping its "check
 * more" text opens the goods search screen, passing that same title.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.searchabout.searchgoods.SearchGoodsActivity;

public class CategoryRightTitleAdapter extends DelegateAdapter.Adapter{
    private final Activity activity;
    private final String title;
    private final com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper;

    public CategoryRightTitleAdapter(Activity activity, com.alibaba.android.vlayout.layout.SingleLayoutHelper layoutHelper, String title) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.title = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public CategoryRightTitleHolder createTitleHolder(ViewGroup parent, int type) {
        return new CategoryRightTitleHolder(View.inflate(parent.getContext(), R.layout.item_category_right_title, null));
    }

    public void bindTitleHolder(CategoryRightTitleHolder holder, int position){
        // The position is ignored because the section has one row, and that row always shows the
        // fixed title.
        holder.mTvName.setText(title);
        holder.mTvCheckMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchGoodsActivity.start(activity,title);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row regardless of data, so the section always appears, even
        // when the title is empty.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder builds only this holder type.
        bindTitleHolder((CategoryRightTitleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);
    }

    /**
     * Holder for the title row; ButterKnife fills both text views when it is constructed.
     */
    class CategoryRightTitleHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_check_more)
        TextView mTvCheckMore;

        CategoryRightTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
