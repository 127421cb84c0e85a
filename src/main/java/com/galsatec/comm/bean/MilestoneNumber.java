/*
 * Links each milestone code to a drawable for its icon and a string resource for its title;
 * several codes share the same pair, and the last four use an empty title string. The static
 * helpers turn a possibly null constant into a displayable icon or title, falling back to the
 * created icon or an empty string. Other classes store these constants in parcels by ordinal, so
 * the order of constants must stay fixed.
 */
package com.galsatec.comm.bean;

import android.content.Context;

import com.galsatec.comm.R;

public enum MilestoneNumber {

    MILESTONE_1(R.drawable.m_created, R.string.m_created),
    MILESTONE_1_1(R.drawable.m_released, R.string.m_released),
    MILESTONE_2(R.drawable.m_released, R.string.m_released),
    MILESTONE_2_1(R.drawable.m_released, R.string.m_released),
    MILESTONE_3(R.drawable.m_dispatched, R.string.m_dispatched),
    MILESTONE_3_1(R.drawable.m_dispatched, R.string.m_dispatched),
    MILESTONE_4(R.drawable.m_pickup, R.string.m_picked),
    MILESTONE_4_1(R.drawable.m_pickup, R.string.m_picked),
    MILESTONE_5(R.drawable.m_delivered, R.string.m_delivered),
    MILESTONE_5_1(R.drawable.m_delivered, R.string.m_delivered),
    MILESTONE_6(R.drawable.m_epod, R.string.m_epod_uploaded),
    MILESTONE_6_1(R.drawable.m_epod, R.string.m_epod_uploaded),
    MILESTONE_7(R.drawable.m_billing, R.string.empty),
    MILESTONE_7_1(R.drawable.m_billing, R.string.empty),
    MILESTONE_8(R.drawable.m_created, R.string.empty),
    MILESTONE_8_1(R.drawable.m_created, R.string.empty);

    private int iconRId;
    private int titleRId;

    private MilestoneNumber(int iconRId, int titleRId) {
        this.iconRId = iconRId;
        this.titleRId = titleRId;
    }

    public int getIconRId() {
        return iconRId;
    }

    /**
     * Enum constants are single shared instances, so calling this setter changes the icon for
     * every user of that constant in the process.
     */
    public void setIconRId(int iconRId) {
        this.iconRId = iconRId;
    }

    public int getTitleRId() {
        return titleRId;
    }

    public void setTitleRId(int titleRId) {
        this.titleRId = titleRId;
    }

    public static boolean isValidType(MilestoneNumber type) {
        if (type == null) {
            return false;
        } else {
            // Any non-null constant has an ordinal inside values(), so this branch always returns
            // true and only null is rejected.
            if (type.ordinal() < 0 || type.ordinal() >= MilestoneNumber.values().length) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 获得对应里程碑图标
     */
    public static int getMilestoneIndicator(MilestoneNumber type) {
        if (!isValidType(type)) {
            // A null type falls back to the created-milestone icon rather than failing.
            return R.drawable.m_created;
        }

        return type.getIconRId();
    }

    /**
     * 获得里程碑标题
     */
    public static String getMTitle(Context context, MilestoneNumber type) {
        if (!isValidType(type)) {
            // A null type gives an empty title, so the context is not touched.
            return "";
        }
        return context.getString(type.getTitleRId());
    }
}
