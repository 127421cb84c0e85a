package com.galsatec.driver.ui.main.presenter;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.tools.ExternalStorage;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.DateUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.location.GrowingIoHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.PushClientInfo;
import com.galsatec.driver.bean.UnreadOrderCount;
import com.galsatec.driver.bean.event.ClickMeTabEvent;
import com.galsatec.driver.bean.event.ClickSettingTabEvent;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.event.OrderTabRedDotVisibilityEvent;
import com.galsatec.driver.bean.request.PushClientRequest;
import com.galsatec.driver.bean.request.SurveyRequest;
import com.galsatec.driver.bean.response.SurveyResponse;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.bean.update.UpdateHelper;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.data.local.db.TenderTable;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.lbs.LbsManager;
import com.galsatec.driver.service.GeTuiIntentService;
import com.galsatec.driver.service.uploadfile.UploadFileService;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.main.contract.MainContract;
import com.galsatec.driver.ui.main.model.MainModel;
import com.galsatec.driver.ui.prompt.PromptHelper;
import com.galsatec.driver.geo.GsonProvider;
import com.galsatec.driver.geo.SettingStorage;
import com.galsatec.push.PushType;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 主页
 */
public class MainPresenter extends MainContract.MainContractPresenter {

    @Inject @ContextLife("Activity") Context context;
    @Inject Activity activity;

    @Inject MainModel repository;
    @Inject SHelper preferences;
    @Inject IntentUtils intentUtils;
    @Inject UserInfoDB userInfo;

    @Inject ApiService apiService;
    @Inject RxOrderDetails orderDetails;

    PublishSubject<Boolean> orderStatusSubject = PublishSubject.create();
    LoaderManager loaderManager;

    private int tabIndex = 0;
    private List<String> tabTitles;

    private Intent uploadFileIntent;

    private boolean logoutInProgress;

    private UpdateHelper updateHelper; // 软件更新处理器

    @Inject
    public MainPresenter() {
    }

    @Override
    public void init() {
        ExternalStorage.getAllStorageLocations(context);

        PushManager.getInstance().registerPushIntentService(context.getApplicationContext()
                , GeTuiIntentService.class);

        Long timeNow = new Date().getTime();
        preferences.putLastOpenApp(timeNow);

        tabIndex = intentUtils.getIntExtra("EXTRA_TAB_IDX", 0);
        if (mView.getSavedState() != null) { // 优先级高于EXTRA_TAB_IDX
            tabIndex = mView.getSavedState().getInt("EXTRA_TAB_IDX");
        }

        loaderManager = activity.getLoaderManager();
        tabTitles = new ArrayList<>() ;
        tabTitles.add(repository.getString(R.string.tab_order));
        tabTitles.add(repository.getString(R.string.tab_tender));
        tabTitles.add(repository.getString(R.string.tab_me));
        tabTitles.add(repository.getString(R.string.tab_settings));

        // Setup update
        updateHelper = new UpdateHelper(activity);

        SettingManager.getInstance().setAccessor(new SettingStorage(preferences));
        SettingManager.getInstance().loadSetting();

    }

    @Override
    public void startLogic() {
        boolean exit = intentUtils.getBooleanExtra("EXTRA_EXIT", false);
        if (exit) { // Exit truck app
            context.startActivity(new Intent(context, WelcomeActivity.class));
            mView.onExit();
            return;
        }

        // Setup tabs
        mView.setupTabs(tabTitles, tabIndex);

        // No need to repeat do the following stuff when the activity is restored
        if (mView.getSavedState() != null) {
            return;
        }

        checkUpdateOnResume = PromptHelper.showFunctionGuide(activity, preferences);
        PromptHelper.showEtcMainGuide(activity, preferences);
        mView.openedGps();

        initTenderLoader();

        registerOrderObserver();
        registerPushClients();

        onUploadFileMainEvent(null);
        LbsManager.startService("MainPresenter", context);

        checkLogUpload();
    }

    private boolean checkUpdateOnResume;

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        if (logoutInProgress) {
            return;
        }

        // Keep the send counters across clearing the local data
        final int sendCount = preferences.getSendCount();
        final long firstSend = preferences.getFirstSend();
        final long lastSend = preferences.getLastSend();

