/*
 * Builds a paged icon menu in a single row: the column items become menu entries, split into pages
 * of ten, each shown as a five-column grid in a ViewPager. A tap on a grid cell is turned back
 * into an index in the column list. handleItemClick then routes type 1 to a web link and every
 * other type to an in-app action named by the item's data. Links it cannot open get a coming-soon
 * dialog, and the "redpacket" action checks login first.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.MenuEntry;
import com.prirelix.lemai.data.response.HomeResponse;
import com.prirelix.lemai.ui.home.happy299.HappyActivity;
import com.prirelix.lemai.ui.login_register.login.LoginActivity;
import com.prirelix.lemai.ui.url.UrlActivity;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.view.dialog.ComingSoonDialog;

import java.util.ArrayList;
import java.util.List;

public class ProjectMenuAdapter extends DelegateAdapter.Adapter {

    private Activity activity;
    private List<HomeResponse.ColumnItem> items;
    private SingleLayoutHelper layoutHelper;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public ProjectMenuAdapter(Activity activity, SingleLayoutHelper layoutHelper, List<HomeResponse.ColumnItem> items) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NoticeHolder createHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(View.inflate(activity, R.layout.item_mall_project_menu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NoticeHolder) holder, position);
    }

    public void bindHolder(NoticeHolder holder, int position) {
        // One entry per column item, in list order, so an entry's index equals its item's index.
        final ArrayList<MenuEntry> data = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            HomeResponse.ColumnItem response = items.get(i);
            data.add(new MenuEntry(response.getName(), response.getImage()));
        }
        // Pages of ten, rounded up: 23 items give ceil(2.3) = 3 pages, and an empty list gives 0
        // pages and an empty pager.
        int pageCount = (int) Math.ceil(data.size() * 1.0 / 10);
        final List<View> views = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // Inflated against the pager with attachToRoot false, so it gets the pager's layout
            // params but is added only when MenuViewPagerAdapter instantiates that page.
            GridView gridview = (GridView) activity.getLayoutInflater().inflate(R.layout.layout_menu_grid_view, holder.mViewPager, false);
            // Each grid gets the whole entry list, its page index and a page size of 10. The click
            // offset below uses the same page size, so the two must change together.
            MenuGridAdapter menuGridAdapter = new MenuGridAdapter(activity, data, i, 10);
            gridview.setAdapter(menuGridAdapter);
            // Five columns with ten cells per page give two rows.
            gridview.setNumColumns(5);
            views.add(gridview);
            final int page = i;
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Converts a cell index on this page to a list index: cell 2 on page 2 becomes
                    // 2 + 2 * 10 = 22, the last of 23 items.
                    position = position + page * 10;
                    handleItemClick(position);
                }
            });
        }

        // New grids and a new pager adapter are built on every bind.
        holder.mViewPager.setAdapter(new MenuViewPagerAdapter(views));
    }

    private void handleItemClick(int position) {
        HomeResponse.ColumnItem response = items.get(position);
        // Type 1 opens the url field as a link; any other type treats the data field as an action
        // name.
        if (response.getType() == 1) {
            handleLink(response.getUrl());
        } else {
            handleAction(response.getData());
        }
    }

    private void handleLink(String link) {
        // Empty links and links not starting with "http" get the coming-soon dialog; links
        // starting with http or https open in UrlActivity.
        if (TextUtils.isEmpty(link)) {
            showDialog();
        } else if (!link.startsWith("http")) {
            showDialog();
        } else {
            UrlActivity.start(activity, link);
        }
    }

    private void handleAction(String action) {
        // Action names other than the two cases do nothing.
        switch (action) {
            case "redpacket":
                if (checkLogin()) {
                    // A logged-in user stops here with no screen opened. When checkLogin returns
                    // false it has already started LoginActivity, and the case goes on to start
                    // HappyActivity too.
                    break;
                }
                // falls through when not logged in
            case "Product299":
                HappyActivity.Companion.start(activity);
                break;
            default:
        }
    }

    private void showDialog() {
        new ComingSoonDialog(activity).show();
    }

    private boolean checkLogin() {
        // Returns true when logged in; otherwise starts LoginActivity before returning false.
        boolean login = PrefsUtils.isLogin(activity);
        if (!login) {
            LoginActivity.start(activity);
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // One row holds the whole pager.
        return 1;
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mViewPager)
        ViewPager mViewPager;

        NoticeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
