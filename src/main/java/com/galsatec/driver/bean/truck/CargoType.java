/*
 * Four plain cargo type constants, used by Truck.cargoType and carrying no data.
 */
package com.galsatec.driver.bean.truck;

/**
 * 货物类型
 */
public enum CargoType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,

}
