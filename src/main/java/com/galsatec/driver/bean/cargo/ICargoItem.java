/*
 * Three yes-or-no status queries that the cargo item classes implement.
 */
package com.galsatec.driver.bean.cargo;

public interface ICargoItem {
    boolean isDiscrepancy();
    boolean isRejected();
    boolean isPicked();
}
