/*
 * Forwards chat lookups and sends for an order to RxChatDetails and moves every emission onto the
 * Android main thread. It also resolves localized strings from the injected Resources. None of the
 * four chat calls adds subscribeOn, so the thread that does the work is set by RxChatDetails or by
 * the subscriber.
 */
package com.galsatec.driver.ui.orderdetail.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.ChatMessages;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.ResponseSentChatMsg;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.WrapperChatMessageList;
import com.galsatec.driver.data.rx.RxChatDetails;
import com.galsatec.driver.ui.orderdetail.contract.OrderDetailContract;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc 聊天
 */

public class ChatInteractor implements OrderDetailContract.OrderDetailModel {
    private Resources resources;
    RxChatDetails chatDetails;

    @Inject
    public ChatInteractor(RxChatDetails chatDetails, Resources resources) {
        this.chatDetails = chatDetails;
        this.resources = resources;

    }

    @Override
    public Observable<ChatMessage> findLastChatMessage(String orderId) {
        return chatDetails.findLastChatMessage(orderId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ChatMessages> fetchChatMessages(String orderId, String lastChatId) {
        return chatDetails.fetchChatMessages(orderId, lastChatId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type, content and notify are forwarded as given. The response stays wrapped in
     * ResponseResult, so the caller must unwrap it to get the ResponseSentChatMsg.
     */
    @Override
    public Observable<ResponseResult<ResponseSentChatMsg>> sendChatMessage(String orderId, int type,
                                                                           String content, boolean notify) {
        return chatDetails.sendChatMessage(orderId, type, content, notify)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to findAllChatMessage (singular) on RxChatDetails and passes the caller's
     * TokenOwnerRole through unchanged.
     */
    @Override
    public Observable<WrapperChatMessageList> findAllChatMessages(String orderId, TokenOwnerRole role) {
        return chatDetails.findAllChatMessage(orderId, role)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * params are handed to Resources.getString as format arguments, so the resource text is
     * formatted as with String.format. An unknown resId throws Resources.NotFoundException.
     */
    @Override
    public String getString(int resId, Object... params) {
        return resources.getString(resId, params);
    }
}
