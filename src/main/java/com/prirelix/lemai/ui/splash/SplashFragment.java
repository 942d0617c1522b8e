/*
 * Shows the splash screen, plays a sound when the voice setting is on, and asks for camera,
 * location and storage permissions. The permission result starts location only when granted, then
 * always calls presenter.initView to start the delayed navigation. The presenter must therefore be
 * attached before the result arrives. onDestroy disposes the permission request and stops and
 * releases the player.
 */
package com.prirelix.lemai.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;

import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.utils.LocationHelper;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class SplashFragment extends BaseMvpFragment<SplashContract.SplashPresenter> implements SplashContract.SplashView {

    private Disposable permissionDisposable;
    /**
     * Null unless the voice setting was on when playVoice ran, which is why onDestroy checks it.
     */
    MediaPlayer player;


    public static SplashFragment newInstance() {
        SplashFragment splashFragment = new SplashFragment();
        return splashFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }


    @Override
    protected void initView() {
        // 播放音乐
        // 请求相机 位置 存储权限
        super.initView();

        playVoice();

        requestPermissions();

    }

    private void playVoice() {
        // 播放音乐
        if (SettingsManager.getInstance().isOpenVoice()) {
            player = MediaPlayer.create(activity, R.raw.voice);
            player.start();
        }
    }

    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // requestEachCombined emits one combined result for the three permissions, so granted
        // means all three were granted.
        permissionDisposable = new com.tbruyelle.rxpermissions2.RxPermissions(activity)
                .requestEachCombined(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) {
                        // Location starts only when permission.granted is set. Navigation below runs
                        // whatever the result.
                        if (permission.granted) {
                            new LocationHelper(UiUtils.getContext()).start(false);
                        }
                        presenter.initView();
                    }
                });
    }

    @Override
    public void close() {
        activity.finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing drops a result that arrives after destruction, so presenter.initView is not
        // called then.
        if (permissionDisposable!=null)
            permissionDisposable.dispose();
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }
}
