/*
 * Gets one device location through the Baidu LocationClient, saves province, city and coordinates
 * to preferences, and opens an external map app for a destination. start rebuilds the client each
 * time and registers LocationReceiver. The receiver passes the first reply to the callback, then
 * stops the client. navigateTo opens the map at given coordinates. When the coordinates are
 * missing or zero, it geocodes the address on a worker thread and hands the result to a Handler on
 * the thread that created this helper, which opens the map. The geocode results, destination text
 * and loading dialog are fields shared across those steps.
 */
package com.prirelix.lemai.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirelix.lemai.view.dialog.LoadingDialog;

import java.util.List;

public class LocationHelper {
    private LocationClient locationClient;
    private boolean isLocating;

    /**
     * A single listener instance, so unregistering matches the one that was registered.
     */
    private final LocationReceiver locationListener = new LocationReceiver();
    private LocationCallback callback;

    private final Context context;
// 导航到指定地址
private String targetAddress;
    /**
     * Written by the geocoding thread and read in the handler; the message sent after the write
     * orders the two.
     */
    private List<Address> addresses;
    private LoadingDialog progressDialog;


    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call stops and unregisters any earlier client before building a new one, so the earlier
     * client stops reporting to the listener.
     */
    public void start(boolean forceRefresh) {
        if (this.locationClient != null) {
            this.locationClient.stop();
            this.locationClient.unRegisterLocationListener(this.locationListener);
        }
        initOptions();
        startLocation();
    }

    private void initOptions() {
        initClient();
    }

    private void initClient() {
        LocationClientOption option = new LocationClientOption();
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll 100%保证与百度地图坐标一致 gcj02,也就是国测局坐标
        option.setCoorType("bd09ll");
        // 扫描频率
        option.setScanSpan(1000);
        // 设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);
        // Location descriptions are requested because the receiver treats a reply as valid only
        // when getLocationDescribe is non-empty.
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // Location requests give up after 5000 ms.
        option.setTimeOut(5000);

        // The client uses the application context from UiUtils, not the context given to this
        // helper.
        this.locationClient = new LocationClient(UiUtils.getContext());
        this.locationClient.setLocOption(option);

    }

    private void startLocation() {
        // isStarted guards against registering the listener a second time on a running client.
        if (this.locationClient != null && !this.locationClient.isStarted()) {
            this.locationClient.registerLocationListener(this.locationListener);
            this.locationClient.start();
            this.isLocating = true;
        }
    }

    public void stop() {
        if (this.locationClient != null && this.locationClient.isStarted()) {
            this.locationClient.stop();
            this.locationClient.unRegisterLocationListener(this.locationListener);
        }

        // The callback is dropped even when no client was running, so it must be set again before
        // the next start.
        this.callback = null;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the address index; geocode always sends 0, the single match it asks
            // for.
            progressDialog.hideLoading();
            int index = msg.what;
            // A lookup with no match leaves addresses empty, so a retry toast shows instead of a
            // map.
            if (addresses != null && addresses.size() > index) {
                double latitude = addresses.get(index).getLatitude();
                double longitude = addresses.get(index).getLongitude();
                openMapApp(latitude, longitude, targetAddress);
            } else {
                UiUtils.showToast("未知位置，请重试！");
            }
        }
    };

    /**
     * lagitude is used as the longitude: it is passed as openMapApp's second argument. A
     * non-numeric coordinate makes parseDouble throw NumberFormatException.
     */
    public void navigateTo(String lagitude, String latitude, String targetAddress, Context context) {
        this.targetAddress = targetAddress;

        // Empty or zero coordinates mean no usable point, so the address is geocoded instead; with
        // no address either, nothing happens.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(lagitude) || Double.parseDouble(latitude) == 0.0 || Double.parseDouble(lagitude) == 0.0) {
            if (!TextUtils.isEmpty(this.targetAddress)) {
                // 当前没检测到所在的区域以及地址信息，直接跳转到地图，搜索目标的目的地
                new Geocoder(context);
                // The dialog is built with the helper's own context, while geocoding uses the
                // context passed in.
                this.progressDialog = new LoadingDialog(this.context);
                this.progressDialog.showLoading();
                geocode(this.targetAddress, context);
            }
        } else {
            openMapApp(Double.parseDouble(latitude), Double.parseDouble(lagitude), this.targetAddress);
        }
    }

    private void geocode(final String targetAddress, Context context) {
        final Geocoder coder = new Geocoder(context);
        // 查询地址会比较耗时,需要开启子线程
        new Thread() {

            @Override
            public void run() {
                try {
                    // getFromLocationName blocks on network I/O, which is why it runs on a worker
                    // thread; at most one match is requested.
                    addresses = coder.getFromLocationName(targetAddress, 1);
                    // Hands off to the handler's thread, which hides the dialog and opens the map
                    // or shows the toast.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // On failure no message is sent, and the dialog is hidden from this worker
                    // thread.
                    progressDialog.hideLoading();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 开启调起第三方地图APP
    private void openMapApp(double latitude, double longitude, String targetLocationDesc) {
        try {
            // Example: latitude 39.9, longitude 116.4 and "City Park" give
            // geo:39.9,116.4?q=City%20Park; encoding keeps spaces and symbols in the query intact.
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + Uri.encode(targetLocationDesc));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.context.startActivity(intent);
        } catch (Exception e) {
            UiUtils.showToast("请安装地图软件！");
            e.printStackTrace();
        }

    }

    public interface LocationCallback {
        void onLocationReceived(BDLocation bdLocation);
    }

    class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The callback receives every reply, including null or failed ones, before they are
            // filtered below.
            if (callback != null) {
                callback.onLocationReceived(bdLocation);
            }

            // One reply is enough: the client is stopped and the listener removed here, so start
            // must be called again for another fix.
            isLocating = false;

            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);

            // A null location, or one without a description, counts as failed and nothing is
            // saved.
            if (bdLocation == null || TextUtils.isEmpty(bdLocation.getLocationDescribe())) {// 定位异常
            } else {
                String Province = bdLocation.getProvince();
                String City = bdLocation.getCity();
                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();
                Logger.logMessage(City + "..." + latitude + "..." + longitude);
                // 持久化存储
                PrefsUtils.setProvince(UiUtils.getContext(), Province);
                PrefsUtils.getCity(UiUtils.getContext());
                PrefsUtils.setCity(UiUtils.getContext(), City);
                // Coordinates are stored as strings in the bd09ll system set in initClient.
                PrefsUtils.setLatitude(UiUtils.getContext(), String.valueOf(latitude));
                PrefsUtils.setLongitude(UiUtils.getContext(), String.valueOf(longitude));
            }
        }
    }
}
