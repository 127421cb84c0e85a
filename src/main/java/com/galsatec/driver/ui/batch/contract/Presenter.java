package com.galsatec.driver.ui.batch.contract;

/**
 * 批量送达 presenter 基类
 */
public abstract class Presenter<V extends BatchDeliveryContract.View2> extends BatchDeliveryContract.Presenter<V> {

}