        mRxManage.add(repository.clearAllLocalData().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onStart() {
                logoutInProgress = true;

                StringBuilder builder = new StringBuilder();

                if (StringUtils.isEmpty(event.getMsg())) {
                    if (!event.isSelfLogout()) {
                        builder.append(repository.getString(R.string.server_error_421));
                        builder.append(", ");
                    }
                    builder.append(repository.getString(R.string.logging_out));
                } else {
                    builder.append(event.getMsg());
                }
                mView.showLoading(builder.toString());
            }

            @Override public void onCompleted() {
                // Restore some data
                preferences.putSendCount(sendCount);
                preferences.putFirstSend(firstSend);
                preferences.putLastSend(lastSend);

                logoutInProgress = false;
            }

            @Override public void onError(Throwable e) {
                mView.hideLoading();
                LogUtil.error2("logout", e.toString());
                // Restore some data
                preferences.putSendCount(sendCount);
                preferences.putFirstSend(firstSend);
                preferences.putLastSend(lastSend);

                logoutInProgress = false;
            }

            @Override public void onNext(Boolean success) {
                mView.hideLoading();
                GrowingIoHelper.setUser("", "", "", "", "");
                MainActivity.start(context);
            }
        }));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFileMainEvent(UploadFileMainEvent uploadFileMainEvent) {
        LogUtil.info2("MainPresenter", "Event-MainPresenter,Event=" + uploadFileMainEvent);
        if (!AppCompat.isServiceRunning(context,UploadFileService.class)) {
            LogUtil.info2("MainPresenter", "UploadFileService没有运行，启动并检查上传图片");
            uploadFileIntent = new Intent(context, UploadFileService.class);
            context.startService(uploadFileIntent);
            return;
        }
        if (uploadFileMainEvent == null) {
            return;
        }
        UploadFileEvent.Type type = uploadFileMainEvent.getUploadFileEvent().getType();
        LogUtil.info2("MainPresenter", "Event-MainPresenter:"+type);
        EventBus.getDefault().post(uploadFileMainEvent.getUploadFileEvent());

    }

    public void checkForUpdate(boolean manual) {
        updateHelper.setManually(manual);

        updateHelper.setOnUpdateListener(new UpdateHelper.OnUpdateListener() {
            @Override
            public void onCancel() {
                if (updateHelper.isForceUpdate()) {
                    mView.onExit();
                }
            }
        });

        try {
            updateHelper.startUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerOrderObserver() {
        context.getContentResolver().registerContentObserver(OrderTable.CONTENT_URI, true, orderObserver);
        mRxManage.add(orderStatusSubject.debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Boolean, UnreadOrderCount>() {
                    @Override
                    public UnreadOrderCount call(Boolean tick) {
                        return orderDetails.getOrderDetailsDB().getUnreadOrderCount();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<UnreadOrderCount>() {

                    @Override
                    public void call(UnreadOrderCount orderCount) {
                        mView.setDisplayOval(0, orderCount.getAll() > 0);
                        preferences.putNeverReadOrderCount(orderCount.getAll(), orderCount.getPickup(),
                                orderCount.getTransit(), orderCount.getEpod(), orderCount.getDone());
                        LogUtil.info2("MainPresenter", "[监听]未读订单数量：" + orderCount.toString());
                        LogUtil.info2("MainPresenter", "[监听] 发送订单状态改变");
                        EventBus.getDefault().post(new OrderTabRedDotVisibilityEvent(orderCount));
                    }
                }));

        orderStatusSubject.onNext(true);
    }

    private void initTenderLoader() {
        Loader loader = loaderManager.getLoader(2);
        if (loader == null) {
            loaderManager.initLoader(2, null, new TenderCursorLoaderCallbacks());
        } else {
            loaderManager.restartLoader(2, null, new TenderCursorLoaderCallbacks());
        }
    }

    public void onPageSelected(int position) {
        // do nothing;
    }

    private class TenderCursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new CursorLoader(context, TenderTable.CONTENT_URI, new String[]{}, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            LogUtil.verbose("MainPresenter", "TenderNeverReadCursorLoaderCallback:onLoadFinished");
            if (data != null) {
                data.setNotificationUri(context.getContentResolver(), TenderTable.CONTENT_URI);
                boolean hasNeverReadTender = false;
                while (data.moveToNext()) {
                    int neverRead = data.getInt(data.getColumnIndex("never_read"));
                    String tokenId = data.getString(data.getColumnIndex("id"));
                    String orderNum = data.getString(data.getColumnIndex("orderNumber"));
                    if (neverRead == 1) {
                        hasNeverReadTender = true;
                        LogUtil.verbose("MainPresenter", "has never readed tender(tokenId,orderNum)==>[" + tokenId + "," + orderNum + "]");
                    }
                }
                mView.setDisplayOval(1, hasNeverReadTender);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    }

    /**
     * 如果是强制更新则退出
     */
    public void exitIfForceUpdate() {
        if (updateHelper != null && updateHelper.isForceUpdate()) {
            mView.onExit();
        }
    }

    public void onResume() {
        Long timeNow = new Date().getTime();
        Long lastOpenApp = preferences.getLastOpenApp();
        Long runInBackground = timeNow - lastOpenApp;
        if (runInBackground > 1000 * 60 * 60 * 5) {
            LogUtil.error2("MainPresenter", "超过5小时->重启App");
            context.startActivity(new Intent(context, WelcomeActivity.class));
            mView.onExit();
            return;
        }
        if (updateHelper != null) {
            updateHelper.register();
        }

        if (checkUpdateOnResume) {
            checkUpdateOnResume = false;
            checkForUpdate(false);
        }
    }

    public void onTabClicked(int tabPosition) {
        if (tabPosition == 2) {
            LogUtil.info2("MainPresenter", "click me tab.");
            EventBus.getDefault().post(new ClickMeTabEvent());
        } else if (tabPosition == 3) {
            EventBus.getDefault().post(new ClickSettingTabEvent());
        }
    }

    private ContentObserver orderObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtil.info2("MainPresenter", "[监听]订单状态改变");
            orderStatusSubject.onNext(true);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.getContentResolver().unregisterContentObserver(orderObserver);
        loaderManager.destroyLoader(2);
        if (uploadFileIntent != null) {
            EventBus.getDefault().post(new UploadFileEvent(UploadFileEvent.Type.STOP));
            context.stopService(uploadFileIntent);
        }
        if (updateHelper != null) {
            updateHelper.unregister();
        }
    }

    public void installUpdate() {
        updateHelper.installNewApp();
    }

    private void registerPushClients() {
        String jPushId = JPushInterface.getRegistrationID(context);
        String geTuiId = PushManager.getInstance().getClientid(context);
        String miId = MiPushClient.getRegId(context);
        Log.v("LPush-------", "jPushId: " + jPushId);
        Log.v("LPush-------", "geTuiId: " + geTuiId);
        Log.v("LPush-------", "miId: " + miId);

        List<PushClientInfo> pushClientInfoList = new ArrayList<>();
        if (!StringUtils.isEmpty(jPushId)) {
            pushClientInfoList.add(new PushClientInfo(PushType.JPUSH, jPushId));
        }
        if (!StringUtils.isEmpty(geTuiId)) {
            pushClientInfoList.add(new PushClientInfo(PushType.GETUI, geTuiId));
        }
        if (!StringUtils.isEmpty(miId)) {
            pushClientInfoList.add(new PushClientInfo(PushType.MI, miId));
        }
        PushClientRequest pushClientRequest = new PushClientRequest(pushClientInfoList);

        mRxManage.add(repository.loadInitialData(jPushId, pushClientRequest).subscribe(new Subscriber<TruckResult>() {
            @Override
            public void onCompleted() {
                mView.hideStatusDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideStatusDialog();
                BaseAbException errorHandler = ErrorHandler.create("checkUserInfo", e);
                if (errorHandler.isReActivated()){
                    EventBus.getDefault().post(new LogoutEvent());
                }
            }

            @Override
            public void onNext(TruckResult truckResult) {
                if (truckResult == null){
                    return ;
                }

                try {
                    if (truckResult.reportLocationConfig != null){
                        String lbsConfig = GsonProvider.getGson().toJson(truckResult.reportLocationConfig);
                        LogUtil.info2("MainPresenter", "Get lbs config from server. config: " + lbsConfig);
                        Intent intent = new Intent();
                        intent.setAction("kaka_lbs_config_update");
                        intent.putExtra("lbs_config_file",lbsConfig);
                        context.sendBroadcast(intent);
                    }
                }catch(Exception e){
                    LogUtil.error2("MainPresenter","Error happened when send broadcast for lbs config .");
                    e.printStackTrace();
                }

                if (truckResult.oldDisPatchTrucks != null && truckResult.disPatchTrucks != null) {
                    String companyNotice = repository.buildCompanyNotice(truckResult.oldDisPatchTrucks,
                            truckResult.disPatchTrucks);

                    if (!TextUtils.isEmpty(companyNotice)) {
                        mView.showMessageDialog(companyNotice);
                    }
                }

                if (!checkUpdateOnResume) {
                    checkForUpdate(false);
                }

                // 提交调研结果
                submitSurveyDelayed();

                if(truckResult!=null){

                    String phoneNum=preferences.getPhoneNumber();
                    String name=StringUtils.isEmpty(truckResult.name)? "-" :truckResult.name ;
                    StringBuffer sb =new StringBuffer();
                    if(truckResult.disPatchTrucks!=null && truckResult.disPatchTrucks.size()>0){
                        for(int i=0;i<truckResult.disPatchTrucks.size();i++){
                            sb.append(truckResult.disPatchTrucks.get(i).companyName);
                            sb.append(",");
                        }
                    }
                    String disPatchTrucks =sb.length()>0 ? sb.toString():"-" ;

                    GrowingIoHelper.setUser(phoneNum,name,disPatchTrucks,String.valueOf(preferences.getIsTestAccountByMobile()),preferences.getServerValue(XttClient.PRODUCT_HOST));
                }
            }

            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
            }

        }));
    }

    public void submitSurveyDelayed() {
        if (StringUtils.isBlank(preferences.getSurvey())) {
            return;
        }

        // Delay 5s
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SurveyRequest request;

                // load request object from sharedpreferences
                try {
                    request = new Gson().fromJson(preferences.getSurvey(), SurveyRequest.class);

                    // set location
                    LatLng location = preferences.getLocation();
                    request.setLongitude(location == null ? 0 : location.longitude);
                    request.setLatitude(location == null ? 0 : location.latitude);

                    uploadSurvey(request);
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                }
            }
        }, 5000);
    }

    private void uploadSurvey(SurveyRequest request) {
        apiService.submitSurvey(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SurveyResponse>() {
                    @Override public void onCompleted() {
                        Log.v("submitSurvey", "Submit Survey Success");
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.v("submitSurvey", e.getMessage());
                    }

                    @Override public void onNext(SurveyResponse response) {
                        if (response.isSuccess()) {
                            preferences.putSurvey("");
                        }
                    }
                });
    }

    /**
     * 如果距离上次请求日志上传的时间超过3天则重新请求日志上传
     */
    private void checkLogUpload() {
        long time = preferences.getLastUploadLogTime();

        if (time == 0) {
            LogUtil.info2("MainPresenter", "App is first run .");
            preferences.putLastUploadLogTime(System.currentTimeMillis());
            return;
        }

        long range = DateUtils.getTimeRange(time);
        LogUtil.info2("MainPresenter", "range time : " + range);
        if (range > 60 * 60 * 24 * 3) {
            requestLogInfo();
        }
    }

    /**
     * 请求日志上传
     */
    private void requestLogInfo() {
        mRxManage.add(
                repository.fetchLogInfo()
                .subscribe(new Subscriber<LogInfoRequest>() {
                    @Override
                    public void onNext(LogInfoRequest request) {
                        handleLogInfo(request);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2("MainPresenter","get log info error , info : " + e.getMessage());
                    }

                    private void handleLogInfo(LogInfoRequest request) {
                        LogUtil.info2("MainPresenter","get log info success.");
                        uploadLogInfo(request);
                    }
                }));
    }

    /**
     * 上传日志
     */
    private void uploadLogInfo(LogInfoRequest request) {

        mRxManage.add(repository.uploadLogInfo(request)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        handleUploadResult(aBoolean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error2("MainPresenter","upload logs to server error , info : " + e.getMessage());
                    }

                    private void handleUploadResult(Boolean aBoolean) {
                        // 存储当前上传的时间
                        preferences.putLastUploadLogTime(System.currentTimeMillis());
                        LogUtil.info2("MainPresenter","upload logs to server success. ");
                    }
                }));
    }


}
