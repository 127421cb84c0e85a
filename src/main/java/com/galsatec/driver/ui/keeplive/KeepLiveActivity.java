/*
 * Keeps a near-invisible activity on screen: onCreate shrinks its window to a single pixel at the
 * top-left and stores the instance in DriverApplication.keepLiveActivity, and onDestroy logs and
 * clears that reference. Per its class comment, LbsManager ends it when the screen comes back on.
 */
package com.galsatec.driver.ui.keeplive;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.lbs.LbsManager;

/**
 * 息屏时启动的1像素保活Activity，亮屏后由LbsManager.finishKeepLiveActivity结束
 */
public class KeepLiveActivity extends AppCompatActivity {

    private static final String TAG = "KeepLiveActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LbsManager.logInfo(TAG, "启动保活Activity");
        Window window = getWindow();
        // Anchors the window at the top-left and shrinks it to 1x1 pixels at offset 0,0.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // Registers this instance application-wide so other code can find and finish it.
        DriverApplication.getInstance().keepLiveActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LbsManager.logInfo(TAG, "结束保活Activity");
        // Cleared only if it still points here: if A is replaced by a newer B and A is destroyed
        // afterwards, the field stays B.
        if (DriverApplication.getInstance().keepLiveActivity == this) {
            DriverApplication.getInstance().keepLiveActivity = null;
        }
    }
}
