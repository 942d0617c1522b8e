/*
 * Builds the cart's tabbed screen, with a mall-order page and an offline-order page in a view
 * pager, each page paired with its own presenter. On first creation, setupViewPager fills the
 * adapter from the title resource. After recreation, onCreate rebuilds the adapter from the child
 * fragments the manager restored and from the titles saved by onSaveInstanceState, and
 * setupViewPager then only attaches it. The toolbar's navigation button closes the host activity.
 */
package com.prirelix.lemai.ui.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.viewpageradapter.ShoppingCartAdapter;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.shoppingcart.mallorder.ShoppingCartMallFragment;
import com.prirelix.lemai.ui.shoppingcart.mallorder.ShoppingCartMallOrderPresenter;
import com.prirelix.lemai.ui.shoppingcart.offlineorder.ShoppingCartOfflineFragment;
import com.prirelix.lemai.ui.shoppingcart.offlineorder.ShoppingCartOfflinePresenterImpl;
import com.prirelix.lemai.utils.UiUtils;
import com.prirelix.lemai.view.NoScrollViewPager;
import com.prirelix.lemai.view.tablayout.XTabLayout;

import java.util.List;

public class ShoppingCartFragment extends BaseMvpFragment<ShoppingCartContract.ShoppingCartPresenter> implements ShoppingCartContract.ShoppingCartView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.vp_shoppingcart)
    NoScrollViewPager mViewPager;

    /**
     * Tab labels, indexed in step with the adapter's fragments and saved under the key "title"
     * across recreation.
     */
    private String[] titles;
    /**
     * Built in onCreate when restoring; while it is null, setupViewPager builds it from scratch.
     */
    private ShoppingCartAdapter adapter;

    public static ShoppingCartFragment newInstance() {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        setupViewPager();
        setupToolbar();
    }

    private void setupToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back closes the whole hosting activity, not just this fragment.
                activity.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation; a fresh fragment leaves adapter null so setupViewPager creates
        // the pages.
        if (savedInstanceState != null) {
            try {
                //从fragment的回收站中取出所有的fragment,将其重新放入适配器列表中
                adapter = new ShoppingCartAdapter(getChildFragmentManager());
                titles = savedInstanceState.getStringArray("title");
                // The restored child fragments come back in the manager's list, and each is given
                // a fresh presenter, as setupViewPager does for new pages.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // Returning here leaves adapter non-null but empty, so setupViewPager will not
                // rebuild the pages.
                if (fragments == null) {
                    return;
                }
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof ShoppingCartMallFragment) {
                        ShoppingCartMallFragment mallFragment = (ShoppingCartMallFragment) fragment;
                        new ShoppingCartMallOrderPresenter(mallFragment);
                        adapter.addFragment(mallFragment);
                    } else if (fragment instanceof ShoppingCartOfflineFragment) {
                        ShoppingCartOfflineFragment offlineFragment = (ShoppingCartOfflineFragment) fragment;
                        new ShoppingCartOfflinePresenterImpl(offlineFragment);
                        adapter.addFragment(offlineFragment);
                    }
                    // Title i labels fragment i, so the saved array must be in the same order and
                    // at least as long as the restored list; a shorter array throws and lands in
                    // the catch below.
                    adapter.addTitle(titles[i]);
                }
            } catch (Exception e) {
                // Any failure drops the partly filled adapter so setupViewPager builds a complete
                // new one.
                adapter = null;
                e.printStackTrace();
            }
        }
    }

    private void setupViewPager() {
        // Titles are reloaded from resources every time, overwriting the restored array; the
        // restored copy only served to label pages rebuilt in onCreate.
        titles = UiUtils.getStringArray(R.array.shopping_cart_title);
        // Skipped when onCreate already rebuilt the adapter from restored fragments.
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(getChildFragmentManager());
            for (int i = 0; i < titles.length; i++) {
                adapter.addTitle(titles[i]);
                // Position picks the page type: index 0 gets the mall page and index 1 the offline
                // page.
                switch (i) {
                    case 0:
                        ShoppingCartMallFragment mallFragment = ShoppingCartMallFragment.newInstance();
                        new ShoppingCartMallOrderPresenter(mallFragment);
                        adapter.addFragment(mallFragment);
                        break;
                    case 1:
                        ShoppingCartOfflineFragment offlineFragment = ShoppingCartOfflineFragment.newInstance();
                        new ShoppingCartOfflinePresenterImpl(offlineFragment);
                        adapter.addFragment(offlineFragment);
                        break;
                }
            }
        }
        // After the pager and tabs are attached, the off-screen limit is set to the title count;
        // with two titles it is 2, which keeps both pages alive when the user switches tabs.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        //预加载全部页面
        mViewPager.setOffscreenPageLimit(titles.length);
    }

    /**
     * Stores the current titles under "title", the key onCreate reads back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //用来保存标题的
        outState.putStringArray("title", titles);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

}
