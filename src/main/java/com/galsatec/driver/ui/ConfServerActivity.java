/*
 * Edits the server host. The field starts with the saved host, a radio choice fills it with one of
 * four preset hosts, and the save button validates and applies it. Applying the host writes it to
 * two stores, re-points XttClient and rebuilds the application component. It then reopens the
 * welcome screen and closes this screen.
 */
package com.galsatec.driver.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.LbsHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;

/**
 * 服务器配置界面（登录页点击三个角进入），修改SHelper中保存的服务器地址
 */
public class ConfServerActivity extends BaseDriverActivity {

    private static final String TAG = "ConfServerActivity";

    EditText serverInput;
    RadioGroup serverGroup;
    Button saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conf_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverInput = (EditText) findViewById(R.id.et_server);
        serverGroup = (RadioGroup) findViewById(R.id.rg_server);
        saveButton = (Button) findViewById(R.id.btn_save);

        setTitle(R.string.conf_server_title);
        // getDefaultHost is passed as the fallback value for when no host has been saved.
        serverInput.setText(sHelper.getServerValue(XttClient.getDefaultHost()));
        serverGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Picking a preset only changes the field: nothing is stored until save, and the
                // user can still edit the text. An id that matches none of the four leaves the
                // field as it is.
                if (checkedId == R.id.rb_product) {
                    serverInput.setText(XttClient.PRODUCT_HOST);
                } else if (checkedId == R.id.rb_qa) {
                    serverInput.setText(XttClient.QA_HOST);
                } else if (checkedId == R.id.rb_demo) {
                    serverInput.setText(XttClient.DEMO_HOST);
                } else if (checkedId == R.id.rb_test) {
                    serverInput.setText(XttClient.TEST_HOST);
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                saveServer();
            }
        });
    }

    private void saveServer() {
        // The text is trimmed first, so a blank or whitespace-only entry is rejected with a toast
        // and nothing changes.
        String host = serverInput.getText().toString().trim();
        if (StringUtils.isEmpty(host)) {
            ToastUtils.show(getContext(), R.string.server_empty);
            return;
        }
        LogUtil.info(TAG, "Server changed to " + host);
        sHelper.putServerValue(host);
        LbsHelper.getSingleton().putServerValue(host);
        XttClient.initServer(host);
        // Runs after the host is stored and XttClient is re-pointed, so whatever the rebuilt
        // component creates is created after the switch.
        DriverApplication.getInstance().resetAppComponent();
        ToastUtils.show(getContext(), R.string.server_saved);
        AppNavigator.openWelcome(this, false);
        // Finishing after opening the welcome screen removes this screen from the back stack.
        finish();
    }
}
