/*
 * Shows a vertical list of nearby shop rows, and also full-width loading, error and empty states,
 * in the same container. setData builds one NearByShopInfoView per entry and either replaces or
 * appends to the current children, so it serves first loads and later pages alike. setStatus swaps
 * all content for one of the three state views. On the error view, the retry image calls the
 * registered OnRefreshListener and the tip text calls the service line. State views and shop rows
 * share the children, so a state view stays until setData runs with isClear true.
 */
package com.prirelix.lemai.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.NearbyShopEntry;
import com.prirelix.lemai.ui.offlineshopdetail.OfflineShopDetailActivity;
import com.prirelix.lemai.utils.PhoneUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

/**
 * 附近的  商家Layout
 */
public class NearByShopInfoLayout extends LinearLayout {

    /**
     * Kept for inflating the state views and their wrappers; it is the same Context handed to the
     * superclass.
     */
    private final Context context;
    private OnRefreshListener refreshListener;

    public NearByShopInfoLayout(Context context) {
        this(context, null);
    }

    public NearByShopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    //分页是否清除老数据
    public void setData(final Activity activity, final List<NearbyShopEntry> entries, boolean isClear) {

        // With isClear false, an empty page changes nothing, so rows already shown stay. With
        // isClear true, the empty view is shown instead.
        if (entries == null || entries.size() == 0) {
            if(isClear){
                showEmpty();
            }
            return;
        }
        // With isClear false, the new rows go after the existing ones, e.g. 10 shown plus 10 new
        // gives 20 rows.
        if(isClear){
        removeAllViews();}

        for (int i = 0; i < entries.size(); ++i) {

            final int index = i;
            NearByShopInfoView nearByHotSaleInfoView = new NearByShopInfoView(getContext());
            nearByHotSaleInfoView.setData(entries.get(i));

            nearByHotSaleInfoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up in the caller's list at tap time, so that list must
                    // keep its order after setData returns.
                    OfflineShopDetailActivity.start(activity, entries.get(index).getSupplierId());
                }
            });
            addView(nearByHotSaleInfoView);
        }
    }

    /**
     * Replaces all content with the error page, wrapped in a centered, full-size container padded
     * 20dp from the top; showEmpty and showLoading build the same wrapper.
     */
    private void showError() {
        removeAllViews();
        View errorView = View.inflate(context, R.layout.pager_error, null);
        LinearLayout llError = new LinearLayout(context);
        llError.setGravity(Gravity.CENTER);
        llError.setPadding(0, UiUtils.dp2px(20), 0, 0);
        llError.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llError.addView(errorView);
        addView(llError);

        TextView tv_error = (TextView) errorView.findViewById(R.id.tv_error);
        // The tip text is rendered from HTML, and tapping it starts a call to the customer service
        // line.
        tv_error.setText(Html.fromHtml(UiUtils.getString(R.string.error_tip)));
        tv_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.callService();
            }
        });

        ((ImageView) errorView.findViewById(2131297226)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新按钮的点击事件
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void showEmpty() {
        removeAllViews();
        View emptyView = View.inflate(context, R.layout.pager_empty, null);
        LinearLayout llEmpty = new LinearLayout(context);
        llEmpty.setGravity(Gravity.CENTER);
        llEmpty.setPadding(0, UiUtils.dp2px(20), 0, 0);
        llEmpty.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llEmpty.addView(emptyView);
        addView(llEmpty);
    }

    private void showLoading() {
        removeAllViews();
        View loadingView = View.inflate(context, R.layout.pager_loading, null);
        LinearLayout llLoading = new LinearLayout(context);
        llLoading.setGravity(Gravity.CENTER);
        llLoading.setPadding(0, UiUtils.dp2px(20), 0, 0);
        llLoading.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llLoading.addView(loadingView);
        addView(llLoading);
    }

    /**
     * ERROR, LOADING and EMPTY each clear the container first. No status brings back shop rows;
     * only setData does that.
     */
    public void setStatus(Status status) {
        //根据请求的不同状态显示不同界面
        switch (status) {
            case ERROR:
                showError();
                break;
            case LOADING:
                showLoading();
                break;
            case EMPTY:
                showEmpty();
                break;

        }
    }

    //加载状态：正在加载   加载失败  没有数据
    public enum Status {
        LOADING,
        ERROR,
        EMPTY
    }

    //监听
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    //监听事件接口
    public interface OnRefreshListener {
        void onRefresh();
    }

}
