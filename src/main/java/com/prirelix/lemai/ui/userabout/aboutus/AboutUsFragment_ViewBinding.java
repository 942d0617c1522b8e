/*
 * Binds the toolbar and the two text views of AboutUsFragment, and sends taps on the check-update
 * view to onViewClicked. unbind undoes both.
 */
package com.prirelix.lemai.ui.userabout.aboutus;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class AboutUsFragment_ViewBinding implements Unbinder {

    private AboutUsFragment fragment;
    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View checkUpdateView;

    public AboutUsFragment_ViewBinding(final AboutUsFragment fragment, View v) {
        this.fragment = fragment;
        fragment.mToolbar = Utils.findRequiredViewAsType(v, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        fragment.mTvVersion = Utils.findRequiredViewAsType(v, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        // Looked up once and used both for the field and for the click listener.
        View view = Utils.findRequiredView(v, R.id.tv_check_update, "field 'mTvCheckUpdate' and method 'onViewClicked'");
        fragment.mTvCheckUpdate = Utils.castView(view, R.id.tv_check_update, "field 'mTvCheckUpdate'", TextView.class);
        checkUpdateView = view;
        // The debouncing listener ignores taps that follow too closely after the last one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AboutUsFragment fragment = this.fragment;
        // A second unbind fails at once, since the fields were already cleared.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mToolbar = null;
        fragment.mTvVersion = null;
        fragment.mTvCheckUpdate = null;

        // Removing the listener stops taps after unbind from reaching the fragment.
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
    }
}
