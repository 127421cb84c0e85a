/*
 * Shows a red packet screen with two tappable images. Tapping the packet opens
 * RedPacketListActivity with no packet info and closes this screen; tapping close only closes it.
 */
package com.galsatec.driver.ui.redpacket;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;

public class RedPacketActivity extends Activity {

    private ImageView ivRedPacket;
    private ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView, since findViewById searches that layout.
        setContentView(R.layout.activity_red_packet);
        initViews();
    }

    private void initViews() {
        ivRedPacket = (ImageView) findViewById(R.id.iv_red_packet);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        ivRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // finish runs right after the launch, so the red packet list opens in place of
                // this screen rather than on top of it.
                RedPacketListActivity.start(RedPacketActivity.this, null);
                RedPacketActivity.this.finish();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RedPacketActivity.this.finish();
            }
        });
    }
}
