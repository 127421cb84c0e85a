/*
 * Offers two entries, each tied to one app package name. Every label reads as "download" or
 * "launch" depending on whether that package is installed. A tap starts the app's launch intent if
 * it is installed, or otherwise opens the vendor's web page with ACTION_VIEW. Labels are rebuilt
 * in onResume, so returning after installing or removing an app updates them. The installed check
 * scans the full package list each time it is called.
 */
package com.galsatec.driver.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

import java.util.ArrayList;
import java.util.List;

public class TrafficInstructionsActivity extends BaseDriverActivity {

    TextView txt360;
    TextView txtTencent;

    /**
     * These package names are used for both the installed check and the launch intent lookup, so
     * each must match its app exactly.
     */
    private String pkg360 = "com.qihoo360.mobilesafe";
    private String pkgTencent = "com.tencent.qqpimsecure";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views are found before setClickListeners uses them. The labels are first filled in
        // onResume, which runs after onCreate.
        initViews();
        initData();
        setClickListeners();
        initExtras();
    }

    public void initViews() {
        txt360 = (TextView) findViewById(R.id.txt_360);
        txtTencent = (TextView) findViewById(R.id.txt_tencent);
    }

    public void setClickListeners() {
        txt360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The installed state is checked again at click time rather than cached, so a
                // change made since the last onResume is still honored.
                if (!isAppInstalled(pkg360)) {
                    // Not install, goto 360 homepage.
                    Intent intent360 = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://shouji.360.cn/index.html"));
                    startActivity(intent360);
                } else {
                    // Installed, launch it.
                    Intent intent360 = TrafficInstructionsActivity.this.getPackageManager().getLaunchIntentForPackage(pkg360);
                    startActivity(intent360);
                }
            }
        });

        txtTencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isAppInstalled(pkgTencent)) {
                    // Not install, goto Tencent homepage.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.qq.com/"));
                    startActivity(intent);
                } else {
                    // Installed, launch it.
                    Intent intent = TrafficInstructionsActivity.this.getPackageManager().getLaunchIntentForPackage(pkgTencent);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, rather than only in onCreate, lets the labels follow installs done
        // while the user was in another app.
        refreshLabels();
    }

    public void refreshLabels() {
        if (!isAppInstalled(pkg360)) {
            // The string resource is used as a format. Its argument is the localized "download" or
            // "launch" word, so one template serves both states.
            txt360.setText(getString(R.string.msafe_360, getString(R.string.download_app)));
        } else {
            txt360.setText(getString(R.string.msafe_360, getString(R.string.launch_app)));
        }

        if (!isAppInstalled(pkgTencent)) {
            txtTencent.setText(getString(R.string.msafe_tencent, getString(R.string.download_app)));
        } else {
            txtTencent.setText(getString(R.string.msafe_tencent, getString(R.string.launch_app)));
        }
    }

    /**
     * Collects every installed package name, then checks membership. Each call is a linear scan of
     * the whole list, and refreshLabels makes two such calls per resume.
     */
    private boolean isAppInstalled(String pkgName) {
        PackageManager manager = getPackageManager();


        //取得所有已安装的包名
        List<PackageInfo> packageInfos = manager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        // When the package manager returns null, the name list stays empty and the method reports
        // false.
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                pName.add(packageName);
            }
        }
        return pName.contains(pkgName);
    }

    public void initData() {

    }

    public void initExtras() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.traffic_instruction;
    }
}
