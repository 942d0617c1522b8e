/*
 * Lays text tabs out in a horizontal strip inside a scroll view and draws a short line under the
 * selected one. The tabs list and the strip's children stay in the same order, and each Tab's
 * position is its index in both. Selecting a tab recolours the texts, centres the tab, calls the
 * listener and turns an attached ViewPager to that page. Page drags slide the line between tabs,
 * page selections select tabs, and adapter changes rebuild the tabs from the page titles.
 */
package com.prirelix.lemai.view.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with a line under the selected one. Mode 0 scrolls, mode 1 shares the width
 * equally. Set up with a ViewPager it takes its tabs from the page titles and keeps tab and page
 * in step.
 */
public class XTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int selectedColor = Color.parseColor("#FF5A5F");
    private final int normalColor = Color.parseColor("#666666");
    private Tab selectedTab;
    private int tabMode = MODE_FIXED;
    private OnTabSelectedListener tabSelectedListener;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver adapterObserver;
    private ViewPager.OnPageChangeListener pageChangeListener;
    // Indicator position while a page is dragged: tab index plus fraction towards the next tab
    private int indicatorPosition;
    private float indicatorOffset;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The indicator is drawn after super.dispatchDraw, so it lies over the tab views rather
        // than under them.
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setWillNotDraw(false);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The strip fills the scroll view, and setFillViewport(true) stretches it to the view's
        // width, which lets fixed-mode weights split that width.
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedColor);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // The new tab's position is the list size before adding, keeping positions 0 to n-1 in
        // strip order. It is selected only when nothing is selected yet and either there is no
        // pager or the tab sits at the pager's current page; with the pager on page 2, adding tabs
        // 0, 1 and 2 selects tab 2.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabLayoutParams());
        if (selectedTab == null && (viewPager == null || tab.position == viewPager.getCurrentItem())) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        indicatorPosition = 0;
        indicatorOffset = 0;
    }

    public void clearTabs() {
        removeAllTabs();
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public int getTabMode() {
        return tabMode;
    }

    /**
     * Any mode other than MODE_FIXED gives wrap-content tabs and an unstretched strip that
     * scrolls; existing tabs get new layout params so the switch applies to them too.
     */
    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Zero width with weight 1 splits the width equally: a 360 px strip with 3 tabs gives each
        // 120 px.
        if (tabMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves the indicator to position + positionOffset of the way to the next tab; with
     * updateSelectedText the tab at position is shown as the selected one.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        // Page drags pass false here, so the selected colour stays on the selected tab until a
        // page is actually selected.
        if (updateSelectedText) {
            for (Tab tab : tabs) {
                tab.view.setTextColor(tab.position == position ? selectedColor : normalColor);
            }
        }
        View tabView = tabs.get(position).view;
        // Scrolls so the tab is centred: a 120 px tab at left 500 in a 360 px view gives 500 -
        // (360 - 120) / 2 = 380.
        smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        strip.invalidate();
    }

    void selectTab(Tab tab) {
        // Selecting the already selected tab only reports onTabReselected. Otherwise the state and
        // indicator change first, then the old tab gets onTabUnselected before the new one gets
        // onTabSelected.
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tabSelectedListener != null && tab != null) {
                tabSelectedListener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        setScrollPosition(tab.position, 0, true);
        if (tabSelectedListener != null) {
            if (previous != null) {
                tabSelectedListener.onTabUnselected(previous);
            }
            tabSelectedListener.onTabSelected(tab);
        }
        // The check skips turning the pager when it already shows that page, as when the selection
        // came from its own onPageSelected, so pager and tabs don't keep calling each other.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaches the listener and observer from the previous pager and adapter first, so they no
        // longer move this layout. A null pager ends the linking but leaves the current tabs in
        // place.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null && adapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager == null) {
            return;
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        if (pagerAdapter != null) {
            // A notifyDataSetChanged on the adapter rebuilds the tabs, keeping their count and
            // titles in step with the pages.
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromAdapter();
                }
            };
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateFromAdapter();
    }

    /**
     * pagerAdapter is only non-null when a pager was set along with it, so viewPager can be read
     * here. Each page title becomes a tab text, and the tab at the pager's current page ends up
     * selected.
     */
    private void populateFromAdapter() {
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
        }
        Tab current = getTabAt(viewPager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (tabs.isEmpty() || indicatorPosition >= tabs.size()) {
            return;
        }
        View tabView = tabs.get(indicatorPosition).view;
        float left = tabView.getLeft();
        float right = tabView.getRight();
        // During a drag the line's ends move linearly toward the next tab: tab 0 at 0..120 and tab
        // 1 at 120..300 with offset 0.5 give ends 60 and 210.
        if (indicatorOffset > 0 && indicatorPosition + 1 < tabs.size()) {
            View nextView = tabs.get(indicatorPosition + 1).view;
            left += (nextView.getLeft() - left) * indicatorOffset;
            right += (nextView.getRight() - right) * indicatorOffset;
        }
        // The line is a third of that span, centred on it and indicatorHeight tall at the strip's
        // bottom; for 60..210 it runs from 110 to 160.
        float width = (right - left) / 3;
        float centre = (left + right) / 2;
        canvas.drawRect(centre - width / 2, strip.getHeight() - indicatorHeight, centre + width / 2, strip.getHeight(), indicatorPaint);
    }

    /**
     * One tab: a line of text that selects itself when tapped.
     */
    public class Tab {
        /**
         * The tab's TextView, which is also the child view that addTab puts into the strip.
         */
        private final TextView view;
        private int position;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(normalColor);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
