/*
 * Fills the chat model and data helper fields of an existing ChatPresenter from two providers,
 * calling get() once per field on each injection.
 */
package com.galsatec.driver.ui.orderdetail.presenter;

import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.orderdetail.model.ChatInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 订单详情 -- 聊天功能
 * <p/>
 */
public final  class ChatPresenterMembersInjector implements MembersInjector<ChatPresenter> {
  private Provider<ChatInteractor> model;
  private Provider<SHelper> helper;

  public ChatPresenterMembersInjector(Provider<ChatInteractor> model, Provider<SHelper> helper) {
    this.model = model;
    this.helper = helper;
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    injectFields(instance);
  }

  /**
   * setModel writes chatModel and setHelper writes dataHelper. ChatPresenterFactory.create calls
   * the same static setters, so both construction paths set the same fields.
   */
  public void injectFields(ChatPresenter instance) {
    setModel(instance, model.get());
    setHelper(instance, helper.get());
  }

  public static void setModel(ChatPresenter instance, ChatInteractor model) {
    instance.chatModel = model;
  }

  public static void setHelper(ChatPresenter instance, SHelper helper) {
    instance.dataHelper = helper;
  }
}
