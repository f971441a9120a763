/*
 * Stand-in for AMap's location client (the AMap location SDK needs its native code and vendor
 * servers): it takes fixes from the platform LocationManager's GPS provider, so positions come
 * from the host's own location controls, and names them with the platform Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    /** Error code of a request that can't get fixes: no privacy consent, no permission or GPS off. */
    public static final int ERROR_NO_LOCATION = 12;

    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener gps = this::deliver;

    /**
     * This constructor never throws; AMap's declares Exception and fails when privacy consent is
     * missing, which here shows only as an error report from startLocation.
     */
    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        if (!privacyShown || !privacyAgreed) {
            report(new AMapLocation(ERROR_NO_LOCATION, "privacy policy not shown or not agreed"));
            return;
        }
        try {
            started = true;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, gps,
                    Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                report(new AMapLocation(ERROR_NO_LOCATION, "GPS location is off"));
            } else if (option.isOnceLocation() && last != null) {
                deliver(last);
            }
        } catch (SecurityException e) {
            started = false;
            report(new AMapLocation(ERROR_NO_LOCATION, "no location permission"));
        }
    }

    public void stopLocation() {
        if (started) {
            started = false;
            manager.removeUpdates(gps);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                    location.country = a.getCountryName() == null ? "" : a.getCountryName();
                    location.province = a.getAdminArea() == null ? "" : a.getAdminArea();
                    location.city = a.getLocality() == null ? "" : a.getLocality();
                }
            } catch (java.io.IOException e) {
                // no geocoder backend: the fix goes out without an address
            }
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        report(location);
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
