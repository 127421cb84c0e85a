/*
 * Drives the chat part of an order's detail screen. It picks which party the driver talks to
 * (shipper or consignee), shows that conversation from local storage, pulls newer messages from
 * the server, and sends text or the driver's location. Order data arrives through an
 * UpdateOrderDetailsEvent, which triggers startLogic and, for server data, a sync. A sync finds
 * the newest stored message, fetches everything after it, and then reloads the local list. Sends
 * and reverse geocoding share the view's loading indicator, and a successful send ends in a fresh
 * sync. init must run before sending a location or onDestroy, because only init creates the
 * geocoder.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.ResponseSentChatMsg;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.WrapperChatMessageList;
import com.galsatec.driver.bean.event.ChatNotificationEvent;
import com.galsatec.driver.bean.event.RefreshLocationEvent;
import com.galsatec.driver.bean.event.UpdateOrderDetailsEvent;
import com.galsatec.driver.data.exception.ChatMessageException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.service.NotificationService;
import com.galsatec.driver.ui.orderdetail.contract.ChatContract;
import com.galsatec.driver.ui.orderdetail.model.ChatInteractor;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 订单详情 -- 聊天功能
 * <p/>
 */
public  class ChatPresenter extends ChatContract.Presenter {

    @Inject
    SHelper dataHelper;
    @Inject
    ChatInteractor chatModel;

    private Context context;
    private androidx.fragment.app.Fragment activity;

    /**
     * The party whose conversation is shown and whom text messages are sent as. It is null when
     * neither party is online, and then local loading and syncing both return without doing
     * anything.
     */
    TokenOwnerRole role;
    /**
     * The same list instance is kept for the presenter's lifetime. Loads clear and refill it
     * rather than replace it, so whoever received it from getMessages sees the new contents.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private boolean onlyLook = false;

    private GeoCoder geoCoder = null;
    /**
     * The role to send as once a reverse-geocode result comes back. Only sendCurrentLocation sets
     * it, and only when the address is not yet known.
     */
    private TokenOwnerRole pendingSourceRole;

    /**
     * Replaced by each UpdateOrderDetailsEvent. Most methods return early while it is null.
     */
    private OrderDetails orderDetails;

