/*
 * Drives an order-detail screen: it renders an order's contact, pickup, delivery, ETC, temperature
 * and custom-field data into mView, and runs the driver's pickup, delivery, ePOD, event-report and
 * SMS actions. The order arrives through an UpdateOrderDetailsEvent, which stores it in
 * orderDetails together with the onlyLook flag and rebinds the whole view. Each pickup or delivery
 * action runs a chain of guards (GPS on, a usable location from getBestLocation, operate radius,
 * location readiness, open in-transit events). It then either starts a handshake or ePOD activity
 * from the fragment, with an OperationType ordinal as request code, or posts a milestone update
 * through detailContext. Most action methods dereference orderDetails without a null check, so
 * they expect an order to have been delivered first.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.comm.view.dialog.EventPromptDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.CustomFieldDetails;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.SmsContent;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.event.GotoMilestoneEvent;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.RefreshOrderEvent;
import com.galsatec.driver.bean.event.UpdateOrderDetailsEvent;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.geo.SmsSender;
import com.galsatec.driver.lbs.LbsUtil;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.etc.Order2EtcActivity;
import com.galsatec.driver.ui.etc.VisibleEtcActivity;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.handshake.PickupHsActivity;
import com.galsatec.driver.ui.orderdetail.ReportEventActivity;
import com.galsatec.driver.ui.orderdetail.contract.IntransitFormContract.IntransitFormBasePresenter;
import com.galsatec.driver.ui.orderdetail.model.MilestoneInteractor;
import com.galsatec.driver.ui.prompt.PromptHelper;
import com.galsatec.driver.ui.uploadpic.CompulsoryEpodActivity;
import com.galsatec.driver.widget.CustomFieldView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 校验按钮状态、点击事件，数据填充
 */

public class OrderDetailPresenter extends IntransitFormBasePresenter {

    /**
     * Supplies localized strings and the updateMilestone call used by the one-press pickup and
     * delivery flows.
     */
    @Inject MilestoneInteractor detailContext;
    /**
     * Local storage that holds the last Baidu location and the first-visit guide state.
     */
    @Inject SHelper localStore;
    @Inject Resources appResources;
    @Inject ApiService apiService;

    /**
     * Activity-scoped context used for resources, intents, toasts and dialogs.
     */
    private Context context;
    /**
     * Host fragment; activities are started through it with startActivityForResult, so their
     * results come back to the fragment rather than the activity.
     */
    private androidx.fragment.app.Fragment fragment;

    /**
     * Order currently shown, replaced by each UpdateOrderDetailsEvent; null until the first event
     * arrives.
     */
    private OrderDetails orderDetails;

    /**
     * Latest location pushed by a RefreshLocationEvent.
     */
    BDLocation driverLocation;

    /**
     * True once an ePOD capture screen has been launched and false again when a handshake or
     * one-press action starts; exitOrReturnToMilestone reads it to choose where to go back to.
     */
    boolean epodInProgress = false;

    /**
     * Read-only flag from the event; when it or the order's own isOnlyLook() is true, the ETC
     * section, milestone buttons and SMS buttons are hidden.
     */
    private boolean onlyLook = false;

