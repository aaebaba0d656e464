// Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): the location engine is not
// rebuilt; between start() and stop() this hands on to Android's LocationManager (GPS and network providers
// that are on) and passes every fix to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager mLocationManager;
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mStarted;

    private final LocationListener mPlatformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLatitude(location.getLatitude());
            bdLocation.setLongitude(location.getLongitude());
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(bdLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 1000, 0, mPlatformListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no location permission, or no such provider on this device: no fix from it
            }
        }
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            mLocationManager.removeUpdates(mPlatformListener);
        }
    }
}
