/*
 * Lists the ePOD states and turns a state into display text.
 */
package com.galsatec.comm.bean;

import android.content.Context;

import com.galsatec.comm.R;

/**
 * epod状态, ordinal 存在本地数据库 epod_status 列
 */
public enum EpodStatus {
    NOT_REQUIRED,    // 无需上传
    DONE,            // 已上传
    ACCEPTED_BY_US,  // 承运商已接受
    REJECTED_BY_US,  // 承运商已拒绝
    CLIENT_ACCEPTED, // 客户已接受
    CLIENT_REJECTED, // 客户已拒绝
    ;

    /**
     * Null, NOT_REQUIRED and DONE all reach the uploaded label from resources; the four accept and
     * reject states return fixed Chinese literals.
     */
    public static String getAction(Context context, EpodStatus status) {
        if (status == null) {
            return context.getString(R.string.m_epod_uploaded);
        }
        switch (status) {
            case ACCEPTED_BY_US:
                return "签收单已被承运商接受";
            case REJECTED_BY_US:
                return "签收单已被承运商拒绝";
            case CLIENT_ACCEPTED:
                return "签收单已被客户接受";
            case CLIENT_REJECTED:
                return "签收单已被客户拒绝";
            default:
                return context.getString(R.string.m_epod_uploaded);
        }
    }
}
