/*
 * Hands a destination off to an installed map app or to the Baidu web navigation page, and checks
 * which of the known map packages are installed. paks holds the two package names; index 0 backs
 * isExistBaiduMap, index 1 backs isExistGaodeMap, and getMapApps walks both in order.
 * checkLocation and checkLocAndToast screen BDLocation fixes before they are used.
 */
package com.galsatec.comm.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.galsatec.comm.R;
import com.galsatec.comm.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

public class MapUtil {
    /**
     * Order matters: the isExist methods read fixed indexes, so reordering entries swaps their
     * answers.
     */
    static public String[] paks = new String[]{
            "com.baidu.BaiduMap",
            "com.autonavi.minimap"
    };

    public static void startNative_Baidu(Context context, LatLng mEndGeo, String endName) {
        // A null destination returns quietly, without the toast shown for launch failures.
        if (mEndGeo == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            StringBuffer bf = new StringBuffer();
            bf.append(mEndGeo.latitude).append(",").append(mEndGeo.longitude);
            // The intent carries only a data URI, so the system picks whichever app handles that
            // scheme; a destination of 39.9, 116.4 becomes destination=39.9,116.4&mode=driving. If
            // nothing handles it, startActivity throws and the catch shows a toast.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "destination=" + bf.toString() + "&mode=driving"));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地址解析错误", 0);
        }
    }

    public static void startNative_Gaode(Context context, LatLng mEndGeo, String endName) {
        if (mEndGeo == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            StringBuffer bf = new StringBuffer();
            bf.append("dlat=").append(mEndGeo.latitude);
            bf.append("&dlon=").append(mEndGeo.longitude);
            bf.append("&dname=").append(endName);

            intent.setData(Uri.parse("androidamap://route?sourceApplication=example_app&" + bf.toString() + "&dev=1&t=2"));
            // setPackage pins the intent to the second entry of paks, so startActivity throws and
            // the toast appears when that app is not installed.
            intent.setPackage("com.autonavi.minimap");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(context, "地址解析错误", 0);
        }
    }

    public static List<PackageInfo> getMapApps(Context context) {
        List<PackageInfo> packageInfos = new LinkedList<>();
        // Keeps only packages for which AppCompat.getAppInfoByPak returns non-null, preserving
        // paks order; the list is empty when neither is found.
        for(String pak : paks) {
            PackageInfo info = AppCompat.getAppInfoByPak(context, pak);
            if(info != null) {
                packageInfos.add(info);
            }
        }
        return packageInfos;
    }

    public static boolean isExistBaiduMap(Context context) {
        return AppCompat.getAppInfoByPak(context,paks[0] ) != null;
    }

    public static boolean isExistGaodeMap(Context context) {
        return AppCompat.getAppInfoByPak(context,paks[1] ) != null;
    }

    public static void openWebBaiduMapnavi(Context context, LatLng startGeo, LatLng endGeo) {
        // Delegates to the Baidu SDK's web navigation, passing startGeo and endGeo as the route's
        // start and end points.
        BaiduMapNavigation.openWebBaiduMapNavi(new NaviParaOption().startPoint(startGeo).endPoint(endGeo), context);
    }

    public static boolean checkLocation(BDLocation location) {
        if (location == null) {
            return false;
        } else if (location.getLatitude() <= 0 || location.getLongitude() <= 0) {
            return false;
        }
        return true;
    }

    public static boolean checkLocAndToast(Context context, BDLocation location) {
        boolean valid = checkLocation(location);
        if (valid) {
            return true;
        }
        // On failure the user sees the no_location string before false is returned.
        ToastUtils.show(context, context.getString(R.string.no_location));
        return false;
    }

}
