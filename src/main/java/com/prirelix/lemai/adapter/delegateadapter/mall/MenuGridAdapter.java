/*
 * Shows one page of a menu list in a grid. The full list is shared by all pages, and each adapter
 * instance covers only the slice that starts at pageIndex * pageSize. getCount sizes that slice,
 * and getItem and getItemId turn a position on the page into an index in the full list. getView
 * fills a new or recycled cell from that index. The first cell of every page also shows the hot
 * animated image.
 */
package com.prirelix.lemai.adapter.delegateadapter.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.entry.MenuEntry;
import com.prirelix.lemai.utils.ImageLoader2;

import java.util.List;

/**
 *  菜单网格适配器，按页显示，每页第一项带热门动图
 */

public class MenuGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<MenuEntry> menuItems;
    private final int pageIndex;
    private final int pageSize;

    public MenuGridAdapter(Context context, List<MenuEntry> menuItems, int pageIndex, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.menuItems = menuItems;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override public int getCount() {
        // A full page is returned only when items remain past this page; otherwise the remainder
        // is returned. With 10 items and pageSize 8, page 0 gives 8, and page 1 gives 10 - 8 = 2.
        if (menuItems.size() > (pageIndex + 1) * pageSize) {
            return pageSize;
        }
        return menuItems.size() - pageIndex * pageSize;
    }

    @Override public Object getItem(int position) {
        return menuItems.get(position + pageIndex * pageSize);
    }

    @Override public long getItemId(int position) {
        // Ids are indices in the full list, so an entry keeps the same id whichever page shows it.
        return position + pageIndex * pageSize;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        MenuGridItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_menu_grid_view, parent, false);
            holder = new MenuGridItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_subject);
            holder.gifView = (ImageView) convertView.findViewById(R.id.iv_gif);
            convertView.setTag(holder);
        } else {
            holder = (MenuGridItemHolder) convertView.getTag();
        }

        holder.nameView.setText(menuItems.get(pageIndex * pageSize + position).getName());
        ImageLoader2.loadImage(parent.getContext(), holder.iconView,
            menuItems.get(pageIndex * pageSize + position).getIcon());
        // A recycled cell may have been position 0 before, so the hot image has to be hidden
        // explicitly for every other position.
        if (position == 0) {
            ImageLoader2.loadResourceImage(parent.getContext(), holder.gifView, R.mipmap.icon_hot_gif);
            holder.gifView.setVisibility(View.VISIBLE);
        } else {
            holder.gifView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class MenuGridItemHolder {
        private TextView nameView;
        private ImageView iconView;
        private ImageView gifView;
    }
}
