/*
 * Runs in the background and uploads pending pictures one at a time on a single-thread executor,
 * and replays cached handshake checks. Uploads start from onStartCommand, from UploadFileEvent
 * messages on the EventBus, and 5 seconds after connectivity returns. Losing the network or a STOP
 * event shuts the executor down. The running UploadTask then leaves its loop, and the next start
 * builds a fresh executor. A failed or erroring handshake check is retried every 5 seconds through
 * a handler message. A successful check that carries picture paths posts an event that starts
 * uploading.
 */
package com.galsatec.driver.service.uploadfile;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.HandshakeCache;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxHsCache;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.geo.ConnectionUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 后台上传图片实时服务
 */

public class UploadFileService extends Service {
    /**
     * Filled by the component in onCreate; helper is then replaced in onCreate by a new SHelper
     * built on this service.
     */
    @Inject
    SHelper helper;
    @Inject
    RxPictureDetails pictureDetails;
    @Inject
    RxHsCache hsCache;

    /**
     * Holds the handshake check in progress; each new check cancels the previous one, so only one
     * runs at a time.
     */
    private Subscription subscription;

    /**
     * Created with no looper argument, so it posts to the thread that builds the service. Message
     * 1 is the delayed retry of checkHandshakeCache sent from the error and failure paths.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                checkHandshakeCache();
            }
        }
    };


    /**
     * Replaced rather than reused after shutdown: submitUploadTask builds a new one when it finds
     * this one shut down, and the upload loop reads this field to stop early.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Reacts only to connectivity changes. Regaining the network schedules startUpload after 5
     * seconds; losing it stops the upload pool at once.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                LogUtil.info2("UploadFileService", "接受网络连接状态监听");
                if (ConnectionUtils.isNetworkAvailable(context)) {
                    LogUtil.info2("UploadFileService", "网络重新连接");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startUpload();
                        }
                    },5000);
                } else {
                    LogUtil.info2("UploadFileService", "网络重新断开");

                    stopUpload();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ((DriverApplication) getApplication()).registerKeepLiveReceiver()
                .inject(this);
        LogUtil.info2("UploadFileService", "初始化UploadFileService");
        // Registration follows injection because BACKGROUND events call pictureDetails and hsCache
        // straight away.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        helper = new SHelper(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        LogUtil.info2("UploadFileService", "开始执行后台上传服务");
        //启动上传图片
        startUpload();
        // Any pending handshake is also replayed on every start command.
        checkHandshakeCache();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delivered off the main thread. NEW_ADD and START both restart uploading, STOP stops it,
     * NOTIFY only refreshes status, and HANDSHAKE replays the cache; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUploadFileEvent(UploadFileEvent event) {
        if (event.getType() == UploadFileEvent.Type.NEW_ADD) {
            LogUtil.info2("UploadFileService", "事件-添加新图片");
            startUpload();
        } else if (event.getType() == UploadFileEvent.Type.START) {
            LogUtil.info2("UploadFileService", "事件-重新开始");
            startUpload();
        } else if (event.getType() == UploadFileEvent.Type.STOP) {
            LogUtil.info2("UploadFileService", "事件-停止上传");
            stopUpload();
        } else if (event.getType() == UploadFileEvent.Type.NOTIFY) {
            LogUtil.info2("UploadFileService", "事件-通知");
            pictureDetails.notifyUploadStatus();
        } else if (event.getType() == UploadFileEvent.Type.HANDSHAKE) {
            LogUtil.info2("UploadFileService", "事件-通知后台握手");
            checkHandshakeCache();

        }
    }


    /**
     * 检查缓存的握手信息并且执行相应的交接逻辑
     */
    private void checkHandshakeCache() {

        // Only one pending cache entry is handled per call; null means there is nothing to replay.
        final HandshakeCache handshakeCache = hsCache.getHsCacheDB().getPendingHsCache();

        if (handshakeCache == null) {
            LogUtil.info2("UploadFileService", "没有握手缓存的信息");
            return;
        }

        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        // The check runs on the io scheduler and its results arrive on the main thread, so the
        // retry message and the event post happen there.
        this.subscription = hsCache.checkHandshakeData(handshakeCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onStart() {
                        LogUtil.info2("UploadFileService", "checkHsCache-onStart");
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.info2("UploadFileService", "checkHsCache-onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.exceptionWithMessage("UploadFileService", "HandshakeCache", throwable);
                        // Message 1 calls checkHandshakeCache again, so errors are retried every 5
                        // seconds until a check succeeds or no pending cache remains.
                        handler.sendEmptyMessageDelayed(1,5000);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleHandshakeResult((Boolean) o);
                    }

                    private void handleHandshakeResult(Boolean b) {
                        LogUtil.info2("UploadFileService", "checkHsCache-onNext");
                        // Unsubscribing after the first result drops any later emissions from the
                        // same check.
                        if (subscription != null && !subscription.isUnsubscribed()) {
                            subscription.unsubscribe();
                        }
                        if (b) { // 握手成功
                            LogUtil.info2("UploadFileService", "checkHsCache-握手成功，添加上传图片");
                            // isSingle only decides whether the single order id is logged.
                            boolean isSingle = handshakeCache.getOrderIdList().size() == 1;

                            if (isSingle) {
                                LogUtil.info2("UploadFileService", "orderId:" + handshakeCache.getOrderIdList().get(0) + " is handshake success.");
                            }

                            List<String> list = handshakeCache.getPicPathList();
                            // A null or empty path list means the handshake carried no pictures,
                            // so no upload is started.
                            boolean needUploadPictures = list != null && list.size() != 0;
                            if (needUploadPictures) {
                                // Starts uploading by posting an event instead of calling
                                // startUpload directly.
                                final UploadFileMainEvent mainEvent = new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD));
                                EventBus.getDefault().post(mainEvent);
                            }
                        } else { // 握手失败 resubmit
                           // A false result is retried the same way as an error:
                           // checkHandshakeCache runs again after 5 seconds.
                           handler.sendEmptyMessageDelayed(1,5000);

                        }
                    }
                });
    }


    /**
     * 开始上传
     */
    public synchronized void startUpload() {
        /**
         * 删除过期照片
         */
        pictureDetails.getPictureDB().deleteExpirePictures();

        // Synchronized with stopUpload and submitUploadTask, so the executor field is never
        // swapped while another of these runs. Expired pictures are deleted even when the device
        // is offline.
        LogUtil.info2("UploadFileService", "开始上传图片");
        pictureDetails.notifyUploadStatus();
        // When offline, the pool is shut down so that any running task leaves its loop.
        if (!ConnectionUtils.isNetworkAvailable(this)) {
            LogUtil.info2("UploadFileService", "网络未连接");
            stopUpload();
            return;
        }

        /**
         * 开始上传
         */
        pictureDetails.getPictureDB().resetReadPicture();

        pictureDetails.notifyUploadStatus();
        // Submits to the current pool, or to a new one if stopUpload shut the old one down.
        submitUploadTask();
    }

    /**
     * 停止上传
     */
    public synchronized void stopUpload() {
        LogUtil.info2("UploadFileService", "停止上传图片");

        pictureDetails.notifyUploadStatus();
        // Captures the current pool so that a later replacement of the field cannot change which
        // pool gets shut down. The immediate shutdown lets the loop see isShutdown; the wait of up
        // to 10 seconds runs on its own thread so the caller is not blocked.
        final ExecutorService pool = executor;
        pool.shutdown();
        new Thread(new Runnable() {
            @Override
            public void run() {
                shutdownExecutor(pool);
            }
        }).start();
    }

    /**
     * 提交上传任务
     */
    private synchronized void submitUploadTask() {
        // The recursion goes at most one level deep, because the newly built executor is never
        // shut down when it is checked again.
        if (!executor.isShutdown()) {
            LogUtil.info2("UploadFileService", "开始执行上传任务");
            executor.submit(new UploadTask());
        } else {
            LogUtil.info2("UploadFileService", "初始化或重置线程池");
            executor = Executors.newSingleThreadExecutor();
            submitUploadTask();
        }
    }

    /**
     * 关闭线程池
     */
    void shutdownExecutor(ExecutorService pool) {
        // Calling shutdown again has no further effect on an already stopped pool. The pool gets 5
        // seconds to finish, then shutdownNow interrupts it, then it gets 5 more seconds.
        pool.shutdown(); // Disable new tasks from being submitted
        try {
            // Wait a while for existing tasks to terminate
            if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
                pool.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!pool.awaitTermination(5, TimeUnit.SECONDS))
                    Log.e("UploadFileService", "Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            // (Re-)Cancel if current thread also interrupted
            pool.shutdownNow();
            // Preserve interrupt status
            Thread.currentThread().interrupt();
            // The interrupt flag is restored so the calling thread can still see it.
            Log.e("UploadFileService", "Thread interrupt");
        }
    }

    /**
     * 上传图片任务
     */
    private class UploadTask implements Callable {
        @Override
        public Object call() throws Exception {
            return uploadPictures();
        }

        /**
         * Returns null. Any exception is caught and logged, so the loop ends at the first failed
         * upload and the remaining pictures wait for the next startUpload.
         */
        public Void uploadPictures() throws Exception {
            try {
                Picture picture;
                // Reads the executor field on each pass, so it checks whichever pool is current at
                // that moment.
                while ((picture = pictureDetails.getPictureDB().getPendingPicture()) != null && !executor.isShutdown()) {
                    LogUtil.info2("UploadFileService", "文件路径 : " + picture.filepath);
                    LogUtil.info2("UploadFileService", "订单Ids : " + picture.orderIds);

                    // Chooses the upload by picture type: BATCH_EVENT, BATCH_EPOD, and any other
                    // type as a single picture.
                    if (picture.type == PictureType.BATCH_EVENT) {
                        pictureDetails.uploadEventPictures(picture);
                    } else if (picture.type == PictureType.BATCH_EPOD) {
                        pictureDetails.uploadMultiplePictures(picture);
                    } else {
                        pictureDetails.uploadSinglePicture(picture);
                    }

                    /**
                     * 通知订单Fragment更新图片进度
                     */
                    pictureDetails.notifyUploadStatus();
                }
                // Tells apart leaving the loop because of a stop and leaving it because no picture
                // is pending.
                if (executor.isShutdown()) {
                    LogUtil.info2("UploadFileService", "线程池已关闭 ");
                } else {
                    LogUtil.info2("UploadFileService", "没有图片需要上传 ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.v("UploadFileService", ex.getMessage());
            }
            return null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pool first, then unregisters the receiver and the event bus so that no new
        // trigger can restart it, then cancels any handshake check.
        stopUpload();
        unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }


}
