/*
 * Declares the driver app's remote HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation and turns each method's annotations into a request, and the converter configured
 * on the Retrofit instance serialises bodies and parses results. Every method returns an RxJava 1
 * Observable, so the Retrofit instance needs an RxJava call adapter, and no request goes out until
 * something subscribes. Most methods pin an API generation with a static version header, and v1
 * and v2 paths coexist. Result wrappers differ per endpoint (ResponseResult, BaseResponse,
 * OldBaseResponse, RootResponse or a bare type), so callers unwrap each result by its declared
 * type.
 */
package com.galsatec.driver.data.remote;

import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.ReportDiscrepancyRequest;
import com.galsatec.comm.bean.e_signature.IdentityFile;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.bean.request.LogInfoRequest;
import com.galsatec.driver.bean.BatchDriverEventRequest;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.CheckIdCard;
import com.galsatec.driver.bean.ConfirmHandshake;
import com.galsatec.driver.bean.DeviceDetails;
import com.galsatec.driver.bean.DriverEventRequest;
import com.galsatec.driver.bean.EtcDevice;
import com.galsatec.driver.bean.ExceptionDetailsToken;
import com.galsatec.driver.bean.HandOverDetails;
import com.galsatec.driver.bean.HubInvitation;
import com.galsatec.driver.bean.ListRejectReason;
import com.galsatec.driver.bean.MilestoneRequest;
import com.galsatec.driver.bean.OldBaseResponse;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.OrderListToken;
import com.galsatec.driver.bean.RatingResult;
import com.galsatec.driver.bean.RequestActiveCode;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.RequestConfirmHanshake;
import com.galsatec.driver.bean.RequestSendChatMessage;
import com.galsatec.driver.bean.RequestServerSession;
import com.galsatec.driver.bean.ResponseActiveCode;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.ResponseSentChatMsg;
import com.galsatec.driver.bean.SmsContent;
import com.galsatec.driver.bean.UpdateMilestoneResponse;
import com.galsatec.driver.bean.UserAccountDetails;
import com.galsatec.driver.bean.UserAccountDetailsOrigin;
import com.galsatec.driver.bean.VersionResponse;
import com.galsatec.driver.bean.dock.DockAppt;
import com.galsatec.driver.bean.homeconfig.AdvertisementSlides;
import com.galsatec.driver.bean.homeconfig.IconItemDetails;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.bean.request.AddTruckRequest;
import com.galsatec.driver.bean.request.BaseRequest;
import com.galsatec.driver.bean.request.BaseRequestData;
import com.galsatec.driver.bean.request.BatchBindEtcRequest;
import com.galsatec.driver.bean.request.BindEtcRequest;
import com.galsatec.driver.bean.request.BindTruckRequest;
import com.galsatec.driver.bean.request.CheckIdCardRequest;
import com.galsatec.driver.bean.request.ConfirmHandOverRequest;
import com.galsatec.driver.bean.request.DriverAndTruckInfoRequest;
import com.galsatec.driver.bean.request.HandOverRequest;
import com.galsatec.driver.bean.request.HongbaoRequest;
import com.galsatec.driver.bean.request.HsRequest;
import com.galsatec.driver.bean.request.PushClientRequest;
import com.galsatec.driver.bean.request.RealLinkRequest;
import com.galsatec.driver.bean.request.SurveyRequest;
import com.galsatec.driver.bean.request.UpdateApptRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.BatchReportEventResponse;
import com.galsatec.driver.bean.response.ConfirmHandshakeResponse;
import com.galsatec.driver.bean.response.DriverApiInTransitReasonListResponse;
import com.galsatec.driver.bean.response.GetDispatchHsResponse;
import com.galsatec.driver.bean.response.HongbaoResponse;
import com.galsatec.driver.bean.response.HsResponse;
import com.galsatec.driver.bean.response.QueryTruckResponse;
import com.galsatec.driver.bean.response.RealLinkResponse;
import com.galsatec.driver.bean.response.RedPacketListResponse;
import com.galsatec.driver.bean.response.RootResponse;
import com.galsatec.driver.bean.response.SearchResponse;
import com.galsatec.driver.bean.response.SurveyResponse;
import com.galsatec.driver.bean.response.TruckRespone;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.bean.truck.DriverInvitation;
import com.galsatec.driver.bean.truck.TruckResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    // --------------------------------Trucks

    @Headers("version: 1.0")
    @GET("ws/driver/v1/truck")
    Observable<ResponseResult<TruckResult>> getTrucks();

    /**
     * The result is a bare TruckRespone rather than the ResponseResult wrapper that getTrucks
     * uses, so callers read the outcome from that type directly.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/truck")
    Observable<TruckRespone> addTrucks(@Body AddTruckRequest request);

    /**
     * The id fills the {truckId} segment; a '/' or other reserved character in it is
     * percent-encoded, so it cannot produce extra path segments.
     */
    @Headers("version: 1.0")
    @DELETE("ws/driver/v1/truck/{truckId}")
    Observable<BaseResponse>  deleteTrucks(@Path("truckId") String id);

    // --------------------------------Truck Capacity

    @Headers("version: 1.0")
    @GET("ws/driver/v1/truckCapacity")
    Observable<ResponseResult<CapacityList>> getCapacityList();

    //----------------------------------ChatMessage

    @Headers("version: 1.0")
    @GET("ws/driver/v1/order/{orderId}/chats")
    Observable<ChatMessages> fetchChatMessages(@Path("orderId") String order_id,
                                               @Query(value = "since", encoded = false) String since);

    //----------------------------------SendChatMessage
    @Headers({"version: 1.0"})
    @POST("ws/driver/v1/order/{orderId}/chat/{sendTo}")
    Observable<ResponseResult<ResponseSentChatMsg>> sendChatMessage(@Path("orderId") String orderId,
                                                                    @Path("sendTo") int sendTo,
                                                                    @Body RequestSendChatMessage requestSendChatMessage);

    //---------------------------------UpdateMilestoneByBatchMode
    @Headers("version: 1.0")
    @POST("ws/driver/v1/order/batch/milestone")
    Observable<OldBaseResponse<ResponseBatchUpdateMilestone>> batchUpdateMilestone(@Body BaseRequest<RequestBatchUpdateMilestone> request);

    /**
     * Returns the account in its raw UserAccountDetailsOrigin form, with no response wrapper.
     */
    @Headers("version: 1.0")
    @GET("ws/driver/v1/user")
    Observable<UserAccountDetailsOrigin> getUserInfo();

    //---------------------------------UploadFile
    @POST("ws/driver/v2/file/upload")
    @Headers("version: 2.0")
    @Multipart
    Observable<BaseResponse<FileInfo>> uploadFile(@Header("Content-Disposition") String
                                                          contentDisposition, @Part MultipartBody.Part file);


    //---------------------------------Register JPush   注册JPUSH标志
    @Headers("version: 1.0")
    @POST("ws/driver/v1/pushlist")
    Observable<BaseResponse> registerPushId(@Body BaseRequest<PushClientRequest> request);

    ///---------------------------------CheckId(DEV)
    @Headers("version: 1.1")
    @PUT("ws/driver/v1/device")
    Observable<ResponseResult<ResponseActiveCode>>
    getActiveCode(@Body RequestActiveCode requestActiveCode);

    //----------------------------------GetAppealReasonData
    @Headers("version: 1.0")
    @GET("ws/driver/v1/intransitreason/{orderId}")
    Observable<DriverApiInTransitReasonListResponse> getInTransitReasonData(@Path("orderId") String orderId);

    //----------------------------------GetRejectReasonData
    @Headers("version: 1.0")
    @GET("ws/driver/v1/rejectreason/{orderId}")
    Observable<ResponseResult<ListRejectReason>> getRejectReasonData(@Path("orderId") String orderId);

    //----------------------------------GetOrderDetailList
    @GET("ws/driver/v2/orders")
    @Headers("version: 2.0")
    Observable<BaseResponse<OrderListToken>> getOrderList(@Query(value = "page", encoded = false) int page);

    //----------------------------------GetOrderDetailsByOrderId
    @Headers("version: 2.1")
    @GET("ws/driver/v2/order/{orderId}")
    Observable<BaseResponse<OrderDetails>> getOrderDetails(@Path("orderId") String orderId);

    //----------changed orderlist
    @Headers("version: 2.0")
    @GET("ws/driver/v2/orders/{since}/{status}")
    Observable<BaseResponse<OrderListToken>> getChangeOrderList(@Path("since") String since, @Path("status") int status);

    //----------------------------------report in-transit event
    @Headers("version: 1.0")
    @POST("ws/driver/v1/order/{orderId}/event")
    Observable<ExceptionDetailsToken> reportInTransitEvent(@Path("orderId") String orderId, @Body DriverEventRequest request);


    /**
     * Shares BatchDriverEventRequest with batchUploadFile, so the same request object can be
     * posted to both paths; only the typed result differs.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/order/batch/event/auth")
    Observable<BaseResponse> enableBatchReport(@Body BatchDriverEventRequest request);

    /**
     * The path names files, but the body is the converter-serialised BatchDriverEventRequest, not
     * multipart parts. The result is the same ExceptionDetailsToken type that reportInTransitEvent
     * returns.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/file/event/batch")
    Observable<ExceptionDetailsToken> batchUploadFile(@Body BatchDriverEventRequest request);

    /**
     * Takes the single-order DriverEventRequest but posts to the batch event path, with no order
     * id in the URL, and yields a BatchReportEventResponse.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/order/batch/event")
    Observable<BatchReportEventResponse> batchReportInTransitEvent(@Body DriverEventRequest request);

    /**
     * The body is the generic BaseRequest envelope parameterised with RealLinkRequest, the same
     * envelope that batchUpdateMilestone and registerPushId use.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/order/realLinks")
    Observable<ResponseResult<RealLinkResponse>> getRealLinks(@Body BaseRequest<RealLinkRequest> request);

    /**
     * Update orders' Milestone
     *
     * @param orderId
     * @param body
     */

    @Headers("version: 2.0")
    @PUT("ws/driver/v2/order/{orderId}/milestone")
    Observable<BaseResponse<UpdateMilestoneResponse>> updateOrderMilestone(@Path("orderId") String orderId,
                                                                           @Body ReportDiscrepancyRequest body);

    /**
     * unregister JPush notification manually
     */
    @Headers({"version: 2.0"})
    @DELETE("ws/driver/v2/notification")
    Observable<BaseResponse> deregisterJPushNotification();

    /**
     * 获取第一步的交接单数据
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v2/handOver")
    Observable<BaseResponse<HandOverDetails>> getSingleHandOver(@Body HandOverRequest body);

    /**
     * @param orderId
     */
    @Headers("version: 1.0")
    @GET("ws/driver/v1/order/{orderId}/smsContent")
    Observable<BaseResponse<SmsContent>> getSmsContent(@Path("orderId") String orderId,
                                                       @Query("receiver") String receiver);

    /**
     * 获取单票交接，第二步确认交接数据，包含交接区域的所有订单信息
     */

    @Headers("version: 1.0")
    @POST("ws/driver/v2/confirmHandover")
    Observable<BaseResponse<OrderDetails>> confirmSingleHandOver(@Body ConfirmHandOverRequest body);

    /**
     * 获取到交单数据
     *
     * @param handshakeId
     */
    @GET("ws/driver/v1/handshake/{handshakeId}")
    Observable<MilestoneRequest> getSingleHandshake(@Path("handshakeId") String handshakeId);


    /**
     * 确认第二步的手持设备的时候将车辆的id和handshakeid传过来
     *
     * @param handshakeId
     */

    @PUT("ws/driver/v1/handshake/{handshakeId}")
    Observable<ResponseResult<UpdateMilestoneResponse>> confirmSingleHandshake(@Path("handshakeId") String handshakeId,
                                                                               @Body RequestConfirmHanshake body);


    /**
     * 获取多票交接交接数据，包含交接区域所有订单数据
     */
    @Headers("version: 2.0")
    @POST("ws/driver/v2/batchHandshake/{milestoneName}")
    Observable<BaseResponse<HsResponse>> getHandshakeData(@Path("milestoneName") String milestoneName,
                                                          @Body HsRequest body);

    /**
     * 获取Batch的orders
     */
    @Headers({"version: 2.0"})
    @GET("ws/driver/v2/batchHandshake/{handshakeId}/orders")
    Observable<BaseResponse<List<OrderDetails>>> getBatchHsOrders(@Path("handshakeId") String id);


    /**
     * Sends BaseRequestData directly as the body. confirmDispatchHandshake instead sends the same
     * type inside BaseRequest and gets a RootResponse back.
     */
    @Headers("version: 2.0")
    @PUT("ws/driver/v2/batchHandshake/{handshakeId}")
    Observable<BaseResponse<ConfirmHandshake>> confirmBatchHandshake(@Path("handshakeId") String handshakeId,
                                                                     @Body BaseRequestData body);

    /**
     * 登录
     *
     * @param body
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/device")
    Observable<UserAccountDetails> login(@Body DeviceDetails body);

    /**
     * Returns the HongbaoResponse itself, with no BaseResponse wrapper around it.
     */
    @Headers("version: 2.0")
    @POST("ws/driver/v2/redpacket")
    Observable<HongbaoResponse> getHongbao(@Body HongbaoRequest data);

    /**
     * The result is wrapped twice, RootResponse around BaseResponse around HsResponse, so callers
     * unwrap two levels to reach the type that getHandshakeData yields after one.
     */
    @Headers("version: 1.0")
    @GET("ws/driver/v1/batchHandshake/{handshakeId}")
    Observable<RootResponse<BaseResponse<HsResponse>>> checkHandshakeData(@Path("handshakeId") String handshakeId);

    /**
     * This GET and the PUT in confirmDispatchHandshake use the same URL and differ only in method
     * and body.
     */
    @Headers("version: 1.0")
    @GET("ws/driver/v1/batchHandshake/{handshakeId}/dispatch")
    Observable<RootResponse<GetDispatchHsResponse>> getDispatchHsOrders(@Path("handshakeId") String id);

    @Headers("version: 1.0")
    @PUT("ws/driver/v1/batchHandshake/{handshakeId}/dispatch")
    Observable<RootResponse<ConfirmHandshakeResponse>> confirmDispatchHandshake(@Path("handshakeId") String handshakeId,
                                                                                @Body BaseRequest<BaseRequestData> body);

    /**
     * The Boolean sits inside a BaseResponse that is itself inside a RootResponse, so it is
     * reached after two unwraps.
     */
    @Headers("version: 1.0")
    @POST("ws/driver/v1/logs")
    Observable<RootResponse<BaseResponse<Boolean>>> reportAppLog(@Body LogInfoRequest data);

    /**
     * Each map entry becomes a query parameter next to the path id, and Retrofit converts the
     * values to strings. Retrofit rejects a null map, key or value, and because companyId is a
     * boxed Long, a null id fails the path substitution.
     */
    @Headers("version: 2.0")
    @GET("ws/driver/v2/companies/{companyId}/trucks")
    Observable<BaseResponse<QueryTruckResponse>> getCompanyTruck(@Path("companyId") Long companyId,
                                                                 @QueryMap Map<String, Object> options);

    /**
     * The truck id goes in the path and BindTruckRequest supplies the body; a null boxed truckId
     * is rejected like any null path value.
     */
    @Headers("version: 2.0")
    @PUT("ws/driver/v2/trucks/{truckId}/binding")
    Observable<BaseResponse> bindCompanyTruck(@Path("truckId") Long truckId,
                                              @Body BindTruckRequest data);

    /**
     * A null locale leaves the parameter out of the URL instead of sending an empty value; any
     * other value is percent-encoded.
     */
    @Headers("version: 2.0")
    @GET("ws/driver/v2/advertisementSet")
    Observable<BaseResponse<AdvertisementSlides>> getAdvertisementSlides(
            @Query("locale") String locale);

    /**
     * This is the only method with two static headers, so its appVersion value is fixed in the
     * annotation whatever build is installed.
     */
    @Headers({"version: 2.0", "appVersion: 3.0.0"})
    @GET("ws/driver/v2/iconMenu")
    Observable<BaseResponse<IconItemDetails>> getIconItemDetails(@Query("locale") String locale);

    @Headers("version: 2.0")
    @GET("ws/driver/v2/personalStatistic")
    Observable<BaseResponse<PersonalStatistic>> getPersonalStatistic();

    /**
     * Both paging values are primitives, so every request sends both. Nothing here enforces
     * whether paging counts from zero or one.
     */
    @Headers("version: 2.0")
    @GET("ws/driver/v2/driverRatings")
    Observable<BaseResponse<RatingResult>> getDriverRatingList(@Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize);

    /**
     * Overloaded with the next method on the same path; this form sends only the paging
     * parameters.
     */
    @Headers({"version: 2.0"})
    @GET("ws/driver/v2/redpackets")
    Observable<RedPacketListResponse> getRedPacketList(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize);

    /**
     * since is a primitive long, so it is always sent, even as 0; callers who want no since filter
     * use the two-argument overload.
     */
    @Headers({"version: 2.0"})
    @GET("ws/driver/v2/redpackets")
    Observable<RedPacketListResponse> getRedPacketList(@Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("since") long since);

    /**
     * Binds several orders at once from one BatchBindEtcRequest; bindIncubatorByOrderId does the
     * same for one order named in its path.
     */
    @Headers("version: 2.0")
    @PUT("ws/driver/v2/order/batchbindbox")
    Observable<BaseResponse> batchBindIncubator(@Body BatchBindEtcRequest data);

    //PUT /ws/driver/v2/order/{orderId}/{owner_id}/bindbox
    @Headers("version: 2.0")
    @PUT("ws/driver/v2/order/{orderId}/{owner_id}/bindbox")
    Observable<BaseResponse> bindIncubatorByOrderId(@Path("orderId") String orderId, @Path("owner_id")
            String ownerId, @Body BindEtcRequest data);

    /**
     * Lists EtcDevice entries with no order filter, while getIncubatorByOrderId returns plain
     * strings for a single order.
     */
    @Headers("version: 2.0")
    @GET("ws/driver/v2/order/deviceNumbers")
    Observable<BaseResponse<List<EtcDevice>>> getIncubator();

    @Headers("version: 2.0")
    @GET("ws/driver/v2/order/{orderId}/deviceNumber")
    Observable<BaseResponse<List<String>>> getIncubatorByOrderId(@Path("orderId") String orderId);


    // DockAppt
    @Headers("version: 2.0")
    @GET("ws/driver/v2/dockappt/{warehouseCode}/{truckStatus}")
    Observable<BaseResponse<List<DockAppt>>> queryDockAppts(@Path("warehouseCode") String warehouseCode, @Path("truckStatus") String truckStatus);

    // 获取DockAppt
    @GET("ws/driver/v2/dockappt")
    Observable<BaseResponse<List<DockAppt>>> getDockAppt();

    /**
     * PUT to the same path that getDockAppt reads with GET; getDockAppt, unlike this method and
     * queryDockAppts, declares no version header.
     */
    @Headers("version: 2.0")
    @PUT("ws/driver/v2/dockappt")
    Observable<BaseResponse> updateDockApptStatus(@Body UpdateApptRequest data);

    @PUT("ws/driver/v2/createInvitation/{truckId}")
    Observable<BaseResponse<DriverInvitation>> createInvitation(@Path("truckId") String truckId);

    @GET("ws/driver/v2/getInvitation/{invitationId}")
    Observable<BaseResponse<HubInvitation>> getInvitation(@Path("invitationId") String invitationId);

    /**
     * Both ids fill path segments in order, the invitation id first and then the truck id.
     */
    @PUT("ws/driver/v2/confirmInvitation/{invitationId}/{truckId}")
    Observable<BaseResponse> confirmInvitation(@Path("invitationId") String invitationId, @Path("truckId") String truckId);

    /**
     * The header has no space after the colon; Retrofit trims the value, so version 2.0 is still
     * sent.
     */
    @Headers("version:2.0")
    @POST("ws/driver/v2/driverAndTruckInfo")
    Observable<BaseResponse> updateDriverAndTruckInfo(@Body DriverAndTruckInfoRequest request);

    /**
     * Unlike getCompanyTruck, this map is typed String to String, so values are sent as given
     * apart from URL encoding; the result is a bare SearchResponse.
     */
    @Headers("version: 2.0")
    @GET("ws/driver/v2/order/search")
    Observable<SearchResponse> searchOrders(@QueryMap Map<String, String> options);

    // 查询电子签章信息
    @GET("ws/driver/v2/signature")
    @Headers("version: 2.0")
    Observable<BaseResponse<UserIdentityInfo>> queryUserESignInfo();

    /**
     * Posts to the path that queryUserESignInfo reads, and returns UserIdentityInfo in a
     * BaseResponse, as the GET does.
     */
    @POST("ws/driver/v2/signature")
    @Headers("version: 2.0")
    Observable<BaseResponse<UserIdentityInfo>> updateUserESignInfo(@Body UserIdentityInfo data);

    /**
     * Multipart PUT of a single part that the caller has fully built, including its disposition
     * and media type; Retrofit adds it to the body as it is.
     */
    @PUT("ws/driver/v2/signature/photo")
    @Headers("version: 2.0")
    @Multipart
    Observable<BaseResponse<IdentityFile>> uploadIdentityFile(@Part MultipartBody.Part file);

    /**
     * Returns a bare SurveyResponse rather than a BaseResponse, so the outcome is read from that
     * type.
     */
    @POST("ws/driver/v2/userProfile")
    @Headers("version: 2.0")
    Observable<SurveyResponse> submitSurvey(@Body SurveyRequest data);

    //实名信息检查
    @POST("ws/driver/v2/driver/checkIdCard")
    @Headers("version: 2.0")
    Observable<BaseResponse<CheckIdCard>> checkIdCard(@Body CheckIdCardRequest data);

    //会话检查
    @POST("ws/driver/v1/session")
    @Headers("version: 1.0")
    Observable<VersionResponse> checkSession(@Body RequestServerSession data);
}
