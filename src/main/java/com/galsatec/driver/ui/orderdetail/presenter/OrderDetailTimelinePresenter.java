/*
 * Drives an order-detail timeline screen: each UpdateOrderDetailsEvent stores the order and
 * rebuilds the view by fetching the truck trace, writing the SLA text, choosing the action menu,
 * filtering the timeline and drawing the map overlay. The data hooks that the base timeline
 * presenter calls (milestones, discrepancies, order lines, locations) are answered from the stored
 * orderDetails, so nothing renders until that event has arrived. Location updates arrive by a
 * second event and are only read when an ePOD upload starts. The remaining methods launch detail,
 * map, report and upload activities, putting the order data into intent extras.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.AutoOperation;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.ExceptionType;
import com.galsatec.comm.bean.HistoryDiscrepancyInfo;
import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.TimelineAction;
import com.galsatec.comm.bean.TrackPoint;
import com.galsatec.comm.bean.timeline.DiscrepancyNode;
import com.galsatec.comm.bean.timeline.EventNode;
import com.galsatec.comm.bean.timeline.INodeItem;
import com.galsatec.comm.bean.timeline.NoCargoDetail;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.RefreshOrderEvent;
import com.galsatec.driver.bean.event.UpdateOrderDetailsEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.discrepancy.DiscrepancyDetailsActivity;
import com.galsatec.driver.ui.etc.VisibleEtcActivity;
import com.galsatec.driver.ui.map.MapActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.orderdetail.ReportEventActivity;
import com.galsatec.driver.ui.orderdetail.model.TimeLineInteractor;
import com.galsatec.driver.ui.orderdetail.contract.TimeLineContract;
import com.galsatec.driver.ui.uploadpic.UploadEpodActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_3;
import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_3_1;
import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_4;
import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_4_1;
import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_5;
import static com.galsatec.comm.bean.MilestoneNumber.MILESTONE_6;

public class OrderDetailTimelinePresenter extends TimeLineContract.TimeLineBasePresenter<TimeLineContract
    .TimeLineView> {

    /**
     * Supplies localized strings, the truck trace and the delay call; it is separate from the
     * model held by the base presenter.
     */
    @Inject
    TimeLineInteractor model;
    @Inject
    SHelper            sHelper;

    /**
     * Null until the first UpdateOrderDetailsEvent; the data hooks below check it and return null,
     * 0 or false until then.
     */
    OrderDetails orderDetails;

    @Inject
    public OrderDetailTimelinePresenter() {
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void startLogic() {
        super.startLogic();
        // On first start this usually returns at once, because orderDetails is only filled in by
        // the update event.
        setupView();
    }

    @Subscribe
    public void onEvent(UpdateOrderDetailsEvent event) {
        orderDetails = event.getOrderDetails();
        // The presenter becomes non-operational whenever the event is flagged look-only, which
        // later hides the action menu in setupView.
        isOperational = !event.isOnlyLook();
        LogUtil.info2("TimeLinePresenter", "isOperational : " + isOperational);
        setupView();
    }

    @Subscribe
    public void onEvent(final RefreshLocationEvent event) {
        // Only caches the location; the view is not rebuilt here, and the value is read later by
        // getCurrentLocation.
        location = event.getLocation();
    }

    /**
     * Prefers the live location from the last RefreshLocationEvent, falls back to the one saved in
     * sHelper, and returns null when neither exists.
     */
    private BDLocation getCurrentLocation() {
        if (location != null) {
            return location;
        } else {
            BDLocation bdLocation = sHelper.getBDLocation();
            if (bdLocation != null) {
                return bdLocation;
            }
        }
        return null;
    }

    @Override
    public void setupView() {
        if (orderDetails == null) {
            return;
        }
        // The trace fetch is asynchronous, so displayMapOverlay at the end draws with the points
        // already held, and the fetch callback draws again once new points arrive.
        loadTrackPoints();
        setupSlaView();
        // The menu needs both the presenter flag and the order itself to allow operation; either
        // one being look-only hides it.
        if (isOperational && !orderDetails.isOnlyLook()) {
            setupPopMenu();
        } else {
            mView.setupMenuViewVisibility(false);
        }
        filterTimeLine();
        displayMapOverlay();
    }

    /**
     * Pickup takes precedence: an order that can be both picked up and delivered gets the
     * pre-pickup label. If neither is possible, the ePOD menu appears only when uploading after
     * delivery is allowed.
     */
    private void setupPopMenu() {
        if (orderDetails.isCanDelivery() || orderDetails.isCanPickup()) {
            String eventString;
            if (orderDetails.isCanPickup()) {
                eventString = model.getString(R.string.pre_pickup_event);
            } else {
                eventString = model.getString(R.string.in_ransit_event);
            }
            mView.setupPopEventMenuView(true, eventString);
        } else {
            if (orderDetails.isUploadEpodAfterDelivered()) {
                mView.setupPopEpodMenuView(true, model.getString(R.string.menu_upload_epod));
            } else {
                mView.setupMenuViewVisibility(false);
            }
        }
    }

    /**
     * Each SLA line is built only when its location has a start and an end, as label, date, then
     * start-end times. A pickup-capable order shows the pickup line, a newline, then the delivery
     * line, which may be empty. A delivery-only order shows just the delivery line, and any other
     * order hides the view.
     */
    private void setupSlaView() {


        StringBuilder sb = new StringBuilder();
        if (orderDetails.from != null && orderDetails.from.start != null && orderDetails.from.end != null) {
            sb.append(model.getString(R.string.detail_sla_pickup));
            sb.append(" ");
            sb.append(DateFormatUtil.formatDateYMD(orderDetails.from.getDate()));
            sb.append(" ");
            sb.append(DateFormatUtil.formatDateHM(orderDetails.from.start));
            sb.append("-");
            sb.append(DateFormatUtil.formatDateHM(orderDetails.from.end));
        }
        StringBuilder sb1 = new StringBuilder();
        if (orderDetails.to != null && orderDetails.to.start != null && orderDetails.to.end != null) {
            sb1.append(model.getString(R.string.detail_sla_deliver));
            sb1.append(" ");
            sb1.append(DateFormatUtil.formatDateYMD(orderDetails.to.getDate()));
            sb1.append(" ");
            sb1.append(DateFormatUtil.formatDateHM(orderDetails.to.start));
            sb1.append("-");
            sb1.append(DateFormatUtil.formatDateHM(orderDetails.to.end));
        }
        mView.setSlaViewVisibility(View.VISIBLE);
        if (orderDetails.isCanPickup()) {
            mView.setSlaViewText(sb.toString() + "\n" + sb1.toString());
        } else if (orderDetails.isCanDelivery()) {
            mView.setSlaViewText(sb1.toString());
        } else {
            mView.setSlaViewVisibility(View.GONE);
        }
    }

    /**
     * Scans milestones in list order and returns the first MILESTONE_3 or MILESTONE_3_1 with an
     * actual time, in epoch milliseconds. It returns 0 when there is none. This value is the start
     * of the truck trace.
     */
    public long getReceivedTime() {
        if (orderDetails != null && orderDetails.milestones != null && orderDetails.milestones.size() != 0) {
            for (int i = 0; i < orderDetails.milestones.size(); i++) {
                MilestoneDetails m = orderDetails.milestones.get(i);
                if ((m.id == MILESTONE_3 || m.id == MILESTONE_3_1) && m.actual != null) {
                    return m.actual.getTime();
                }
            }
        }
        return 0L;
    }

    /**
     * Same scan for MILESTONE_5; 0 when it has not happened yet, and that 0 is passed on unchanged
     * as the trace end.
     */
    public long getMilestone5Time() {
        if (orderDetails != null && orderDetails.milestones != null && orderDetails.milestones.size() != 0) {
            for (int i = 0; i < orderDetails.milestones.size(); i++) {
                MilestoneDetails m = orderDetails.milestones.get(i);
                if (m.id == MILESTONE_5 && m.actual != null) {
                    return m.actual.getTime();
                }
            }
        }
        return 0L;
    }

    private void loadTrackPoints() {
        long start = getReceivedTime();
        long end = getMilestone5Time();
        // Without a received time no trace is requested. A missing end (0) does not block the
        // request. Example: start 1000, end 0 calls fetchTruckTrace(1000, 0).
        if (start == 0) {
            return;
        }
        // The subscription is registered in mRxManage. Errors are dropped, so a failed fetch
        // leaves the previous points on the map.
        mRxManage.add(model.fetchTruckTrace(start, end).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onNext(final Object o) {
                @SuppressWarnings(value = "unchecked") List<TrackPoint> trackPoints = (List<TrackPoint>) o;
                handleTrackPoints(trackPoints);
            }

            private void handleTrackPoints(final List<TrackPoint> trackPoints) {
                // trackPoints is referenced through the class name, so it is a static list shared
                // by every instance. A null or empty result keeps the old points instead of
                // clearing them.
                if (trackPoints != null && !trackPoints.isEmpty()) {
                    OrderDetailTimelinePresenter.trackPoints.clear();
                    OrderDetailTimelinePresenter.trackPoints.addAll(trackPoints);
                    displayMapOverlay();
                }
            }
        }));
    }

    @Override
    public void filterTimeLine() {
        // The base class rebuilds the timeline first, so selectTimelineItem searches the freshly
        // filtered list.
        super.filterTimeLine();
        selectTimelineItem();
    }

    /**
     * 跳转到异常详情页面
     *
     * @param i 第i个节点
     */
    @Override
    public void viewTimeLineDetails(int i) {
        // A discrepancy node opens the discrepancy details screen. An event node opens the
        // temperature screen only for an exception of type T. Every other node does nothing.
        INodeItem nodeItem = timeline.get(i);
        if (nodeItem instanceof DiscrepancyNode) {
            OrderDiscrepancy discrepancy = ((DiscrepancyNode) nodeItem).getDiscrepancy();
            // Runs before the discrepancy is put into the intent, so the extra carries whatever
            // this fills into its order-line exceptions.
            fillOrderLineForDiscrepancy(discrepancy.orderLineExceptions);
            Intent intent = new Intent(mContext, DiscrepancyDetailsActivity.class);
            intent.putExtra("EXTRA_CARGO_DISCREPANCY", discrepancy);
            mContext.startActivity(intent);
        } else if (nodeItem instanceof EventNode) {
            ExceptionDetails exceptionDetails = ((EventNode) nodeItem).getException();
            if (exceptionDetails.isException() && exceptionDetails.type == ExceptionType.T) {
                Intent intent = new Intent(mContext, VisibleEtcActivity.class);
                if (orderDetails.temperatureDetail != null) {
                    // The temperature extra is added only when the order has one; the screen opens
                    // either way.
                    intent.putExtra("EXTRA_ETC_TEMP", orderDetails.temperatureDetail);
                }
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void viewTimeLineDetails(final HistoryDiscrepancyInfo info) {
        // Builds a new discrepancy from the history record, copying only its order-line exceptions
        // and type.
        OrderDiscrepancy discrepancy = new OrderDiscrepancy();
        fillOrderLineForDiscrepancy(info.orderLineExceptionHistoryInfos);
        discrepancy.orderLineExceptions = info.orderLineExceptionHistoryInfos;
        discrepancy.type = info.type;
        Intent intent = new Intent(mContext, DiscrepancyDetailsActivity.class);
        intent.putExtra("EXTRA_CARGO_DISCREPANCY", discrepancy);
        mContext.startActivity(intent);
    }

    @Override
    public void gotoFullMap() {
        Intent intent = new Intent(mContext, MapActivity.class);
        // The marker list and the route, delivered and pickup flags go to the full map screen. The
        // pickup time is added only when getPickupDate finds one.
        intent.putParcelableArrayListExtra("EXTRA_MARKER_INFO", mMakerInfos);
        intent.putExtra("EXTRA_PRE_PICKUP_ROUTE", isShowPrePickupRoute());
        intent.putExtra("EXTRA_DELIVERED", isDelivered());
        Date pickupDate = getPickupDate();
        if (pickupDate != null) {
            intent.putExtra("EXTRA_PICKUP_TIME", pickupDate.getTime());
        }
        mContext.startActivity(intent);
    }

    @Override
    public boolean isShowPrePickupRoute() {
        // Pre-pickup routing is always shown for this presenter.
        return true;
    }

    @Override
    public AppType getAppName() {
        return AppType.KAKA;
    }

    @Override
    public String getHost() {
        // The host is read from XttClient's static server field on every call.
        return XttClient.mServer;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Each call builds a new map holding only the device token header.
        headers.put("deviceTokenId", sHelper.getDeviceToken());
        return headers;
    }

    /**
     * Stops at the first MILESTONE_4 or MILESTONE_4_1 in list order, even when that milestone has
     * no actual time. Example: [M4 with null actual, M4_1 at 09:00] returns null.
     */
    @Override
    public Date getPickupDate() {
        Date pickupDate = null;
        if (orderDetails != null && orderDetails.milestones != null) {
            for (MilestoneDetails milestone : orderDetails.milestones) {
                if (milestone.id == MILESTONE_4 || milestone.id == MILESTONE_4_1) {
                    pickupDate = milestone.actual;
                    break;
                }
            }
        }
        return pickupDate;
    }

    @Override
    public boolean isDelivered() {
        return orderDetails != null && !orderDetails.isDelivered();
    }

    @Override
    protected List<OrderLineDetails> getOrderLines() {
        if (orderDetails == null) {
            return null;
        } else {
            return orderDetails.lines;
        }
    }

    @Override
    protected NoCargoDetail getNoCargoDetail() {
        if (orderDetails == null) {
            return null;
        }
        return orderDetails.noCargoDetail;
    }

    @Override
    protected ILocationDetails getToLocationDetails() {
        return orderDetails != null ? orderDetails.to : null;
    }

    @Override
    protected ILocationDetails getFromLocationDetails() {
        return orderDetails != null ? orderDetails.from : null;
    }

    /**
     * Keeps milestones whose ordinal is at or after MILESTONE_3 and returns the order's own
     * objects, not copies. Example: [M1, M3, M6] gives [M3, M6], with M3 titled as received and M6
     * carrying the order's ePOD status. It returns null rather than an empty list when the order
     * has no milestones.
     */
    @Override
    protected List<MilestoneDetails> getMilestones() {
        if (orderDetails == null || orderDetails.milestones == null || orderDetails.milestones.isEmpty()) {
            return null;
        }
        List<MilestoneDetails> details = new ArrayList<>();
        for (int i = 0; i < orderDetails.milestones.size(); i++) {
            MilestoneDetails milestoneDetails = orderDetails.milestones.get(i);
            if (milestoneDetails.id.ordinal() >= MILESTONE_3.ordinal()) {
                // 设置milestone名字
                if (milestoneDetails.id.ordinal() == MILESTONE_3.ordinal()
                    || milestoneDetails.id.ordinal() == MILESTONE_3_1.ordinal()) {
                    // setTitleRId is called on the milestone id value itself, so the title change
                    // applies to every milestone using that id, not just this order's.
                    milestoneDetails.id.setTitleRId(R.string.m_received);
                }
                //设置epod的状态
                if (milestoneDetails.id.ordinal() == MILESTONE_6.ordinal()) {
                    milestoneDetails.epodStatus = orderDetails.epod;
                }
                details.add(milestoneDetails);
            }
        }

        return details;
    }

    @Override
    protected List<OrderDiscrepancy> getDiscrepancies() {
        // An empty list is reported as null, the same as a missing one.
        if (orderDetails == null || orderDetails.discrepancies == null || orderDetails.discrepancies.size() <= 0) {
            return null;
        }
        return orderDetails.discrepancies;
    }

    /**
     * 选中时间轴的某个节点
     */
    private void selectTimelineItem() {
        // Requires the fragment to be hosted by OrderDetailsActivity; any other host fails this
        // cast.
        OrderDetailsActivity activity = (OrderDetailsActivity) mFragment.getActivity();
        AutoOperation operation = activity.getAutoOperation();

        // Only a TimelineAction triggers selection. The position lookup runs on a new thread, and
        // the result is applied on the main thread. The source emits one value and never
        // completes, and a null position leaves the selection unchanged.
        if (operation instanceof TimelineAction) {
            Observable.create(new Observable.OnSubscribe() {
                @Override
                public void call(final Object subscriber1) {
                    Subscriber<? super Integer> subscriber = (Subscriber<? super Integer>) subscriber1;
                    queryPosition(subscriber);
                }

                private void queryPosition(final Subscriber<? super Integer> subscriber) {
                    String exceptionId = ((TimelineAction) operation).getExceptionId();
                    Integer position = getPositionBy(exceptionId);
                    subscriber.onNext(position);
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber
                () {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(final Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(final Object value) {
                    final Integer position = (Integer) value;
                    showSelection(position);
                }

                private void showSelection(final Integer position) {
                    if (position != null) {
                        mView.setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * The delay result in onNext is only logged. The order refresh is posted on completion, with
     * the current order id, so an error means no refresh.
     */
    public void delayOrder(final int mins) {
        mRxManage.add(model.delay(mins).subscribe(new Subscriber() {

            @Override
            public void onCompleted() {
                // 刷新订单详情
                Log.i("TimeLinePresenter", "延迟结束,刷新订单详情");
                EventBus.getDefault().post(new RefreshOrderEvent(orderDetails.id));
            }

            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onNext(final Object o) {
                Boolean success = (Boolean) o;
                logDelayStart(success);
            }

            private void logDelayStart(final Boolean success) {
                Log.i("TimeLinePresenter", "开始延迟" + mins + ",刷新订单详情");
            }
        }));
    }

    @Override
    public void reportInTransitB() {
        if (orderDetails == null) {
            return;
        }
        Intent intent = new Intent(mContext, ReportEventActivity.class);
        intent.putExtra("EXTRA_ORDER", orderDetails);
        // Request code 101 identifies the report-event result when it returns to the fragment.
        mFragment.startActivityForResult(intent, 101);
    }

    @Override
    public void uploadEpod() {
        if (orderDetails == null) {
            return;
        }
        final BDLocation location = getCurrentLocation();
        // An ePOD upload needs a current location; when checkLocAndToast returns false the flow
        // stops before any picture choice.
        if (!MapUtil.checkLocAndToast(mContext, location)) {
            return;
        }

        // The order decides whether the photo album option is offered. The tapped index, 0 or 1,
        // becomes the picture source type, and other indexes only dismiss the dialog.
        XBottomSheetUtil.choosePictureBottomSheet(mContext, orderDetails.isShowPhotoAlbum(), new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(final BottomSheetDialog dialog, final int position) {
                dialog.dismiss();
                if (position == 0) {
                    startUploadEpod(0);
                } else if (position == 1) {
                    startUploadEpod(1);
                }
            }
        });
    }

    public void startUploadEpod(int getType) {
        // The local list shadows the field. It wraps the single current order because the upload
        // screen takes a list of orders.
        ArrayList<OrderDetails> orderDetails = new ArrayList<>();
        orderDetails.add(this.orderDetails);
        Intent intent = new Intent(mContext, UploadEpodActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_ORDERS", orderDetails);
        intent.putExtra("EXTRA_GET_TYPE", getType);
        intent.putExtra("EXTRA_BOTTOM_VIEW_TYPE", 0);
        intent.putExtra("EXTRA_ORDER_DETAILS", this.orderDetails);
        // Request code 4 identifies the ePOD upload result when it returns to the fragment.
        mFragment.startActivityForResult(intent, 4);
    }
}
