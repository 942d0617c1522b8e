/*
 * Stacks PersonalShopOrderGoodsInfoView rows vertically, built either from order products
 * (setData) or from FlagResult goods items (setDataList). Measuring and layout work like
 * PayResultRedPacketInfoLayout: the height is the sum of the children's heights plus padding and
 * spacing, the width comes from the parent's spec, and visible children are placed top to bottom
 * at the left padding. Each list setter first removes all existing rows, so the layout always
 * shows only the most recent list.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.response.FlagResult;
import com.prirelix.lemai.data.response.MkOrderListResponse;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class PersonalShopOrderGoodsInfoLayout extends ViewGroup {


    /**
     * Gap between consecutive rows, added in onMeasure for all but the last child and after each
     * placed child in onLayout.
     */
    private final int spacing = UiUtils.dp2px(0);

    public PersonalShopOrderGoodsInfoLayout(Context context) {
        super(context);
    }

    public PersonalShopOrderGoodsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = getPaddingTop() + getPaddingBottom();

        // resolveSize(0, spec) yields the spec size only for EXACTLY and 0 otherwise, so this
        // layout never widens to fit its rows.
        width = resolveSize(width, widthMeasureSpec);

        // Example: padding 8 and 8, three rows of 100 px each, gives height 8+8+300 plus two
        // spacings; the result is then clamped by resolveSize against the height spec.
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            height += view.getMeasuredHeight();
            if (i < getChildCount() - 1) {
                height += spacing;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child keeps its own measured width and starts at the left padding; top moves past
        // the child plus spacing after each placement.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right;
        int bottom;
        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }

            right = left + view.getMeasuredWidth();
            bottom = top + view.getMeasuredHeight();

            view.layout(left, top, right, bottom);

            top = bottom + spacing;
        }
    }

    /**
     * One row per order product, in list order, using the row's OrderProduct setData overload;
     * null or empty leaves the layout empty.
     */
    public void setData(List<MkOrderListResponse.OrderItem.OrderProduct> goodsList) {
        removeAllViews();
        if (goodsList != null && goodsList.size() != 0) {
            for (int k = 0; k < goodsList.size(); ++k) {
                PersonalShopOrderGoodsInfoView view = new PersonalShopOrderGoodsInfoView(getContext());
                view.setData(goodsList.get(k));
                addView(view);
            }
        }
    }

    /**
     * Same row building as setData but for FlagResult goods items, which the row's other setData
     * overload maps onto the same image, name and count views.
     */
    public void setDataList(List<FlagResult.GoodsItem> goodsList) {
        removeAllViews();
        if (goodsList != null && goodsList.size() != 0) {
            for (int k = 0; k < goodsList.size(); ++k) {
                PersonalShopOrderGoodsInfoView view = new PersonalShopOrderGoodsInfoView(getContext());
                view.setData(goodsList.get(k));
                addView(view);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){

    }

    private interface ItemClickListener{
    }
}
