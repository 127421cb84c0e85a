/*
 * The IS NULL test is needed because flag!='handover' is not true for rows without a flag.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

// 去掉交接
public class NoHandoverFilter extends AbOrderFilter {

    @Override
    public String getFilter() {
        return "flag IS NULL OR flag!='handover'";
    }

    @Override
    public String getTag() {
        return "NoHandoverFilter";
    }
}
