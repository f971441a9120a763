// Stand-in for AMap's navigation page (com.amap.api:navi-3dmap; its engine can't run here): the
// request is handed on as a navigation intent to the end point, for whatever map app takes it.
// With no app to take it, the callback hears that navigation could not start.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        LatLng end = params.getEnd().getCoordinate();
        Uri uri = Uri.parse("amapuri://navi").buildUpon()
                .appendQueryParameter("sourceApplication", context.getPackageName())
                .appendQueryParameter("poiname", params.getEnd().getName())
                .appendQueryParameter("lat", String.valueOf(end.latitude))
                .appendQueryParameter("lon", String.valueOf(end.longitude))
                .appendQueryParameter("dev", "0")
                .appendQueryParameter("style", "2")
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            if (callback != null) {
                callback.onInitNaviFailure();
            }
            return;
        }
        // After this the callback hears nothing more here; AMap's page reports route, progress and
        // arrival events to it.
        context.startActivity(intent);
    }
}
