/*
 * Turns a drive path into map objects and keeps handles to them: addToMap adds the start and end
 * markers, optional per-step markers and one polyline, removeFromMap takes them all off, and
 * zoomToSpan fits the camera to them. The setters only change fields that addToMap reads, so they
 * take effect only when called before it. zoomToSpan reads the points of the drawn lines, so
 * before addToMap it frames just the start and end. Each addToMap call adds a further set of
 * objects to the same lists.
 */
package overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one drive path on a map: a start and an end marker, the path as one line (with a node
 * marker at each step when node icons are on), and moves the camera so the whole path shows.
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint end;
    /**
     * Handles of everything addToMap added, kept so removeFromMap can remove exactly those.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private float routeWidth = 18f;
    /**
     * Opaque ARGB colour, alpha 0xff.
     */
    private int routeColor = 0xff537edc;
    private int startIcon;
    private int endIcon;

    /**
     * Only the map, the path and the end points are kept; nothing is drawn until addToMap.
     */
    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
    }

    /** Traffic colours are not drawn: the line keeps the route colour either way. */
    public void setColorfulLine(boolean colorful) {
    }

    public void setRouteWidth(float width) {
        routeWidth = width;
    }

    public void setRouteColor(int color) {
        routeColor = color;
    }

    public void setStartIcon(int drawableId) {
        startIcon = drawableId;
    }

    public void setEndIcon(int drawableId) {
        endIcon = drawableId;
    }

    public void addToMap() {
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(start))
                .icon(BitmapDescriptorFactory.fromResource(startIcon))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(end))
                .icon(BitmapDescriptorFactory.fromResource(endIcon))));
        // The line runs from start, through every point of every step in step order, to end: two
        // steps of three and two points give seven points in all.
        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(start));
        if (path.getSteps() != null) {
            for (DriveStep step : path.getSteps()) {
                // A step without points adds neither a node marker nor line points.
                if (step.getPolyline() == null || step.getPolyline().isEmpty()) {
                    continue;
                }
                if (nodeIconVisible) {
                    // The node marker sits on the step's first point and shows the step's
                    // instruction as its title.
                    markers.add(aMap.addMarker(new MarkerOptions()
                            .position(toLatLng(step.getPolyline().get(0))).title(step.getInstruction())));
                }
                for (LatLonPoint point : step.getPolyline()) {
                    points.add(toLatLng(point));
                }
            }
        }
        points.add(toLatLng(end));
        // One polyline for the whole path, using the width and colour held at this moment.
        lines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(routeWidth).color(routeColor)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Clearing after removal makes a second call do nothing.
        markers.clear();
        lines.clear();
    }

    public void zoomToSpan() {
        // Start and end are always included, so the bounds are never empty even when no line has
        // been drawn.
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        for (Polyline line : lines) {
            for (LatLng point : line.getPoints()) {
                bounds.include(point);
            }
        }
        // The camera jumps without animation, with a padding of 100 around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
