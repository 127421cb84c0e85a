/*
 * Moves order data between the remote ApiService and the local order store, and exposes each
 * operation as an RxJava 1 Observable. Most remote methods follow one path: the service emits a
 * response envelope, and a flatMap handles it. A null envelope becomes a
 * NetworkConnectionException, and an unsuccessful one becomes a ResponseException carrying its
 * code type. On success the flatMap writes the result into OrderDetailsDB, or straight through the
 * ContentResolver, before emitting it. Local methods wrap one OrderDetailsDB or provider call in
 * Observable.create and emit one value. SHelper holds the state shared across calls: the last
 * delivery time and the keyword-search paging time.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.HandshakeMode;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderBatchOperationResult;
import com.galsatec.comm.bean.RejectReason;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.TrackPoint;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.tools.OrderUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.ConfirmHandshake;
import com.galsatec.driver.bean.DispatchOrder;
import com.galsatec.driver.bean.DriverEvent;
import com.galsatec.driver.bean.DriverEventRequest;
import com.galsatec.driver.bean.ExceptionDetailsToken;
import com.galsatec.driver.bean.FailOrder;
import com.galsatec.driver.bean.HandOverDetails;
import com.galsatec.driver.bean.HandOverType;
import com.galsatec.driver.bean.HandshakeConfirmation;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.bean.ListRejectReason;
import com.galsatec.driver.bean.MilestoneRequest;
import com.galsatec.driver.bean.OldBaseResponse;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.OrderList;
import com.galsatec.driver.bean.OrderListToken;
import com.galsatec.driver.bean.OrderToken;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.RequestConfirmHanshake;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.SingleHsResponse;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.UpdateMilestoneResponse;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.dock.DockApptResult;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.bean.dock.TruckStatusType;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.bean.request.BaseRequest;
import com.galsatec.driver.bean.request.BaseRequestData;
import com.galsatec.driver.bean.request.CheckHsRequest;
import com.galsatec.driver.bean.request.ConfirmDispatchHsRequest;
import com.galsatec.driver.bean.request.ConfirmHandOverRequest;
import com.galsatec.driver.bean.request.ConfirmHsRequest;
import com.galsatec.driver.bean.request.HandOverRequest;
import com.galsatec.driver.bean.request.HongbaoRequest;
import com.galsatec.driver.bean.request.HsRequest;
import com.galsatec.driver.bean.request.UpdateApptRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.BatchReportEventResponse;
import com.galsatec.driver.bean.response.ConfirmHandshakeResponse;
import com.galsatec.driver.bean.response.DriverApiInTransitReasonListResponse;
import com.galsatec.driver.bean.response.GetDispatchHsResponse;
import com.galsatec.driver.bean.response.HongbaoInfo;
import com.galsatec.driver.bean.response.HsResponse;
import com.galsatec.driver.bean.response.RootResponse;
import com.galsatec.driver.bean.response.SearchResponse;
import com.galsatec.driver.data.exception.NetworkConnectionException;
import com.galsatec.driver.data.exception.ResponseException;
import com.galsatec.driver.data.local.OrderDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.UserInfoDB;
import com.galsatec.driver.data.local.db.CacheLocationTable;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.ui.search.model.OrderChildNodeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * For the Observable.create chains nothing touches the database until subscription, and each new
 * subscription repeats the work. The remote chains apply their flatMap side effects to every
 * response the service emits. Every collaborator is assigned once in the constructor and is not
 * reassigned anywhere else in the class.
 */
public class RxOrderDetails {

    /**
     * Log tag passed to the LogUtil calls in this class.
     */
    private static final String TAG = "RxOrderDetails";

    public static final String SORT = "lastUpdated";
    /**
     * Sent as the "order" parameter of the keyword search in queryOrderByKeywordFromServer.
     */
    public static final String ORDER_DESC = "desc";
    /**
     * Sent as "pageSize" in the keyword search, so one search call asks for up to 50 orders.
     */
    public static final int PAGE_SIZE = 50;

    private OrderDetailsDB mOrderDetailsDB;
    private UserInfoDB mUserInfoDB;
    private ApiService mApiService;
    /**
     * Used directly for raw inserts, updates and queries in the batch handshake methods and the
     * truck trace query, bypassing OrderDetailsDB.
     */
    private ContentResolver contentResolver;
    /**
     * Holds the two timestamps that outlive a single call: the last delivery time written after
     * milestone updates, and the search cursor read and written by the keyword search.
     */
    private SHelper sHelper;
    private Context context;
    /**
     * Formats the lastUpdatedTo date for the search filter and picks the latest update date from a
     * result page.
     */
    private OrderChildNodeFactory searchHelper;


    /**
     * Both database helpers are built on the same ContentResolver that the class also uses
     * directly, so helper writes and raw provider writes reach the same provider.
     */
    public RxOrderDetails(ContentResolver contentResolver, ApiService apiService, SHelper sHelper, Context context) {
        this.contentResolver = contentResolver;
        this.mOrderDetailsDB = new OrderDetailsDB(contentResolver);
        this.mUserInfoDB = new UserInfoDB(contentResolver);
        this.mApiService = apiService;
        this.sHelper = sHelper;
        this.context = context;
        this.searchHelper = new OrderChildNodeFactory(context);
    }

    /**
     * Returns the same instance the class uses internally, as getDispatchHsOrders and the keyword
     * search do, so writes through any of these paths land in one store.
     */
    public OrderDetailsDB getOrderDetailsDB() {
        return mOrderDetailsDB;
    }

    /**
     * Looks up an order by its local row id on the io scheduler. A hit emits the row and
     * completes. A miss ends with a plain Throwable rather than a ResponseException, so
     * subscribers that branch on code type get no code for this case.
     */
    public Observable<OrderDetails> findDBOrderDetailByRowId(final Long rowId) {
        return Observable
                .create(new Observable.OnSubscribe<OrderDetails>() {
                    @Override
                    public void call(Subscriber<? super OrderDetails> subscriber) {
                        OrderDetails orderDetails = mOrderDetailsDB.findByRowId(rowId);
                        if (orderDetails != null) {
                            subscriber.onNext(orderDetails);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("没有找到该订单"));
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the integer returned by OrderDetailsDB.setAllOrderRead, computed on the io scheduler
     * at subscription time, then completes.
     */
    public Observable<Integer> setAllOrderRead() {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mOrderDetailsDB.setAllOrderRead());
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Same shape as setAllOrderRead but scoped to one order id. The id is passed through
     * unchanged, so a null or unknown id is left to OrderDetailsDB to handle.
     */
    public Observable<Integer> setOrderRead(final String orderId) {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mOrderDetailsDB.setOrderRead(orderId));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Hands the given position to OrderDetailsDB.updateNearbyOrderDistance on the io scheduler and
     * emits its integer result.
     */
    public Observable<Integer> updateNearbyOrderDistance(final LatLng latLng) {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mOrderDetailsDB.updateNearbyOrderDistance(latLng));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits a two-element list with fixed positions: index 0 holds the PENDING count and index 1
     * the IN_TRANSIT count, so callers must read them by position. No subscribeOn is applied, so
     * both queries run on the thread that subscribes unless the caller adds a scheduler.
     */
    public Observable<List<Integer>> getNearbyOrderCount() {
        return Observable
                .create(new Observable.OnSubscribe<List<Integer>>() {
                    @Override
                    public void call(Subscriber<? super List<Integer>> subscriber) {
                        List<Integer> nearBYOrderCounts = new ArrayList<>();
                        nearBYOrderCounts.add(mOrderDetailsDB.getNearbyOrderCount(OrderListType.PENDING));
                        nearBYOrderCounts.add(mOrderDetailsDB.getNearbyOrderCount(OrderListType.IN_TRANSIT));
                        subscriber.onNext(nearBYOrderCounts);
                        subscriber.onCompleted();
                    }
                });
    }

    /**
     * Emits only the IN_TRANSIT count, the same value as index 1 of getNearbyOrderCount. It also
     * runs on the subscribing thread.
     */
    public Observable<Integer> getNearbyDeliverOrderCount() {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mOrderDetailsDB.getNearbyOrderCount(OrderListType.IN_TRANSIT));
                        subscriber.onCompleted();
                    }
                });
    }


