/*
 * Order tabs, each supplying the SQLite WHERE clause, sort clause and default column used to list
 * its orders, plus the next milestone name to show. Selections compare prev_m, ho_type,
 * epod_required, epod_status and never_read against enum ordinals, so those enums' constant order
 * must match what is stored. Because enum constants are single shared instances, values set
 * through setColumnName, setGroupType and setFilterHandOver apply across the whole process until
 * changed again.
 */
package com.galsatec.driver.bean;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.groupconfig.GroupType;

public enum OrderListStatus {
    DISPATCH,
    PENDING,
    INTRANSIT,
    EPOD,
    DONE,
    UNREAD;
    /**
     * Starts null; getDefaultColumnName supplies the fallback.
     */
    private String columnName;
    /**
     * Defaults to true, so every selection excludes rows flagged as handover unless turned off.
     */
    private boolean isFilterHandOver = true;

    private GroupType mGroupType = GroupType.ADDRESS;


    public GroupType getGroupType() {
        return mGroupType;
    }

    public void setGroupType(GroupType mGroupType) {
        this.mGroupType = mGroupType;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * DISPATCH and PENDING use the from-address column; every other tab uses the to-address
     * column.
     */
    public String getDefaultColumnName() {
        switch (this) {
            case DISPATCH://Dispatch
            case PENDING://Pending
                return "faddr";
            default:
                return "taddr";
        }
    }

    /**
     * Sorts by the same address column as getDefaultColumnName, with the LOCALIZED collation for
     * locale-aware ordering.
     */
    public String getColumnSort() {
        switch (this) {
            case DISPATCH://Dispatch
            case PENDING://Pending
                return "faddr COLLATE LOCALIZED  ASC ";
            default:
                return "taddr COLLATE LOCALIZED  ASC ";
        }
    }

    /**
     * Each case builds a clause from ordinals; for example PENDING gives prev_m between
     * MILESTONE_3 and below MILESTONE_4, and ho_type!=2, since HAND_OVER_OUT's ordinal is 2.
     */
    public String getOrderSelection() {
        String selection = null;
        switch (this) {
            // dispatch
            case DISPATCH:
                selection = "prev_m<" + MilestoneNumber.MILESTONE_3.ordinal();
                break;
            // pending
            case PENDING:
                selection = "prev_m >= " + MilestoneNumber.MILESTONE_3.ordinal()
                        + " AND prev_m<" + MilestoneNumber.MILESTONE_4.ordinal()
                        + " AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal();
                break;
            // going out
            case INTRANSIT:
                selection = "prev_m>=" + MilestoneNumber.MILESTONE_4.ordinal()
                        + " AND prev_m<" + MilestoneNumber.MILESTONE_5.ordinal()
                        + " AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal();
                break;
            // epod
            case EPOD:
                selection = "epod_required=1 AND ho_type!=" + HandOverType.HAND_OVER_OUT.ordinal()
                        + " AND  ((prev_m>=" + MilestoneNumber.MILESTONE_5.ordinal()
                        + " AND prev_m<" + MilestoneNumber.MILESTONE_6.ordinal()
                        + " )  OR (epod_status=" + EpodStatus.REJECTED_BY_US.ordinal()
                        + " OR epod_status=" + EpodStatus.CLIENT_REJECTED.ordinal() + "))";
                break;
            // done
            case DONE:
                selection = "ho_type=" + HandOverType.HAND_OVER_OUT.ordinal() // 交出
                        + " OR (prev_m>=" + MilestoneNumber.MILESTONE_6.ordinal() // 已签收
                        + " AND epod_status!=" + EpodStatus.REJECTED_BY_US.ordinal()
                        + " AND epod_status!=" + EpodStatus.CLIENT_REJECTED.ordinal() // ePOD未被拒绝
                        + " ) OR (prev_m>=" + MilestoneNumber.MILESTONE_5.ordinal()
                        + " AND epod_required!=1)"; // 无需ePOD
                break;
            // unread
            case UNREAD:
                selection = "never_read=1 AND prev_m>=" + MilestoneNumber.MILESTONE_3.ordinal();
                break;
        }
        // The whole clause is wrapped in parentheses before adding the handover filter; DONE's
        // top-level ORs would otherwise let the AND attach only to its last branch.
        if (!StringUtils.isEmpty(selection) && isFilterHandOver) {
            selection = "(" + selection + ") AND (" + getFilterHandOverSql() + ")";
        }
        return selection;
    }

    public boolean isFilterHandOver() {
        return this.isFilterHandOver;
    }

    public void setFilterHandOver(boolean isFilterHandOver) {
        this.isFilterHandOver = isFilterHandOver;
    }

    /**
     * 获取下一个里程碑的名字
     *
     * @param mileStoneNames 从server获取到的里程碑名字数组
     */
    public String getNextMName(String[] mileStoneNames) {
        // mileStoneNames must be longer than MILESTONE_6's ordinal or indexing throws; DISPATCH
        // and PENDING share MILESTONE_4's name, and DONE reuses MILESTONE_5's.
        switch (this) {
            // dispatch
            case DISPATCH:
                // pending
            case PENDING:
                return mileStoneNames[MilestoneNumber.MILESTONE_4.ordinal()];
            // going out
            case INTRANSIT:
                return mileStoneNames[MilestoneNumber.MILESTONE_5.ordinal()];
            // epod
            case EPOD:
                return mileStoneNames[MilestoneNumber.MILESTONE_6.ordinal()];
            // done
            case DONE:
                return mileStoneNames[MilestoneNumber.MILESTONE_5.ordinal()];
            // unread
            case UNREAD:
        }
        // Reached only by UNREAD, which has no next milestone, so an empty name is returned.
        return "";
    }

    public String getFilterHandOverSql() {
        return "flag IS NULL OR flag!='handover'";
    }
}
