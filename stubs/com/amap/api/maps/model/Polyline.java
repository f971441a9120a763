// Stand-in for AMap's polyline (com.amap.api:3dmap): a line kept on the map until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline extends Overlay {
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        super(map);
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    public int getColor() {
        return options.color;
    }
}
