/*
 * Binds the six @BindView fields of PayResultFragment to views found under the given root, and
 * clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is missing or the view has another type, naming the field in the message.
 */
package com.prirelix.lemai.ui.payabout.payresult;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class PayResultFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind, which nulls it to mark the bindings as cleared.
     */
    private com.prirelix.lemai.ui.payabout.payresult.PayResultFragment target;

    public PayResultFragment_ViewBinding(com.prirelix.lemai.ui.payabout.payresult.PayResultFragment target, View
            source) {
        this.target = target;

        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewStubOnline = Utils.findRequiredViewAsType(source, R.id.view_stub_online, "field 'mViewStubOnline'", ViewStub.class);
        target.mViewStubOffline = Utils.findRequiredViewAsType(source, R.id.view_stub_offline, "field 'mViewStubOffline'", ViewStub.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    }

    @Override
    public void unbind() {
        com.prirelix.lemai.ui.payabout.payresult.PayResultFragment target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views of the released layout.
        target.mTvResult = null;
        target.mToolbar = null;
        target.mViewStubOnline = null;
        target.mViewStubOffline = null;
        target.mTvTitle = null;
        target.mTvSend = null;
    }

}
