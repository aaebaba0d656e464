// Stand-in for the Baidu location SDK (com.baidu.location, not on Maven Central): a position fix.
package com.baidu.location;

public class BDLocation {
    private double mLatitude;
    private double mLongitude;

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }
}
