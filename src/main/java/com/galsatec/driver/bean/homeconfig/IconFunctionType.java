package com.galsatec.driver.bean.homeconfig;

/**
 * IconItemDetail writes ordinals into Parcels, so reordering or inserting constants changes how
 * parceled data is read back.
 */
public enum IconFunctionType {
    NATIVE, // 原生(内部功能)
    H5      // H5 外链
}
