/*
 * Shows a fixed list of views built by the caller as ViewPager pages, adding a page's view to the
 * pager when the page is created and removing it when the page is destroyed.
 */
package com.prirelix.lemai.adapter.viewpageradapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Guide pages: the caller's prebuilt views, each view also serving as its page key.
 */
public class GuideAdapter extends PagerAdapter {

    private final List<View> pages;

    public GuideAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view itself is the key that instantiateItem returns, so a plain identity check
        // matches a page to its view.
        return view == object;
    }
}
