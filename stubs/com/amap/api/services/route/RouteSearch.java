// Stand-in for AMap's route search (com.amap.api:search; its searches go to the vendor's web
// service, which can't be reached here). It shadows the library's RouteSearch and fills the
// library's own result types: a drive route is the straight line between the two points, its
// length the great-circle distance and its time that distance at a fixed speed (no road network).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    /** The speed a drive is timed at, in metres per second (40 km/h). */
    public static final double DRIVE_SPEED = 40 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;

        /**
         * Way points, avoid areas and the avoided road are dropped, and the mode is kept but never
         * changes the route; AMap plans around all of them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static DriveRouteResult drive(DriveRouteQuery query) throws AMapException {
        FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
        if (fromAndTo == null || fromAndTo.getFrom() == null || fromAndTo.getTo() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException",
                    AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER, "");
        }
        List<LatLonPoint> line = new ArrayList<>();
        line.add(fromAndTo.getFrom());
        line.add(fromAndTo.getTo());
        float distance = (float) distance(fromAndTo.getFrom(), fromAndTo.getTo());
        DriveStep step = new DriveStep();
        step.setPolyline(line);
        step.setDistance(distance);
        step.setDuration((float) (distance / DRIVE_SPEED));
        DrivePath path = new DrivePath();
        path.setPolyline(line);
        path.setSteps(Collections.singletonList(step));
        path.setDistance(distance);
        path.setDuration(Math.round(distance / DRIVE_SPEED));
        DriveRouteResult result = new DriveRouteResult();
        result.setStartPos(fromAndTo.getFrom());
        result.setTargetPos(fromAndTo.getTo());
        result.setPaths(Collections.singletonList(path));
        return result;
    }

    /** Answers on the main thread, as the library does. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The route is worked out on the main thread itself, not on a worker thread with a network
        // request as in AMap.
        handler.post(() -> {
            DriveRouteResult result = null;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = drive(query);
            } catch (AMapException e) {
                code = e.getErrorCode();
            }
            if (listener != null) {
                listener.onDriveRouteSearched(result, code);
            }
        });
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
