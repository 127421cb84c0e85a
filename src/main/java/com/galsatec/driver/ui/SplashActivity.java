/*
 * Shows a splash layout with no title bar. After 200 ms on the main looper, it opens the welcome
 * screen through AppNavigator and finishes itself with a fade animation.
 */
package com.galsatec.driver.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.galsatec.driver.R;
import com.galsatec.driver.navigation.AppNavigator;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        goToMain();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default exit animation,
        // including for the delayed finish in goToMain.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void goToMain() {
        // The post targets the main looper, so the navigation and finish run on the UI thread 200
        // ms after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppNavigator.openWelcome(SplashActivity.this, true);
                finish();
            }
        }, 200L);
    }
}
