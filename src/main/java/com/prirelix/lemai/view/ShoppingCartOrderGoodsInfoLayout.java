/*
 * Stacks one product row view per cart item vertically, with a fixed gap between rows. setData
 * clears existing rows and builds a ShoppingCartOrderGoodsInfoView for each item, passing it the
 * item data, the expand flag, the group position, the item index and the item's super shop id.
 * onMeasure sums the children's heights, and onLayout places them top to bottom at the left
 * padding.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.utils.UiUtils;

import java.util.List;

//订单商品信息的自定义布局
public class ShoppingCartOrderGoodsInfoLayout extends ViewGroup {
    /**
     * Gap of 2 dp converted to pixels, added between consecutive rows but not after the last one.
     */
    private final int itemSpacing = UiUtils.dp2px(2);

    /**
     * 商品点击监听
     */
    private interface OnItemClickListener {
    }

    public ShoppingCartOrderGoodsInfoLayout(Context context) {
        super(context);
    }

    public ShoppingCartOrderGoodsInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = 0;
        int heightSize = 0;

        // Width starts at 0, so resolveSize gives the parent's size only under an exact spec;
        // under an at-most or unspecified spec it stays 0.
        widthSize = resolveSize(widthSize, widthMeasureSpec);// 最终取负责测量的view的尺寸和负责添加这个view的对象的尺寸中的小的那一个

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Example: three children measured at 100 px each give 300 plus two gaps, then top and
        // bottom padding are added before the total is fitted to the height spec. Every child is
        // counted here, including GONE ones.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            int childHeight = childView.getMeasuredHeight();
            if (i < getChildCount() - 1) {     //增加距离间距
                heightSize += childHeight + itemSpacing;
            } else {
                heightSize += childHeight;
            }
        }
        heightSize += paddingTop + paddingBottom;
        heightSize = resolveSize(heightSize, heightMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // GONE children are skipped and get no gap; each placed child keeps its measured size,
            // and the next one starts one gap below it.
            if (childView.getVisibility() != GONE) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                childView.layout(childLeft, childTop, childLeft + childWidth,
                        childTop + childHeight);
                childTop += childHeight + itemSpacing;    //间距
            }
        }
    }

    /**
     * 设置数据
     *
     * @param goodsData
     */
    public void setData(List<ShopCartItemListEntry.ProdListBean> goodsData, int groupPosition, boolean isExpand) {
        //清除之前已经加载过商品数据
        removeAllViews();
        //加载数据不能为空
        if (goodsData != null && goodsData.size() != 0) {
            // The index i becomes the child position that the row reports in its cart events,
            // alongside groupPosition.
            for (int i = 0; i < goodsData.size(); i++) {
                ShoppingCartOrderGoodsInfoView goodsLayout = new ShoppingCartOrderGoodsInfoView(getContext());

                ShopCartItemListEntry.ProdListBean itemData =
                        goodsData.get(i);

                //解析店铺对象数据
                String strSuperShopId = goodsData.get(i).getSuperShopId();

                goodsLayout.setData(itemData, isExpand);
                goodsLayout.setItemPosition(groupPosition, i, strSuperShopId);

                addView(goodsLayout);
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }
}
