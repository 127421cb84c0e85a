/*
 * Restricts orders to the single company_id passed to the constructor, written as a quoted SQL
 * string literal.
 */
package com.galsatec.driver.bean.groupconfig.query.filter;

public class EtcFilter extends AbOrderFilter {

    private String companyId;

    public EtcFilter(String groupId) {
        companyId = groupId;
    }

    /**
     * Doubling quotes keeps them inside the literal, e.g. a'b becomes company_id='a''b';
     * String.valueOf turns a null id into the text null.
     */
    @Override
    public String getFilter() {
        // 转义单引号, 防止 SQL 注入
        return "company_id='" + String.valueOf(companyId).replace("'", "''") + "'";
    }

    @Override
    public String getTag() {
        return "EtcFilter";
    }
}
