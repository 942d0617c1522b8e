/*
 * Finds the nearby fragment's required views in the source view by id, casts them and stores them
 * in the fragment's fields. Four buttons get debouncing click listeners that forward to
 * fragment.onViewClicked: search, city, scan and current-POI. unbind must be called exactly once
 * after the constructor. It nulls the fragment fields, detaches every listener and throws on a
 * second call.
 */
package com.prirelix.lemai.ui.main.nearby;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.prirelix.lemai.R;
import com.prirelix.lemai.view.NearByShopInfoLayout;
import com.prirelix.lemai.view.drag.ScrollLayout;
import com.prirelix.lemai.view.tablayout.XTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearByFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null until unbind runs. Null marks the bindings as cleared, which is how unbind rejects
     * a repeat call.
     */
    private NearByFragment fragment;

    /**
     * Kept only so unbind can detach this button's listener.
     */
    private View searchButton;
    private View poiButton;
    /**
     * Sized to match the two ids in the loop below. Adding an id there without enlarging this
     * array throws ArrayIndexOutOfBoundsException.
     */
    private View[] otherButtons = new View[2];


    /**
     * Butter Knife's findRequiredView and findRequiredViewAsType throw IllegalStateException,
     * using the given description, when an id is absent from source. A layout without any of these
     * views fails here rather than later.
     */
    public NearByFragment_ViewBinding(final NearByFragment fragment , View source)
    {
        this.fragment = fragment;
        fragment.mTabLayout = Utils.findRequiredViewAsType(source , R.id.titlelayout , "field 'mTabLayout'" ,
                XTabLayout.class);
        fragment.mScrollLayout = Utils.findRequiredViewAsType(source , R.id.scroll_down_layout , "field 'mScrollLayout'" ,
                ScrollLayout.class);
        fragment.mNearByShopInfoLayout = Utils.findRequiredViewAsType(source , R.id.info_layout , "field 'mNearByShopInfoLayout'" , NearByShopInfoLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source , R.id.shop_items , "field 'mRecyclerView'" ,
                RecyclerView.class);
        fragment.mMapView = Utils.findRequiredViewAsType(source , R.id.baidu_mapview , "field 'mMapView'" ,
                TextureMapView.class);
        View view;
        // The view is looked up once and then cast, because it is needed both as a fragment field
        // and as the click target.
        view = Utils.findRequiredView(source , R.id.ibtn_search , "field 'mIbtnSearch' and method 'onViewClicked'");
        fragment.mIbtnSearch = Utils.castView(view , R.id.ibtn_search , "field 'mIbtnSearch'" , ImageView.class);
        searchButton = view;
        // Butter Knife's debouncing listener ignores further clicks, on any button using it, until
        // the main thread has run its reset. This stops double taps from calling onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                fragment.onViewClicked(p0);

            }
        });


        // The city and scan buttons call onViewClicked too; they have no field.
        int i = 0;
        // i follows the id order, so tv_location goes into slot 0 and iv_scan into slot 1.
        for (int id : new int[]{R.id.tv_location, R.id.iv_scan})
        {
            (otherButtons[i++] = Utils.findRequiredView(source , id , "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
            {
                @Override
                public void doClick(View p0)
                {
                    fragment.onViewClicked(p0);
                }
            });
        }

        view = Utils.findRequiredView(source , R.id.ibtn_current_poi , "field 'mIbtnPoi' and method 'onViewClicked'");
        //field那一行，赋值fragment.mIbtnPoi = ImageView view
        fragment.mIbtnPoi = Utils.castView(view , R.id.ibtn_current_poi , "field 'mIbtnPoi'" , ImageView.class);
        poiButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                fragment.onViewClicked(p0);
            }
        });

        fragment.mLlHotSale = Utils.findRequiredViewAsType(source , R.id.ll_hot_sale , "field 'mLlHotSale'" ,
                LinearLayout.class);
        fragment.mRelativeLayout = Utils.findRequiredViewAsType(source , R.id.rl_layout , "field 'mRelativeLayout'" ,
                RelativeLayout.class);

        fragment.mAppbarLayout = Utils.findRequiredViewAsType(source , R.id.appbar_layout , "field 'mAppbarLayout'" ,
                AppBarLayout.class);
        fragment.mScrollView = Utils.findRequiredViewAsType(source , R.id.scrollview , "field 'mScrollView'" ,
                NestedScrollView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source , R.id.refresh_layout , "field 'mRefreshLayout'" ,
                SmartRefreshLayout.class);
    }

    /**
     * this.fragment is cleared before anything else, so a second call hits the null check and
     * throws instead of nulling fields again.
     */
    @Override
    public void unbind()
    {
        NearByFragment fragment = this.fragment;
        if (fragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mTabLayout = null;
        fragment.mScrollLayout = null;
        fragment.mNearByShopInfoLayout = null;
        fragment.mRecyclerView = null;
        fragment.mMapView = null;
        fragment.mIbtnSearch = null;
        fragment.mIbtnPoi = null;
        fragment.mLlHotSale = null;
        fragment.mRelativeLayout = null;
        fragment.mAppbarLayout = null;
        fragment.mScrollView = null;
        fragment.mRefreshLayout = null;

        searchButton.setOnClickListener(null);
        searchButton = null;

        poiButton.setOnClickListener(null);
        poiButton = null;

        // Relies on the constructor having filled both slots. An empty slot would throw
        // NullPointerException here.
        for (View b : otherButtons)
        {
            b.setOnClickListener(null);
        }
        // Drops the array so the detached buttons are no longer referenced.
        otherButtons = null;
    }
}
