/*
 * Shows a one-button tip. The button clears the job-sheet tip flag in SHelper and closes the
 * screen.
 */
package com.galsatec.driver.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;

import javax.inject.Inject;

/**
 * 按运单(job sheet)分组时的提示框，点击"知道了"后不再提示
 */
public class DialogActivity extends AppCompatActivity {

    @Inject SHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DriverApplication) getApplication()).getAppComponent().inject(this);
        // The injection above must run before the click handler can use helper.
        setContentView(R.layout.activity_dialog);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only this button writes the flag. Leaving with Back keeps the flag as it was, so
                // the tip can appear again.
                helper.putJobSheetTipAvailable(false);
                finish();
            }
        });
    }
}
