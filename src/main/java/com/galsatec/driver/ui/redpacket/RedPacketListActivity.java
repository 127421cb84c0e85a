/*
 * Lists the driver's red packets page by page. onCreate injects the API service before initViews,
 * which sets up a text-only adapter over redPackets and triggers the first load. Pull-to-refresh
 * resets paging and reloads from page one, and load-more fetches the next page. Each response
 * either replaces the list (page 1) or extends it, and destroying the screen posts an update event
 * when redPacketChanged is set.
 */
package com.galsatec.driver.ui.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.UpdateRedPacketEvent;
import com.galsatec.driver.bean.response.RedPacketInfo;
import com.galsatec.driver.bean.response.RedPacketListResponse;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.BaseDriverActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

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
    /**
     * Number of the last page the server returned, 0 before any load; each request asks for
     * pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * Set from each response; once false, loads stop before calling the server.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, because initViews calls loadRedPackets, which uses
        // apiService.
        AppComponent.AppComponentFactory.instance.inject(this);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packet_list;
    }

    /**
     * Request code 114 identifies this screen's result to the caller; the packet extra is added
     * only when non-null, so a null argument launches a plain list.
     */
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare TextView built from this activity; no row layout is inflated.
                return new RecyclerView.ViewHolder(new TextView(context)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Row text is the order number, two spaces, then the string for the resource id
                // that the packet's type returns from getRes.
                RedPacketInfo.RedPacketBean packet = redPackets.get(position);
                ((TextView) holder.itemView).setText(packet.getDriverOrderNumber() + "  " + getString(packet.getRedpacketType().getRes()));
            }

            @Override
            public int getItemCount() {
                return redPackets.size();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next request ask for page 1, whose response clears the
                // old list.
                pageIndex = 0;
                hasMore = true;
                loadRedPackets();
            }

            @Override
            public void onLoadMore() {
                loadRedPackets();
            }
        });
        loadRedPackets();
    }

    private void loadRedPackets() {
        // With no more pages, the list is told to show its end state and the server is not called.
        if (!hasMore) {
            recyclerView.setNoMore(true);
            return;
        }
        // Pages hold 10 items; the call runs on the io scheduler and the result arrives on the
        // main thread, where the adapter and views can be updated.
        apiService.getRedPacketList(pageIndex + 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RedPacketListResponse>() {
                    @Override
                    public void call(RedPacketListResponse response) {
                        // Example: after a refresh pageIndex is 0, page 1 comes back, the list is
                        // cleared and pageIndex becomes 1; the next load-more asks for page 2 and
                        // appends it.
                        if (response.data.getPageNumber() == 1) {
                            redPackets.clear();
                        }
                        pageIndex = response.data.getPageNumber();
                        hasMore = response.data.isHasMore();
                        redPackets.addAll(response.data.getDriverRedpackets());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Both completion calls run so that whichever indicator, refresh or
                        // load-more, was spinning stops.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.exceptionWithMessage("RedPacketListActivity", "red packets", e);
                        // On failure pageIndex and hasMore are left unchanged, so the next load
                        // asks for the same page again.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                    }
                });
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
