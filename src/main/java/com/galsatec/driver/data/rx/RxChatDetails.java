/*
 * Serves chat data for an order by combining a ChatDetailsDB built on the ContentResolver with
 * ApiService calls. The local queries run inside Observable.create on Schedulers.io; each emits
 * exactly one value and then completes, and that value is null when nothing is found. The remote
 * fetch marks each message's unread flag and location-request state, saves the list locally, and
 * then passes the same response object on. Sending a message disables the stored location-reply
 * messages for that order and recipient when a location was sent and the server returns a dated
 * result. Nothing runs until an observable is subscribed.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.RequestSendChatMessage;
import com.galsatec.driver.bean.ResPosiStatue;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.ResponseSentChatMsg;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.WrapperChatMessageList;
import com.galsatec.driver.data.local.ChatDetailsDB;
import com.galsatec.driver.data.remote.ApiService;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxChatDetails {
  private static final String TAG = "RxOrderDetails";
  private ChatDetailsDB mChatDetailsDB;
  private ApiService mApiService;
  private Resources resources;

  public RxChatDetails(ContentResolver contentResolver, ApiService apiService, Resources resources) {
    mChatDetailsDB = new ChatDetailsDB(contentResolver);
    mApiService = apiService;
    this.resources = resources;
  }

  /**
   * Emits element 0 of findAll, so which message counts as last depends on the ordering of that
   * query; subscribers must accept null for an order without messages.
   */
  public Observable<ChatMessage> findLastChatMessage(final String orderId) {
    return Observable.create(new Observable.OnSubscribe<ChatMessage>() {
      @Override public void call(Subscriber<? super ChatMessage> subscriber) {
        List<ChatMessage> chatMessages = mChatDetailsDB.findAll(orderId);
        if (chatMessages != null && chatMessages.size() > 0) {
          subscriber.onNext(chatMessages.get(0));
          subscriber.onCompleted();
        } else {
          subscriber.onNext(null);
          subscriber.onCompleted();
        }
      }
    }).subscribeOn(Schedulers.io());
  }

  public Observable<WrapperChatMessageList> findAllChatMessage(final String orderId,
      final TokenOwnerRole role) {
    return Observable.create(new Observable.OnSubscribe<WrapperChatMessageList>() {
      @Override public void call(Subscriber<? super WrapperChatMessageList> subscriber) {
        //在打开的时候,调用这个作为已读操作
        mChatDetailsDB.setAllReaded(orderId, role);
        WrapperChatMessageList wrapperChatMessageList = new WrapperChatMessageList();
        // Both roles are checked whatever role opened the chat, so the view can show unread
        // markers for consignee and shipper together.
        boolean consigneeNerverRead = mChatDetailsDB.isExistsNerverRead(orderId, TokenOwnerRole.Consignee);
        boolean shipperNerverRead = mChatDetailsDB.isExistsNerverRead(orderId, TokenOwnerRole.Shipper);
        wrapperChatMessageList.setConsigneeNerverRead(consigneeNerverRead);
        wrapperChatMessageList.setShipperNerverRead(shipperNerverRead);

        List<ChatMessage> chatMessages = mChatDetailsDB.findChatMessages(orderId, role);
        wrapperChatMessageList.setChatMessages(chatMessages);
        // The wrapper is built even when the list is null, but in that case null is emitted
        // instead of the wrapper.
        if (chatMessages != null) {
          subscriber.onNext(wrapperChatMessageList);
          subscriber.onCompleted();
        } else {
          subscriber.onNext(null);
          subscriber.onCompleted();
        }
      }
    }).subscribeOn(Schedulers.io());
  }

  public Observable<ChatMessages> fetchChatMessages(final String orderId, String ownerID) {
    LogUtil.info2(TAG, "获取订单聊天信息 id = " + orderId);
    return mApiService.fetchChatMessages(orderId, ownerID)
        .flatMap(new Func1<ChatMessages, Observable<ChatMessages>>() {
          @Override public Observable<ChatMessages> call(final ChatMessages chatMessages) {
            if (chatMessages != null && chatMessages.chatMessages != null
                && chatMessages.chatMessages.size() > 0) {
              List<ChatMessage> messages = chatMessages.chatMessages;
              for (int i = 0; i < messages.size(); i++) {
                // Only messages not sent by the driver start out unread; for example, a message
                // from Shipper gets neverRead true and one from Driver gets false.
                messages.get(i).neverRead = messages.get(i).source != TokenOwnerRole.Driver;

                //判断是否请求发送位置
                ChatMessage chatMessage = messages.get(i);
                if (chatMessage.requestLocation) {
                  if (TextUtils.isEmpty(chatMessage.message)) {
                    // An empty location request gets the localized placeholder text so it still
                    // shows something in the chat.
                    chatMessage.message = resources.getString(R.string.req_send_posi);
                  }
                  chatMessage.resposStatue = ResPosiStatue.ALIVE;
                } else {
                  chatMessage.resposStatue = ResPosiStatue.NONE;
                }
              }
              // The list is saved only when it is non-empty, but the mutated response is emitted
              // in every case, including a null response, which reaches subscribers as null.
              mChatDetailsDB.save(messages);
            }

            return Observable.just(chatMessages);
          }
        })
        .subscribeOn(Schedulers.io());
  }

  public Observable<ResponseResult<ResponseSentChatMsg>> sendChatMessage(final String orderid, final int sendTo,
      String message, final boolean isSendLocation) {
    RequestSendChatMessage requestSendChatMessage = new RequestSendChatMessage();
    // Only the text is set, inside the request's nested message object; the order ID and recipient
    // travel as separate API arguments.
    requestSendChatMessage.message.message = message;

    return mApiService.sendChatMessage(orderid, sendTo, requestSendChatMessage)
        .flatMap(new Func1<ResponseResult<ResponseSentChatMsg>, Observable<ResponseResult<ResponseSentChatMsg>>>() {
          @Override public Observable<ResponseResult<ResponseSentChatMsg>> call(ResponseResult<ResponseSentChatMsg> responseResult) {
            // The stored location replies are disabled only when the server returns a result
            // carrying a date; the response is passed on unchanged either way.
            if (responseResult != null && responseResult.result != null && responseResult.result.date != null){
              if (isSendLocation){
                //在发送了一条 位置信息之后,就讲本条信息下的所有带回复按钮的信息,都变成不可用的
                mChatDetailsDB.setDisableLocation(orderid,sendTo);
              }
            }
            return Observable.just(responseResult);
          }
        }).subscribeOn(Schedulers.io());
  }
}
