/*
 * Shows one notice row in which the titles of all news items scroll in a marquee, and a more icon
 * opens NoticeActivity. bindHolder copies each item's title into an array in list order and hands
 * it to the marquee with a click callback. That callback maps the clicked index back into the same
 * list and opens the item's URL in UrlActivity.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.HomeResponse;
import com.prirelix.lemai.ui.home.notice.NoticeActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.view.MarqueeTextView;

import java.util.List;

public class NoticeAdapter extends DelegateAdapter.Adapter {

    private Activity activity;
    /**
     * Held by reference and read twice: when binding, and again inside the marquee's click
     * callback.
     */
    private List<HomeResponse.NewsItem> items;
    private SingleLayoutHelper layoutHelper;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public NoticeAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<HomeResponse.NewsItem> items) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NoticeHolder createHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(View.inflate(activity, R.layout.item_mall_notice, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeHolder) holder, position);
    }

    public void bindHolder(NoticeHolder holder, int position) {
        // Built fresh on every bind, so the marquee shows the list as it is at that moment; an
        // empty list gives an empty array.
        final String[] arrays = new String[items.size()];
        for (int i = 0; i < arrays.length; i++) {
            arrays[i] = items.get(i).getNewsTitle();
        }
        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.Companion.start(activity);
            }
        });
        holder.mTvMarquee.setTextArraysAndClickListener(arrays, new MarqueeTextView.OnTextClickListener() {
            @Override
            public void onClick(int position, String string) {
                // Looks the index up in items at tap time, so it depends on the list keeping the
                // order it had when the array was built. Items with an empty or null URL do
                // nothing when tapped.
                String url = items.get(position).getNewsUrl();
                if (!TextUtils.isEmpty(url)) {
                    UrlActivity.start(activity, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row, even when there are no news items.
        return 1;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_marquee)
        MarqueeTextView mTvMarquee;
        @BindView(R.id.ll_marquee)
        LinearLayout mLlMarquee;
        @BindView(R.id.mTvMore)
        ImageView mTvMore;

        NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
