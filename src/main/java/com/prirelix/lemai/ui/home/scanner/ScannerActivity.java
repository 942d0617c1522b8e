/*
 * Hosts the QR scanner fragment: start launches it, initView reuses or adds the fragment, initData
 * attaches a presenter, and the public methods pass calls straight to the fragment.
 */
package com.prirelix.lemai.ui.home.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseActivity;
import com.prirelix.lemai.utils.AppManager;
import com.prirelix.lemai.view.scanner.view.ViewfinderView;

/**
 * 扫一扫
 */

public class ScannerActivity extends BaseActivity {


    private ScannerFragment scannerFragment;


    public static void start(Activity activity){

        activity.startActivity(new Intent(activity,ScannerActivity.class));
    }

    @Override
    protected void initView() {

        // Reuses a fragment already in the container after recreation; a new one is added only
        // when the container is empty.
        scannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(R.id.container_scanner);

        if (scannerFragment==null){
            scannerFragment=ScannerFragment.newInstance();
            AppManager.getInstance().addFragment(getSupportFragmentManager(),scannerFragment,R.id.container_scanner);
        }
    }

    @Override
    protected void initData() {

        new ScannerPresenter(scannerFragment);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_scanner;
    }

    @Override
    protected boolean useStatusBar() {
        return false;
    }

    /**
     * The decode handler is constructed with this activity rather than the fragment, and these
     * methods expose the fragment's viewfinder, handler and result handling through it.
     */
    public void drawViewfinder() {
        scannerFragment.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return scannerFragment.getViewfinderView();
    }

    public void handleDecodeResult(Result result, Bitmap barcode) {
        scannerFragment.handleDecodeResult(result,barcode);
    }

    /**
     * Null until the camera has opened and the fragment has created its decode handler.
     */
    public Handler getHandler() {
        return scannerFragment.getHandler();
    }
}
