/*
 * Plans a driving route with AMap RouteSearch from the application's last saved location to a
 * rescue order's fault site or destination, then draws it on the map. planRoute picks the end
 * point from the order state and runs an asynchronous search. On success it stores the result on
 * the order and hands it to drawRoute, which replaces the map's overlays and reports formatted
 * duration and distance through RouteCallback. Errors reach the same callback as messages.
 */
package app.rescue;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.RescueOrder;

import logging.ErrorReporter;
import overlay.DrivingRouteOverlay;
import app.res.AppColors;
import app.res.AppDrawables;
import app.res.StringIds;

public class RouteHelper {

    /**
     * onRouteSuccess receives text built by RouteFormatter, and onRouteError receives a message
     * ready to show.
     */
    public interface RouteCallback {
        void onRouteSuccess(String duration, String distance);
        void onRouteError(String message);
    }

    /**
     * 配置地图
     */
    public static void configureMap(AMap aMap) {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * 规划路线
     */
    public static void planRoute(Context context, AMap aMap, RescueOrder order, RouteCallback callback) {
        LocationRecord currentLocation = RescueApplication.getInstance().getLocation();
        // Without a saved location, planRoute returns without calling the callback at all.
        if (currentLocation == null) return;

        LatLonPoint startPoint = new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude());
        LatLonPoint endPoint = null;

        // Order states below 3 route to the fault coordinates and all others to the destination;
        // e.g. state "2" uses fault_lat/fault_lng and state "3" uses dest_lat/dest_lng.
        if (AppUtils.toInt(order.getCurrent_state(), 0) < 3) {
            try {
                // A null or non-numeric coordinate throws here and leaves endPoint null, which
                // leads to the missing-end-point error below.
                endPoint = new LatLonPoint(Double.parseDouble(order.getFault_lat()), Double.parseDouble(order.getFault_lng()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                endPoint = new LatLonPoint(Double.parseDouble(order.getDest_lat()), Double.parseDouble(order.getDest_lng()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (endPoint == null) {
            if (callback != null) {
                callback.onRouteError("没有终点位置");
            }
            return;
        }

        RouteSearch routeSearch;
        try {
            // RouteSearch's constructor can throw AMapException, which ends planRoute with an
            // initialisation error.
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            if(callback != null){
                callback.onRouteError("初始化失败");
            }
            return;
        }

        //组装起点、终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        // 设置路线搜索回调
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                ErrorReporter.log("onDriveRouteSearched errorCode=" + errorCode);
                // Success needs the success code and at least one path, which drawRoute relies on
                // when it reads path 0.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
                    order.setRouteResult(result);
                    drawRoute(context, aMap, result, callback);
                } else if (callback != null) {
                    // Any other outcome, including an empty path list, gives the same failure
                    // message.
                    callback.onRouteError(context.getString(StringIds.rescue_next_driving_route_failed));
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }
        });
        // 设置查询参数
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null,
                null, "");
        // 异步路径规划驾车模式查询
        routeSearch.calculateDriveRouteAsyn(routeQuery);//返回结果在回调中
    }

    /**
     * 绘制路线
     */
    public static void drawRoute(Context context, AMap aMap, DriveRouteResult result, RouteCallback callback) {
        //清空当前地图上的所有覆盖物
        aMap.clear();

        // Only the first path is drawn and measured, and aMap.clear() above removes every overlay
        // on the map, not just an earlier route.
        DrivePath drivePath = result.getPaths().get(0);
        // A null first path skips both drawing and the callback, so the caller hears nothing.
        if (drivePath != null) {
            //根据已经规划的驾车线路信息（result）绘制驾车路线图
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(context, aMap, drivePath,
                    result.getStartPos(), result.getTargetPos(), null);
            overlay.setNodeIconVisible(false);
            overlay.setColorfulLine(true);
            // removeFromMap clears anything this overlay added before addToMap draws it again.
            overlay.removeFromMap();
            overlay.setRouteWidth(18f);
            //设置路线图的颜色
            overlay.setRouteColor(ContextCompat.getColor(context, AppColors.route_line));
            //设置路线图起点和终点图标
            overlay.setStartIcon(AppDrawables.ic_route_start);
            overlay.setEndIcon(AppDrawables.ic_route_end);
            //添加路线图到地图上
            overlay.addToMap();
            // Moves the camera so the whole route is visible.
            overlay.zoomToSpan();

            // Distance and duration are truncated to int before formatting, e.g. 1234.9 becomes
            // 1234.
            int dis = (int)drivePath.getDistance();
            int dur = (int)drivePath.getDuration();

            if (callback != null) {
                callback.onRouteSuccess(RouteFormatter.formatDuration(dur),RouteFormatter.formatDistance(dis));
            }
        }
    }
}
