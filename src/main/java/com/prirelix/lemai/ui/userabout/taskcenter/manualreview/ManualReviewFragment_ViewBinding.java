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
import butterknife.a.a;
import butterknife.a.b;

import com.prirelix.lemai.R;

/**
 * Binds the fragment's views and click handlers. unbind reverses every assignment made in this
 * constructor.
 */
public class ManualReviewFragment_ViewBinding implements Unbinder {
    private ManualReviewFragment target;

    private View viewImagePhotoName;
    private View viewBtnOkSubmit;
    private View viewImagePhotoNameBack;

    public ManualReviewFragment_ViewBinding(final ManualReviewFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = b.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etWriteName = b.a(source, R.id.et_write_name, "field 'etWriteName'", EditText.class);
        target.etWriteNum = b.a(source, R.id.et_write_num, "field 'etWriteNum'", EditText.class);
        // Each clickable view is kept in a field of its own so unbind can clear its listener
        // later.
        view = b.a(source, R.id.image_photo_name, "field 'imagePhotoName' and method 'onViewClicked'");
        target.imagePhotoName = b.b(view, R.id.image_photo_name, "field 'imagePhotoName'", ImageView.class);
        viewImagePhotoName = view;
        // All three handlers call onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAgreement = b.a(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        view = b.a(source, R.id.btn_ok_submit, "field 'btnOkSubmit' and method 'onViewClicked'");
        target.btnOkSubmit = b.b(view, R.id.btn_ok_submit, "field 'btnOkSubmit'", Button.class);
        viewBtnOkSubmit = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        view = b.a(source, R.id.image_photo_name_back, "field 'mImagePhotoNameBack' and method 'onViewClicked'");
        target.mImagePhotoNameBack = b.b(view, R.id.image_photo_name_back, "field 'mImagePhotoNameBack'", ImageView.class);
        viewImagePhotoNameBack = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRbCard = b.a(source, R.id.rb_card, "field 'mRbCard'", RadioButton.class);
        target.mRbOther = b.a(source, R.id.rb_other, "field 'mRbOther'", RadioButton.class);
        target.mRgType = b.a(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ManualReviewFragment target = this.target;
        // A second unbind fails here instead of passing silently.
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

        // Clearing the listeners means the views no longer reach the fragment after unbind.
        viewImagePhotoName.setOnClickListener(null);
        viewImagePhotoName = null;
        viewBtnOkSubmit.setOnClickListener(null);
        viewBtnOkSubmit = null;
        viewImagePhotoNameBack.setOnClickListener(null);
        viewImagePhotoNameBack = null;
    }
}
