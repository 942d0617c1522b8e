/*
 * Holds the flash state for the scanner and a composite of subscriptions that getLayoutId clears.
 */
package com.prirelix.lemai.ui.home.scanner;

import com.prirelix.lemai.view.scanner.camera.CameraManager;

public class ScannerPresenter implements ScannerContract.Presenter {

    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Starts false, so the first toggle opens the light; it follows only the calls made through
     * this presenter.
     */
    private boolean lightOn;

    ScannerPresenter(ScannerContract.View view2){

        view2.setPresenter(this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void initView() {

    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        disposables.clear();
    }

    @Override
    public void toggleLight() {

        // The flag is flipped first, then the light is switched through the shared CameraManager.
        if (lightOn) {
            lightOn=false;
            CameraManager.get().closeLight();
        } else {
            lightOn=true;
            CameraManager.get().openLight();
        }
    }
}