    @Inject
    public OrderDetailPresenter(@ContextLife("Activity") Context context, androidx.fragment.app.Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override public void init() {}

    /**
     * bindOrderDetails returns at once while no order has been received, so the first real render
     * happens in the UpdateOrderDetailsEvent handler.
     */
    @Override public void startLogic() {
        bindOrderDetails();
        //加载第一次进入时的提示弹框
        PromptHelper.showEtcDetailGuide(fragment.getActivity(),localStore);
    }

    @Subscribe
    public void onEvent(UpdateOrderDetailsEvent event) {
        orderDetails = event.getOrderDetails();
        onlyLook = event.isOnlyLook();
        bindOrderDetails();
    }

    @Subscribe
    public void onEvent(RefreshLocationEvent event) {
        driverLocation = event.getLocation();
    }

    public boolean isEditable() {
        return false;
    }

    /**
     * Picks, from two position sources, the one closer to the order's pickup point
     * (orderDetails.from), and returns null when neither source has a position. Example: GPS 120 m
     * away and Baidu 80 m away gives 120 - 80 > 0, so the Baidu fix is returned; when both
     * distances are equal the GPS fix wins.
     */
    private BDLocation getBestLocation() {
        final OrderLocationDetails loc = orderDetails.from;
        LatLng endPoint = new LatLng(loc.lat, loc.lng);

        // 从gps获得当前位置
        double gpsDistance = Double.NEGATIVE_INFINITY;
        // NEGATIVE_INFINITY in the distance variables marks a source that produced no position, so
        // the comparisons below can skip it.
        LatLng gpsLocation = null;
        LatLng lastLocation = LbsUtil.getInstance().getLastLocation();
        if (lastLocation != null) {
            // The raw GPS fix is converted to Baidu coordinates first, so both candidates are
            // measured in the same coordinate system as the Baidu-based endpoint.
            gpsLocation = LocationUtil.convertGpsToBaidu(lastLocation.latitude, lastLocation.longitude);
            if (gpsLocation != null) {
                gpsDistance = DistanceUtil.getDistance(
                    new LatLng(gpsLocation.latitude, gpsLocation.longitude), endPoint);
            }
        }
        // 从百度获得当前位置
        double bdDistance = Double.NEGATIVE_INFINITY;
        BDLocation bdLocation = localStore.getBDLocation();
        if (bdLocation != null) {
            bdDistance = DistanceUtil.getDistance(
                new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), endPoint);
        }

        // Both sentinels still negative means neither source produced a position; callers pass the
        // null to MapUtil.checkLocAndToast, which decides whether to stop.
        if (gpsDistance < 0.0 && bdDistance < 0.0) {
            LogUtil.error2("DetailPresenter", "没有获取到当前位置");
            return null;
        } else {
            // Only latitude and longitude are copied into a fresh BDLocation; no other fields of
            // the chosen source are carried over.
            BDLocation result = new BDLocation();
            if (gpsDistance > 0.0 && bdDistance > 0.0) {
                if (gpsDistance - bdDistance > 0.0) {
                    result.setLatitude(bdLocation.getLatitude());
                    result.setLongitude(bdLocation.getLongitude());
                } else {
                    result.setLatitude(gpsLocation.latitude);
                    result.setLongitude(gpsLocation.longitude);
                }
            } else if (gpsDistance > 0.0) {
                result.setLatitude(gpsLocation.latitude);
                result.setLongitude(gpsLocation.longitude);
            } else if (bdDistance > 0.0) {
                result.setLatitude(bdLocation.getLatitude());
                result.setLongitude(bdLocation.getLongitude());
            }
            return result;
        }
    }

    /**
     * 填充订单详细信息
     */
    private void bindOrderDetails() {
        // Nothing is rendered until an order exists; every field access below relies on this
        // guard.
        if (orderDetails == null) return;
        //公司名字
        if (orderDetails.contact != null && !TextUtils.isEmpty(orderDetails.contact.company)) {
            mView.setCompany(orderDetails.contact.company);
        } else {
            // The explicit String cast selects the String overload of setCompany when passing
            // null.
            mView.setCompany((String) null);
        }
        //公司电话
        if (orderDetails.contact != null && !TextUtils.isEmpty(orderDetails.contact.hotline)) {
            mView.setHotline(orderDetails.contact.hotline);
        } else {
            mView.setHotline(null);

        }
        //运输类型
        StringBuilder sb = new StringBuilder();
        if (orderDetails.transportType != null) {
            // The enum ordinal indexes the transport_type string array, so the array's entries
            // must stay in the same order as the enum constants.
            sb.append(context.getResources().getStringArray(R.array.transport_type)[orderDetails.transportType.ordinal()]);
        }
        if (orderDetails.getTruckType() != null) {
            // A comma is added only when the transport type was written first, so a truck type
            // alone appears without a leading separator.
            if(sb.length() > 0){
                sb.append(",");
            }
            sb.append(context.getResources().getStringArray(R.array.truck_type)[orderDetails.getTruckType().ordinal()]);
        }
        // An empty builder becomes null, so the view receives null rather than an empty string
        // when neither type is known.
        String typeText = sb.length() > 0 ? sb.toString() : null;
        mView.setTypeText(typeText);

        //订单提货时间
        sb.setLength(0);
        sb.append(context.getString(R.string.sla_pickup));
        sb.append(" : ");
        // The date and time range is appended only when both bounds exist; otherwise the view
        // shows just the label followed by " : ".
        if (orderDetails.from.start != null && orderDetails.from.end != null) {
            String pickupStartDate = DateFormatUtil.formatDateYMD(orderDetails.from.start);
            String pickupStartTime = DateFormatUtil.formatDateHM(orderDetails.from.start);
            String pickupEndTime = DateFormatUtil.formatDateHM(orderDetails.from.end);

            sb.append(pickupStartDate).append(" ");
            sb.append(pickupStartTime).append("-").append(pickupEndTime);
        }
        mView.setPickupTime(sb.toString());

        //提货公司
        mView.setPickupCompany(orderDetails.from.company);
        //提货地址
        mView.setPickupAddress(orderDetails.from.addr);
        //提货联系人
        mView.setPickupContact(orderDetails.from.contact);
        //提货联系人电话
        mView.setPickupMobile(orderDetails.from.mobile);
        //提货固定电话
        mView.setPickupPhone(orderDetails.from.phone);

        //订单交货时间
        sb.setLength(0);
        sb.append(context.getString(R.string.sla_delivery));
        sb.append(" : ");
        if (orderDetails.to.start != null && orderDetails.to.end != null) {
            String deliveryStartDate = DateFormatUtil.formatDateYMD(orderDetails.to.start);
            String deliveryStartTime = DateFormatUtil.formatDateHM(orderDetails.to.start);
            String deliveryEndTime = DateFormatUtil.formatDateHM(orderDetails.to.end);

            sb.append(deliveryStartDate).append(" ");
            sb.append(deliveryStartTime).append("-").append(deliveryEndTime);
        }
        mView.setDeliveryTime(sb.toString());

        //收货公司
        mView.setDeliveryCompany(orderDetails.to.company);
        //收货地址
        mView.setDeliveryAddress(orderDetails.to.addr);
        //收货人
        mView.setDeliveryContact(orderDetails.to.contact);
        //收货联系人电话
        mView.setDeliveryMobile(orderDetails.to.mobile);
        //收货固定电话
        mView.setDeliveryPhone(orderDetails.to.phone);
        //订单号
        mView.setOrderNum(orderDetails.num);
        //企业代码
        mView.setErp(orderDetails.erp);

        mView.setRemarks(orderDetails.remarks);

        // SMS buttons show only when the order allows SMS and the matching mobile is non-empty;
        // bindMilestoneButtons can override these values afterwards.
        mView.setPickupSmsVisible(orderDetails.canSendSms
            && StringUtils.isNotEmpty(orderDetails.from.mobile));
        mView.setDeliverySmsVisible(orderDetails.canSendSms
            && StringUtils.isNotEmpty(orderDetails.to.mobile));

        // These three calls run last because bindMilestoneButtons may hide the SMS buttons set
        // just above, and its setting has to be the final one.
        bindEtcSection();
        bindCustomFields();
        bindMilestoneButtons();
    }

