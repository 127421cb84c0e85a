/*
 * Abstract presenter behind the screen where a driver reports an in-transit event on an order. It
 * keeps the newest location from a location stream and loads a filtered list of transit reasons.
 * It then checks the driver's reason, comment and photos, and turns them into a DriverEvent and
 * Picture records. The pictures are saved before an upload event is posted. The expected order is:
 * startLogic begins location tracking, loadInTransitReasons fills reasons, selectReason records
 * the choice, then validateReason precedes buildEvent, buildPictures and savePictures. These steps
 * share state through reasons, selectedReasonIndex and currentLocation.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.exception.GetIntransitReasonException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.rx.RxPictureDetails;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderdetail.model.OrderDetailBaseInteractor;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.sourceforge.opencamera.TakePhotoActivity;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public abstract class BaseReportEventPresenter<V extends ReportEventContract.ReportEventView>
        extends ReportEventContract.ReportEventBasePresenter<V> {

    @ContextLife("Activity")
    @Inject
    protected Context context;
    @Inject
    protected Activity activity;
    @Inject
    protected OrderDetailBaseInteractor model;
    @Inject
    protected SHelper localHelper;
    @Inject
    protected LocationProvider locationProvider;
    @Inject
    protected SettingManager settingManager;
    /**
     * Null until the location subscription in startLogic first emits; getLocation then falls back
     * to the location stored in localHelper.
     */
    protected BDLocation currentLocation;
    @Inject
    RxPictureDetails pictureDetails;
    /**
     * Filled only by loadInTransitReasons, which clears it each time a load starts;
     * selectedReasonIndex indexes into it.
     */
    protected List<InTransitReason> reasons = new ArrayList<>();
    /**
     * -1 means no reason has been chosen, which validateReason and refreshSubmitState both test
     * for.
     */
    protected int selectedReasonIndex = -1;

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        super.setupView();
    }

    @Override
    public void startLogic() {
        super.startLogic();
        // Each location emitted is logged by the superclass logger and cached in currentLocation,
        // so later events and pictures carry the latest position.
        locationProvider.observeCachedOrLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void onNext(Object o) {
                // The cast assumes the stream only emits BDLocation objects; any other type throws
                // ClassCastException here.
                BDLocation location = (BDLocation) o;
                logLocation(location);
            }

            @Override
            public void logLocation(BDLocation location) {
                super.logLocation(location);
                currentLocation = location;
            }
        });
    }

    @Override
    protected void onStateChange(int lastState) {

    }

    public void checkGps() {
        if (!mView.openedGps()) {
        }
    }


    /**
     * Returns null to reject a report, after a toast in every case except GPS being off. Otherwise
     * it returns the reason to report. When reasons do not apply, that is a fresh empty
     * InTransitReason rather than null.
     */
    public InTransitReason validateReason(OrderDetails order) {
        // With GPS off the method returns null silently, without a toast.
        if (!mView.openedGps()) {
            return null;
        }

        InTransitReason selectedTransitReason = new InTransitReason();
        // Reasons only count when the order allows them and at least one reason survived the
        // filter in loadInTransitReasons.
        boolean canBeSelected = order.isCanReportInTransitReason() && reasons.size() > 0;

        // 是否需要对原因
        if (canBeSelected && selectedReasonIndex == -1) {
            mView.showToastMessage(model.getString(R.string.transit_event_reason_required));
            return null;
        }

        if (canBeSelected) {
            selectedTransitReason = reasons.get(selectedReasonIndex);
        }

        // 对原因没有要求的时候，要等评论
        if (selectedTransitReason == null && StringUtils.isEmpty(mView.getComment())) {
            mView.showToastMessage(model.getString(R.string.comment_hint));
            return null;
        }

        // A reason flagged for online photo needs at least one picture path before the report can
        // go ahead.
        if (canBeSelected && selectedTransitReason != null && selectedTransitReason.isOnlinePhoto()) {
            if (getPicPaths().size() <= 0) {
                mView.showToastMessage(model.getString(R.string.image_need_chose));
                return null;
            }
        }
        return selectedTransitReason;
    }

    /**
     * Builds the message from the reason description and the comment, joined by ":". For example,
     * description "Traffic" and comment "jam" give "Traffic:jam", while only the comment "jam"
     * gives "jam". Latitude and longitude stay at their defaults when getLocation returns null.
     */
    public DriverEvent buildEvent(InTransitReason selectedTransitReason, OrderDetails order) {
        DriverEvent event = new DriverEvent();
        StringBuilder msg = new StringBuilder();

        if (selectedTransitReason != null) {
            if (!StringUtils.isEmpty(selectedTransitReason.getDescription())) {
                msg.append(selectedTransitReason.getDescription());
            }
        }

        if (!StringUtils.isEmpty(mView.getComment())) {
            if (msg.length() > 0) {
                msg.append(":");
            }
            msg.append(mView.getComment());
        }

        if (selectedTransitReason != null) {
            // 为了区分没有选择（reasonId = 0），默认为0
            if (selectedTransitReason.getId() != 0) {
                event.reasonId = selectedTransitReason.getId();
            }
        }
        event.message = msg.toString();
        // Orders that can still be picked up report type B0; all others report type B.
        event.eventType = order.isCanPickup() ? ExceptionType.B0 : ExceptionType.B;
        BDLocation location = getLocation();
        if (location != null) {
            event.latitude = location.getLatitude();
            event.longitude = location.getLongitude();
        }

        return event;
    }

    /**
     * pos must be a valid index into reasons, or reasons.get throws. A reason that needs an online
     * photo opens the camera straight away.
     */
    public void selectReason(int pos) {
        selectedReasonIndex = pos;
        refreshSubmitState();
        if (reasons.get(selectedReasonIndex).isOnlinePhoto()) {
            openCamera();
        }
    }

    public List<InTransitReason> getReasons() {
        return reasons;
    }

    public void refreshSubmitState() {
        // 以下2个条件满足其中之一就可以提交
        //1.comment不空 2.选择了原因
        mView.setSubmitEnabled(!StringUtils.isEmpty(mView.getComment()) || selectedReasonIndex != -1);
    }

    /**
     * Flattens the fetched list into single reasons and drops any with id 0 or an empty
     * description. Each remaining reason is appended to reasons. The subscription goes into
     * mRxManage.
     */
    public void loadInTransitReasons(String event) {
        mRxManage.add(model.fetchIntransitReasons(event)
                .flatMap(new Func1<List<InTransitReason>, Observable<InTransitReason>>() {
                    @Override
                    public Observable<InTransitReason> call(List<InTransitReason> list) {
                        return Observable.from(list);
                    }
                })
                .filter(new Func1<InTransitReason, Boolean>() {
                    @Override
                    public Boolean call(InTransitReason reason) {
                        return reason.getId() != 0 && !StringUtils.isEmpty(reason.getDescription());
                    }
                })
                .subscribe(new Subscriber<InTransitReason>() {
                    @Override
                    public void onStart() {
                        // Clearing here, at the start of each load, stops a repeated load from
                        // doubling the list.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.loading), null);
                        reasons.clear();
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideStatusDialog();
                        // The reason section is shown only when at least one reason remained after
                        // filtering.
                        mView.setReasonVisible(reasons.size() > 0);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        String action = model.getString(R.string.action_get_intransit_reason);
                        LogUtil.exceptionWithMessage("BaseReportEventPresenter", action, e);
                        // The error is wrapped so GetIntransitReasonException can produce a
                        // user-facing message. The cast on the next line assumes the Throwable is
                        // an Exception.
                        GetIntransitReasonException exception = new GetIntransitReasonException(context);
                        exception.setException((Exception) e);
                        exception.setAction(action);
                        // No toast is shown when the wrapper yields an empty message.
                        if (!StringUtils.isEmpty(exception.getMessage())) {
                            mView.showToastMessage(exception.getMessage());
                        }
                    }

                    @Override
                    public void onNext(InTransitReason reason) {
                        addReason(reason);
                    }

                    public void addReason(InTransitReason reason) {
                        reasons.add(reason);
                    }
                }));
    }

    /**
     * The returned Subscription belongs to the caller, because it is not added to mRxManage. On
     * success the toast shows onSaveSuccess; on failure an error status dialog appears.
     */
    public Subscription savePictures(Picture[] pictures, final String onSaveSuccess) {
        return model.savePictures(pictures).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtil.info2("BaseReportEventPresenter", "开始-处理并保存图片");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, "保存图片", e), null);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleSaved(aBoolean);
            }

            public void handleSaved(Boolean aBoolean) {
                LogUtil.info2("BaseReportEventPresenter", "完成-处理并保存图片,发送上传图片事件");
                // Announces newly added files on the default EventBus before the view is told the
                // save succeeded.
                EventBus.getDefault().post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD)));
                mView.showToastMessage(onSaveSuccess);
                LogUtil.info2("BaseReportEventPresenter", "显示后台上传图片");
                mView.onSuccessExists();
            }
        });
    }

    /**
     * Prefers the live location, then the stored one, and returns null when neither exists.
     */
    protected BDLocation getLocation() {
        if (currentLocation != null) {
            return currentLocation;
        }
        BDLocation location = localHelper.getBDLocation();
        if (location != null) {
            return location;
        } else {
            return null;
        }
    }

    /**
     * Creates one Picture per picture path whose file still exists; missing files are skipped. For
     * example, three paths with one deleted file give an array of two. All pictures share the
     * order number and id, relationId, type and location, and each gets its own creation time.
     */
    public Picture[] buildPictures(String relationId, OrderDetails order, PictureType type) {

        BDLocation location = getLocation();

        List<Picture> pictures = new ArrayList<>();

        for (int i = 0; i < getPicPaths().size(); i++) {
            File file = new File(getPicPaths().get(i));
            if (file.exists()) {
                Picture picture = new Picture();
                picture.orderNum = order.num;
                picture.orderIds = order.id;
                if (location != null) {
                    picture.latitude = location.getLatitude();
                    picture.longitude = location.getLongitude();

                }
                picture.filepath = getPicPaths().get(i);
                picture.creatDate = new Date();
                picture.type = type;
                // Every picture built here is marked with uploadByHandshake set to false.
                picture.uploadByHandshake = false;
                picture.relationId = relationId;
                LogUtil.info2("picture", "picture path =>" + picture.filepath);
                pictures.add(picture);
            }
        }

        return pictures.toArray(new Picture[pictures.size()]);
    }

    @Override
    public void openCamera() {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        // Started for a result with request code 0, so the outcome arrives in the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

}
