/*
 * Binds the fragment's annotated fields to views found under the given root and attaches click
 * listeners. The listeners send the two photo slots and the submit button to onViewClicked. Each
 * required lookup fails if its id is missing or the view has a different type. The three clickable
 * views are kept in fields so unbind can detach their listeners. unbind clears every bound field
 * and may be called only once.
 */
package com.prirelix.lemai.ui.userabout.taskcenter.manualreview;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;

public class ManualReviewFragment_ViewBinding implements Unbinder {
    private ManualReviewFragment target;

    private View viewImagePhotoName;
    private View viewBtnOkSubmit;
    private View viewImagePhotoNameBack;

    /**
     * source is the root of the fragment's layout. Fields are assigned directly on target, which
     * this binding keeps until unbind.
     */
    public ManualReviewFragment_ViewBinding(final ManualReviewFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etWriteName = Utils.findRequiredViewAsType(source, R.id.et_write_name, "field 'etWriteName'", EditText.class);
        target.etWriteNum = Utils.findRequiredViewAsType(source, R.id.et_write_num, "field 'etWriteNum'", EditText.class);
        // The lookup and the cast are separate steps, so the same view can be stored in the field
        // and also given a click listener.
        view = Utils.findRequiredView(source, R.id.image_photo_name, "field 'imagePhotoName' and method 'onViewClicked'");
        target.imagePhotoName = Utils.castView(view, R.id.image_photo_name, "field 'imagePhotoName'", ImageView.class);
        viewImagePhotoName = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok_submit, "field 'btnOkSubmit' and method 'onViewClicked'");
        target.btnOkSubmit = Utils.castView(view, R.id.btn_ok_submit, "field 'btnOkSubmit'", Button.class);
        viewBtnOkSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_photo_name_back, "field 'mImagePhotoNameBack' and method 'onViewClicked'");
        target.mImagePhotoNameBack = Utils.castView(view, R.id.image_photo_name_back, "field 'mImagePhotoNameBack'", ImageView.class);
        viewImagePhotoNameBack = view;
        // Same routing as the first slot; onViewClicked tells the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'mRbCard'", RadioButton.class);
        target.mRbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
        target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ManualReviewFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etWriteName = null;
        target.etWriteNum = null;
        target.imagePhotoName = null;
        target.tvAgreement = null;
        target.btnOkSubmit = null;
        target.mImagePhotoNameBack = null;
        target.mRbCard = null;
        target.mRbOther = null;
        target.mRgType = null;

        // The listeners are removed because each anonymous listener holds target; clearing them
        // lets the views stop referencing the fragment.
        viewImagePhotoName.setOnClickListener(null);
        viewImagePhotoName = null;
        viewBtnOkSubmit.setOnClickListener(null);
        viewBtnOkSubmit = null;
        viewImagePhotoNameBack.setOnClickListener(null);
        viewImagePhotoNameBack = null;
    }
}
