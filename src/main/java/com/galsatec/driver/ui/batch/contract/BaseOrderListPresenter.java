package com.galsatec.driver.ui.batch.contract;

/**
 * 批量交接 presenter 基类
 */
public abstract class BaseOrderListPresenter<V extends BatchHandOverContract.View2> extends BatchHandOverContract.Presenter<V> {

}
