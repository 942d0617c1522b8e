/*
 * Binds the task center fragment's seven view fields to views in the inflated layout and routes
 * clicks on the three task rows to onViewClicked. Each clickable row is kept in its own field so
 * unbind can remove its listener. unbind also nulls every bound field and refuses a second call.
 */
package com.prirelix.lemai.ui.userabout.taskcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
    private MyTaskFragment target;

    private View vipPackageView;
    private View nameCertificationView;
    private View fristMoneyView;

    public MyTaskFragment_ViewBinding(final MyTaskFragment fragment, View source) {
        this.target = fragment;
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        // findRequiredView followed by castView keeps the plain View, so a listener can be set on
        // it and it can be stored for unbind.
        View view = Utils.findRequiredView(source, R.id.vip_package, "field 'vipPackage' and method 'onViewClicked'");
        fragment.vipPackage = Utils.castView(view, R.id.vip_package, "field 'vipPackage'", LinearLayout.class);
        vipPackageView = view;
        // DebouncingOnClickListener drops taps that follow too quickly after a handled one, so a
        // fast double tap does not trigger onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The local view variable is reused for each clickable row.
        view = Utils.findRequiredView(source, R.id.name_certification, "field 'nameCertification' and method 'onViewClicked'");
        fragment.nameCertification = Utils.castView(view, R.id.name_certification, "field 'nameCertification'", LinearLayout.class);
        nameCertificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        fragment.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.frist_money, "field 'fristMoney' and method 'onViewClicked'");
        fragment.fristMoney = Utils.castView(view, R.id.frist_money, "field 'fristMoney'", LinearLayout.class);
        fristMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        fragment.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    }

    @Override
    public void unbind() {
        MyTaskFragment fragment = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.toolbar = null;
        fragment.tvOne = null;
        fragment.vipPackage = null;
        fragment.nameCertification = null;
        fragment.tvTwo = null;
        fragment.fristMoney = null;
        fragment.mTvStatus = null;
        // Listeners are removed from the stored row views so they no longer reference the
        // fragment.
        this.vipPackageView.setOnClickListener(null);
        this.vipPackageView = null;
        this.nameCertificationView.setOnClickListener(null);
        this.nameCertificationView = null;
        this.fristMoneyView.setOnClickListener(null);
        this.fristMoneyView = null;
    }
}