    /**
     * 绑定ETC的布局
     */
    private void bindEtcSection() {
        // Read-only mode hides the ETC section whether it comes from the event flag or from the
        // order itself.
        if (onlyLook || (orderDetails != null && orderDetails.isOnlyLook())) {
            mView.setEtcVisibility(View.GONE);
        } else {
            // Editable incubators come first: the binding UI is shown even when other temperature
            // data exists.
            if (orderDetails.isEditableIncubator()) {

                mView.setEtcVisibility(View.VISIBLE);
                mView.showEtcBinding();

                boolean etcRequired = orderDetails.isEtcRequired();
                String etcText = null;
                // With no bound devices the text shows the required or optional label depending on
                // isEtcRequired(); otherwise it shows the device count, e.g. three incubators
                // display "3".
                if (orderDetails.incubators == null || orderDetails.incubators.size() == 0) {
                    etcText = detailContext.getString(etcRequired ? R.string.required : R.string.price_optional);
                } else {
                    etcText = "" + orderDetails.incubators.size();
                }

                mView.setEtcText(etcText);
                localStore.isShowBindEtcTutorial();
            } else if (orderDetails.isVisibleIncubator()) {
                mView.setEtcVisibility(View.VISIBLE);
                mView.showTempControls();
                // Temperature controls can be hidden per order; when hidden, the text is left
                // empty instead of showing the temperature size.
                boolean temControlHidden
                    = CargoInfoFormatter.isTempControlHidden(orderDetails);
                mView.setTempHidden(temControlHidden);
                String etcText = "";
                if (!temControlHidden) {
                    if (orderDetails != null && orderDetails.temperatureDetail != null) {
                        etcText = "" + orderDetails.temperatureDetail.getTempSize();
                    }
                }
                mView.setEtcText(etcText);
            } else {
                mView.setEtcVisibility(View.GONE);
            }
        }
    }

