/*
 * Opens the system compose-message screen with recipients and text filled in; numbers are joined
 * with semicolons into one smsto URI, and the new-task flag lets a non-Activity context start it.
 */
package com.galsatec.driver.geo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打开系统短信界面，预填收件人与内容
 */
public class SmsSender {

    public void send(Context context, String[] mobiles, String content) {
        Uri uri = Uri.parse("smsto:" + TextUtils.join(";", mobiles));
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
