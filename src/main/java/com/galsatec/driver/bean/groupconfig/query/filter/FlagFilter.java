/*
 * Restricts orders to one flag value given at construction, written as a quoted SQL string
 * literal.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

public class FlagFilter extends AbOrderFilter {

    private String flag;

    public FlagFilter(String flag) {
        this.flag = flag;
    }

    /**
     * Example: it's gives flag='it''s'; a null flag gives the text null through String.valueOf.
     */
    @Override
    public String getFilter() {
        // 转义单引号, 防止 SQL 注入
        return "flag='" + String.valueOf(flag).replace("'", "''") + "'";
    }

    @Override
    public String getTag() {
        return "FlagFilter";
    }
}
