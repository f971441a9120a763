// Stand-in for AMap's navigation vehicle type (com.amap.api:navi-3dmap).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
