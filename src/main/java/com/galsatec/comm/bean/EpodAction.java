/*
 * Maps each ePOD history action to fixed Chinese display text and falls back to the unknown string
 * resource for null.
 */
package com.galsatec.comm.bean;

import android.content.Context;

import com.galsatec.comm.R;

/**
 * epod操作历史里的操作类型
 */
public enum EpodAction {
    UPLOADED,        // 上传
    ACCEPTED_BY_US,  // 承运商接受
    REJECTED_BY_US,  // 承运商拒绝
    CLIENT_ACCEPTED, // 客户接受
    CLIENT_REJECTED, // 客户拒绝
    ;

    /**
     * The texts for the five actions are literals and do not follow the device language; only the
     * null fallback comes from resources.
     */
    public static String getAction(Context context, EpodAction action) {
        if (action == null) {
            return context.getString(R.string.unknown);
        }
        switch (action) {
            case UPLOADED:
                return "上传签收单";
            case ACCEPTED_BY_US:
                return "承运商接受签收单";
            case REJECTED_BY_US:
                return "承运商拒绝签收单";
            case CLIENT_ACCEPTED:
                return "客户接受签收单";
            case CLIENT_REJECTED:
                return "客户拒绝签收单";
            default:
                return context.getString(R.string.unknown);
        }
    }
}
