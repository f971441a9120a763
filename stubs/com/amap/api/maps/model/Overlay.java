// Part of the AMap map stand-in (com.amap.api:3dmap): what markers and polylines share, their
// removal from the map that holds them.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public abstract class Overlay {
    private final AMap map;

    Overlay(AMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
