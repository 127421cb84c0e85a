/*
 * Checks and opens the device location settings, and converts coordinates between GPS (WGS84) and
 * Baidu (BD09) through the intermediate GCJ02 system. convertGpsToBaidu first shifts WGS84 to
 * GCJ02 in wgsToGcj, then rotates and offsets the result into BD09. wgsToGcj uses the two
 * polynomial-and-sine helpers and leaves points outside a fixed lat/lng rectangle unchanged.
 * baiduToGps runs the BD09 step backwards and inverts the GCJ02 shift approximately. distance and
 * hasMoved measure great-circle meters between LatLng points.
 */
package com.galsatec.driver.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;

/**
 * 定位开关与坐标换算（WGS84 GPS 坐标 ↔ 百度 BD09 坐标）
 */
public class LocationUtil {

    /** 两次位置相距超过该距离（米）才算移动 */
    private static final double MOVE_THRESHOLD_METERS = 10;

    /**
     * Equatorial radius of the WGS84 ellipsoid in meters. distance uses it as the sphere radius
     * and wgsToGcj uses it as the semi-major axis; EE is that ellipsoid's first eccentricity
     * squared.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private final Context context;

    public LocationUtil(Context context) {
        this.context = context;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as disabled. Only the GPS provider is checked, so a
        // device with network-only location still reports false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Needed when context is not an Activity, such as an Application or Service context,
        // because starting an activity from there without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 坐标保留 6 位小数
     */
    public static double roundCoordinate(double value) {
        // BigDecimal(double) keeps the exact binary value before rounding half-up. For example,
        // 39.9087654 becomes 39.908765 and 116.3974257 becomes 116.397426.
        return new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * GPS(WGS84) 坐标转百度(BD09)坐标
     */
    public static LatLng convertGpsToBaidu(double lat, double lng) {
        double[] gcj = wgsToGcj(lat, lng);
        double x = gcj[1];
        double y = gcj[0];
        // GCJ02 to BD09 in polar form: the radius and the angle each get a small perturbation,
        // then 0.006 is added to latitude and 0.0065 to longitude of the rebuilt point.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * 百度(BD09)坐标转回 GPS(WGS84) 坐标
     */
    public static LatLng baiduToGps(BDLocation location) {
        // Undoes the BD09 step: it removes the constant offsets first, then subtracts the same
        // perturbations that convertGpsToBaidu added, leaving a GCJ02 point.
        double x = location.getLongitude() - 0.0065;
        double y = location.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLat = z * Math.sin(theta);
        double gcjLng = z * Math.cos(theta);
        double[] offset = wgsToGcj(gcjLat, gcjLng);
        // One-step inverse of wgsToGcj. The shift is evaluated at the GCJ02 point instead of the
        // unknown WGS84 point, so 2*gcj - wgsToGcj(gcj) is close to the GPS position but not
        // exact. Outside the rectangle the shift is zero and the point passes through unchanged.
        return new LatLng(gcjLat * 2 - offset[0], gcjLng * 2 - offset[1]);
    }

    /**
     * 两点间的球面距离（米）
     */
    public static Double distance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine formula on a sphere of radius EARTH_RADIUS; identical points give 0.
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
    }

    public static boolean hasMoved(LatLng last, LatLng current) {
        // Strictly greater, so a move of exactly 10 meters does not count as moving.
        return distance(last, current) > MOVE_THRESHOLD_METERS;
    }

    private static boolean outOfChina(double lat, double lng) {
        // A plain rectangle test on degrees; any point inside it gets the GCJ02 shift.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** WGS84 → GCJ02，返回 {lat, lng}；中国境外不偏移 */
    private static double[] wgsToGcj(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the offsets to degrees. Latitude is divided by the meridian radius of curvature
        // a(1-e²)/(1-e²sin²φ)^1.5, and longitude by the parallel radius a·cosφ/√(1-e²sin²φ).
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double transformLat(double x, double y) {
        // x is the longitude offset from 105 and y the latitude offset from 35, as wgsToGcj passes
        // them.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
