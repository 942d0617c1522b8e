/*
 * Draws one section title row whose layout, text, check-link visibility and tap target all depend
 * on the type number given at construction. createHolder picks a layout by type. bindHolder sets
 * the title string and colours it from its third character onward in the accent colour. A tap on
 * the title bar opens a matching screen only for types 1 and 3. Binding leaves the type 6 layout
 * as inflated.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.home.nearbyhotsale.NearByHotSaleActivity;
import com.prirelix.lemai.ui.home.provincefeature.ProvinceFeatureActivity;
import com.prirelix.lemai.utils.UiUtils;

public class MallTitleAdapter extends DelegateAdapter.Adapter {

    /**
     * Fixed for the adapter's life. Holder creation and binding both switch on it, so one value
     * selects both the layout and the title set into it.
     */
    private int type;
    private Activity activity;
    private SingleLayoutHelper layoutHelper;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public MallTitleAdapter(Activity activity, SingleLayoutHelper layoutHelper, int type) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MallTitleHolder createHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 1:
                // With a null parent, the root's layout_* attributes are not applied at inflation.
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_province_feature, null));
            case 2:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_hot_sale, null));
            case 3:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_nearby_title_hot_sales, null));
            case 4:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_brand, null));
            case 5:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_boutique, null));
            case 6:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_jingxuan, null));
            // Any type outside 1 to 6 reuses the province feature layout.
            default:
                return new MallTitleHolder(View.inflate(activity, R.layout.item_mall_title_province_feature, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MallTitleHolder) holder, position);
    }

    public void bindHolder(MallTitleHolder holder, int position) {
        String title = "";
        switch (type) {
            case 1:
                // Types 1 and 3 show the check link, and these are the two types whose tap opens
                // another screen; types 2, 4 and 5 hide it.
                holder.mTvCheck.setVisibility(View.VISIBLE);
                title = UiUtils.getString(R.string.province_feature);
                break;
            case 2:
                holder.mTvCheck.setVisibility(View.GONE);
                title = UiUtils.getString(R.string.best_sale);
                break;
            case 3:
                holder.mTvCheck.setVisibility(View.VISIBLE);
                title = UiUtils.getString(R.string.nearby_best_sale);
                break;
            case 4:
                holder.mTvCheck.setVisibility(View.GONE);
                title = UiUtils.getString(R.string.brand);
                break;
            case 5:
                holder.mTvCheck.setVisibility(View.GONE);
                title = UiUtils.getString(R.string.boutique);
                break;
            default:
                break;
        }
        // Type 6 stops here: no title text, span or click listener is set, and the check link
        // keeps the visibility its layout gives it.
        if (type == 6) {
            return;
        }
        SpannableString spannableString = new SpannableString(title);
        // Colours from index 2 to the end, so the title needs at least two characters. With a
        // six-character title, the first two keep the text colour and the last four take
        // colorAccent.
        spannableString.setSpan(new ForegroundColorSpan(UiUtils.getColor(R.color.colorAccent)), 2, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mTvTitle.setText(spannableString);
        holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the type at tap time, so types 2, 4 and 5 register a listener that does
                // nothing.
                switch (type) {
                    case 1:
                        ProvinceFeatureActivity.start(activity);
                        break;
                    case 3:
                        NearByHotSaleActivity.start(activity);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One title row per adapter.
        return 1;
    }

    class MallTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mTvTitle)
        TextView mTvTitle;
        @BindView(R.id.rl_title)
        LinearLayout mRlTitle;
        @BindView(R.id.mTvCheck)
        TextView mTvCheck;

        MallTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
