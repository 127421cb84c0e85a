/*
 * Result of a barcode scan: the scanned number, the kind of match, the matching orders and a
 * custom field's English and Chinese names. Every field is reached only through its getter and
 * setter, and each starts null until set.
 */
package com.galsatec.driver.bean;

import java.util.List;

public class ScanBarResult {
    private String barcode;//扫描到的单号
    /**
     * The setter stores the list passed in as is, so later changes to that list show through
     * getOrderDetailses.
     */
    private List<OrderDetails> mOrderDetailses;
    /**
     * Chooses how the other fields are read; for example, MULTIPLE for scans that match several
     * orders.
     */
    private ScanType type;
    /**
     * Set for CUSTOM_FIELD scans; otherwise left null unless assigned.
     */
    private String mCustomEnglishName;
    private String mCustomChineseName;

    public ScanType getType() {
        return type;
    }

    public void setType(ScanType type) {
        this.type = type;
    }

    public List<OrderDetails> getOrderDetailses() {
        return mOrderDetailses;
    }

    public void setOrderDetailses(List<OrderDetails> orderDetailses) {
        this.mOrderDetailses = orderDetailses;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }


    public void setCustomEnglishName(String customEnglishName) {
        this.mCustomEnglishName = customEnglishName;
    }

    public void setCustomChineseName(String mCustomChineseName) {
        this.mCustomChineseName = mCustomChineseName;
    }

    public String getCustomEnglishName() {
        return mCustomEnglishName;
    }

    public String getCustomChineseName() {
        return mCustomChineseName;
    }
}
