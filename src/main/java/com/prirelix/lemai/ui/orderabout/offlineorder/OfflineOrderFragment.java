/*
 * Shows offline orders as tabbed pages, with one OfflineOrderPageFragment for each title in the
 * offline_order_title array. Each page gets its own presenter, which receives the page's tab
 * index. On recreation, onCreate rebuilds the adapter from the child fragments that the
 * FragmentManager restored, so initViewPager keeps that adapter and makes no new pages.
 * onSaveInstanceState stores the titles for that rebuild.
 */
package com.prirelix.lemai.ui.orderabout.offlineorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.OfflineOrderAdapter;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.orderabout.offlineorder.page.OfflineOrderPageFragment;
import com.prirelix.lemai.ui.orderabout.offlineorder.page.OfflineOrderPagePresenter;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import java.util.List;

public class OfflineOrderFragment extends BaseMvpFragment<OfflineOrderContract.Presenter> implements OfflineOrderContract.View{
    @BindView(R.id.tabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Tab titles in page order, so the title at index i names the page at index i.
     */
    private String[] titles;
    private OfflineOrderAdapter adapter;

    public static OfflineOrderFragment newInstance() {
        OfflineOrderFragment fragment = new OfflineOrderFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offlineorder;
    }

    @Override
    protected void initView() {
        super.initView();
        initViewPager();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                adapter = new OfflineOrderAdapter(getChildFragmentManager());
                // Each restored page gets a new presenter with its position as index, the same
                // index initViewPager gave it.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                titles = savedInstanceState.getStringArray("title");
                if (fragments != null) {
                    for (int i = 0; i < fragments.size(); i++) {
                        OfflineOrderPageFragment fragment = (OfflineOrderPageFragment) fragments.get(i);
                        new OfflineOrderPagePresenter(fragment, i);
                        adapter.addFragment(fragment);
                        // Any exception during this rebuild is caught and printed, and adapter
                        // keeps the pages added up to that point.
                        adapter.addTitle(titles[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViewPager() {
        // Titles are reloaded from resources even after a restore, replacing the saved array.
        titles = UiUtils.getStringArray(R.array.offline_order_title);
        // A non-null adapter here was rebuilt by onCreate, which runs before the fragment's view
        // is created.
        if (adapter == null) {
            adapter = new OfflineOrderAdapter(getChildFragmentManager());
            for (int i = 0; i < titles.length; i++) {
                adapter.addTitle(titles[i]);
                OfflineOrderPageFragment fragment = OfflineOrderPageFragment.newInstance();
                new OfflineOrderPagePresenter(fragment, i);
                adapter.addFragment(fragment);
            }
        }

        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit equal to the page count keeps every page alive once it is created; for example,
        // three titles keep all three pages attached.
        mViewPager.setOffscreenPageLimit(titles.length);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can pair the restored pages with their titles.
        outState.putStringArray("title", titles);
        super.onSaveInstanceState(outState);
    }
}