    /**
     * Looks up an order by its server order id instead of the row id. A miss errors with the same
     * plain Throwable as findDBOrderDetailByRowId.
     */
    public Observable<OrderDetails> findDBOrderDetailByOrderId(final String orderId) {
        return Observable
                .create(new Observable.OnSubscribe<OrderDetails>() {
                    @Override
                    public void call(Subscriber<? super OrderDetails> subscriber) {
                        OrderDetails orderDetails = mOrderDetailsDB.findByOrderId(orderId);
                        if (orderDetails != null) {
                            subscriber.onNext(orderDetails);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Throwable("没有找到该订单"));
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * Passes the whole varargs array to OrderDetailsDB.delete in one call and emits its integer
     * result on the io scheduler. A call with no arguments still reaches the database helper, with
     * a zero-length array.
     */
    public Observable<Integer> deleteOrder(final OrderDetails... orderDetails) {
        return Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        subscriber.onNext(mOrderDetailsDB.delete(orderDetails));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io());
    }

    public void deleteOrderById(String orderId) {
    }


    /**
     * Fetches one order from the server and reconciles it with the local copy before emitting it.
     * A recalled order, or the E_200013 code, removes the local row and ends in a
     * ResponseException; any other failure code leaves the row in place. On success, both the
     * saved row and the emitted object carry freshly derived prevM and nextM.
     */
    public Observable<OrderDetails> fetchServerOrderDetail(
            final String orderid) {
        LogUtil.info2(TAG, "获取订单详情 id = " + orderid);
        return mApiService.getOrderDetails(orderid)
                .flatMap(new Func1<BaseResponse<OrderDetails>, Observable<OrderDetails>>() {
                             @Override
                             public Observable<OrderDetails> call(
                                     BaseResponse<OrderDetails> orderDetailsBaseResponse) {
                                 // The message is built before branching so that every failure,
                                 // network or server, names the order id it was for.
                                 StringBuilder errorStr = new StringBuilder();
                                 errorStr.append("获取订单详情失败");
                                 errorStr.append(";OrderId: " + orderid);

                                 if (orderDetailsBaseResponse == null) {
                                     return Observable.error(new NetworkConnectionException
                                             (errorStr.toString()));
                                 } else if (orderDetailsBaseResponse.isSuccess()) {
                                     // The server reports a recall as success, but it is handled
                                     // as a failure. The envelope's code is overwritten with
                                     // E_9000000 so getCodeType() yields that value in the
                                     // ResponseException. The local row is deleted and the
                                     // recalled data is never saved.
                                     if (orderDetailsBaseResponse.data.isRecalled()) {
                                         LogUtil.info2(TAG, "订单被召回 orderNum:" + orderDetailsBaseResponse.data.num);
                                         orderDetailsBaseResponse.setCode(StatusCodeType.E_9000000.getName());
                                         mOrderDetailsDB.delete(orderid);
                                         return Observable.error(new ResponseException(errorStr
                                                 .toString(), orderDetailsBaseResponse.getCodeType()));
                                     }

                                     // OrderTable derives prevM and nextM from the milestone list
                                     // before saving, so the stored row and the emitted object
                                     // agree on them.
                                     MilestoneDetails preM = OrderTable.findPreMileStone(orderDetailsBaseResponse.data);
                                     MilestoneDetails nextM = OrderTable.findNextMileStone
                                             (orderDetailsBaseResponse.data);
                                     orderDetailsBaseResponse.data.prevM = preM;
                                     orderDetailsBaseResponse.data.nextM = nextM;
                                     // Non-empty job-sheet fields are kept from the stored copy.
                                     // Example: stored remark "A" and server remark "B" saves "A";
                                     // an empty stored remark with server remark "B" saves "B".
                                     // With no stored copy, the server values are saved as they
                                     // are.
                                     OrderDetails orderDetails = mOrderDetailsDB.findByOrderId(orderid);
                                     if (orderDetails != null) {
                                         if (!StringUtils.isEmpty(orderDetails.jobSheetExternalShipmentId)) {
                                             orderDetailsBaseResponse.data.jobSheetExternalShipmentId = orderDetails.jobSheetExternalShipmentId;
                                         }
                                         if (!StringUtils.isEmpty(orderDetails.jobSheetRemark)) {
                                             orderDetailsBaseResponse.data.jobSheetRemark = orderDetails.jobSheetRemark;
                                         }
                                     }
                                     // Saved after the merge so non-empty local job-sheet values
                                     // survive. Saving before the merge would replace them with
                                     // the server's values.
                                     mOrderDetailsDB.save(orderDetailsBaseResponse.data);
                                     return Observable
                                             .just(orderDetailsBaseResponse.data);
                                 } else {

                                     // Among failure codes only E_200013 deletes the local row;
                                     // with any other code the order stays on the device.
                                     if (orderDetailsBaseResponse.getCodeType() == StatusCodeType.E_200013) {
                                         mOrderDetailsDB.delete(orderid);
                                     }
                                     return Observable.error(new ResponseException(errorStr
                                             .toString(), orderDetailsBaseResponse.getCodeType()));
                                 }
                             }
                         }
                )
                .subscribeOn(Schedulers.io());
    }


    /**
     * Posts a milestone update for one order; request.id is only logged here. On success the
     * response's milestone data is written with updateMilestone and the row is read back. The
     * emitted row therefore reflects the stored state, not the request.
     */
    public Observable<OrderDetails> updateOrderMilestone(final String orderid,
                                                         final ReportDiscrepancyRequest request) {
        LogUtil.info2(TAG, "更新订单 id = " + orderid + ", MilestoeName  =" + request.id);
        return mApiService.updateOrderMilestone(orderid, request)
                .flatMap(new Func1<BaseResponse<UpdateMilestoneResponse>, Observable<OrderDetails>>
                        () {
                             @Override
                             public Observable<OrderDetails> call(
                                     BaseResponse<UpdateMilestoneResponse> updateMilestoneResponseBaseResponse) {
                                 if (updateMilestoneResponseBaseResponse == null) {
                                     return Observable.error(new NetworkConnectionException
                                             ("网络异常"));
                                 } else if (updateMilestoneResponseBaseResponse.isSuccess()) {
                                     LogUtil.info2(TAG, "updateOrderMilestone success.");
                                     mOrderDetailsDB.updateMilestone(orderid,
                                             updateMilestoneResponseBaseResponse.data);
                                     OrderDetails orderDetails = mOrderDetailsDB.findByOrderId
                                             (orderid);
                                     // When no in-transit order remains locally, the current time
                                     // is stored as the last delivery time. This runs before the
                                     // null check below, so the time is recorded even when the
                                     // order row cannot be read back.
                                     if (!mOrderDetailsDB.isExistsTransitOrder()) {
                                         sHelper.putLastOrderDeliveryTime(new Date().getTime());
                                     }
                                     // The server has already accepted the update by this point. A
                                     // missing local row still ends the stream with a
                                     // NullPointerException error instead of emitting null.
                                     if (orderDetails == null) {
                                         LogUtil.error2(TAG, "updateOrderMilestone orderDetails is null.");
                                         return Observable.error(new NullPointerException("orderDetails is null."));
                                     }
                                     return Observable.just(orderDetails);
                                 } else {
                                     return Observable.error(new ResponseException("更新订单状态",
                                             updateMilestoneResponseBaseResponse.getCodeType()));
                                 }
                             }
                         }
                )
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same request and error mapping as updateOrderMilestone. When
     * request.syncUploadEpod() is true, the local current milestone is set straight to MILESTONE_6
     * and the response's milestone data is not applied. Otherwise updateMilestone applies that
     * data as usual.
     */
    public Observable<OrderDetails> updateOrderMilestoneForSyncEpod(final String orderid,
                                                         final ReportDiscrepancyRequest request) {
        LogUtil.info2(TAG, "更新订单 id = " + orderid + ", MilestoeName  =" + request.id);
        return mApiService.updateOrderMilestone(orderid, request)
                .flatMap(new Func1<BaseResponse<UpdateMilestoneResponse>, Observable<OrderDetails>>
                        () {
                             @Override
                             public Observable<OrderDetails> call(
                                     BaseResponse<UpdateMilestoneResponse> updateMilestoneResponseBaseResponse) {
                                 if (updateMilestoneResponseBaseResponse == null) {
                                     return Observable.error(new NetworkConnectionException
                                             ("网络异常"));
                                 } else if (updateMilestoneResponseBaseResponse.isSuccess()) {
                                     if(request.syncUploadEpod())
                                         mOrderDetailsDB.updateCurrentMilestone(orderid,MilestoneNumber.MILESTONE_6);
                                     else {
                                         mOrderDetailsDB.updateMilestone(orderid,
                                                 updateMilestoneResponseBaseResponse.data);
                                     }
                                     OrderDetails orderDetails = mOrderDetailsDB.findByOrderId
                                             (orderid);
                                     // Same last-delivery-time bookkeeping as
                                     // updateOrderMilestone. It runs after the local milestone
                                     // change so the in-transit check sees the new state.
                                     if (!mOrderDetailsDB.isExistsTransitOrder()) {
                                         sHelper.putLastOrderDeliveryTime(new Date().getTime());
                                     }
                                     return Observable.just(orderDetails);
                                 } else {
                                     return Observable.error(new ResponseException("更新订单状态",
                                             updateMilestoneResponseBaseResponse.getCodeType()));
                                 }
                             }
                         }
                )
                .subscribeOn(Schedulers.io());
    }


    /**
     * Sends one milestone change for many orders and rebuilds the success and failure lists itself
     * instead of using the response's. Entries in failOrderList with status 200026 or 200027 count
     * as successes, and requested ids the server did not list at all count as successes too. Each
     * success then has its local current milestone updated.
     */
    public Observable<ResponseBatchUpdateMilestone> batchUpdateOrderMilestone(final
                                                                              RequestBatchUpdateMilestone request){
        LogUtil.info2(TAG, "批量更新订单");
        LogUtil.info2(TAG, "订单数组：" + request.orderIdList.toString());
        BaseRequest<RequestBatchUpdateMilestone> requestBaseRequest = new BaseRequest<>
                (request);
        return mApiService.batchUpdateMilestone(requestBaseRequest).flatMap(new Func1<OldBaseResponse
                <ResponseBatchUpdateMilestone>, Observable<ResponseBatchUpdateMilestone>>() {
            @Override
            public Observable<ResponseBatchUpdateMilestone> call(
                    OldBaseResponse<ResponseBatchUpdateMilestone> responseBatchUpdateMilestoneBaseResponse) {
                if(responseBatchUpdateMilestoneBaseResponse != null && responseBatchUpdateMilestoneBaseResponse.response !=
                        null){
                    // Example: request ids [1, 2, 3] and failOrderList [{orderId "1", status
                    // 200026}, {orderId "2", status 500}] give success [1, 3] and fail [2].
                    // orderId strings go through Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException inside flatMap and the stream errors.
                    List<FailOrder> failOrderList = responseBatchUpdateMilestoneBaseResponse
                            .response.failOrderList;
                    List<Integer> failOrderIdList = new ArrayList<Integer>();
                    List<Integer> successOrderIdList = new ArrayList<Integer>();
                    for(int i= 0;i<failOrderList.size();i++){
                        if(failOrderList.get(i).status == 200026 || failOrderList.get(i).status == 200027){
                            successOrderIdList.add(Integer.valueOf(failOrderList.get(i).orderId));
                        }else{
                            failOrderIdList.add(Integer.valueOf(failOrderList.get(i).orderId));
                        }

                    }
                    // Ids already in either list are skipped. This loop therefore never puts an id
                    // in both lists, and a requested id repeated in orderIdList is added to
                    // successes only once.
                    for (int i = 0; i < request.orderIdList.size(); i++) {
                        if(!failOrderIdList.contains(request.orderIdList.get(i))
                                && !successOrderIdList.contains(request.orderIdList.get(i))){
                            successOrderIdList.add(request.orderIdList.get(i));
                        }
                    }
                    // The computed lists overwrite whatever failOrderIdList and successOrderIdList
                    // the server sent, so callers see this classification.
                    responseBatchUpdateMilestoneBaseResponse.response.failOrderIdList = failOrderIdList;
                    responseBatchUpdateMilestoneBaseResponse.response.successOrderIdList = successOrderIdList;
                    // If any files are attached to the milestone, each successful order advances
                    // locally to MILESTONE_6. With a null or empty file list, it takes
                    // request.milestoneDetails.id instead.
                    for(int orderId : successOrderIdList){
                        if (request.milestoneDetails.files != null &&
                                request.milestoneDetails.files.size() > 0) {
                            mOrderDetailsDB.updateCurrentMilestone(String.valueOf(orderId),
                                    MilestoneNumber.MILESTONE_6);
                        } else {
                            mOrderDetailsDB.updateCurrentMilestone(String.valueOf(orderId),
                                    request.milestoneDetails.id);
                        }
                    }
                    // Checked once, after all local updates, so the in-transit test covers the
                    // whole batch.
                    if (!mOrderDetailsDB.isExistsTransitOrder()) {
                        sHelper.putLastOrderDeliveryTime(new Date().getTime());
                    }
                    return Observable.just(responseBatchUpdateMilestoneBaseResponse.response);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches handshake data for the given milestone name and emits the payload unchanged; nothing
     * is written locally. The name is passed to the service and also appears in the log line.
     */
    public Observable<HsResponse> getHandshakeData(String milestoneName, HsRequest param) {
        LogUtil.info2(TAG, "获取握手数据 Milestone Name  = " + milestoneName);
        return mApiService.getHandshakeData(milestoneName, param)
                .flatMap(new Func1<BaseResponse<HsResponse>, Observable<HsResponse>>() {
                    @Override
                    public Observable<HsResponse> call(
                            BaseResponse<HsResponse> orderDetailsRequest) {

                        if (orderDetailsRequest == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("获取握手信息"));
                        } else if (orderDetailsRequest.isSuccess()) {
                            return Observable.just(orderDetailsRequest.data);
                        } else {
                            return Observable.error(new ResponseException("获取握手信息",
                                    orderDetailsRequest.getCodeType()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Polls a handshake by param.handshakeId and emits the whole envelope whether or not it is
     * confirmed yet, so the caller decides from confirmedAt whether to poll again. Local state
     * changes only once the handshake is confirmed and lists at least one order id.
     */
    public Observable<BaseResponse<HsResponse>> checkHandshakeData(final CheckHsRequest param) {
        LogUtil.info2(TAG, "检查握手数据 Milestone Name  = " + param.m.name());
        return mApiService.checkHandshakeData(param.handshakeId)
                .flatMap(new Func1<RootResponse<BaseResponse<HsResponse>>, Observable<BaseResponse<HsResponse>>>() {
                    @Override
                    public Observable<BaseResponse<HsResponse>> call(
                            RootResponse<BaseResponse<HsResponse>> baseResponseRootResponse) {

                        if (baseResponseRootResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("检查握手状态"));
                        } else if (baseResponseRootResponse.MobileResponse.isSuccess()) {
                            BaseResponse<HsResponse> orderDetailsRequest = baseResponseRootResponse
                                    .MobileResponse;
                            // orderIds only gates this block; the loop below walks
                            // successOrderIds. Each successful order moves to MILESTONE_6 when
                            // param.compulsoryEpodRequired is set, otherwise to param.m.
                            if (orderDetailsRequest.isSuccess() && orderDetailsRequest.data
                                    .confirmedAt != null
                                    && orderDetailsRequest.data.orderIds != null &&
                                    orderDetailsRequest.data.orderIds.size() > 0) {
                                List<Integer> orderId = orderDetailsRequest.data.successOrderIds;
                                for (int i = 0; i < orderId.size(); i++) {
                                    mOrderDetailsDB.updateCurrentMilestone(String.valueOf(orderId.get(i)), param.compulsoryEpodRequired ? MilestoneNumber.MILESTONE_6 : param.m);
                                }
                                // Only results whose errorCode parses to 0 and whose mode is
                                // HANDOVER are marked HAND_OVER_OUT locally. Integer.valueOf needs
                                // a numeric errorCode; a null or non-numeric code throws
                                // NumberFormatException and errors the stream.
                                for (OrderBatchOperationResult result :
                                        orderDetailsRequest.data.orderBatchOperationResults) {
                                    if (result != null && (Integer.valueOf(result.errorCode) == 0) && HandshakeMode.HANDOVER.equals(result.handshakeMode)) {
                                        mOrderDetailsDB.updateCurrentHandOverType(String.valueOf(result.orderId), HandOverType.HAND_OVER_OUT);
                                    }
                                }
                            }
                            return Observable.just(orderDetailsRequest);
                        } else {
                            return Observable.error(new ResponseException("检查握手状态",
                                    baseResponseRootResponse.MobileResponse.getCodeType()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unwraps the reject reason list from result.list. This chain has no
     * NetworkConnectionException or ResponseException mapping: any non-null envelope with a
     * non-null result is treated as success.
     */
    public Observable<List<RejectReason>> getOrderRejectReason(final String orderId) {
        LogUtil.info2(TAG, "获取订单拒收原因 orderId  = " + orderId);
        return mApiService.getRejectReasonData(orderId)
                .flatMap(new Func1<ResponseResult<ListRejectReason>, Observable<List<RejectReason>>>() {
                    @Override
                    public Observable<List<RejectReason>> call(
                            ResponseResult<ListRejectReason> baseResponseRootResponse) {

                        if (baseResponseRootResponse != null && baseResponseRootResponse.result != null) {
                            return Observable.just(baseResponseRootResponse.result.list);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same shape as getOrderRejectReason, but for in-transit reasons taken from
     * DriverApiInTransitReasonList.getList(). Any non-null response with that list present is
     * treated as success.
     */
    public Observable<List<InTransitReason>> getOrderIntransitReason(final String orderId) {
        LogUtil.info2(TAG, "获取订单拒收原因 orderId  = " + orderId);
        return mApiService.getInTransitReasonData(orderId)
                .flatMap(new Func1<DriverApiInTransitReasonListResponse, Observable<List<InTransitReason>>>() {
                    @Override
                    public Observable<List<InTransitReason>> call(
                            DriverApiInTransitReasonListResponse driverApiInTransitReasonListResponse) {

                        if (driverApiInTransitReasonListResponse != null && driverApiInTransitReasonListResponse.DriverApiInTransitReasonList != null) {
                            return Observable.just(driverApiInTransitReasonListResponse.DriverApiInTransitReasonList.getList());
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Wraps the event in a DriverEventRequest for one order and emits the token's result. The
     * token is not checked for a success flag.
     */
    public Observable<ExceptionDetails> reportInTransitReason(final String orderId, final DriverEvent event) {
        LogUtil.info2(TAG, "获取订单拒收原因 orderId  = " + orderId);
        return mApiService.reportInTransitEvent(orderId, new DriverEventRequest(event))
                .flatMap(new Func1<ExceptionDetailsToken, Observable<ExceptionDetails>>() {
                    @Override
                    public Observable<ExceptionDetails> call(
                            ExceptionDetailsToken exceptionDetailsToken) {

                        if (exceptionDetailsToken != null) {
                            return Observable.just(exceptionDetailsToken.result);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Batch form of reportInTransitReason: the order ids travel inside the event, not as a path
     * argument. Unlike the single form, a null response maps to NetworkConnectionException and an
     * unsuccessful one to a ResponseException with its code type.
     */
    public Observable<BatchReportEventResponse> batchReportInTransitReason(final DriverEvent event) {
        LogUtil.info2(TAG, "获取批量订单拒收原因 orderIds  = " + event.orderIds);
        return mApiService.batchReportInTransitEvent(new DriverEventRequest(event))
                .flatMap(new Func1<BatchReportEventResponse, Observable<BatchReportEventResponse>>() {
                    @Override
                    public Observable<BatchReportEventResponse> call(
                            BatchReportEventResponse batchReportEventResponse) {
                        LogUtil.info2(TAG,"获取批量订单拒收原因 返回值" + batchReportEventResponse);
                        if (batchReportEventResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (batchReportEventResponse != null && batchReportEventResponse.isSuccess()) {
                            return Observable.just(batchReportEventResponse);
                        } else {
                            return Observable.error(new ResponseException("批量上报事件失败",
                                    batchReportEventResponse.getCodeType()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Loads the orders of a batch handshake and inserts each straight into OrderTable through the
     * ContentResolver, bypassing OrderDetailsDB. Each order gets prevM and nextM first. Its rowId
     * is then set from the inserted uri so callers can address the new rows.
     */
    public Observable<List<OrderDetails>> getBatchHsOrders(String batchId) {

        return mApiService.getBatchHsOrders(batchId)
                .flatMap(new Func1<BaseResponse<List<OrderDetails>>, Observable<List<OrderDetails>>>() {
                    @Override
                    public Observable<List<OrderDetails>> call(
                            BaseResponse<List<OrderDetails>> orderListBaseResponse) {

                        if (orderListBaseResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (orderListBaseResponse != null && orderListBaseResponse.isSuccess()) {
                            for (int i = 0; i < orderListBaseResponse.data.size(); i++) {
                                OrderDetails order = orderListBaseResponse.data.get(i);
                                MilestoneDetails preM = OrderTable.findPreMileStone(order);
                                MilestoneDetails nextM = OrderTable.findNextMileStone(order);
                                order.prevM = preM;
                                order.nextM = nextM;
                                ContentValues values = OrderTable.toOrderContentValues(order);
                                // An insert that throws is ignored. That order keeps whatever
                                // rowId it already had and is still emitted, and the loop
                                // continues with the next order.
                                try {
                                    OrderToken orderToken = new OrderToken();
                                    orderToken.order = order;
                                    long orderId = ContentUris.parseId(contentResolver.insert(OrderTable.CONTENT_URI, values));
                                    orderListBaseResponse.data.get(i).rowId = orderId;
                                } catch (Exception ex) {
                                }
                            }

                            return Observable.just(orderListBaseResponse.data);
                        } else {
                            return Observable.error(new ResponseException("更新订单状态",
                                    orderListBaseResponse.getCodeType()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Confirms a batch handshake and writes one shared set of column values to every order the
     * server reports as successful. When successCount is 0 and failures are listed, the first
     * result's errorCode chooses the error code type. Every other non-success path falls through
     * to the envelope's own code.
     */
    public Observable<ConfirmHandshake> confirmBatchHandshake(String batchId, final ConfirmHsRequest
            request) {

        return mApiService.confirmBatchHandshake(batchId, request)
                .flatMap(new Func1<BaseResponse<ConfirmHandshake>, Observable<ConfirmHandshake>>() {
                    @Override
                    public Observable<ConfirmHandshake> call(
                            BaseResponse<ConfirmHandshake> orderListBaseResponse) {

                        if (orderListBaseResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (orderListBaseResponse.isSuccess()) {
                            if (orderListBaseResponse.data.successCount > 0) {
                                ContentValues values = new ContentValues();
                                // MILESTONE_4 and MILESTONE_4_1 stamp factual with the current
                                // time; MILESTONE_5 and MILESTONE_5_1 stamp tactual. Any ordinal
                                // at or above MILESTONE_5's is stored in prev_m as MILESTONE_6.
                                // Example: request.m MILESTONE_5 gives tactual = now and prev_m =
                                // MILESTONE_6.ordinal().
                                int milestoneNumber = request.m.ordinal();
                                long nowTime = new Date().getTime();
                                if (milestoneNumber == MilestoneNumber.MILESTONE_4.ordinal()
                                        || milestoneNumber == MilestoneNumber.MILESTONE_4_1
                                        .ordinal()) {
                                    values.put("factual", nowTime);

                                } else if (milestoneNumber == MilestoneNumber.MILESTONE_5
                                        .ordinal()
                                        || milestoneNumber == MilestoneNumber.MILESTONE_5_1
                                        .ordinal()) {
                                    values.put("tactual", nowTime);
                                }
                                if (milestoneNumber >= MilestoneNumber.MILESTONE_5.ordinal()) {
                                    milestoneNumber = MilestoneNumber.MILESTONE_6.ordinal();
                                } else {
                                    milestoneNumber = request.m.ordinal();
                                }
                                values.put("prev_m", milestoneNumber);
                                values.put("prev_m_time", nowTime);
                                // The loop is bounded by successCount and reads successOrderIds by
                                // index, so it relies on that list holding at least successCount
                                // ids. Rows are matched by the order_id column, so an order with
                                // no local row matches nothing.
                                for (int i = 0; i < orderListBaseResponse.data.successCount; i++) {
                                    Integer orderId = orderListBaseResponse.data.successOrderIds
                                            .get(i);
                                    contentResolver.update(OrderTable.CONTENT_URI, values,
                                            "order_id=" + orderId, null);
                                }

                                return Observable.just(orderListBaseResponse.data);
                            } else if (orderListBaseResponse.data.failCount > 0
                                    && orderListBaseResponse.data.orderBatchOperationResults != null
                                    && orderListBaseResponse.data.orderBatchOperationResults
                                    .size() > 0) {
                                // Only the first batch result's errorCode is used, converted by
                                // getCodeType(errorCode). The codes of the other failed results
                                // are not reported.
                                String errorCode = orderListBaseResponse.data
                                        .orderBatchOperationResults.get(0).errorCode;
                                return Observable.error(new ResponseException("确认握手",
                                        orderListBaseResponse.getCodeType(errorCode)));
                            }
                        }

                        return Observable.error(new ResponseException("确认握手",
                                orderListBaseResponse.getCodeType()));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads dispatch handshake orders from a RootResponse wrapper; a missing wrapper or
     * MobileResponse counts as a network error. Each order summary with a non-empty truckPlate is
     * added locally and given its new rowId. Summaries without a plate are emitted but not stored.
     */
    public Observable<List<DispatchOrder>> getDispatchHsOrders(String batchId) {
        return mApiService.getDispatchHsOrders(batchId)
                .flatMap(new Func1<RootResponse<GetDispatchHsResponse>, Observable<List<DispatchOrder>>>() {
                    @Override
                    public Observable<List<DispatchOrder>> call(
                            RootResponse<GetDispatchHsResponse> dockApptTokenResponse) {
                        if (dockApptTokenResponse == null || dockApptTokenResponse.MobileResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        }
                        GetDispatchHsResponse response = dockApptTokenResponse.MobileResponse;
                        if (response.isSuccess()) {
                            if (response.isSuccess() && response.data != null) {
                                for (int i = 0; i < response.data.size(); i++) {
                                    DispatchOrder dispatchOrder = response.data.get(i);
                                    OrderDetails orderDetails = dispatchOrder.orderSummary;
                                    if (!StringUtils.isEmpty(orderDetails.truckPlate)) {
                                        // A failed add is ignored, and that summary keeps its
                                        // previous rowId.
                                        try {
                                            long orderId = ContentUris.parseId(getOrderDetailsDB().addNewOrder(orderDetails, null));
                                            orderDetails.rowId = orderId;
                                        } catch (Exception ex) {

                                        }
                                    }
                                }
                                // One notification on OrderTable is sent after the loop, whether
                                // or not any order was added.
                                contentResolver.notifyChange(OrderTable.CONTENT_URI, null);
                                return Observable.just(response.data);
                            }
                            return null;
                        } else {

                            return Observable.error(new ResponseException("获取DockAppt",
                                    response.getCodeType()));


                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Overload for dispatch handshakes. It wraps the request in a BaseRequest and, for each
     * successful order id, rewrites the milestone columns using SLA times found in the orders list
     * the caller passes. A zero successCount or an unsuccessful flag yields a ResponseException,
     * and a missing wrapper yields NetworkConnectionException.
     */
    public Observable<ConfirmHandshakeResponse> confirmBatchHandshake(String batchId, final
    ConfirmDispatchHsRequest request,final List<OrderDetails> orders) {

        BaseRequest<BaseRequestData> baseRequest = new BaseRequest<>();
        baseRequest.request = request;
        return mApiService.confirmDispatchHandshake(batchId, baseRequest)
                .flatMap(new Func1<RootResponse<ConfirmHandshakeResponse>, Observable<ConfirmHandshakeResponse>>() {
                    @Override
                    public Observable<ConfirmHandshakeResponse> call(
                            RootResponse<ConfirmHandshakeResponse> dockApptTokenResponse) {
                        if (dockApptTokenResponse != null && dockApptTokenResponse.MobileResponse != null) {
                            ConfirmHandshakeResponse response = dockApptTokenResponse.MobileResponse;
                            if (response.isSuccess() && response.data.successCount > 0) {

                                for (int i = 0; i < response.data.successCount; i++) {
                                    Integer orderId = response.data.successOrderIds.get(i);
                                    updateOrder(orderId);
                                }
                                return Observable.just(response);
                            }
                            return Observable.error(new ResponseException
                                    ("确认握手", response.getCodeType()));

                        }
                        return Observable.error(new NetworkConnectionException
                                ("网络异常"));
                    }

                    // Marks a dispatched order as picked up. prev_m becomes MILESTONE_4, with
                    // prev_m_time and factual set to the pickup SLA time. next_m becomes
                    // MILESTONE_5, with next_m_time set to the delivery SLA time. Both times come
                    // from the caller's orders and fall back to the current time.
                    private void updateOrder(Integer orderId) {
                        ContentValues contentValues = new ContentValues();
                        Date pickupSlaDate = getPickupSlaDate(orderId);
                        Date deliverySlaDate = getDeliverySlaDate(orderId);
                        contentValues.put("prev_m", MilestoneNumber.MILESTONE_4
                                .ordinal());
                        contentValues.put("prev_m_time", pickupSlaDate.getTime());
                        contentValues.put("factual", pickupSlaDate.getTime());
                        contentValues.put("next_m", MilestoneNumber.MILESTONE_5.ordinal());
                        contentValues.put("next_m_time", deliverySlaDate.getTime());
                        contentResolver.update(OrderTable.CONTENT_URI, contentValues,
                                "order_id=" +
                                        orderId, null);
                    }

                    // Linear search of orders for the first one whose id parses to orderId; its
                    // to.end is returned when present. Example: orders with ids "7" and "9",
                    // orderId 9, and a null to.end on order 9 returns the current time. An id
                    // string that is not numeric makes Integer.valueOf throw
                    // NumberFormatException.
                    public Date getDeliverySlaDate(Integer orderId) {
                        Date slaDate = new Date();
                        for (int i = 0; i < orders.size(); i++) {
                            OrderDetails orderDetails = orders.get(i);
                            if (Integer.valueOf(orderDetails.id).compareTo(orderId) == 0) {
                                if (orderDetails.to != null && orderDetails.to.end != null) {
                                    slaDate = orderDetails.to.end;
                                }
                                break;
                            }
                        }
                        return slaDate;
                    }

                    // Mirror of getDeliverySlaDate using from.end. An order absent from the list,
                    // or one with no from.end, gets the current time.
                    public Date getPickupSlaDate(Integer orderId) {
                        Date slaDate = new Date();
                        for (int i = 0; i < orders.size(); i++) {
                            OrderDetails orderDetails = orders.get(i);
                            if (Integer.valueOf(orderDetails.id).compareTo(orderId) == 0) {
                                if (orderDetails.from != null && orderDetails.from.end != null) {
                                    slaDate = orderDetails.from.end;
                                }
                                break;
                            }
                        }
                        return slaDate;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reads cached location rows between from and to, oldest first, passes each through
     * LocationUtil.convertGpsToBaidu, and emits the results as TrackPoints. A bound set to 0 is
     * left out of the query. Runs on a new thread rather than the io pool.
     */
    public Observable<List<TrackPoint>> findTruckTrace(final long from, final long to) {
        return Observable
                .create(new Observable.OnSubscribe<List<TrackPoint>>() {
                    @Override
                    public void call(Subscriber<? super List<TrackPoint>> subscriber) {

                        List<TrackPoint> trackPoints = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        // Example: from 1000 and to 0 give "creation_date>=1000"; from 1000 and to
                        // 2000 give "creation_date>=1000 AND creation_date<=2000"; both 0 give a
                        // null selection, which applies no row filter.
                        if (from != 0L) {
                            sb.append("creation_date").append(">=").append(from);
                        }
                        if (to != 0L) {
                            if (sb.length() > 0) {
                                sb.append(" AND ");
                            }
                            sb.append("creation_date").append("<=").append(to);
                        }
                        String selection = sb.length() > 0 ? sb.toString() : null;
                        Cursor cursor = contentResolver.query(CacheLocationTable.CONTENT_URI,
                                new String[]{"lat", "lng",
                                        "creation_date"},
                                selection, null, "creation_date ASC");
                        // Column indexes follow the projection: 0 is lat, 1 is lng and 2 is
                        // creation_date. A null or empty cursor yields an empty list, not an
                        // error.
                        if (cursor != null && cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                LatLng point = LocationUtil.convertGpsToBaidu(cursor.getDouble(0),
                                        cursor.getDouble(1));
                                // TrackPoint takes the time first, then longitude before latitude,
                                // which is the reverse of the cursor's lat, lng order.
                                trackPoints.add(new TrackPoint(cursor.getLong(2),
                                        point.longitude, point.latitude));
                            }
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        subscriber.onNext(trackPoints);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * Fetches one page of the full order list. On success with data, the orders and any dock
     * appointments are merged locally through addOrUpdateOrder before the page is emitted. The
     * dock list is optional; null is passed when it is absent.
     */
    public Observable<OrderList> getOrderList(final int page) {
        LogUtil.info2(TAG, "请求订单列表 page = " + page);

        return mApiService.getOrderList(page).flatMap(new Func1<BaseResponse<OrderListToken>, Observable<OrderList>>() {
            @Override
            public Observable<OrderList> call(
                    BaseResponse<OrderListToken> orderListTokenBaseResponse) {

                if (orderListTokenBaseResponse == null) {
                    return Observable.error(new NetworkConnectionException
                            ("网络异常"));
                } else if (orderListTokenBaseResponse.isSuccess()) {
                    if (orderListTokenBaseResponse.data != null) {
                        OrderList orderList = orderListTokenBaseResponse.data.orderList;
                        List<DockAppt> dockAppts = orderListTokenBaseResponse.data.dockApptList !=
                                null ? orderListTokenBaseResponse.data.dockApptList
                                .dockApptDetailList : null;
                        mOrderDetailsDB.addOrUpdateOrder(orderList, dockAppts);
                        return Observable.just(orderListTokenBaseResponse.data.orderList);
                    }
                    return null;
                } else {
                    return Observable.error(new ResponseException("获取DockAppt",
                            orderListTokenBaseResponse.getCodeType()));
                }

            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same handling as getOrderList, but the request is limited by the since value. That value is
     * passed to the service unchanged and only logged here.
     */
    public Observable<OrderList> getChangeOrderList(String since, final int
            page) {
        LogUtil.info2(TAG, "请求改变的订单列表 since = " + since);
        return mApiService.getChangeOrderList(since, page).flatMap(new Func1<BaseResponse<OrderListToken>, Observable<OrderList>>() {
            @Override
            public Observable<OrderList> call(
                    BaseResponse<OrderListToken> orderListTokenBaseResponse) {

                if (orderListTokenBaseResponse == null) {
                    return Observable.error(new NetworkConnectionException
                            ("网络异常"));
                } else if (orderListTokenBaseResponse.isSuccess()) {
                    if (orderListTokenBaseResponse.data != null) {
                        OrderList orderList = orderListTokenBaseResponse.data.orderList;
                        List<DockAppt> dockAppts = orderListTokenBaseResponse.data.dockApptList !=
                                null ? orderListTokenBaseResponse.data.dockApptList
                                .dockApptDetailList : null;
                        mOrderDetailsDB.addOrUpdateOrder(orderList, dockAppts);
                        return Observable.just(orderListTokenBaseResponse.data.orderList);
                    }
                    return null;
                } else {
                    return Observable.error(new ResponseException("获取DockAppt",
                            orderListTokenBaseResponse.getCodeType()));
                }

            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Fetches hand-over details and emits them whatever the order's state. The order is stored
     * locally and flagged as a hand-over only when it is undispatched or deliverable.
     */
    public Observable<HandOverDetails> getSingleHandOverOrder(final HandOverRequest req) {

        return mApiService.getSingleHandOver(req)
                .flatMap(new Func1<BaseResponse<HandOverDetails>, Observable<HandOverDetails>>() {
                    @Override
                    public Observable<HandOverDetails> call(
                            BaseResponse<HandOverDetails> orderDetailsBaseResponse) {

                        if (orderDetailsBaseResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (orderDetailsBaseResponse.isSuccess()) {
                            HandOverDetails handOverDetails = orderDetailsBaseResponse.data;
                            OrderDetails order = handOverDetails.getDetail();
                            if (order != null && (order.isUnDispatched() || order.isCanDelivery())) {
                                // For an undispatched order whose next milestone is MILESTONE_3
                                // with no SLA, from.end is copied into nextM.slaEnd before saving,
                                // so the stored row has a due time for that milestone.
                                if (order.isUnDispatched() && order.nextM != null && order.nextM
                                        .getSla() == null && order.nextM.id == MilestoneNumber
                                        .MILESTONE_3 && order.from != null && order.from.end != null) {
                                    order.nextM.slaEnd = order.from.end;
                                }
                                List<OrderDetails> orders = new ArrayList<>();
                                orders.add(order);
                                // addNewOrders and setHandOverFlag both take a list, so the single
                                // order is wrapped in a one-element list.
                                mOrderDetailsDB.addNewOrders(orders, null);
                                mOrderDetailsDB.setHandOverFlag(orders);
                            }

                            return Observable.just(orderDetailsBaseResponse.data);
                        } else {
                            return Observable.error(new ResponseException("获取handover详情",
                                    orderDetailsBaseResponse.getCodeType()));
                        }


                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Confirms a hand-over and stores the returned order with updateOrders. When the order's
     * MILESTONE_4 entry has an actual time, from is replaced by a new OrderLocationDetails holding
     * only that time. Other from fields in the response are therefore neither stored nor emitted,
     * since the emitted object is the same instance.
     */
    public Observable<OrderDetails> confirmSingleHandOver(ConfirmHandOverRequest req) {

        return mApiService.confirmSingleHandOver(req)
                .flatMap(new Func1<BaseResponse<OrderDetails>, Observable<OrderDetails>>() {
                    @Override
                    public Observable<OrderDetails> call(
                            BaseResponse<OrderDetails> orderDetailsBaseResponse) {

                        if (orderDetailsBaseResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (orderDetailsBaseResponse.isSuccess()) {
                            List<OrderDetails> orderDetailses = new ArrayList<>();
                            OrderDetails orderDetails = orderDetailsBaseResponse.data;
                            MilestoneDetails mDetails = OrderUtils.getMilestoneDetails(orderDetails.milestones, MilestoneNumber.MILESTONE_4);
                            if (mDetails != null && mDetails.actual != null) {
                                orderDetails.from = new OrderLocationDetails();
                                orderDetails.from.actual = mDetails.actual;
                            }
                            orderDetailses.add(orderDetails);
                            mOrderDetailsDB.updateOrders(orderDetailses, null);

                            return Observable.just(orderDetailsBaseResponse.data);
                        } else {
                            return Observable.error(new ResponseException("获取handover详情",
                                    orderDetailsBaseResponse.getCodeType()));
                        }


                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Splits an order's appointments into pickup and delivery lists, each sorted in ascending
     * order of number. Appointments of any other type are dropped.
     */
    public Observable<DockApptResult> queryDockAppts(String orderId, String dockApptId) {
        LogUtil.info2(TAG, "DockAppts ");
        return mApiService.queryDockAppts(orderId, dockApptId)
                .flatMap(new Func1<BaseResponse<List<DockAppt>>, Observable<DockApptResult>>() {
                    @Override
                    public Observable<DockApptResult> call(
                            BaseResponse<List<DockAppt>> listBaseResponse) {

                        if (listBaseResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (listBaseResponse.isSuccess()) {
                            List<DockApptSummary> pickupDock = new ArrayList<DockApptSummary>();
                            List<DockApptSummary> deliveryDock = new ArrayList<DockApptSummary>();
                            for (int i = 0; i < listBaseResponse.data.size(); i++) {
                                DockApptSummary summary = new DockApptSummary(listBaseResponse
                                        .data.get(i));
                                if(summary.type == DockApptType.PICKUP){
                                    pickupDock.add(summary);
                                }else if(summary.type == DockApptType.DELIVERY){
                                    deliveryDock.add(summary);
                                }
                            }
                            Comparator<DockApptSummary> comparator = new Comparator<DockApptSummary>() {
                                @Override
                                public int compare(DockApptSummary a, DockApptSummary b) {
                                    return a.number.compareTo(b.number);
                                }
                            };
                            Collections.sort(pickupDock, comparator);
                            Collections.sort(deliveryDock, comparator);
                            DockApptResult dockApptResult = new DockApptResult();
                            dockApptResult.pickupDock = pickupDock;
                            dockApptResult.deliveryDock = deliveryDock;
                            return Observable.just(dockApptResult);
                        } else {

                            return Observable.error(new ResponseException("获取DockAppt",
                                    listBaseResponse.getCodeType()));


                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Sends a truck status change for dock appointments. Only after the server accepts it does the
     * local store get the same status for every id in getDockApptIds(), mapped from the request's
     * key by TruckStatusType.getTypeByKey.
     */
    public Observable<BaseResponse> updateDockApptStatus(final UpdateApptRequest request) {

        return mApiService.updateDockApptStatus(request)
                .flatMap(new Func1<BaseResponse, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(
                            BaseResponse updateDockApptStatusResponse) {

                        if (updateDockApptStatusResponse == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else if (updateDockApptStatusResponse.isSuccess()) {
                            TruckStatusType truckStatusType = TruckStatusType.getTypeByKey(request.getTruckStatus());
                            mOrderDetailsDB.updateDockTruckStatus(request.getDockApptIds(),truckStatusType);
                            return Observable.just(updateDockApptStatusResponse);
                        } else {
                            return Observable.error(new ResponseException("更新预约点状态",
                                    updateDockApptStatusResponse.getCodeType()));
                        }
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Emits the envelope's data cast to HongbaoInfo. Data of another type throws
     * ClassCastException inside flatMap and errors the stream.
     */
    public Observable<HongbaoInfo> getHongbao(final HongbaoRequest request){
        return mApiService.getHongbao(request).flatMap(new Func1<BaseResponse, Observable<HongbaoInfo>>() {
            @Override
            public Observable<HongbaoInfo> call(BaseResponse response) {
                if(response == null){
                    return Observable.error(new NetworkConnectionException
                            (""));
                }else if (response.isSuccess()){
                    return Observable.just((HongbaoInfo)response.data);
                }
                else{
                    return Observable.error(new ResponseException
                            ("", response.getCodeType()));
                }
            }
        }).subscribeOn(Schedulers.io());

    }


    /**
     * 按关键字搜索订单并获取单笔握手数据，合并为SingleHsResponse
     *
     * @param batchId        搜索订单所用的关键字，取结果中的第一笔订单
     * @param porHandshakeId 获取单笔握手数据所用的ID
     * @return 一个Observable对象
     */
    public Observable<SingleHsResponse> getSingleHandshake(String batchId,String porHandshakeId) {
        // zip waits for one item from each side. The left side finds the first order matching
        // batchId through the keyword search, refetches its details and fills in the local rowId;
        // the right side fetches the handshake milestone. An empty search result makes get(0)
        // throw, so the zipped stream errors and no SingleHsResponse is built.
        return Observable.zip(queryOrderByKeywordFromServer(null, batchId)
                .map(new Func1<List<OrderDetails>, OrderDetails>() {
                    @Override
                    public OrderDetails call(List<OrderDetails> orderDetailsList) {
                        return orderDetailsList.get(0);
                    }
                }).flatMap(new Func1<OrderDetails, Observable<OrderDetails>>() {
                               @Override
                               public Observable<OrderDetails> call(OrderDetails orderDetails) {
                                   return fetchServerOrderDetail(orderDetails.id);
                               }
                           }).flatMap(new Func1<OrderDetails, Observable<OrderDetails>>() {
                               @Override
                               public Observable<OrderDetails> call(OrderDetails orderDetails) {
                                   // fetchServerOrderDetail has just saved this order, so the
                                   // stored row is read back to copy its rowId onto the emitted
                                   // object.
                                   OrderDetails orderDetails1 = mOrderDetailsDB.findByOrderId(orderDetails.id);
                                   orderDetails.rowId = orderDetails1.rowId;
                                   return Observable.just(orderDetails);
                               }
                           }),
                mApiService.getSingleHandshake(porHandshakeId).flatMap
                        (new Func1<MilestoneRequest, Observable<MilestoneDetails>>() {
                            @Override
                            public Observable<MilestoneDetails> call(
                                    MilestoneRequest singleHandshakeResponse) {
                                // Only a null response is an error here; this response type has no
                                // success flag to check.
                                if (singleHandshakeResponse == null) {
                                    return Observable.error(new NetworkConnectionException
                                            ("网络异常"));
                                } else {
                                    return Observable.just(singleHandshakeResponse.milestoneDetails);
                                }
                            }
                        }), new Func2<OrderDetails, MilestoneDetails, SingleHsResponse>() {
                    @Override
                    public SingleHsResponse call(OrderDetails orderDetails, MilestoneDetails m) {
                        SingleHsResponse response = new SingleHsResponse(orderDetails, m);
                        return response;
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * Confirms a single handshake and applies the returned prevM and nextM to the stored order
     * through updateMilestone. Any non-null result is treated as success and the stream emits
     * true. A null response or result maps to NetworkConnectionException.
     */
    public Observable<Boolean> confirmSingleHandshake(String porHandshakeId, final OrderDetails orderDetails, HandshakeConfirmation confirm) {
        RequestConfirmHanshake requestConfirmHanshake = new RequestConfirmHanshake();
        requestConfirmHanshake.confirmation = confirm;
        return mApiService.confirmSingleHandshake(porHandshakeId, requestConfirmHanshake)
                .flatMap(new Func1<ResponseResult<UpdateMilestoneResponse>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ResponseResult<UpdateMilestoneResponse> baseResponseRootResponse) {
                        if (baseResponseRootResponse == null || baseResponseRootResponse.result == null) {
                            return Observable.error(new NetworkConnectionException
                                    ("网络异常"));
                        } else {
                            MilestoneDetails prev = baseResponseRootResponse.result.prevM;
                            MilestoneDetails next = baseResponseRootResponse.result.nextM;
                            // A prevM with no actual time gets the current time before saving, so
                            // the stored previous milestone carries one.
                            if (prev.actual == null) {
                                prev.actual = new Date();
                            }
                            mOrderDetailsDB.updateMilestone(orderDetails.id, baseResponseRootResponse.result);
                            return Observable.just(true);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }


    /**
     * 调用searchOrders()方法来实现获取orderlist
     *
     * @param filter  附加的过滤条件
     * @param keyword 传入的字符串，即调用搜索方法传入queryStr参数
     * @return 一个Observable对象
     */
    public Observable<List<OrderDetails>> queryOrderByKeywordFromServer(String filter, String
            keyword) {
        // Persists results by default. getSingleHandshake goes through this overload, so its
        // search also updates the local store.
        return queryOrderByKeywordFromServer(filter, keyword, true);
    }


    /**
     * 调用searchOrders()方法来实现获取orderlist
     *
     * @param filter      附加的过滤条件
     * @param keyword     传入的字符串，即调用搜索方法传入queryStr参数
     * @param searchLocal 是否将搜索结果保存到本地数据库
     * @return 一个Observable对象
     */
    public Observable<List<OrderDetails>> queryOrderByKeywordFromServer(String filter, final String
            keyword, final boolean searchLocal) {
        // Example: keyword "ABC", no stored search time and a null filter give "q:ABC". With a
        // stored time t and filter "F", the result is "F,q:ABC,lastUpdatedTo:" followed by t as
        // formatted by searchHelper. An empty keyword with a stored time leaves a leading comma
        // before lastUpdatedTo.
        String searchFilter = "";
        if (StringUtils.isNotEmpty(keyword)) {
            searchFilter = "q:" + keyword;
        }
        // A non-zero stored search time was left by an earlier call whose page reported more
        // results. It is sent as lastUpdatedTo, so that bound limits the next search.
        if (sHelper.getLastUpdateSearchTime() != 0) {
            searchFilter += ",lastUpdatedTo:" + searchHelper.formatDate(new Date(sHelper.getLastUpdateSearchTime()));
        }
        if (StringUtils.isNotEmpty(filter)) {
            searchFilter = filter + "," + searchFilter;
        }
        LogUtil.info2(TAG, "searchFilter: " + searchFilter);
        // Only pageSize, order and filter are sent; SORT is not part of this request.
        Map<String, String> map = new HashMap<>();

        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("order", ORDER_DESC);

        map.put("filter", searchFilter);
        return searchOrders(map).flatMap(new Func1<OrderListToken, Observable<List<OrderDetails>>>() {
            @Override
            public Observable<List<OrderDetails>> call(OrderListToken orderListToken) {
                // Only newOrders is returned to the caller, while the whole orderList is what gets
                // persisted below.
                List<OrderDetails> orders = orderListToken.orderList.newOrders;
                List<DockAppt> dockAppts = orderListToken.dockApptList != null ? orderListToken
                        .dockApptList.dockApptDetailList : null;
                //更新历史更新时间
                if (orderListToken.orderList.hasMore) {
                    // While hasMore is set, searchHelper finds the latest update date on this page
                    // and it becomes the cursor for the next call. A null date leaves the previous
                    // cursor unchanged. When hasMore is false, the cursor is reset to 0 so the
                    // next search is unbounded.
                    Date latestUpdatedDate = searchHelper.findLatestUpdateDate(orders);
                    if (latestUpdatedDate != null) {
                        sHelper.putLastUpdateSearchTime(latestUpdatedDate.getTime());
                    }
                } else {
                    sHelper.putLastUpdateSearchTime(0);
                }
                // Persisting happens before the recall filter, so a recalled order is first added
                // or updated and then deleted again in the loop below.
                if (orders != null && searchLocal) {
                    mOrderDetailsDB.addOrUpdateOrder(orderListToken.orderList, dockAppts);
                }
                List<OrderDetails> validOrders = new ArrayList<>();
                if (orders != null && orders.size() > 0) {
                    for (OrderDetails order : orders) {
                        // Recalled orders are deleted locally and left out of the emitted list. A
                        // null or empty newOrders gives the caller an empty list.
                        if (order.isRecalled()) {
                            getOrderDetailsDB().delete(order.id);
                        } else {
                            validOrders.add(order);
                        }
                    }
                }

                return Observable.just(validOrders);
            }
        });
    }

    /**
     * Runs the raw search with the given query map and emits the OrderListToken. Nothing is stored
     * here; persistence is left to callers such as queryOrderByKeywordFromServer.
     */
    public Observable<OrderListToken> searchOrders(Map<String, String> map) {
        LogUtil.info2(TAG, "搜索订单");

        return mApiService.searchOrders(map).flatMap(new Func1<SearchResponse, Observable<OrderListToken>>() {
                                                         @Override
                                                         public Observable<OrderListToken> call(
                                                                 SearchResponse searchResponse) {
                                                             StringBuilder errorStr = new StringBuilder();
                                                             errorStr.append("搜索订单失败");

                                                             if (searchResponse == null) {
                                                                 return Observable.error(new NetworkConnectionException
                                                                         (errorStr.toString()));
                                                             } else if (searchResponse.isSuccess()) {
                                                                 return Observable
                                                                         .just(searchResponse.data);
                                                             } else {
                                                                 return Observable.error(new ResponseException(errorStr
                                                                         .toString(), searchResponse.getCodeType()));
                                                             }
                                                         }
                                                     }
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Returns the Context given to the constructor, the same one used to build searchHelper.
     */
    public Context getContext() {
        return context;
    }
}
