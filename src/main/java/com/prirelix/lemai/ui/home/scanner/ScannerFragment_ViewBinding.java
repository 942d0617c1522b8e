/*
 * Binds the scanner fragment's views from its layout, routes light-button taps to onViewClicked,
 * and undoes both on unbind.
 */
package com.prirelix.lemai.ui.home.scanner;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirelix.lemai.R;
import com.prirelix.lemai.view.scanner.view.ViewfinderView;

public class ScannerFragment_ViewBinding implements Unbinder {
    private ScannerFragment target;

    private View lightView;

    public ScannerFragment_ViewBinding(final ScannerFragment termsOfPayFragment, View source) {
        this.target = termsOfPayFragment;

        // Each required lookup fails at once if the id is missing or the view has another type.
        termsOfPayFragment.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        termsOfPayFragment.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mo_scanner_preview_view, "field 'mSurfaceView'", SurfaceView.class);
        termsOfPayFragment.viewfinderView = Utils.findRequiredViewAsType(source, R.id.mo_scanner_viewfinder_view, "field 'viewfinderView'",
                ViewfinderView.class);
        termsOfPayFragment.mCaptureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'mCaptureScanLine'",
                ImageView.class);

        // Fetched as a plain View so it can take the click listener and then be cast into
        // mIvLight.
        View iv_light=Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");

        // The debouncing listener drops a tap that follows too closely on one already handled, so
        // a quick double tap does not toggle the light twice.
        iv_light.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
               termsOfPayFragment.onViewClicked();
            }
        });

        // Kept so unbind can detach the listener after the fragment's field is cleared.
        lightView=iv_light;
        target.mIvLight = Utils.castView(iv_light, R.id.iv_light, "field 'mIvLight'", ImageView.class);

    }

    @Override
    public void unbind() {
        ScannerFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mSurfaceView = null;
        target.viewfinderView = null;
        target.mCaptureScanLine = null;
        target.mIvLight=null;

        lightView.setOnClickListener(null);
        lightView=null;
    }
}
