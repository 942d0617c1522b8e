/*
 * Stacks one OrderGoodsInfoView per goods entry with a 2dp gap and reports taps with the row's
 * index and product id. setData clears the children, builds rows that show totals and promotions
 * as its flags say, and hooks each row to the shared listener. onMeasure and onLayout then size
 * and place the rows as a vertical list from the top-left padding.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.entry.GoodsEntry;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class OrderGoodsInfoLayout extends ViewGroup {
    private OnItemClickListener onItemClickListener;

    /**
     * Measure leaves this gap off after the last row, e.g. two 50px rows with a 4px gap measure
     * 104 plus padding.
     */
    private final int spacing = UiUtils.dp2px(2);

    public OrderGoodsInfoLayout(Context context) {
        super(context);
    }

    public OrderGoodsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size only when the parent sets it exactly; otherwise it is 0.
        int width = resolveSize(0, widthMeasureSpec);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();

            if (i < getChildCount() - 1) {
                paddingTop += childHeight + spacing;
            } else {
                paddingTop += childHeight;
            }
        }

        int height = paddingTop + paddingBottom;

        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(left, top, left + childWidth, top + childHeight);
            top += childHeight + spacing;
        }
    }

    /**
     * Null or empty data leaves no rows. The listener is read at tap time, so it can be set after
     * setData. Each row's click reports its own index and goods.getProdId().
     */
    public void setData(List<GoodsEntry> data, boolean isShowTotal, boolean isShowPromotion) {
        removeAllViews();
        if (data != null && data.size() != 0) {
            for (int i = 0; i < data.size(); ++i) {
                final int index = i;
                OrderGoodsInfoView goodsInfoView = new OrderGoodsInfoView(getContext());
                final GoodsEntry goods = data.get(i);
                goodsInfoView.setData(goods, isShowTotal, isShowPromotion);
                goodsInfoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index, goods.getProdId());
                        }
                    }
                });
                addView(goodsInfoView);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index, String oid);
    }
}
