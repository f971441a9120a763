/*
 * Converts a latitude/longitude pair in two steps and can chain them. calcWgsToGcjOffset builds a
 * shift in degrees from the two polynomial-plus-sine terms. gcj02ToBd09 takes the shifted point
 * into polar form, nudges its radius and angle, and adds fixed offsets. wgs84ToBd09 adds the shift
 * to the input and then applies the second step. All methods are static and keep no state, and the
 * array results are always ordered latitude first.
 */
package app.rescue;

/**
 * 将 WGS84 坐标偏移到 GCJ-02 坐标，将 GCJ-02 坐标转换成 BD-09 坐标，将 WGS84 转成百度坐标系
 */
public class CoordinateTransform {

    /**
     * Mutable pair whose constructor takes latitude first, while toString prints longitude first:
     * (30, 120) gives "120.0,30.0".
     */
    public static class Coordinate {
        public double longitude;
        public double latitude;

        public Coordinate(double latitude, double longitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        @Override
        public String toString() {
            return this.longitude + "," + this.latitude;
        }
    }

    // returns {latitude, longitude}
    public static double[] gcj02ToBd09(double latitude, double longitude) {
        // z is the point's radius nudged by a sine of latitude, and theta its angle nudged by a
        // cosine of longitude; going back to Cartesian form and adding 0.0065 to longitude and
        // 0.006 to latitude gives the result.
        double z = Math.sqrt((longitude * longitude) + (latitude * latitude)) + (0.00002d * Math.sin(Math.PI * latitude));
        double theta = Math.atan2(latitude, longitude) + (3.0E-6d * Math.cos(Math.PI * longitude));
        double bdLon = (z * Math.cos(theta)) + 0.0065d;
        double bdLat = (z * Math.sin(theta)) + 0.006d;
        return new double[]{bdLat, bdLon};
    }

    /**
     * Returns the shift to add to a point, not the shifted point. Both terms are evaluated at
     * longitude - 105 and latitude - 35, then scaled to degrees by factors built from the sine and
     * cosine of latitude.
     */
    public static Coordinate calcWgsToGcjOffset(double wgLat, double wgLon) {
        double dLat = transformLatitude(wgLon - 105.0d, wgLat - 35.0d);
        double dLon = transformLongitude(wgLon - 105.0d, wgLat - 35.0d);
        double radLat = (wgLat / 180.0d) * Math.PI;
        double magic = Math.sin(radLat);
        double magic2 = 1.0d - ((0.006693421622965943d * magic) * magic);
        double sqrtMagic = Math.sqrt(magic2);
        return new Coordinate((dLat * 180.0d) / ((6.335552717000426E06d / (magic2 * sqrtMagic)) * Math.PI), (dLon * 180.0d) / ((6378245.0d / sqrtMagic) * Math.cos(radLat) * Math.PI));
    }

    /**
     * x is longitude - 105 and y is latitude - 35, as passed by calcWgsToGcjOffset; this term
     * becomes the latitude shift.
     */
    public static double transformLatitude(double x, double y) {
        return (-100.0d + (2.0d * x) + (3.0d * y) + (0.2d * y * y) + (0.1d * x * y) + (Math.sqrt(Math.abs(x)) * 0.2d) + ((((20.0d * Math.sin((6.0d * x) * Math.PI)) + (20.0d * Math.sin((2.0d * x) * Math.PI))) * 2.0d) / 3.0d) + ((((20.0d * Math.sin(Math.PI * y)) + (40.0d * Math.sin((y / 3.0d) * Math.PI))) * 2.0d) / 3.0d) + ((((160.0d * Math.sin((y / 12.0d) * Math.PI)) + (320.0d * Math.sin((y * Math.PI) / 30.0d))) * 2.0d) / 3.0d));
    }

    /**
     * Same inputs as transformLatitude, with different coefficients; this term becomes the
     * longitude shift.
     */
    public static double transformLongitude(double x, double y) {
        return 300.0d + x + (2.0d * y) + (0.1d * x * x) + (0.1d * x * y) + (0.1d * Math.sqrt(Math.abs(x))) + ((((20.0d * Math.sin((6.0d * x) * Math.PI)) + (20.0d * Math.sin((2.0d * x) * Math.PI))) * 2.0d) / 3.0d) + ((((20.0d * Math.sin(Math.PI * x)) + (40.0d * Math.sin((x / 3.0d) * Math.PI))) * 2.0d) / 3.0d) + ((((150.0d * Math.sin((x / 12.0d) * Math.PI)) + (300.0d * Math.sin((x / 30.0d) * Math.PI))) * 2.0d) / 3.0d);
    }

    /**
     * Adding the shift's fields to the input gives the intermediate point, so the result keeps the
     * {latitude, longitude} order of gcj02ToBd09.
     */
    public static double[] wgs84ToBd09(double latitude, double longitude) {
        Coordinate gcPoint = calcWgsToGcjOffset(latitude, longitude);
        return gcj02ToBd09(latitude + gcPoint.getLatitude(), longitude + gcPoint.getLongitude());
    }
}
