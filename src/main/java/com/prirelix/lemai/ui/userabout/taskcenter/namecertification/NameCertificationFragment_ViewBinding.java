/*
 * Binds the fragment's annotated view fields from the inflated layout, wires its two clickable
 * views to onViewClicked, and undoes all of it in unbind. The constructor looks each id up in
 * source and casts it to the field's type, and both click listeners are debounced. unbind drops
 * the fragment reference first, so a second unbind throws IllegalStateException instead of running
 * twice.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.namecertification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class NameCertificationFragment_ViewBinding implements Unbinder {
    private NameCertificationFragment target;

    /**
     * Kept so unbind can detach the click listeners after the fragment's own fields are set to
     * null.
     */
    private View peopleAuditView;
    private View submitView;

    public NameCertificationFragment_ViewBinding(final NameCertificationFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field description if the id is missing from
        // the layout or the view has the wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
        target.etWriteName = Utils.findRequiredViewAsType(source, R.id.et_write_name, "field 'etWriteName'", EditText.class);
        target.etWriteNum = Utils.findRequiredViewAsType(source, R.id.et_write_num, "field 'etWriteNum'", EditText.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // people_audit needs both a field and a click handler, so it is found once as a plain View
        // and then cast, letting the same instance receive the listener.
        view = Utils.findRequiredView(source, R.id.people_audit, "field 'mTvAudit' and method 'onViewClicked'");
        target.mTvAudit = Utils.castView(view, R.id.people_audit, "field 'mTvAudit'", TextView.class);
        peopleAuditView = view;
        // The debouncing listener keeps a rapid repeat tap from calling onViewClicked again, which
        // would otherwise start a second submit or open ManualReviewActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok_submit, "field 'btnOkSubmit' and method 'onViewClicked'");
        target.btnOkSubmit = Utils.castView(view, R.id.btn_ok_submit, "field 'btnOkSubmit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mIvChecking = Utils.findRequiredViewAsType(source, R.id.iv_checking, "field 'mIvChecking'", ImageView.class);
        target.mRbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'mRbCard'", RadioButton.class);
        target.mRbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
        target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        NameCertificationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mLlInfo = null;
        target.etWriteName = null;
        target.etWriteNum = null;
        target.tvAgreement = null;
        target.mTvAudit = null;
        target.btnOkSubmit = null;
        target.mRefreshLayout = null;
        target.mIvChecking = null;
        target.mRbCard = null;
        target.mRbOther = null;
        target.mRgType = null;

        // Listeners are removed through the saved views, because the matching fragment fields were
        // already set to null above.
        peopleAuditView.setOnClickListener(null);
        peopleAuditView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
