// Stand-in for AMap's navigation location (com.amap.api:navi-3dmap): the position a navigation
// reports; the app receives it and reads nothing from it.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
