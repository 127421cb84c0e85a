package com.galsatec.driver.ui.handshake.contract;

/**
 * 车辆二维码 presenter 基类（QuickHsPresenter）
 */
public abstract class TruckPresenter extends TruckContract.TruckPresenter {
}
