/*
 * Connects UrlFragment's four view fields to views in its inflated layout and clears them again on
 * unbind.
 */
package com.prirelix.lemai.ui.url;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class UrlFragment_ViewBinding implements Unbinder {

    private UrlFragment fragment;

    public UrlFragment_ViewBinding(UrlFragment fragment, View v) {
        this.fragment = fragment;
        // Each lookup throws if the id is missing or the view has another type, so the layout and
        // these fields must stay in step.
        fragment.mToolbar = Utils.findRequiredViewAsType(v, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        fragment.mTvShare = Utils.findRequiredViewAsType(v, R.id.tv_share, "field 'mTvShare'", TextView.class);
        fragment.mTvTitle = Utils.findRequiredViewAsType(v, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        fragment.mWebViewContainer =
                Utils.findRequiredViewAsType(v, R.id.container_web_view, "field 'mWebViewContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UrlFragment fragment = this.fragment;
        // A second unbind fails at once instead of doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference first, so any later unbind hits the check above.
        this.fragment = null;

        fragment.mToolbar = null;
        fragment.mTvShare = null;
        fragment.mTvTitle = null;
        fragment.mWebViewContainer = null;
    }
}
