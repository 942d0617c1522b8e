/*
 * Stacks product or coupon rows vertically with no gap and reports taps through one shared
 * listener. setData or setCouponData clears the container and adds one NearByHotSaleInfoView or
 * NearByCouponInfoView per item. onMeasure then sums the children's heights, and onLayout places
 * them top to bottom from the left and top padding. The listener field is read when a row is
 * tapped, not when rows are built, so setOnItemClickListener may be called before or after either
 * setter. Both setters work on the same children, so each call replaces whatever the other added.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.response.ProductCouponResponse;

import java.util.List;

public class NearByHotSaleInfoLayout extends ViewGroup {

    /**
     * Read by every row's click handler at tap time; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public NearByHotSaleInfoLayout(Context context) {
        super(context);
    }

    public NearByHotSaleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width is whatever the parent allows. Height is top padding,
     * plus every child's measured height, plus bottom padding, clamped by the spec. For example,
     * 8px padding on each side and two 100px rows give 216.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            paddingTop += child.getMeasuredHeight();
        }
        int height = paddingTop + paddingBottom;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        // Children go top to bottom at the left padding, each at its measured size with nothing
        // between rows; GONE children are skipped and take no vertical space here.
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(left, top, left + childWidth, top + childHeight);
            top += childHeight;
        }

    }

    /**
     * A null or empty list leaves the layout with no rows. Each row's position and product id are
     * copied into final locals, so a handler reports its own row, e.g. tapping the third row
     * reports index 2.
     */
    public void setData(List<ProductCouponResponse.Product> datas) {
        removeAllViews();
        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.size(); ++i) {
                final int index = i;
                NearByHotSaleInfoView goodsInfoView = new NearByHotSaleInfoView(getContext());
                goodsInfoView.setData(datas.get(i));

                final String productId = datas.get(i).getProductId();
                goodsInfoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index, productId);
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

    /**
     * Works like setData, but builds coupon rows, and the id handed to onItemClick is the coupon
     * id, passed in the parameter named productId.
     */
    public void setCouponData(List<ProductCouponResponse.Coupon> couponList) {
        removeAllViews();
        if (couponList != null && couponList.size() != 0) {
            for (int i = 0; i < couponList.size(); ++i) {
                final int index = i;
                NearByCouponInfoView goodsInfoView = new NearByCouponInfoView(getContext());
                goodsInfoView.setCouponData(couponList.get(i));
                final String couponId = couponList.get(i).getCouponId();
                goodsInfoView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index, couponId);
                        }
                    }
                });
                addView(goodsInfoView);
            }
        }
    }

    /**
     * Gets the row position and the id of the tapped item, a product or a coupon depending on
     * which setter built the rows.
     */
    public interface OnItemClickListener {
        void onItemClick(int index, String productId);
    }

}
