/*
 * Checks the server for a newer app version. When one is offered with a download link, it shows a
 * non-cancelable dialog whose button opens that link in a viewer app. Construction also loads a
 * server config, and its value is saved as the share title. Both requests go into one
 * CompositeDisposable, but only the version check is also kept in a field, so unsubscribe can
 * cancel it alone.
 */
package com.prirelix.lemai.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.prirelix.lemai.R;
import com.prirelix.lemai.data.response.LinkResponse;
import com.prirelix.lemai.data.response.MobileRegularResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.api2.AppApi;

public class UpdateChecker {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AppApi client;
    /**
     * The latest version-check subscription; each checkUpdate call replaces it.
     */
    private Disposable updateCheck;

    public UpdateChecker() {

        client = new AppApi();

        // The config is fetched as soon as the checker is built, with no activity involved.
        loadServerConfig();
    }

    public void checkUpdate(final Activity activity, final boolean checkFromServer) {
        addDisposable(updateCheck = client.getVersionUpdate("0", AppUtils.getVersionName(activity))
                .subscribeWith(new ApiSubscriber<LinkResponse>() {
                    // The answer to ApiSubscriber's shouldToast hook follows checkFromServer,
                    // matching how the no-update message below is toasted only when
                    // checkFromServer is true.
                    @Override
                    protected boolean shouldToast(int errorCode, String errorMessage) {
                        return checkFromServer;
                    }

                    @Override
                    public void onNext(LinkResponse response) {
                        handleResponse(response);
                    }

                    private void handleResponse(LinkResponse response) {
                        if (response != null) {
                            String msg = response.getMessage();
                            String qgFlag = response.getQgFlag();
                            String downurl = response.getUrl();
                            // An update is offered only when qgFlag is "0" and the URL is
                            // non-empty. Example: qgFlag "0" with an empty URL falls to the else
                            // branch, so the message toasts only when checkFromServer is true.
                            if (qgFlag.equals("0") && !TextUtils.isEmpty(downurl)) {
                                showUpdateDialog(activity,msg, downurl);
                            } else {
                                if (checkFromServer) {
                                    UiUtils.showToast(msg);
                                }
                            }
                        }
                    }
                }));
    }

    private void showUpdateDialog(final Activity activity,String msg, final String downloadUrl) {
        View view = View.inflate(activity, R.layout.dialog_updata, null);
        TextView tvContext = (TextView) view.findViewById(R.id.tv_content);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);

        tvContext.setText(msg);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(activity,downloadUrl);
            }
        });

        // setCancelable(false) blocks back presses and outside taps, and the button only opens the
        // link, so the dialog stays on screen.
        new AlertDialog.Builder(activity).setCancelable(false).setView(view).create()
                .show();
    }

    private void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    /**
     * Ends a version check still pending, so its reply does not reach a destroyed activity. The
     * config request holds no activity and is left to finish.
     */
    public void unsubscribe() {
        if (updateCheck != null) updateCheck.dispose();
    }

    private void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    /**
     * Public, so it can run again; each call adds another subscription to the same container.
     */
    public void loadServerConfig() {
        addDisposable(this.client.getMobileRegularExpression()
                .subscribeWith(new ApiSubscriber<MobileRegularResponse>(){

                    @Override
                    protected boolean shouldToast(int errorCode, String errorMessage) {
                        // Config failures are never toasted.
                        return false;
                    }

                    @Override
                    public void onNext(MobileRegularResponse response) {
                        applyMobileRegular(response);
                    }


                    private void applyMobileRegular(MobileRegularResponse response) {
                        // The mobile-regular value from the response is what gets stored as the
                        // share title.
                        String shareTitle = response.getMobileRegular();
                        SettingsManager.getInstance().setShareTitle(shareTitle);
                    }

                }));
    }

}
