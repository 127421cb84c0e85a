// Stand-in for the Baidu face liveness SDK's screen (com.baidu.idl.face, not served): there is no
// camera or liveness model here, so the screen returns at once, as the SDK does after a passed check,
// with the best face frame as a Base64 JPEG (a blank frame).
package com.galsatec.driver.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 离线活体检测页面，结果中带最佳人脸照片（Base64）
 */
public class OfflineFaceLivenessActivity extends Activity {

    public static final String EXTRA_BEST_IMAGE = "bestImage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        Intent data = new Intent();
        data.putExtra(EXTRA_BEST_IMAGE, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        setResult(RESULT_OK, data);
        finish();
    }
}