    @Inject
    public ChatPresenter(@ContextLife("Activity") Context context, androidx.fragment.app.Fragment activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void init() {
        geoCoder = GeoCoder.newInstance();
        // Only reverse-geocode results do any work here; forward-geocode results are ignored.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Pairs with the showLoading in sendCurrentLocation, and runs for both success and
                // failure.
                mView.hideLoading();
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    BDLocation bdLocation = new BDLocation();
                    bdLocation.setLatitude(result.getLocation().latitude);
                    bdLocation.setLongitude(result.getLocation().longitude);
                    bdLocation.setAddrStr(result.getAddress());
                    // Stores the coordinates and the address, so later calls to getCurrentLocation
                    // and dataHelper.getAddress can use them.
                    dataHelper.putBDLocation(bdLocation, result.getAddress());

                    if (pendingSourceRole == null) {
                        return;
                    }

                    // Sends the resolved address as a location message, as the role captured when
                    // geocoding began rather than the role selected now.
                    sendMessage(
                            orderDetails.id,
                            roleToType(pendingSourceRole),
                            dataHelper.getAddress(),
                            true
                    );
                } else {
                    mView.showToastMessage(chatModel.getString(R.string.parse_location_failed));
                }
            }
        });

    }

    @Override
    public void startLogic() {
        // orderDetails is only set from an UpdateOrderDetailsEvent, so nothing runs before the
        // first such event.
        if (orderDetails == null) {
            return;
        }

        NotificationService.activeOrderId = orderDetails.id;

        // Clears the notification posted for this order, whose id is rowId plus 1100: rowId 5
        // gives notification id 1105. A rowId of -1 skips the cancel.
        if (orderDetails.rowId != -1) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(orderDetails.rowId.intValue() + 1100);
        }

        // The role must be chosen first, because loadLocalMessages returns at once while role is
        // null.
        updateChatRole();
        loadLocalMessages();
    }

    @Subscribe
    public  void onEvent(UpdateOrderDetailsEvent eventOrder) {
        Log.i("sysout","UpdateOrderDetailsEvent");
        orderDetails = eventOrder.getOrderDetails();

        boolean fromServer = eventOrder.isFromServer();
        onlyLook = eventOrder.isOnlyLook();
            // Every update redraws from local storage. Only data flagged as coming from the server
            // also starts a network sync.
            startLogic();
            if (fromServer) {
            syncMessages();
        }
    }

    @Subscribe
    public  void onEvent(RefreshLocationEvent event) {
        // Kept in memory so that getCurrentLocation prefers the latest pushed fix over the stored
        // one.
        currentLocation = event.getLocation();
    }

    BDLocation currentLocation;

    /**
     * Returns the last location received through a RefreshLocationEvent, or else the one stored in
     * dataHelper, or else null.
     */
    private BDLocation getCurrentLocation()  {

        if (currentLocation != null) {
            return currentLocation;
        }

        BDLocation dataHelperLocation = dataHelper.getBDLocation();
        if (dataHelperLocation != null) {
            return dataHelperLocation;
        }
        return null;
    }

    @Subscribe
    public  void onEvent(ChatNotificationEvent event) {
        // Notifications for other orders, or any arriving before an order is set, are ignored.
        if (orderDetails == null || !event.getOrderid().equals(orderDetails.id)) {
            return;
        }
        Log.i("sysout","ChatNotificationEvent");
        syncMessages();
    }

    /**
     * 根据订单状态更新角色列表
     */
    private void updateChatRole() {
        if (orderDetails == null) {
            return;
        }

        // Shipper wins when both parties are online. With neither online the role is cleared, so
        // loading and syncing stop until a role is selected.
        if (orderDetails.isShipFromOnline
                && orderDetails.isShipToOnline) {
            mView.showBothRoles();
            // selectShipperRole sets the role and also loads the local messages for it.
            selectShipperRole();
        } else if (orderDetails.isShipFromOnline) {
            mView.showShipperOnly();
            selectShipperRole();
        } else if (orderDetails.isShipToOnline) {
            mView.showConsigneeOnly();
            selectConsigneeRole();
        } else {
            mView.hideChatRoles();
            role = null;
        }
    }

    /**
     * 本地加载聊天消息
     */
    private void loadLocalMessages() {
        if (role == null || orderDetails == null) {
            return;
        }

        // Queries local storage by order id and role. Each result replaces the whole list and
        // updates both unread markers, so switching roles shows only that party's messages.
        mRxManage.add(chatModel
                .findAllChatMessages(orderDetails.id, role)
                .subscribe(new Subscriber() {
                    /**
                     * 处理加载的聊天消息
                     * @param value wrapper
                     */
                    void handleMessages(WrapperChatMessageList value) {
                        mView.setConsigneeUnread(value.isConsigneeNerverRead());
                        mView.setShipperUnread(value.isShipperNerverRead());
                        messages.clear();
                        if (value.getChatMessages() != null) {
                            messages.addAll(value.getChatMessages());
                        }
                        mView.refreshMessages();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only logged, and the list keeps its previous contents.
                        LogUtil.exceptionWithMessage("ChatPresenter", "加载本地聊天信息", e);

                    }

                    @Override
                    public void onNext(Object o) {
                        handleMessages((WrapperChatMessageList) o);
                    }
                }));

    }

    /**
     * 同步聊天信息
     */
    private void syncMessages() {
        if (orderDetails == null) {
            return;
        }

        if (role == null) {
            return;
        }

        // The lookup of the newest stored message takes only the order id, not the role. Its
        // failures are swallowed, so no fetch follows and nothing is shown to the user.
        mRxManage.add(chatModel
                .findLastChatMessage(orderDetails.id)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleLastMessage((ChatMessage) o);
                    }

                    void handleLastMessage(ChatMessage msg) {
                        // The pattern gives an ISO-style timestamp with milliseconds and a numeric
                        // zone offset, which is the form passed to fetchChatMessages.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        String since;
                        if (msg != null) { // 在本地找到了最新的一条消息
                            // Starting 10 ms after the newest stored message keeps that message
                            // out of the fetched range.
                            since = sdf.format(new Date(msg.createdAt.getTime() + 10));
                        } else { // 本地没有消息
                            // With no stored messages, the fetch covers the last three days: 1000
                            // * 60 * 60 * 24 * 3 = 259,200,000 ms before now.
                            since = sdf.format(
                                    new Date(
                                            new Date().getTime() - (1000L * 60 * 60 * 24 * 3)
                                    )
                            );
                        }
                        Log.i("sysout","since"+since);
                        pullMessagesSince(since);
                    }
                }));
    }

    /**
     * 获取在{@code since}时间之后的聊天信息
     *
     * @param since since
     */
    private void pullMessagesSince(String since) {
        // Called only from syncMessages, after its checks that orderDetails and role are set.
        mRxManage.add(
                chatModel
                        .fetchChatMessages(orderDetails.id, since)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Fetch errors are logged and shown as a toast, using the message
                                // ChatMessageException builds from the exception and the action
                                // name.
                                String action = chatModel.getString(R.string.action_get_chatmsg);
                                LogUtil.exceptionWithMessage("ChatPresenter", action, e);
                                ChatMessageException chatMessageException = new ChatMessageException(context);
                                chatMessageException.setException((Exception) e);
                                chatMessageException.setAction(action);
                                ToastUtils.show(context, chatMessageException.getMessage());

                            }

                            @Override
                            public void onNext(Object o) {
                                handleFetchedMessages((ChatMessages) o);
                            }

                            // The fetched messages are not used directly. Instead the list is
                            // redrawn by reloading from local storage.
                            void handleFetchedMessages(ChatMessages messages) {
                                //本地获取聊天记录
                                loadLocalMessages();
                            }
                        })
        );
    }


    public boolean isSendEnabled() {

        return false;
    }

    /**
     * 选择发货方角色
     */
    public void selectShipperRole() {
        // Called from the view and from updateChatRole. It switches the view to the shipper
        // conversation and reloads the list for that role.
        role = TokenOwnerRole.Shipper;
        mView.showShipperChat();
        loadLocalMessages();
    }

    /**
     * 选择收货方角色
     */
    public void selectConsigneeRole() {
        // Like selectShipperRole, but for the consignee conversation.
        role = TokenOwnerRole.Consignee;
        mView.showConsigneeChat();
        loadLocalMessages();
    }

    public void sendCurrentLocation(ChatMessage chatMessage) {

        BDLocation currentLocation = getCurrentLocation();
        // A missing fix, or a latitude or longitude of exactly 0, counts as no location, and
        // nothing is sent.
        if (currentLocation == null || currentLocation.getLatitude() == 0 || currentLocation.getLongitude() == 0) {
            mView.showToastMessage(chatModel.getString(R.string.cant_get_locaiton));
            return;
        }

        //如果地址已经解析出来了
        if (!TextUtils.isEmpty(currentLocation.getAddrStr())) {
            // When the address is already known it is sent at once, as the role taken from the
            // given message's source.
            sendMessage(
                    orderDetails.id,
                    roleToType(chatMessage.source),
                    currentLocation.getAddrStr(),
                    true
            );
        } else {//地址不存在
            // Otherwise the coordinates are reverse-geocoded asynchronously, and the listener set
            // up in init finishes the send. The loading indicator stays visible until that result
            // arrives.
            mView.showLoading(chatModel.getString(R.string.parsing_location));
            pendingSourceRole = chatMessage.source;

            LatLng latLng = new LatLng(
                    currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng)
            );
        }
    }

    /**
     * 发送文本消息
     */
    public void sendTextMessage() {
        String msgContent = mView.getInputText();
        // Empty input sends nothing.
        if (StringUtils.isEmpty(msgContent)) {
            return;
        }
        // Sends as the currently selected role; with no role selected, roleToType yields -1.
        sendMessage(
                orderDetails.id,
                roleToType(role),
                msgContent,
                false
        );
    }

    /**
     * Maps a role to the numeric sender type passed to sendChatMessage: Consignee gives 0, Shipper
     * gives 1, and anything else, including null, gives -1.
     */
    private int roleToType(TokenOwnerRole role) {
        if (role == TokenOwnerRole.Consignee) {
            return 0;
        } else if (role == TokenOwnerRole.Shipper) {
            return 1;
        }
        return -1;
    }

    /**
     * 发送信息
     *
     * @param orderId   orderId
     * @param fromType  fromType
     * @param msgContent msgContent
     */
    private void sendMessage(String orderId, int fromType, String msgContent, boolean isAddress) {
        // Loading is shown in onStart and hidden in onCompleted or onError, so every send ends
        // with the indicator gone.
        mRxManage.add(chatModel
                .sendChatMessage(orderId, fromType, msgContent, isAddress)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        mView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        String action = chatModel.getString(R.string.action_send_msg);
                        LogUtil.exceptionWithMessage("ChatPresenter", action, e);
                        ChatMessageException chatMessageException = new ChatMessageException(context);
                        chatMessageException.setException((Exception) e);
                        chatMessageException.setAction(action);
                        ToastUtils.show(context, chatMessageException.getMessage());
                    }

                    @Override
                    public void onStart() {
                        mView.showLoading(chatModel.getString(R.string.sending));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSendResult((ResponseResult<ResponseSentChatMsg>) o);
                    }

                    void handleSendResult(ResponseResult<ResponseSentChatMsg> value) {
                        // A reply counts as sent only when both result and its date are present.
                        // Otherwise the input is kept, no sync runs and no message is shown.
                        if (value != null && value.result != null && value.result.date != null) {
                            //成功，清空输入框并拉取信息
                            mView.clearInput();
                            // Syncing pulls the new message back from the server, so it appears in
                            // the list.
                            syncMessages();
                        }
                    }
                }));
    }

    /**
     * 获取消息列表
     *
     * @return 消息列表
     */
    public List<ChatMessage> getMessages() {
        // Returns the live list that loadLocalMessages refills, not a copy.
        return messages;
    }

    @Override
    public void onDestroy() {
        // Resets the active order id that startLogic set. geoCoder.destroy needs init to have run
        // first, since only init creates the geocoder.
        NotificationService.activeOrderId = "";
        geoCoder.destroy();
        super.onDestroy();
    }
}
