/*
 * Checks that the route page of order 20240001 draws a polyline ending at the fault's latitude. A
 * click on the pulsating layout must then start an amapuri VIEW intent carrying that latitude and
 * longitude as lat and lon. A map-app activity with an amapuri VIEW filter is registered with the
 * shadow package manager first, so the intent has a handler.
 */
package com.midedex.yuantong.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.res.ViewIds;

import com.amap.api.maps.model.LatLng;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route page draws the way to the fault and hands navigation to a map app. */
@RunWith(RobolectricTestRunner.class)
public class RouterFragmentTest {
    private CaseScreens screens;

    @Before
    public void setUp() throws Exception {
        screens = new CaseScreens();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void drawsTheRouteToTheFaultAndStartsNavigationThere() throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        ComponentName mapApp = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        // The activity is added before its intent filter, because the shadow package manager only
        // attaches a filter to an activity it already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mapApp, filter);

        RouterFragment page = screens.open(ViewIds.carRouteFragment, "20240001");
        // The route is drawn asynchronously, so the test polls for the first polyline before
        // reading its points. The last point is the destination.
        CaseScreens.waitFor(() -> !page.aMap.getPolylines().isEmpty());
        List<LatLng> line = page.aMap.getPolylines().get(0).getPoints();
        assertEquals(31.2397, line.get(line.size() - 1).latitude, 1e-6);

        page.binding.pulsatingLayout.performClick();
        Intent navi = shadowOf(page.requireActivity()).getNextStartedActivity();
        Uri uri = navi.getData();
        assertEquals("amapuri", uri.getScheme());
        assertEquals("31.2397", uri.getQueryParameter("lat"));
        assertEquals("121.4998", uri.getQueryParameter("lon"));
    }
}
