/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), the pull-to-refresh /
 * load-more layout, which no registry serves on the support library. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The classic header: a line for the state and one for the last update time. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView titleText;
    private final TextView updateText;
    private Date lastUpdateTime;
    private DateFormat timeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private RefreshState state = RefreshState.None;

    /**
     * Builds only two text lines; the library's ClassicsHeader also shows arrow and progress
     * images.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        titleText = new TextView(context);
        updateText = new TextView(context);
        updateText.setTextSize(12);
        addView(titleText);
        addView(updateText);
        onStateChanged(RefreshState.None);
    }

    public ClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        showUpdateTime();
        return this;
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showUpdateTime();
        return this;
    }

    private void showUpdateTime() {
        updateText.setText(lastUpdateTime == null ? "" : timeFormat.format(lastUpdateTime));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState newState) {
        // Stamps the time whenever refreshing ends, while the library stamps it only when a
        // refresh finishes successfully.
        if (state == RefreshState.Refreshing && newState == RefreshState.None) {
            setLastUpdateTime(new Date());
        }
        state = newState;
        switch (newState) {
            case ReleaseToRefresh:
                titleText.setText("释放立即刷新");
                break;
            case Refreshing:
                titleText.setText("正在刷新...");
                break;
            default:
                titleText.setText("下拉可以刷新");
                break;
        }
    }
}
