/*
 * Shows the collection screen as a toolbar over tabs and a view pager with three pages: collected
 * mall goods, collected mall shops and collected offline stores, each built with its own
 * presenter. On a first creation, initView builds the pages from the title array. After
 * recreation, onCreate rebuilds the adapter from the child fragments the manager restored and the
 * titles saved by onSaveInstanceState, and initViewPager then keeps that adapter. The toolbar's
 * navigation button closes the host activity.
 */
package com.prirelix.lemai.ui.userabout.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.MyCollectionAdapter;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.userabout.collection.collectionmallshop.CollectionMallShopFragment;
import com.prirelix.lemai.ui.userabout.collection.collectionmallshop.CollectionMallShopPresenter;
import com.prirelix.lemai.ui.userabout.collection.collectionofflinestorepager.CollectionOfflineStoreFragment;
import com.prirelix.lemai.ui.userabout.collection.collectionofflinestorepager.CollectionOfflineStorePresenter;
import com.prirelix.lemai.ui.userabout.collection.mallgoods.CollectionMallGoodsFragment;
import com.prirelix.lemai.ui.userabout.collection.mallgoods.CollectionMallGoodsPresenter;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import java.util.List;

public class MyCollectionFragment extends BaseMvpFragment<MyCollectionContract.Presenter> implements MyCollectionContract.View{

    @BindView(R.id.m_toolbar)
    Toolbar toolbar;
    @BindView(R.id.m_tablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.m_viewPager)
    ViewPager mViewPager;
    /**
     * Filled either in onCreate on restore or in initViewPager; a non-null value makes
     * initViewPager skip building pages.
     */
    private MyCollectionAdapter adapter;
    /**
     * Tab titles, saved under the key "title" so a restore can label the restored pages.
     */
    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null){
            try {
                // Rebuild the adapter from the child fragments restored by the fragment manager
                adapter = new MyCollectionAdapter(getChildFragmentManager());
                titles = savedInstanceState.getStringArray("title");
                // Each restored page gets a new presenter before it is added, the same pairing
                // initViewPager makes for new pages.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null){
                    for (int i = 0; i < fragments.size(); i++) {
                        Fragment fragment = fragments.get(i);
                        if (fragment instanceof CollectionMallGoodsFragment){
                            CollectionMallGoodsFragment mallGoodsFragment = (CollectionMallGoodsFragment)fragment;
                            new CollectionMallGoodsPresenter(mallGoodsFragment);
                            adapter.addFragment(mallGoodsFragment);
                        }else if (fragment instanceof CollectionMallShopFragment){
                            CollectionMallShopFragment mallShopFragment = (CollectionMallShopFragment)fragment;
                            new CollectionMallShopPresenter(mallShopFragment);
                            adapter.addFragment(mallShopFragment);
                        }else if (fragment instanceof CollectionOfflineStoreFragment){
                            CollectionOfflineStoreFragment storeFragment = (CollectionOfflineStoreFragment)fragment;
                            new CollectionOfflineStorePresenter(storeFragment);
                            adapter.addFragment(storeFragment);
                        }
                        // Titles are matched to fragments by position in the manager's list, so
                        // any child fragment, of a listed type or not, takes the next title. An
                        // index beyond the saved array throws into the catch below, which prints
                        // it and keeps whatever was added so far.
                        adapter.addTitle(titles[i]);
                    }}

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public static MyCollectionFragment newInstance(){
        return new MyCollectionFragment();
    }
    @Override
    protected void initView() {
        super.initView();
        initViewPager();
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is the host supplied by the base fragment; finishing it leaves the
                // collection screen.
                activity.finish();
            }
        });
    }

    private void initViewPager() {
        // Titles are always reloaded from resources here, replacing any restored in onCreate.
        titles = UiUtils.getStringArray(R.array.mycollecttion_title);
        // A restored adapter already holds its pages and titles, so pages are built only on a
        // first creation.
        if (adapter == null){
            adapter = new MyCollectionAdapter(getChildFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            CollectionMallGoodsFragment mallGoodsFragment = null;
            CollectionMallShopFragment mallShopFragment = null;
            CollectionOfflineStoreFragment collectionOfflineStoreFragment = null;
            // The index picks the page: 0 goods, 1 shops, 2 offline stores. Every title is added
            // below whatever the index, so the array order must match this switch.
            switch (i){
                case 0:
                    mallGoodsFragment = CollectionMallGoodsFragment.newInstance();
                    new CollectionMallGoodsPresenter(mallGoodsFragment);
                    adapter.addFragment(mallGoodsFragment);
                    break;
                case 1:
                    mallShopFragment = CollectionMallShopFragment.newInstance();
                    new CollectionMallShopPresenter(mallShopFragment);
                    adapter.addFragment(mallShopFragment);
                    break;
                case 2:
                    collectionOfflineStoreFragment = CollectionOfflineStoreFragment.newInstance();
                    new CollectionOfflineStorePresenter(collectionOfflineStoreFragment);
                    adapter.addFragment(collectionOfflineStoreFragment);
                    break;
            }
                    adapter.addTitle(titles[i]);
            }}
        mViewPager.setAdapter(adapter);
        mXTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the page count, 3 for three titles, keeps every page's fragment alive
        // while swiping, so none is torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(titles.length);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate to label the pages restored there.
        outState.putStringArray("title",titles);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mycollection;
    }
}
