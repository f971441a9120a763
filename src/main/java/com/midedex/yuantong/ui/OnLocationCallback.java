/*
 * Its default onLocationReady forwards to onLocation, so an implementer writes only onLocation and
 * still fits where a RescueFragment.LocationCallback is expected.
 */
package com.midedex.yuantong.ui;

import com.midedex.yuantong.model.LocationRecord;

import app.photo.RescueFragment;

/**
 * The case screen's name for RescueFragment's location callback: requestLocation hands the fix to
 * onLocation.
 */
public interface OnLocationCallback extends RescueFragment.LocationCallback {
    void onLocation(LocationRecord location);

    @Override
    default void onLocationReady(LocationRecord location) {
        onLocation(location);
    }
}
