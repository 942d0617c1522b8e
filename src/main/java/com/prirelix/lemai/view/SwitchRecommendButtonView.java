/*
 * Two-option toggle that highlights the left or right label and tells a listener which side was
 * tapped, as 0 for left and 1 for right. The left label starts selected without a callback.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;

/**
 * 推荐红包切换按钮
 */
public class SwitchRecommendButtonView extends LinearLayout implements View.OnClickListener {

    private final TextView leftText;
    private final TextView rightText;
    private OnSwitchButtonClickListener switchListener;

    public SwitchRecommendButtonView(Context context) {
        this(context, null);
    }

    public SwitchRecommendButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.view_switch_recommend_red_packet, this, true);
        leftText = (TextView)view.findViewById(R.id.tv_left);
        rightText = (TextView)view.findViewById(R.id.tv_right);
        //添加点击监听
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        //设置默认点击的位置
        setSelected(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Without a listener a tap is ignored entirely, so the highlight does not move
                // either. Tapping the side already selected still calls the listener again.
                if(switchListener != null) {
                    setSelected(0);
                    switchListener.onSwitchChanged(0);
                }
                break;
            case R.id.tv_right:
                if(switchListener != null) {
                    setSelected(1);
                    switchListener.onSwitchChanged(1);
                }
                break;
        }
    }

    /**
     * 设置选中的状态
     * @param which 0：表示左，1：表示右推荐
     */
    private void setSelected(int which) {
        //设置左边选中
        leftText.setSelected(which == 0);
        //设置右边选中
        rightText.setSelected(which == 1);
    }

    /**
     * 设置按钮状态改变监听
     * @param listener
     */
    public void setOnSwitchButtonClickListener(OnSwitchButtonClickListener listener) {
        // Only one listener is kept; the interface is package-private, so implementations must
        // live in this package.
        this.switchListener = listener;
    }

    /**
     * 定义按钮点击监听的接口
     */
    interface OnSwitchButtonClickListener {
        /**
         * which is 0 for left and 1 for right, matching the highlight just set.
         */
        void onSwitchChanged(int which);
    }

}
