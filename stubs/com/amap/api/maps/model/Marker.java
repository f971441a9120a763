// Stand-in for AMap's marker (com.amap.api:3dmap): a point kept on the map until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker extends Overlay {
    private final MarkerOptions options;

    public Marker(AMap map, MarkerOptions options) {
        super(map);
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
