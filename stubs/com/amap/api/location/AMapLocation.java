/*
 * Stand-in for AMap's location fix (the AMap location SDK needs its native code and vendor
 * servers): a platform GPS fix with the address parts the platform geocoder gave, or an error.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "";
    String country = "";
    String province = "";
    String city = "";

    /**
     * Coordinates are the platform fix's own WGS-84 values; AMap's SDK gives GCJ-02 coordinates
     * within mainland China.
     */
    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        setTime(System.currentTimeMillis());
    }

    /** 0 for a fix, else the reason there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", lat=" + getLatitude()
                + ", lng=" + getLongitude() + ", time=" + getTime() + ", address=" + address + "}";
    }
}
