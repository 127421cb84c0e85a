// Stand-in for the Baidu Map SDK (not served): hands the destination to whatever map app shows a geo: URI.
package com.baidu.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

    public static void openWebBaiduMapNavi(NaviParaOption option, Context context) {
        if (option.endPoint == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + option.endPoint.latitude + "," + option.endPoint.longitude));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no map app here
        }
    }
}
