/*
 * Restricts the base order list to one company and lets a caller observe each parsed child row.
 * getSelection appends a quoted company_id test to the list type's order selection.
 * parseChildCursor first builds the node through the base parser, then hands it to the listener,
 * when one is set, together with the string read from column 23. The listener can be replaced at
 * any time through its setter.
 */
package com.galsatec.driver.bean.groupconfig;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Parcelable;

import com.galsatec.driver.bean.group.OrderChildNode;

public class OrderEtcGroupConfig extends OrderGroupConfig implements Parcelable {

    private String companyId;
    private OnParseChildListener mOnParseChildListener;

    public interface OnParseChildListener {
        void onParseChild(OrderChildNode node,
                          String companyId);
    }

    public OrderEtcGroupConfig(OrderListType listType, String companyId,
                               OnParseChildListener onParseChildListener) {
        super(listType);
        this.companyId = companyId;
        this.mOnParseChildListener = onParseChildListener;
    }

    public OnParseChildListener getOnParseChildListener() {
        return mOnParseChildListener;
    }

    public void setOnParseChildListener(
            OnParseChildListener onParseChildListener) {
        this.mOnParseChildListener = onParseChildListener;
    }

    @Override
    public String getSelection() {
        // sqlEscapeString wraps the value in quotes, so companyId "A1" yields "<order selection>
        // AND company_id='A1'", and a null id becomes the quoted text 'null'.
        return getListType().getOrderSelection() + " AND company_id="
                + DatabaseUtils.sqlEscapeString(String.valueOf(companyId));
    }

    @Override
    public OrderChildNode parseChildCursor(Cursor cursor) {
        OrderChildNode node = super.parseChildCursor(cursor);
        final String companyId = cursor.getString(23);
        if (mOnParseChildListener != null)
            mOnParseChildListener.onParseChild(node, companyId);
        return node;
    }


    @Override
    public int describeContents() {
        return 0;
    }

}
