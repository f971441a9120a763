// Stand-in for AMap's camera change (com.amap.api:3dmap): turns the current camera into the next.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * An interface here; AMap's CameraUpdate is a class that apps get only from CameraUpdateFactory.
 */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
