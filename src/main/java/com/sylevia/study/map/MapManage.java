/*
 * Lazily creates one shared instance around a LocationClient built from the application object,
 * and relays each location fix to the OnLocationListener passed by the latest onStart. Callers
 * pair onStart with onStop; onStop halts the client but keeps the listener, so a later onStart
 * only needs to pass a new one.
 */
package com.sylevia.study.map;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.sylevia.study.app.ChangDuApplication;

/**
 * 百度定位管理
 */
public class MapManage {

    private static MapManage mMapManage = null;

    private LocationClient mLocationClient = null;

    private OnLocationListener mOnLocationListener = null;

    private MapManage() {
        mLocationClient = new LocationClient(ChangDuApplication.getApp());
        // The listener field further down is already set at this point, because Java runs field
        // initializers before the constructor body, wherever they sit in the source.
        mLocationClient.registerLocationListener(mBDLocationListener);
    }

    public static MapManage getInstance() {
        if (mMapManage == null) {
            mMapManage = new MapManage();
        }
        return mMapManage;
    }

    /**
     * GPS 或网络定位是否开启
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is switched on; for example, GPS off but network on still
        // yields true.
        return gps || network;
    }

    /**
     * 开始定位，每次定位结果交给 listener
     */
    public void onStart(OnLocationListener listener) {
        // Each call replaces the previous listener, so only the most recent caller receives fixes.
        mOnLocationListener = listener;
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void onStop() {
        mLocationClient.stop();
    }

    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive before any onStart has set a listener are dropped.
            if (mOnLocationListener != null) {
                mOnLocationListener.onReceiveLocation(location);
            }
        }
    };

    public interface OnLocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }
}
