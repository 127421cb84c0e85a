/*
 * Holds only the table name "exception" and its column names for other code to use; it defines no
 * schema or queries.
 */
package com.galsatec.driver.data.local.db;

public class CustomFieldTable {
    public static final String NAME = "exception";

    // DB columns
    public static final String ID_COL = "id";
    public static final String ORDER_NUM_COL = "order_num";
    public static final String ACTUAL_COL = "actual";
    public static final String CHINESE_NAME_COL = "chinese_name";
    public static final String CHINESE_VALUE_COL = "chinese_value";
    public static final String ENGLISH_NAME_COL = "english_name";
    public static final String ENGLISH_VALUE_COL = "english_value";
    public static final String VALUE_COL = "value";

}
