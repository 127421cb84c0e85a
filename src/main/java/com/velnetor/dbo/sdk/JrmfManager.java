/*
 * Static entry points for the host app: a device id lookup and two ways of opening
 * JrmfBrowserActivity. openRedEnvelope goes through JrmfBrowserActivity.init in mode 0 with a
 * close listener. openUserWallet builds the Intent here for mode 1, where the screen shows a title
 * bar and loads walletUrl with the token attached.
 */
package com.velnetor.dbo.sdk;

import android.content.Context;
import android.content.Intent;

import com.velnetor.dbo.sdk.ui.JrmfBrowserActivity;
import com.velnetor.dbo.sdk.utils.DeviceUuidUtil;
import com.velnetor.dbo.sdk.utils.ICloseWebListener;

/**
 * 对外接口控制器
 */
public class JrmfManager {

    public static String getDeviceUUID(Context context) {
        //　获取设备号
        return DeviceUuidUtil.getInstance().getDeviceUUid(context);
    }

    public static void openRedEnvelope(Context context, String url, ICloseWebListener listener) {
        //打开红包页面，页面关闭时回调listener
        JrmfBrowserActivity.init(context, url, listener);
    }

    public static void openUserWallet(Context context, String webToken,String walletUrl) {
        //页面跳转
        Intent intent = new Intent(context, JrmfBrowserActivity.class);
        intent.putExtra("webToken", webToken);
        intent.putExtra("walletUrl",walletUrl);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
