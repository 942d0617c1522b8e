/*
 * Butter Knife binding for MyCollectionFragment: the constructor looks up the toolbar, tab layout
 * and view pager by id in the source view and assigns them to the fragment's fields, and unbind
 * nulls them. A missing or wrongly typed view makes the lookup throw, with the quoted field name
 * in its message. A second unbind throws because target is already null.
 */
package com.prirelix.lemai.ui.userabout.collection;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.tablayout.XTabLayout;

public class MyCollectionFragment_ViewBinding implements Unbinder{
    private MyCollectionFragment target;

    public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.m_toolbar, "field 'toolbar'", Toolbar.class);
        target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.m_tablayout, "field 'mXTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mXTabLayout = null;
        target.mViewPager = null;
    }
}