    private void bindMilestoneButtons() {
        // In read-only mode every milestone action and both SMS buttons are hidden, and the rest
        // of the method is skipped.
        if (onlyLook|| (orderDetails != null && orderDetails.isOnlyLook())) {
            mView.hideMilestoneButtons();
            mView.setPickupSmsVisible(false);
            mView.setDeliverySmsVisible(false);
            return;
        }
        // Branches are checked in this order and only the first match applies: compulsory pickup
        // handshake, pickup allowed, compulsory delivery handshake, delivery allowed.
        if (orderDetails.compulsoryHsPickup()) {
            mView.showCompulsoryPickupHs();
        } else if (orderDetails.isCanPickup()) {
            // Pickup is allowed here; the handshake button is enabled only when the order also
            // allows a handshake.
            mView.setPickupHsEnabled(orderDetails.isCanHandshake());
        } else if (orderDetails.compulsoryHsDelivery()) {
            mView.showCompulsoryDeliveryHs();
        } else if (orderDetails.isCanDelivery()) {
            mView.setDeliveryHsEnabled(orderDetails.isCanHandshake());
        } else {
            // no pickup or delivery action available, hide all milestone buttons
            boolean showEpod = orderDetails.isCompulsoryEpod()
                && orderDetails.prevM.id.ordinal() < MilestoneNumber.MILESTONE_6.ordinal();

            mView.setPickupSmsVisible(showEpod);
            mView.setDeliverySmsVisible(showEpod);
            mView.hideMilestoneButtons();
        }
    }

    /** 检查是否禁用卡卡APP */
    private boolean isForbiddenKakaApp(){
        // When the order forbids this app, a warning dialog is shown and true is returned, so the
        // delivery actions stop before any other check.
        if (CargoInfoFormatter.isKakaAppForbidden(orderDetails)) {
            mView.showStatusDialog(StatusDialog.StatusType.WARNING, detailContext
                .getString(R.string.forbidden_kaka_app_hint), null);
            return true;
        }
        return false;
    }

    public void callPhone(String number) {
        AppNavigator.callPhone(number, fragment.getActivity());
    }

    public void navigateToPickup() {
        // The boolean tells the map helper whether the target is the pickup point (true) or the
        // delivery point (false).
        AppNavigator.openMap(fragment.getActivity(), orderDetails.from, true);
    }

    public void navigateToDelivery() {
        AppNavigator.openMap(fragment.getActivity(), orderDetails.to, false);
    }

    /**
     * Guards run in this order: ETC binding required, GPS on, usable location, within pickup
     * radius, location ready. Any failure returns without starting the handshake.
     */
    public void handshakePickup() {
        LogUtil.info2("DetailPresenter", "握手提货");

        if (orderDetails.isEtcRequired()) {
            mView.showToastMessage(detailContext.getString(R.string.warning_bind_etc));
            return;
        }

        if (!mView.openedGps()) {
            LogUtil.info2("DetailPresenter", "提示打开GPS");
            return;
        }

        BDLocation bdLocation = getBestLocation();
        if (!MapUtil.checkLocAndToast(context, bdLocation)) {
            return;
        }

        // The toast text fills the resource's placeholders with the pickup radius and the pickup
        // address.
        if (!CargoInfoFormatter.isWithinOperateRadius(orderDetails.from, bdLocation)) {
            LogUtil.info2("DetailPresenter", "提示不在提货可操作区域范围内");
            String content = String.format(detailContext
                .getString(R.string.single_out_required_radius_pickup),
                String.valueOf(orderDetails.from.driverOperateRadius),
                orderDetails.from.addr);
            ToastUtils.show(context, content);
            return;
        }

        if (!CargoInfoFormatter.isLocationReady(orderDetails.from, bdLocation, context)) {
            return;
        }

        // A handshake is not an ePOD flow, so a later exit closes the screen rather than returning
        // to the milestone view.
        epodInProgress = false;

        OperationType operationType = OperationType.SINGLE_PICKUP_HS;
        ArrayList<OrderItem> paramList = new ArrayList<>();
        // The order id is stored as a string and parsed to Integer here, so a non-numeric id
        // throws NumberFormatException.
        paramList.add(new OrderItem(Integer.valueOf(orderDetails.id), orderDetails.num));

        Intent intent = new Intent(context, PickupHsActivity.class);
        intent.putExtra("EXTRA_ORDERS", paramList);

        LogUtil.info2("DetailPresenter", "握手提货，跳转到二维码界面");
        // The request code is the OperationType ordinal, which lets the fragment's result handler
        // tell this flow apart from others.
        fragment.startActivityForResult(intent, operationType.ordinal());
    }

