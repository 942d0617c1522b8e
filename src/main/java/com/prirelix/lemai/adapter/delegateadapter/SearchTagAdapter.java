/*
 * Renders title items as a grid of tappable tags in a vlayout section, one cell per list element.
 * Each bind sets the tag text and attaches a click listener that starts either a goods search or a
 * shop search with that text. The constructor's type decides which screen opens, and sourceType is
 * forwarded only to the goods search.
 */
package com.prirelix.lemai.adapter.delegateadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.TitleListResponse;
import com.prirelix.lemai.ui.searchabout.searchgoods.SearchGoodsActivity;
import com.prirelix.lemai.ui.searchabout.searchshop.SearchShopActivity;

import java.util.List;

public class SearchTagAdapter extends DelegateAdapter.Adapter {

    private final List<TitleListResponse.TitleItem> items;
    private final GridLayoutHelper layoutHelper;
    private final Activity activity;
    /**
     * Chooses the click target: 0 and 2 open the goods search, 1 opens the shop search, and any
     * other value makes a click do nothing.
     */
    private final int type;
    private int sourceType;

    public SearchTagAdapter(Activity activity, List<TitleListResponse.TitleItem> items, GridLayoutHelper layoutHelper, int type, int sourceType) {
        this.activity = activity;
        this.items = items;
        this.layoutHelper = layoutHelper;
        this.type = type;
        this.sourceType = sourceType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagHolder createHolder(ViewGroup parent, int viewType) {

        // View.inflate with a null root returns the row without layout params from the item
        // layout's root, so the RecyclerView gives it default ones.
        return new TagHolder(View.inflate(parent.getContext(), R.layout.item_hot_search_tag, null));
    }

    public void bindHolder(TagHolder holder, int position) {
        // The title is read at bind time and captured by the lambda. Because each bind replaces
        // the listener, a recycled holder always searches for the tag it currently shows.
        final String text = items.get(position).getTitle();
        holder.tagText.setText(text);
        holder.tagText.setOnClickListener((v) -> {
            // For example, type 2 with tag "shoes" calls SearchGoodsActivity.startWithType with
            // "shoes" and sourceType, while type 3 falls through the switch and nothing starts.
            switch (type) {
                case 0:
                case 2:
                    SearchGoodsActivity.startWithType(activity, text ,sourceType);
                    break;
                case 1:
                    SearchShopActivity.start(activity, text);
                    break;
            }
        });
    }

    @Override
    public int getItemCount() {
        // One grid cell per title item; positions run from 0 to size minus 1, so items.get in
        // bindHolder stays in range.
        return items.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    class TagHolder extends RecyclerView.ViewHolder {

        private final TextView tagText;
        private final LinearLayout infoLayout;

        private TagHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_info);
        }
    }
}
