/* Stand-in for the Baidu location SDK (com.baidu.location), a location device no registry serves.
 * Device: a started client reports the position the host's android LocationManager holds (GPS,
 * else network, else fused), with the province, city and description that android.location.Geocoder
 * reverse-geocodes for it (geocoder(context) is the one it asks, so a test can set its answers);
 * with no position there it reports a reading without a fix. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static Context geocoderContext;
    private static Geocoder geocoder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Context context;
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The geocoder the device reverse-geocodes its fixes with. */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoderContext = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }

    /** The geocoder the device reverse-geocodes with, or null before one was asked for. */
    public static synchronized Geocoder geocoder() {
        return geocoder;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /** Starts locating: the listeners then get a reading of the host's position, or one without a fix. */
    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = read();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation read() {
        BDLocation reading = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                if (fix == null && manager != null) {
                    fix = manager.getLastKnownLocation(provider);
                }
            } catch (RuntimeException e) {
                // No such provider, or no permission to read it.
            }
        }
        if (fix == null) {
            return reading;
        }
        reading.setLatitude(fix.getLatitude());
        reading.setLongitude(fix.getLongitude());
        try {
            List<Address> found = geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                reading.setProvince(address.getAdminArea());
                reading.setCity(address.getLocality());
                String place = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                reading.setLocationDescribe(place == null ? null : "在" + place + "附近");
            }
        } catch (Exception e) {
            // No address for this fix: a reading with coordinates only.
        }
        return reading;
    }
}
