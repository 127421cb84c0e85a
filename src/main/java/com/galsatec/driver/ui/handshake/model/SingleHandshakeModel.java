/*
 * Model for confirming a single handshake, which passes the selection id, order details and
 * confirmation to RxOrderDetails. Its getString methods read from the injected Resources.
 */
package com.galsatec.driver.ui.handshake.model;

import android.content.res.Resources;

import com.galsatec.driver.bean.HandshakeConfirmation;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.handshake.contract.SingleHandshakeContract;

import javax.inject.Inject;

import rx.Observable;

public class SingleHandshakeModel implements SingleHandshakeContract.SingleHandshakeModel {

  RxOrderDetails orderDetailsRepo;
  private Resources resources;

  @Inject
  public SingleHandshakeModel(RxOrderDetails orderDetailsRepo, Resources resources) {
    this.orderDetailsRepo = orderDetailsRepo;
    this.resources = resources;
  }

  public Observable<Boolean> confirmSingleHandshake(String selectId, OrderDetails orderDetails,
                                                    HandshakeConfirmation confirmation) {
    // No scheduler is applied, so the observable runs and emits on the repository's threads.
    // Callers that update the UI must add observeOn themselves.
    return orderDetailsRepo.confirmSingleHandshake(selectId, orderDetails, confirmation);
  }

  @Override
  public String getString(int resId) {
    return resources.getString(resId);
  }

  @Override
  public String getString(int resId, Object... formatArgs) {
    return resources.getString(resId, formatArgs);
  }
}
