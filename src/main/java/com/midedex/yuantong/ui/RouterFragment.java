/*
 * Shows the selected rescue order on a map and sends the driver to its current target, which is
 * either the fault location or the destination, picked from the order's state. The order arrives
 * as a Serializable argument in initData and is kept in the view model's selectedTask. startNavi,
 * onViewCreated and the menu handler all read it from there. A tap on the pulsing layout, or a
 * start-navi event from the view model, opens the navigation SDK's page through startNavi. The
 * options menu instead hands the same target to an external map app through a URL intent built by
 * openAmap, openBaiduMap or openQqMap. The embedded MapView receives the fragment's lifecycle
 * calls and is passed to RouteHelper.planRoute once the view exists.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.binding.MapBaseBinding;

import app.rescue.AppUtils;
import app.rescue.CoordinateTransform;
import app.rescue.RouteHelper;

import app.rescue2.SelectionViewModel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.midedex.yuantong.model.RescueOrder;

import app.base.BaseFragment;

/**
 * 导航设置页面
 */
public class RouterFragment extends BaseFragment<SelectionViewModel, MapBaseBinding>
        implements INaviInfoCallback {
    // 地图
    public AMap aMap;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentRouter;
    }

    @Override
    public Class<? extends SelectionViewModel> getViewModelClass() {
        return SelectionViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the external-map menu would never appear.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            // A missing "task" key yields null, which startNavi and onOptionsItemSelected treat as
            // nothing to navigate to.
            RescueOrder task = (RescueOrder) args.getSerializable("task");
            viewModel.selectedTask.setValue(task);
        }
    }

    @Override
    public void initView() {
        super.initView();
        binding.pulsatingLayout.start();
    }

    @Override
    public void observeData() {
        super.observeData();
        // The tap and the view-model event both go through startNavi, so they share the same null
        // and coordinate checks.
        binding.pulsatingLayout.setOnClickListener(v -> {
            startNavi();
        });

        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed; the emitted value itself is ignored.
        viewModel.getStartNaviEvent().observe(getViewLifecycleOwner(), done -> {
            startNavi();
        });
    }
    /**
     * 调起高德app进行路线规划
     *
     * @param startLat start_lat 起点纬度
     * @param startLon start_lon 起点经度
     * @param sName    起点名称
     * @param endLat   end_lat 终点纬度
     * @param endLon   end_lon 终点经度
     * @param dName    终点名称
     */
    public void openAmap(double startLat, double startLon, String sName,
                         double endLat, double endLon, String dName) {
        // Builds a route-plan URL whose coordinates are appended as plain doubles and whose names
        // are URL-encoded, e.g. endLat 31.2, endLon 121.5 gives "&dlat=31.2&dlon=121.5" before the
        // encoded dname.
        StringBuilder loc = new StringBuilder("amapuri://route/plan?sourceApplication=exampleapp");
        // A start latitude of 0 means "no origin", so sname, slat and slon are left out. Every
        // caller in this file passes 0, which also keeps the null sName away from Uri.encode.
        if (startLat != 0) {
            loc.append("&sname=").append(Uri.encode(sName))
                    .append("&slat=").append(startLat)
                    .append("&slon=").append(startLon);
        }
        loc.append("&dlat=").append(endLat)
                .append("&dlon=").append(endLon)
                .append("&dname=").append(Uri.encode(dName))
                .append("&dev=0")
                .append("&t=0");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pinning the package sends the intent only to that app. If it is not installed,
        // startActivity throws ActivityNotFoundException, which onOptionsItemSelected catches.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(loc.toString()));
        startActivity(intent); //启动调用
    }
    /**
     * 打开腾讯地图进行导航
     *
     * @param startLat 起点纬度
     * @param startLon 起点经度
     * @param sName    起点名称
     * @param endLat   end_lat 终点纬度
     * @param endLon   end_lon 终点经度
     * @param dName    终点名称
     */
    public void openQqMap(double startLat, double startLon, String sName,
                          double endLat, double endLon, String dName) {
        // This URL carries each point as a single "lat,lon" pair in fromcoord and tocoord, rather
        // than as separate latitude and longitude parameters.
        StringBuilder loc = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=examplecorp");
        if (startLat != 0) {
            loc.append("&from=").append(Uri.encode(sName))
                    .append("&fromcoord=").append(startLat).append(",").append(startLon);
        }
        loc.append("&to=").append(Uri.encode(dName))
                .append("&tocoord=").append(endLat).append(",").append(endLon);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(loc.toString()));
        startActivity(intent); //启动调用
    }
    /**
     * 打开百度地图进行导航
     *
     * @param startLat 起点纬度
     * @param startLon 起点经度
     * @param sName    起点名称
     * @param destLat  终点纬度
     * @param destLon  终点经度
     * @param dName    终点名称
     */
    public void openBaiduMap(double startLat, double startLon, String sName,
                             double destLat, double destLon, String dName) {
        // 百度地图使用BD09经纬度系统
        double[] bdCoord = CoordinateTransform.wgs84ToBd09(destLat, destLon);
        // wgs84ToBd09 returns the converted pair with latitude at index 0 and longitude at index
        // 1.
        double bdLat = bdCoord[0];
        double bdLon = bdCoord[1];
        StringBuilder loc = new StringBuilder();
        loc.append("baidumap://map/direction?mode=driving&");
        if (startLat != 0) {
            // The origin is converted the same way as the destination, but only when a start
            // latitude is given.
            double[] start = CoordinateTransform.wgs84ToBd09(startLat, startLon);
            double bStartLat = start[0];
            double bStartLon = start[1];
            loc.append("origin=latlng:").append(bStartLat).append(",")
                    .append(bStartLon).append("|name:").append(Uri.encode(sName));
        }
        loc.append("&destination=latlng:").append(bdLat).append(",")
                .append(bdLon).append("|name:").append(Uri.encode(dName));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(loc.toString()));
        startActivity(intent); //启动调用
    }
    /**
     * 尝试进行导航
     * <p>
     * 仅在点位都不为空时可用
     */
    public final void startNavi() {
        // Nothing happens when no order has been selected, for example when the fragment was
        // opened without arguments.
        RescueOrder task = viewModel.selectedTask.getValue();
        if (task == null) return;
        // end stays null unless both coordinate strings of the chosen pair parse. The state picks
        // the pair: "3" is below 4 and uses the fault point, while "4" or "6" use the destination.
        // A state of 0, which is also the fallback passed to the parser, goes to the fault point.
        LatLonPoint end = null;
        // 判断当前时终点
        if (AppUtils.parseIntOrDefault(task.getCurrent_state(), 0) < 4) {
            // Double.parseDouble throws on null or non-numeric text. The exception is only
            // printed, leaving end null so the check below reports it.
            try {
                // 故障点位
                double faultLat = Double.parseDouble(task.getFault_lat());
                double faultLng = Double.parseDouble(task.getFault_lng());
                end = new LatLonPoint(faultLat, faultLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 目的地点位
                double destLat = Double.parseDouble(task.getDest_lat());
                double destLng = Double.parseDouble(task.getDest_lng());
                end = new LatLonPoint(destLat, destLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any parse failure ends here with the routeUnavailable message instead of opening
        // navigation.
        if (end == null) {
            messageDisplayer.showErrorRes(StringIds.routeUnavailable);
            return;
        }

        // The end POI gets its display name from a string resource and no POI id (the null third
        // argument).
        Poi endPoi = new Poi(getString(StringIds.endPointName), new LatLng(end.getLatitude(), end.getLongitude()), null);
        // The consent flags are set on every call, right before the navigation page is requested.
        NaviSetting.updatePrivacyShow(requireContext(), true, true);
        NaviSetting.updatePrivacyAgree(requireContext(), true);
        // Only the end POI is given, with no start and no waypoints, and the page is opened in
        // driving mode on its navigation screen.
        AmapNaviParams params = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
        params.setUseInnerVoice(true);
        // Passing this fragment as the INaviInfoCallback routes the page's events to the overrides
        // below.
        AmapNaviPage.getInstance().showRouteActivity(requireContext(), params, this);
    }

    /**
     * Returning null from the three view hooks supplies no custom views to the navigation page.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * This and all the following callbacks are empty, so navigation failures, arrival, rerouting
     * and display changes reported by the page are ignored.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is used. The
        // lifecycle overrides below forward the remaining calls in step with the fragment.
        binding.mapView.onCreate(savedInstanceState);// 创建地图
        aMap = binding.mapView.getMap();
        // 设置定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置页面显示属性
        UiSettings uiSetting = aMap.getUiSettings();
        uiSetting.setMyLocationButtonEnabled(true);
        uiSetting.setLogoBottomMargin(-50);
        // 构建路线
        RouteHelper.planRoute(requireContext(), aMap, viewModel.selectedTask.getValue(), new RouteHelper.RouteCallback() {
            @Override
            public void onRouteSuccess(String duration, String distance) {

            }

            @Override
            public void onRouteError(String message) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each forwarding call is skipped when binding is null, so the MapView is only touched
        // while the binding is set.
        if (binding != null) binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding != null) binding.mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) binding.mapView.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The inflated items' ids are menuAmap, menuBaidu and menuQq, which onOptionsItemSelected
        // compares against.
        inflater.inflate(MenuIds.routerMenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // 从地图app跳出进行导航
        RescueOrder task = viewModel.selectedTask.getValue();
        // Returning true consumes the click even though nothing is launched.
        if (task == null) return true;
        LatLonPoint end = null;
        String name = "终点";
        // 判断当前时终点
        if (AppUtils.parseIntOrDefault(task.getCurrent_state(), 0) < 4) {
            // 去故障点位
            try {
                // 故障点位
                double faultLat = Double.parseDouble(task.getFault_lat());
                double faultLng = Double.parseDouble(task.getFault_lng());
                name = task.getFault_address();
                end = new LatLonPoint(faultLat, faultLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 去目的地点位
            try {
                double destLat = Double.parseDouble(task.getDest_lat());
                double destLng = Double.parseDouble(task.getDest_lng());
                name = task.getDest_address();
                end = new LatLonPoint(destLat, destLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Bad or missing coordinates show routeUnavailable and consume the click.
        if (end == null) {
            messageDisplayer.showErrorRes(StringIds.routeUnavailable);
            return true;
        }

        // All three launchers get 0, 0 and null as the start, so only the destination is sent. A
        // launch failure, such as the app not being installed, becomes the navigationFailed
        // message.
        try {
            if (item.getItemId() == ViewIds.menuAmap) {
                openAmap(0, 0, null, end.getLatitude(), end.getLongitude(), name);
            } else if (item.getItemId() == ViewIds.menuBaidu) {
                openBaiduMap(0, 0, null, end.getLatitude(), end.getLongitude(), name);
            } else if (item.getItemId() == ViewIds.menuQq) {
                openQqMap(0, 0, null, end.getLatitude(), end.getLongitude(), name);
            }
        } catch (Exception pe) {
            messageDisplayer.showErrorRes(StringIds.navigationFailed);
        }
        // Handled items and unknown items alike end by deferring the return value to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

}
