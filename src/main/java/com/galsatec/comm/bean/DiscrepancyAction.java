/*
 * Enumerates the actions a discrepancy can go through and maps each one to a localized label.
 */
package com.galsatec.comm.bean;

import android.content.Context;

import com.galsatec.comm.R;

public enum DiscrepancyAction {
    REGISTERED, ACCEPTED, RECALLED, REJECTED, UPDATED, NONE;

    /**
     * Null gives false; every declared constant has an ordinal between 0 and values().length - 1,
     * so each non-null value gives true.
     */
    public static boolean isValidType(DiscrepancyAction action) {
        if (null == action) return false;
        return action.ordinal() >= 0 && action.ordinal() < DiscrepancyAction.values().length;
    }

    /**
     * Null returns an empty string; NONE has no case of its own, falls to default and gets the
     * unknown label.
     */
    public static String getAction(Context context, DiscrepancyAction action) {
        if (!isValidType(action)) return "";
        switch (action) {
            case REGISTERED:
                return context.getString(R.string.action_rejection_reported);
            case ACCEPTED:
                return context.getString(R.string.action_rejection_registered);
            case RECALLED:
                return context.getString(R.string.action_rejection_recalled);
            case REJECTED:
                return context.getString(R.string.action_rejection_rejected);
            case UPDATED:
                return context.getString(R.string.action_rejection_updated);
            default:
                return context.getString(R.string.unknown);
        }
    }
}
