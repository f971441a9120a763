/*
 * Stand-in for AMap's location listener (the AMap location SDK needs its native code and vendor
 * servers): receives each fix or error of an AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
