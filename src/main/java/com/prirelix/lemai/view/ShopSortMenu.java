/*
 * Renders a row of four sort options (recommend, sales, newest, price) and reports the chosen sort
 * to one listener. The constructor inflates the row and highlights recommend without calling the
 * listener. Each tap clears every highlight, highlights the tapped option and records it in
 * currentMenu. For the first three options, onSortChanged is called only when the sort type
 * actually changes. The price option calls back on every tap and flips priceAscending afterwards,
 * so repeated taps alternate the direction.
 */
package com.prirelix.lemai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirelix.lemai.R;

/**
 * 店铺商品排序菜单
 */
public class ShopSortMenu extends LinearLayout implements View.OnClickListener {
    /**
     * Sort type values passed to the listener; 0 is also the default of the sortType field, so the
     * row starts in recommend order.
     */
    private static final int SORT_TYPE_RECOMMEND = 0;
    private static final int SORT_TYPE_SALES = 1;
    private static final int SORT_TYPE_NEW = 2;
    private static final int SORT_TYPE_PRICE = 3;
    /**
     * Values returned by getCurrentMenu; they track which option was last tapped, separately from
     * sortType.
     */
    private static final int RECOMMEND_MENU = 0;
    private static final int SALES_MENU = 1;
    private static final int NEW_MENU = 2;
    private static final int PRICE_MENU = 3;


    private int sortType;
    /**
     * Direction that the next price tap will report; it is inverted after every price tap.
     */
    private boolean priceAscending;
    private final Context context;

    private OnSortMenuClickListener sortMenuClickListener;
    private int currentMenu;
    private TextView tv_recommend;
    private TextView tv_sales;
    private TextView tv_new;
    private TextView tv_price;
    private ImageView iv_price_up;
    private ImageView iv_price_down;


    public ShopSortMenu(Context context) {
        this(context, null);
    }


    public ShopSortMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();

        // The first price tap therefore reports ascending, the second descending, and so on.
        priceAscending = true;
        // sortType is already 0 from field defaults, so a first tap on recommend highlights it but
        // sends no callback.
        resetSelection();
        tv_recommend.setSelected(true);
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_sort_menu, this);
        tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
        tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        tv_new = (TextView) view.findViewById(R.id.tv_new);
        // The price option is a container holding a label and two arrow images; the container
        // takes the click, and the label and arrows are kept only for highlighting.
        RelativeLayout rlyt_price = (RelativeLayout) view.findViewById(R.id.rlyt_price);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        iv_price_up = (ImageView) view.findViewById(R.id.iv_price_up);
        iv_price_down = (ImageView) view.findViewById(R.id.iv_price_down);

        tv_recommend.setOnClickListener(this);
        tv_sales.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        rlyt_price.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Highlights are cleared before the switch so one option, plus at most one price arrow,
        // shows as selected after any handled tap.
        resetSelection();

        switch (v.getId()) {
            case R.id.tv_recommend:
               currentMenu=RECOMMEND_MENU;

                tv_recommend.setSelected(true);//塞选中
                //如果点击的是同一个选项不触发刷新
                if (sortType == SORT_TYPE_RECOMMEND)
                    return;
                sortType = SORT_TYPE_RECOMMEND;
                if (sortMenuClickListener != null)
                    sortMenuClickListener.onSortChanged(sortType, false);
                break;
            case R.id.tv_sales:
                currentMenu=SALES_MENU;


                tv_sales.setSelected(true);

                //如果点击的是同一个选项不触发刷新
                if (sortType == SORT_TYPE_SALES)
                    return;
                sortType = SORT_TYPE_SALES;
                if (sortMenuClickListener != null)
                    sortMenuClickListener.onSortChanged(sortType, false);

                break;
            case R.id.tv_new:
                tv_new.setSelected(true);
                currentMenu=NEW_MENU;


                //如果点击的是同一个选项不触发刷新
                if (sortType == SORT_TYPE_NEW)
                    return;
                sortType = SORT_TYPE_NEW;
                if (sortMenuClickListener != null)
                    sortMenuClickListener.onSortChanged(sortType, false);

                break;
            // There is no same-type check here, so every price tap notifies the listener. Example:
            // with priceAscending true, tap one highlights the down arrow and sends (3, true); the
            // flag becomes false, and tap two highlights the up arrow and sends (3, false).
            case R.id.rlyt_price:
                sortType = SORT_TYPE_PRICE;
                currentMenu=PRICE_MENU;
                tv_price.setSelected(true);
                if (priceAscending) {
                    iv_price_down.setSelected(true);
                    if (sortMenuClickListener != null)
                        sortMenuClickListener.onSortChanged(sortType, priceAscending);
                } else {
                    iv_price_up.setSelected(true);
                    if (sortMenuClickListener != null)
                        sortMenuClickListener.onSortChanged(sortType, priceAscending);
                }
                // Flipping after the callback makes the next tap report the opposite of the value
                // just sent.
                priceAscending = !priceAscending;

                break;
        }
    }

    /**
     * 清除所有选项的选中状态
     */
    private void resetSelection() {
        tv_sales.setSelected(false);
        tv_new.setSelected(false);
        tv_price.setSelected(false);
        tv_recommend.setSelected(false);
        iv_price_up.setSelected(false);
        iv_price_down.setSelected(false);
    }

    /**
     * Returns one of the *_MENU constants; before any tap it is 0, the recommend menu.
     */
    public int getCurrentMenu() {
        return currentMenu;
    }

    /**
     * Only one listener is held; a later call replaces it, and null silences callbacks while
     * highlights still update.
     */
    public void setOnSortMenuClickListener(OnSortMenuClickListener sortMenuClickListener) {
        this.sortMenuClickListener = sortMenuClickListener;
    }

    public interface OnSortMenuClickListener {
        /**
         * type is a SORT_TYPE_* value; priceAscending carries a direction only for the price type
         * and is false for the others.
         */
        void onSortChanged(int type, boolean priceAscending);
    }

}
