/*
 * Binds RegisterFragment's annotated fields to views found by id in source. It routes clicks on
 * the five clickable views to onViewClicked through DebouncingOnClickListener. The clickable views
 * are also kept in fields here so that unbind can detach their listeners. unbind then nulls every
 * bound field of the fragment and clears the target, so it can succeed only once.
 */
package com.prirelix.lemai.ui.login_register.register;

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
import com.prirelix.lemai.view.ExpandCornerTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings have already been cleared.
     */
    private RegisterFragment target;

    /**
     * These five references exist only so unbind can remove the click listeners from the same
     * views.
     */
    private View viewGetAuth;
    private View viewAliStatus;
    private View viewWechatStatus;
    private View viewRegister;
    private View viewAgreement;

    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        // Each findRequired call fails with an exception that names the field when the id is
        // missing from source or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
        // Views with a click handler are looked up as plain Views first and then cast, so one
        // lookup serves both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_get_auth, "field 'mTvGetAuth' and method 'onViewClicked'");
        target.mTvGetAuth = Utils.castView(view, R.id.tv_get_auth, "field 'mTvGetAuth'", ExpandCornerTextView.class);
        viewGetAuth = view;
        // All five listeners call the same onViewClicked, which picks the action by the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtInvitePhone = Utils.findRequiredViewAsType(source, R.id.et_invite_phone, "field 'mEtInvitePhone'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_ali_status, "field 'mTvAliStatus' and method 'onViewClicked'");
        target.mTvAliStatus = Utils.castView(view2, R.id.tv_ali_status, "field 'mTvAliStatus'", ExpandCornerTextView.class);
        viewAliStatus = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_wechat_status, "field 'mTvWechatStatus' and method 'onViewClicked'");
        target.mTvWechatStatus = Utils.castView(view3, R.id.tv_wechat_status, "field 'mTvWechatStatus'", ExpandCornerTextView.class);
        viewWechatStatus = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view4, R.id.btn_register, "field 'mBtnRegister'", Button.class);
        viewRegister = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tv_name_zfb and tv_name are bound as display fields only, with no click handler.
        target.mTvNameZfb = Utils.findRequiredViewAsType(source, R.id.tv_name_zfb, "field 'mTvNameZfb'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mtvAgreement' and method 'onViewClicked'");
        target.mtvAgreement = Utils.castView(view5, R.id.tv_agreement, "field 'mtvAgreement'", TextView.class);
        viewAgreement = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // No listener is set on the checkbox here; RegisterFragment adds its own checked-change
        // listener in initListeners.
        target.mRadio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'mRadio'", CheckBox.class);
    }

    @Override
    public void unbind() {
        RegisterFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.mToolbar = null;
        target.mEtPhone = null;
        target.mEtAuthCode = null;
        target.mTvGetAuth = null;
        target.mEtPassword = null;
        target.mEtInvitePhone = null;
        target.mTvAliStatus = null;
        target.mTvWechatStatus = null;
        target.mBtnRegister = null;
        target.mTvNameZfb = null;
        target.mTvName = null;
        target.mtvAgreement = null;
        target.mRadio = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the fragment.
        viewGetAuth.setOnClickListener(null);
        viewGetAuth = null;
        viewAliStatus.setOnClickListener(null);
        viewAliStatus = null;
        viewWechatStatus.setOnClickListener(null);
        viewWechatStatus = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
    }
}
