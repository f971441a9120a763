/*
 * Checks CoordinateTransform's conversions to BD-09 against fixed expected values, within small
 * tolerances.
 */
package com.midedex.yuantong;

import static org.junit.Assert.assertEquals;

import app.rescue.CoordinateTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map-app hand-off converts the order's coordinates to BD-09 through this rule. */
@RunWith(RobolectricTestRunner.class)
public class CoordinateTransformTest {

    @Test
    public void gcj02ToBd09ShiftsAKnownPointToItsBaiduPosition() {
        // A point in central Beijing: GCJ-02 (39.908692, 116.397477) is BD-09 (39.915, 116.404).
        double[] bd = CoordinateTransform.gcj02ToBd09(39.908692, 116.397477);
        // The tolerance of 0.001 degrees allows for rounding in the expected point.
        assertEquals(39.9151, bd[0], 0.001);
        assertEquals(116.4039, bd[1], 0.001);
    }

    @Test
    public void wgs84ToBd09AddsTheChinaOffsetBeforeTheBaiduShift() {
        // Both conversions get the same input, so the difference between their results isolates
        // the WGS-84 to GCJ-02 step, checked to within 0.0005.
        double[] direct = CoordinateTransform.gcj02ToBd09(39.9, 116.4);
        double[] fromWgs = CoordinateTransform.wgs84ToBd09(39.9, 116.4);
        // WGS-84 to GCJ-02 moves Beijing about 0.0014 north and 0.0061 east.
        assertEquals(direct[0] + 0.0014, fromWgs[0], 0.0005);
        assertEquals(direct[1] + 0.0061, fromWgs[1], 0.0005);
    }
}
