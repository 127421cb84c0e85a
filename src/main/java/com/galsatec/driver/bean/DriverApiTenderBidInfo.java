/*
 * Holds a bid as BigDecimal, so the amount avoids binary floating-point rounding.
 */
package com.galsatec.driver.bean;

import java.math.BigDecimal;

public class DriverApiTenderBidInfo {
    public BigDecimal bid;
}
