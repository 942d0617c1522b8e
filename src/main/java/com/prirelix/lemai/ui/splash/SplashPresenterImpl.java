/*
 * Waits on a timer, then closes the splash after opening the next screen. That is the guide screen
 * when the stored version code is older than the installed one, and the main screen otherwise.
 * With the voice setting off, the two-second wait is shortened by the whole seconds since
 * SettingsManager's lastLoginTime. The timer's subscription is kept in a composite so unsubscribe
 * can cancel it.
 */
package com.prirelix.lemai.ui.splash;

import com.prirelix.lemai.ui.guide.GuideActivity;
import com.prirelix.lemai.ui.main.MainActivity;
import com.prirelix.lemai.utils.AppUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {


    private final SplashContract.SplashView view;
    private final CompositeDisposable disposables;

    SplashPresenterImpl(SplashContract.SplashView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new CompositeDisposable();
    }


    @Override
    public void initView() {
        // 启动页展示2s再进入主页面
        long delay = 2L;
        if (!SettingsManager.getInstance().isOpenVoice()) {
            // Example: 1500 ms since lastLoginTime truncates to 1 s, giving a 1 s delay. Three
            // seconds or more gives zero or less, which the timer treats as no wait.
            delay = delay - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - SettingsManager.getInstance().lastLoginTime);
        }

        addDisposable(
                Observable.timer(delay, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .onTerminateDetach()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) {
                                int versionCode = AppUtils.getVersionCode(UiUtils.getContext());
                                // Example: a stored 3 and an installed 4 open the guide and store
                                // 4, so the next launch goes to the main screen.
                                if (SettingsManager.getInstance().getVersionCode() < versionCode) {
                                    GuideActivity.start(view.getHostActivity());
                                    SettingsManager.getInstance().setVersionCode(versionCode);
                                } else {
                                    MainActivity.start(view.getHostActivity());
                                }
                                // Finishes the host only after the next screen has been started.
                                view.close();
                            }
                        })
        );
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }
}
