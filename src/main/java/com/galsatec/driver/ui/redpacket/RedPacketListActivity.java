package com.galsatec.driver.ui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.UpdateRedPacketEvent;
import com.galsatec.driver.bean.response.RedPacketInfo;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.ui.BaseDriverActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RedPacketListActivity extends BaseDriverActivity {
    // 红包列表有变化
    boolean redPacketChanged;

    TextView tvTitle;
    private XRecyclerView recyclerView;

    private List<RedPacketInfo.RedPacketBean> redPackets = new ArrayList<>();
    private Context context = this;

    @Inject
    ApiService apiService;
    @Inject
    SHelper storageHelper;
    private int pageIndex = 0;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.AppComponentFactory.instance.inject(this);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_list;
    }

    public static void start(Activity activity, RedPacketInfo redPacketInfo) {
        Intent intent = new Intent(activity, RedPacketListActivity.class);
        if (redPacketInfo != null) {
            intent.putExtra("EXTRA_REDPACKET", redPacketInfo);
        }
        activity.startActivityForResult(intent, 114);
    }

    public void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (redPacketChanged) {
            EventBus.getDefault().post(new UpdateRedPacketEvent());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
