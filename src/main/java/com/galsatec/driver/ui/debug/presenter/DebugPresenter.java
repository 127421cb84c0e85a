/*
 * Feeds the debug view with push registration ids and incoming push messages, and starts location
 * logging on request. init reads each channel's id through its SDK using the injected context and
 * passes it to mView. onEvent routes each push event to the matching message row. The injected
 * fields and the view must be set before init or subscribeLocation run.
 */
package com.galsatec.driver.ui.debug.presenter;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.bean.event.PushMsgEvent;
import com.galsatec.driver.ui.debug.contract.DebugContract;
import com.xiaomi.mipush.sdk.MiPushClient;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DebugPresenter extends DebugContract.Presenter {

    static int instanceCount;
    @Inject
    Activity activity;
    @ContextLife("Activity")
    @Inject
    Context context;

    @Inject
    LocationProvider locationService;

    @Inject
    public DebugPresenter() {
    }

    @Override
    public void init() {
        // Each SDK is queried with the injected activity context; if the view shows an id, the
        // channel has registered.
        mView.showJpushId(JPushInterface.getRegistrationID(context));
        mView.showGetuiId(PushManager.getInstance().getClientid(context));
        mView.showMiId(MiPushClient.getRegId(context));

    }

    @Override
    public void startLogic() {

    }

    // Shows an incoming push message in the section of the channel it arrived on.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushMsgEvent event) {
        // Any type other than the three channel types is ignored.
        switch (event.getType()) {
            case JPUSH:
                mView.showJpushMsg(event.getContent());
                break;
            case GETUI:
                mView.showGetuiMsg(event.getContent());
                break;
            case MI:
                mView.showMiMsg(event.getContent());
                break;
            default:
                break;
        }
    }

    public void subscribeLocation() {
        // Each call makes a new subscription that is not kept, so nothing here ends it.
        locationService.observeLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void onNext(Object o) {
                // Emitted items are cast to BDLocation; any other type throws ClassCastException.
                logLocation((BDLocation) o);
            }

            @Override
            public void logLocation(BDLocation location) {
                super.logLocation(location);
            }
        });
    }
}
