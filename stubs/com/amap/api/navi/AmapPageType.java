// Stand-in for AMap's navigation page type (com.amap.api:navi-3dmap).
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
