/*
 * Binds DiscountPayFragment's view fields to the inflated layout. The constructor looks up each
 * required id and fails if a view is missing or has the wrong type. The pay button gets a
 * DebouncingOnClickListener that calls onViewClicked. unbind nulls every field and removes that
 * listener, and a second unbind throws.
 */
package com.prirelix.lemai.ui.payabout.discountpay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class DiscountPayFragment_ViewBinding implements Unbinder {
    private DiscountPayFragment target;

    /**
     * Kept separately so unbind can remove the click listener even after target.mBtnPay has been
     * nulled.
     */
    private View btnPayView;

    public DiscountPayFragment_ViewBinding(final DiscountPayFragment target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtPriceInput = Utils.findRequiredViewAsType(source, R.id.et_price_input, "field 'mEtPriceInput'", EditText.class);
        target.mTvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'mTvUsed'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // The untyped lookup keeps the raw View for the listener and for btnPayView, and the cast
        // to Button is done afterwards.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        btnPayView = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap does not open
        // two pay dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DiscountPayFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mToolbar = null;
        target.mEtPriceInput = null;
        target.mTvUsed = null;
        target.mTvBalance = null;
        target.mCheckbox = null;
        target.mTvMoney = null;
        target.mBtnPay = null;

        // Removing the listener stops the button from keeping a reference to the fragment through
        // the anonymous class.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