    /**
     * Same guards as handshakePickup but with the GPS check first, followed by the in-transit
     * event check; on success it posts MILESTONE_4 straight to the server instead of opening a
     * handshake screen.
     */
    public void onePressPickup() {
        LogUtil.info2("DetailPresenter", "一键提货");

        if (!mView.openedGps()) {
            LogUtil.info2("DetailPresenter", "提示打开GPS");
            return;
        }

        if (orderDetails.isEtcRequired()) {
            mView.showToastMessage(detailContext.getString(R.string.warning_bind_etc));
            return;
        }

        BDLocation bdLocation = getBestLocation();
        if (!MapUtil.checkLocAndToast(context, bdLocation)) {
            return;
        }

        if (!CargoInfoFormatter.isWithinOperateRadius(orderDetails.from, bdLocation)) {
            LogUtil.info2("DetailPresenter", "提示不在提货可操作区域范围内");
            String content = String.format(detailContext
                .getString(R.string.single_out_required_radius_pickup),
                String.valueOf(orderDetails.from.driverOperateRadius),
                orderDetails.from.addr);
            ToastUtils.show(context, content);
            return;
        }

        if (!CargoInfoFormatter.isLocationReady(orderDetails.from, bdLocation, context)) {
            return;
        }

        // Open in-transit events block the pickup; the dialog lists them and the method returns.
        if (!checkIntransitEvents("pickup")) return;

        epodInProgress = false;

        LogUtil.info2("DetailPresenter", "请求提货，订单orderNum[" + orderDetails.num + "]");

        // The subscription is kept in mRxManage alongside the presenter's other subscriptions.
        mRxManage.add(detailContext.updateMilestone(orderDetails.id,
            buildReportRequest(MilestoneNumber.MILESTONE_4))
            .subscribe(new Subscriber() {
                @Override
                public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                }

                @Override
                public void onNext(Object o) {
                    // onNext casts the emission to OrderDetails, so updateMilestone must emit that
                    // type.
                    handleSuccess((OrderDetails) o);
                }

                @Override public void onError(Throwable throwable) {
                    mView.hideStatusDialog();

                    String op = context.getString(R.string.action_pickup);
                    LogUtil.exceptionWithMessage("DetailPresenter", op, throwable);
                    BaseAbException abException = ErrorHandler.create(op, throwable);
                    // A re-activated account closes the screen and posts a LogoutEvent instead of
                    // showing the error dialog.
                    if (abException.isReActivated()) {
                        mView.onExit();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
                        return;
                    }
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                        abException.getErrMsg(context), null);
                }

                @Override public void onCompleted() {
                }

                public void handleSuccess(final OrderDetails result) {
                    // The screen closes only when the driver dismisses the success dialog, not as
                    // soon as the server answers.
                    mView.showStatusDialog(StatusDialog.StatusType.SUCCESS,
                        detailContext.getString(R.string.pickup_succ),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mView.onExit();
                                new ArrayList<>().add(Integer.valueOf(Integer.parseInt(result.id)));
                            }
                        });
                }
            }));
    }

    /**
     * Checks the app-forbidden flag, GPS and location. With compulsory ePOD and the driver inside
     * the delivery radius it opens the ePOD picker instead of the handshake screen; otherwise,
     * even outside the radius, it proceeds to the handshake.
     */
    public void handshakeDelivery() {

        if(isForbiddenKakaApp()){
            return;
        }

        LogUtil.info2("DetailPresenter", "握手送达");

        if (!mView.openedGps()) {
            LogUtil.info2("DetailPresenter", "提示打开GPS");
            return;
        }

        BDLocation bdLocation = getBestLocation();
        if (!MapUtil.checkLocAndToast(context, bdLocation)) {
            return;
        }

        epodInProgress = false;

        if (orderDetails.isCompulsoryEpod() &&
            CargoInfoFormatter.isWithinOperateRadius(orderDetails.to, bdLocation)) {
            LogUtil.info2("DetailPresenter", "提示需要ePOD");
            mView.showToastMessage(detailContext.getString(R.string.alert_upload_epod));
            // The picker carries SINGLE_DELIVERY_HS so the ePOD screen is configured for the
            // handshake variant (bottom view type 1).
            showEpodPicker(OperationType.SINGLE_DELIVERY_HS);
            return;
        }

        OperationType operationType = OperationType.SINGLE_DELIVERY_HS;
        ArrayList<OrderItem> paramList = new ArrayList<>();
        paramList.add(new OrderItem(Integer.valueOf(orderDetails.id), orderDetails.num));

        Intent intent = new Intent(context, DeliveryHsActivity.class);
        // Unlike the pickup handshake, the order list is added as a Parcelable list extra under
        // the same key.
        intent.putParcelableArrayListExtra("EXTRA_ORDERS", paramList);

        LogUtil.info2("DetailPresenter", "握手送达，跳转到二维码界面");
        fragment.startActivityForResult(intent, operationType.ordinal());
    }

    /**
     * Runs the forbidden-app, GPS, location, delivery-radius, location-ready and in-transit checks
     * in that order. Compulsory ePOD then diverts to the picker; otherwise MILESTONE_5 is posted
     * to the server.
     */
    public void onePressDelivery() {

        if(isForbiddenKakaApp()){
            return;
        }

        LogUtil.info2("DetailPresenter", "一键送达");

        if (!mView.openedGps()) {
            LogUtil.info2("DetailPresenter", "提示打开GPS");
            return;
        }

        BDLocation bdLocation = getBestLocation();
        if (!MapUtil.checkLocAndToast(context, bdLocation)) {
            return;
        }

        // Unlike the pickup flows, the out-of-radius message goes through mView.showToastMessage
        // rather than ToastUtils.
        if (!CargoInfoFormatter.isWithinOperateRadius(orderDetails.to, bdLocation)) {
            LogUtil.info2("DetailPresenter", "提示不在送达规定区域范围");
            String content = String.format(detailContext.
                    getString(R.string.single_out_required_radius_delivery),
                String.valueOf(orderDetails.to.driverOperateRadius),
                orderDetails.to.addr);
            mView.showToastMessage(content);
            return;
        }

        if (!CargoInfoFormatter.isLocationReady(orderDetails.to, bdLocation, context)) {
            return;
        }

        if (!checkIntransitEvents("delivery")) return;

        epodInProgress = false;

        // The ePOD check follows the radius check, so here the driver is always inside the radius;
        // the DELIVERY type later selects bottom view type 0.
        if (orderDetails.isCompulsoryEpod()) {
            LogUtil.info2("DetailPresenter", "提示需要ePOD");
            mView.showToastMessage(detailContext.getString(R.string.alert_upload_epod));
            showEpodPicker(OperationType.DELIVERY);
            return;
        }

        LogUtil.info2("DetailPresenter", "请求送达，订单orderNum[" + orderDetails.num + "]");

        mRxManage.add(detailContext.updateMilestone(orderDetails.id,
            buildReportRequest(MilestoneNumber.MILESTONE_5))
            .subscribe(new Subscriber() {
                @Override
                public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                }

                @Override
                public void onNext(Object o) {handleSuccess((OrderDetails) o);
                }

                @Override public void onError(Throwable throwable) {
                    mView.hideStatusDialog();

                    String op = detailContext.getString(R.string.action_delivery);
                    LogUtil.exceptionWithMessage("DetailPresenter", op, throwable);
                    BaseAbException abException = ErrorHandler.create(op, throwable);
                    if (abException.isReActivated()) {
                        mView.onExit();
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());
                        return;
                    }
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                        abException.getErrMsg(context), null);
                }

                @Override public void onCompleted() {
                }

                public void handleSuccess(final OrderDetails result) {
                    LogUtil.info2("DetailPresenter", "updateOrderMilestone success.");
                    // The loading dialog is hidden before the success dialog is shown; the pickup
                    // success path does not do this.
                    mView.hideStatusDialog();
                    mView.showStatusDialog(StatusDialog.StatusType.SUCCESS,
                        detailContext.getString(R.string.delivery_succ),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                mView.onExit();
                                new ArrayList<>().add(Integer.valueOf(Integer.parseInt(result.id)));
                            }
                        });
                }
            }));
    }

    public void reportEvent() {
        if (orderDetails == null) return;

        Intent starter = new Intent(context, ReportEventActivity.class);
        starter.putExtra("EXTRA_ORDER", orderDetails);
        // Request code 101 marks the event-report result for the fragment.
        fragment.startActivityForResult(starter, 101);
    }

    /**
     * Returns false and shows a dialog listing checkedIntransitEventName when the list has any
     * entries; the milestone word ("pickup" or "delivery") becomes the prompt text.
     */
    private boolean checkIntransitEvents(String milestone) {
        if (orderDetails.checkedIntransitEventName != null && orderDetails.checkedIntransitEventName.size() > 0) {
            List data = orderDetails.checkedIntransitEventName;
            EventPromptDialog dialog = new EventPromptDialog(context, data);
            dialog.setTitleText(detailContext.getString(R.string.operation_failed));
            dialog.setPromptText(milestone);
            dialog.show();
            // Reports the dialog display to the GrowingIO SDK, which tracks dialogs shown through
            // this call.
            VdsAgent.showDialog((Dialog) dialog);
            return false;
        }
        return true;
    }

    /**
     * Sheet position 0 opens the camera flow and 1 the album flow; any other position only
     * dismisses the sheet. Whether the album item appears depends on isShowPhotoAlbum().
     */
    public void showEpodPicker(final OperationType operationType) {
        XBottomSheetUtil.choosePictureBottomSheet(context,
            orderDetails.isShowPhotoAlbum(),
            new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog builder, int
                position) {
                builder.dismiss();
                if (position == 0) {
                    openEpodPhoto(operationType);
                } else if (position == 1) {
                    openEpodAlbum(operationType);
                }
            }
        });

    }

    /**
     * Maps DELIVERY to bottom view type 0 and SINGLE_DELIVERY_HS to 1, and any other type to -1.
     * EXTRA_GET_TYPE 0 selects capture by camera, as opposed to the album variant below, which
     * passes 1.
     */
    public void openEpodPhoto(OperationType operationType) {

        int bottomViewType = -1;
        if (operationType == OperationType.DELIVERY) {
            bottomViewType = 0;
        } else if (operationType == OperationType.SINGLE_DELIVERY_HS) {
            bottomViewType = 1;
        }

        // Set before launching, so pressing back afterwards returns to the milestone view instead
        // of closing the screen.
        epodInProgress = true;
        Intent starter = new Intent(context, CompulsoryEpodActivity.class);
        starter.putExtra("EXTRA_GET_TYPE", 0);
        starter.putExtra("EXTRA_BOTTOM_VIEW_TYPE",bottomViewType);
        starter.putExtra("EXTRA_ORDER_DETAILS", orderDetails);

        ArrayList<OrderDetails> list = new ArrayList<>();
        list.add(orderDetails);

        starter.putParcelableArrayListExtra("EXTRA_ORDERS", list);
        // The OperationType ordinal is the request code, matching the code used by the handshake
        // launches for the same type.
        fragment.startActivityForResult(starter, operationType.ordinal());
    }

    /**
     * Same as openEpodPhoto except that EXTRA_GET_TYPE is 1, for picking from the album.
     */
    public void openEpodAlbum(OperationType operationType) {

        int bottomViewType = -1;
        if (operationType == OperationType.DELIVERY) {
            bottomViewType = 0;
        } else if (operationType == OperationType.SINGLE_DELIVERY_HS) {
            bottomViewType = 1;
        }

        epodInProgress = true;
        Intent starter = new Intent(context, CompulsoryEpodActivity.class);
        starter.putExtra("EXTRA_GET_TYPE", 1);
        starter.putExtra("EXTRA_BOTTOM_VIEW_TYPE",bottomViewType);
        starter.putExtra("EXTRA_ORDER_DETAILS", orderDetails);

        ArrayList<OrderDetails> list = new ArrayList<>();
        list.add(orderDetails);

        starter.putParcelableArrayListExtra("EXTRA_ORDERS", list);
        fragment.startActivityForResult(starter, operationType.ordinal());
    }

    /**
     * After an ePOD capture has started, a GotoMilestoneEvent for this order is posted instead of
     * closing the screen.
     */
    public void exitOrReturnToMilestone() {
        if (epodInProgress) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new GotoMilestoneEvent(orderDetails.id));
        } else {
            mView.onExit();
        }
    }

    /**
     * Splits on every character other than digits, underscore and hyphen. Example: "123,456" gives
     * two entries and opens the choice list; "123" shows the number directly; text made only of
     * separators, such as ",", yields no entries and does nothing.
     */
    public void showContactNumbers(String text) {
        if (StringUtils.isEmpty(text)) return;

        String[] phones = text.split("[^0-9_\\-]");
        if (phones.length == 0) return;

        if (phones.length == 1) {
            mView.showNumber(phones[0]);
        } else {
            mView.showContactChoices(phones);
        }
    }

    public void showPlainText(String text) {
        mView.showNumber(text);
    }

    public void callConsignee() {
        sendSmsToRole(orderDetails.to.mobile, TokenOwnerRole.Consignee);
    }

    public void callShipper() {
        sendSmsToRole(orderDetails.from.mobile, TokenOwnerRole.Shipper);
    }

    /**
     * Zips the split numbers with the SMS text fetched for this order and role (sent as the role's
     * ordinal), so sending starts only once both are available. Work runs on a new thread and
     * results are delivered on the main thread.
     */
    public void sendSmsToRole(String text, final TokenOwnerRole role) {
        if (StringUtils.isEmpty(text)) {
            // A missing number stops here with a fixed English message and no server call.
            mView.showMessage("Mobile number is missing.");
            return;
        }
        Observable.just(text).map(new Func1() {
            @Override public String[] call(Object o) {
                String mobile = (String) o;
                return mobile.split("[^0-9_\\-]");
            }
        }).zipWith(apiService.getSmsContent(orderDetails.id, String.valueOf(role.ordinal())),
            new Func2() {
                @Override
                public androidx.core.util.Pair<String[], String> call(Object o1, Object o2) {
                    String[] phones = (String[]) o1;
                    BaseResponse<SmsContent> response = (BaseResponse<SmsContent>) o2;
                    // The pair carries the phone array as first and the server's SMS text as
                    // second; response.data must be non-null or the cast chain throws inside the
                    // stream and reaches onError.
                    return new androidx.core.util.Pair<>(phones, response.data.getContent());
                }
            }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override
                public void onStart() {
                    super.onStart();
                    mView.showLoading(detailContext.getString(R.string.loading));
                }

                @Override public void onCompleted() {
                    mView.hideLoading();
                }

                // Any failure, including the SMS-content request, hides the loading indicator and
                // shows the throwable's message.
                @Override public void onError(Throwable e) {
                    mView.hideLoading();
                    mView.showError(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    androidx.core.util.Pair<String[],
                        String> pair = (androidx.core.util.Pair<String[], String>) o;
                    sendSmsMessages(pair.first, pair.second);
                }
            });
    }

    private void sendSmsMessages(String[] mobileList, String content) {
        // An empty number list sends nothing.
        if (mobileList == null || mobileList.length == 0) {
            return;
        }
        SmsSender smsSender = new SmsSender();
        smsSender.send(context,mobileList, content);
    }

    public void doNothing() {
    }

    /**
     * 绑定ETC按钮
     */
    public void openEtcBinding() {
        // Copies the bound incubators into a new list when there are any, and passes the order id
        // and owner company id; request code 110 identifies the ETC-binding result.
        if (orderDetails == null) {
            return;
        }
        Intent intent = new Intent(context, Order2EtcActivity.class);
        if (orderDetails.incubators != null && orderDetails.incubators.size() > 0) {
            ArrayList list = new ArrayList<>();
            list.addAll(orderDetails.incubators);
            intent.putExtra("EXTRA_ETC_DEVICE", list);
        }
        intent.putExtra("ORDER_ID", orderDetails.id);
        intent.putExtra("EXTRA_COMPANY_ID", orderDetails.ownerId);
        fragment.startActivityForResult(intent, 110);
    }

    public void refreshOrder() {
        // Asks other subscribers to reload this order by id; the presenter itself refreshes only
        // when an UpdateOrderDetailsEvent comes back.
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent(orderDetails.id));
    }

    /**
     * 查看温控的详细信息
     */
    public void openVisibleEtc() {
        // Opened with startActivity, not for a result, so nothing comes back to the fragment from
        // this screen.
        Intent intent = new Intent(context, VisibleEtcActivity.class);
        if (orderDetails.temperatureDetail != null) {
            intent.putExtra("EXTRA_ETC_TEMP",
                orderDetails.temperatureDetail);
        }
        context.startActivity(intent);
    }

    // 动态生成自定义字段
    private void bindCustomFields() {
        // Existing field views are cleared before re-adding, so repeated binds do not duplicate
        // fields; with no fields the section is hidden and the old views are left as they are.
        if (orderDetails.customFields != null
            && !orderDetails.customFields.isEmpty()) {
            mView.clearCustomFields();
            for (CustomFieldDetails field : orderDetails.customFields) {
                CustomFieldView fieldView =
                    new CustomFieldView(context, field, isChineseLocale());
                mView.addCustomField(fieldView);
            }
            mView.setCustomFieldsVisible(View.VISIBLE);
        } else {
            mView.setCustomFieldsVisible(View.GONE);
        }
    }

    /**
     * The request id is the milestone's enum name, e.g. "MILESTONE_4"; latitude and longitude are
     * left unset when getBestLocation finds no position.
     */
    private ReportDiscrepancyRequest buildReportRequest(
        MilestoneNumber milestone) {
        ReportDiscrepancyRequest reportRequest = new ReportDiscrepancyRequest();
        BDLocation bdLocation = getBestLocation();
        if (bdLocation != null) {
            reportRequest.latitude = bdLocation.getLatitude();
            reportRequest.longitude = bdLocation.getLongitude();
        }
        reportRequest.id = milestone.name();
        return reportRequest;
    }

    /**
     * Compares only the language code, so "zh" matches whatever the region; the result is passed
     * to each CustomFieldView.
     */
    private boolean isChineseLocale() {
        Locale locale = appResources.getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }
}
