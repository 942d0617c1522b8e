/*
 * Builds the tabbed online order list. Each title in mall_order_title gets one
 * MallOrderPageFragment, paired with a MallOrderPagePresenter whose page type comes from
 * pageLimits at the same index. A MallOrderAdapter holds all pages behind the ViewPager and the
 * tab strip. onCreate rebuilds the adapter from the child fragments that came back with a saved
 * state, and initViewPager creates fresh pages only when no adapter exists yet. The titles are
 * saved with the instance state so the restore path can label the pages again.
 */
package com.prirelix.lemai.ui.orderabout.onlineorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.MallOrderAdapter;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.orderabout.onlineorder.page.MallOrderPageFragment;
import com.prirelix.lemai.ui.orderabout.onlineorder.page.MallOrderPagePresenter;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import java.util.List;

public class OnlineOrderFragment extends BaseMvpFragment<OnlineOrderContract.OnlineOrderView> implements OnlineOrderContract.OnlineOrderPresenterContract {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private String[] titles;
    private MallOrderAdapter adapter;
    // 每个标签页对应的订单类型
    private int[] pageLimits = {
            -1,
            0,
            1,
            2,
            -2,
            -3
    };

    public static OnlineOrderFragment newInstance() {
        return new OnlineOrderFragment();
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
                // Back navigation closes the host activity instead of popping the fragment.
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch runs only on recreation, when the child fragment manager has already rebuilt
        // the page fragments. Wrapping those fragments here keeps initViewPager from making a
        // second set.
        if (savedInstanceState != null) {
            try {
                adapter = new MallOrderAdapter(getChildFragmentManager());
                // The fragments are taken in the order the manager returns them, and that order is
                // paired with titles[i] and pageLimits[i].
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                titles = savedInstanceState.getStringArray("title");
                if (fragments != null) {
                    for (int i = 0; i < fragments.size(); i++) {
                        // Each restored page gets a new presenter, which attaches itself to the
                        // page through setPresenter. Any exception in the rebuild is printed and
                        // the method carries on.
                        MallOrderPageFragment pageFragment = (MallOrderPageFragment) fragments.get(i);
                        MallOrderPagePresenter presenter = new MallOrderPagePresenter(pageFragment, pageLimits[i]);
                        adapter.addFragment(pageFragment);
                        adapter.addTitle(titles[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The titles are stored before the base call so the restore branch in onCreate can read
        // them back under the "title" key.
        outState.putStringArray("title", titles);
        super.onSaveInstanceState(outState);
    }

    private void initViewPager() {
        // The titles are reloaded from resources on every view creation, including after a
        // restore.
        titles = UiUtils.getStringArray(R.array.mall_order_title);
        if (adapter == null) {
            adapter = new MallOrderAdapter(getChildFragmentManager());
            // pageLimits[i] is read for each title index, so the array must have at least as many
            // entries as the title resource.
            for (int i = 0; i < titles.length; i++) {
                adapter.addTitle(titles[i]);
                MallOrderPageFragment fragment = MallOrderPageFragment.newInstance();
                MallOrderPagePresenter presenter = new MallOrderPagePresenter(fragment, pageLimits[i]);
                adapter.addFragment(fragment);
            }
        }

        // setupWithViewPager takes its tab labels from the adapter, so the titles must be added
        // before this call.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeping every page offscreen means no page is destroyed while swiping. Each page keeps
        // its loaded rows and stays registered for events.
        mViewPager.setOffscreenPageLimit(titles.length);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_order;
    }
}
