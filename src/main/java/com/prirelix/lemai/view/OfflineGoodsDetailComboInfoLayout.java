/*
 * Stacks one row per combo, order or package item, with a 1dp gap between rows. Each setter clears
 * the children and adds an OfflineGoodsDetailComboInfoView per item, calling the setData overload
 * that matches the item type. onMeasure and onLayout then size and place those rows from the
 * top-left padding. setData, setOrderData and setTicketData accept null or empty lists, while the
 * three numbered setTicketData variants read the list without a null check.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.response.ComboResponse;
import com.prirelix.lemai.data.response.OfflineOrderDetailResponse;
import com.prirelix.lemai.data.response.ProductDetailResponse;
import com.prirelix.lemai.data.response.MkShopProductDetailResponse;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

public class OfflineGoodsDetailComboInfoLayout extends ViewGroup {
    /**
     * Gap in pixels after every row but the last, converted from dp once, when the view is
     * created.
     */
    private final int spacing = UiUtils.dp2px(1);

    public OfflineGoodsDetailComboInfoLayout(Context context) {
        super(context);
    }

    public OfflineGoodsDetailComboInfoLayout(Context context,
                                             AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize(0, ...) gives the spec size only for EXACTLY; AT_MOST and UNSPECIFIED give
        // 0, so the parent must give this view an exact width.
        int width = resolveSize(0, widthMeasureSpec);

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childHeight = child.getMeasuredHeight();

            // The gap is added only between rows, so three 40px rows with a 3px gap and no padding
            // measure 40+3+40+3+40 = 126.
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
            // The gap is added after every placed row; after the last one nothing follows, so the
            // result matches measure's total.
            top += childHeight + spacing;
        }
    }

    /**
     * A null or empty list leaves the view with no rows; setOrderData and setTicketData do the
     * same.
     */
    public void setData(List<ComboResponse.ComboData.ComboItem> comboList) {
        removeAllViews();
        if (comboList != null && comboList.size() != 0) {
            for (int i = 0; i < comboList.size(); ++i) {
                OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());
                comboInfoView.setData(comboList.get(i));
                addView(comboInfoView);
            }
        }
    }

    public void setOrderData(List<OfflineOrderDetailResponse.ComboInfo.ComboItem> comboList) {
        removeAllViews();
        if (comboList != null && comboList.size() != 0) {
            for (int i = 0; i < comboList.size(); ++i) {
                OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());
                comboInfoView.setData(comboList.get(i));
                addView(comboInfoView);
            }
        }
    }

    public void setTicketData(List<ProductDetailResponse.ProductSku.SkuItem> skuList) {

        removeAllViews();
        if (skuList != null && skuList.size() != 0) {

            for (int i = 0; i < skuList.size(); ++i) {
                OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());
                comboInfoView.setData(skuList.get(i));
                addView(comboInfoView);
            }
        }

    }

    /**
     * skuList must not be null; an empty list leaves no rows.
     */
    public void setTicketData1(List<ProductDetailResponse.ProductInfo.PackageItem> skuList) {

        removeAllViews();

        for (int i = 0; i < skuList.size(); ++i) {

            OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());
            comboInfoView.setData(skuList.get(i));
            addView(comboInfoView);

        }
    }

    /**
     * The wildcard lets subtype lists in. Each row uses the OfflineOrderDetailResponse item overload. skipList
     * must not be null.
     */
    public void setTicketData2(List<? extends OfflineOrderDetailResponse.ComboInfo.ComboItem> skuList) {

        removeAllViews();

        for (int i = 0; i < skuList.size(); ++i) {

            OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());

            comboInfoView.setData(skuList.get(i));

            addView(comboInfoView);

        }
    }


    /**
     * Each row uses the MkShopProductDetailResponse package overload. skipList must not be null.
     */
    public void setTicketData3(List<? extends MkShopProductDetailResponse.ProductInfo.PackageItem> skuList) {

        removeAllViews();

        for (int i = 0; i < skuList.size(); ++i) {

            OfflineGoodsDetailComboInfoView comboInfoView = new OfflineGoodsDetailComboInfoView(getContext());

            comboInfoView.setData(skuList.get(i));

            addView(comboInfoView);

        }
    }

}
