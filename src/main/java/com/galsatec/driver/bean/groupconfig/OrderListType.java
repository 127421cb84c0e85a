/*
 * Describes each order list by the SQL it needs. getOrderSelection builds a WHERE clause from the
 * previous milestone, handover type and ePOD columns, and getFilterHoSelection ANDs it with the
 * handover-flag filter. The column and sort getters choose grouping and ORDER BY terms by address
 * or by date, and the remaining methods pick next-milestone labels and dated group titles from
 * string arrays the caller passes in. Comparisons use ordinals of MilestoneNumber, HandOverType
 * and EpodStatus, so those enums' declaration order must match the integers stored in the columns.
 */
package com.galsatec.driver.bean.groupconfig;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.DateUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.HandOverType;
import com.galsatec.driver.geo.CommonHelper;

import java.util.Date;

public enum OrderListType {
    DISPATCH,
    PENDING,
    IN_TRANSIT,
    EPOD,
    DONE,
    UNREAD,
    ALL;
    /**
     * Every constant has a case, so the result is never null. Milestone bounds are half-open: if
     * MILESTONE_3 and MILESTONE_4 had ordinals 3 and 4, PENDING would yield prev_m >= 3 AND
     * prev_m<4 plus the ho_type check. Handed-over-out orders are kept out of the working lists
     * and matched only by DONE and ALL.
     */
    public String getOrderSelection() {
        String orderSelection = null;
        switch (this) {
            case DISPATCH:
                orderSelection = "prev_m" + "<" + MilestoneNumber.MILESTONE_3.ordinal();
                break;
            case PENDING:
                orderSelection = "prev_m" + " >= " + MilestoneNumber.MILESTONE_3.ordinal() + " AND "
                        + "prev_m" + "<" + MilestoneNumber.MILESTONE_4.ordinal() + " AND "
                        + "ho_type" + "!=" + HandOverType.HAND_OVER_OUT.ordinal();
                break;
            case IN_TRANSIT:
                orderSelection = "prev_m" + ">=" + MilestoneNumber.MILESTONE_4.ordinal() + " AND "
                        + "prev_m" + "<" + MilestoneNumber.MILESTONE_5.ordinal() + " AND "
                        + "ho_type" + "!=" + HandOverType.HAND_OVER_OUT.ordinal();
                break;
            case EPOD:
                // An ePOD-required order stays here between milestones 5 and 6, or at any
                // milestone once its ePOD was rejected by us or by the client.
                orderSelection = "epod_required" + "=1 AND " + "ho_type" + "!=" +
                        HandOverType.HAND_OVER_OUT.ordinal() + " AND  ((" + "prev_m" + ">="
                        + MilestoneNumber.MILESTONE_5.ordinal() + " AND " + "prev_m" + "<"
                        + MilestoneNumber.MILESTONE_6.ordinal() +
                        " )  OR (" + "epod_status" + "=" +
                        EpodStatus.REJECTED_BY_US.ordinal() + " OR " + "epod_status" + "=" +
                        EpodStatus.CLIENT_REJECTED.ordinal() + "))";
                break;
            case DONE:
                // Three OR-ed routes: handed over out, reached milestone 6 with an unrejected
                // ePOD, or reached milestone 5 with no ePOD required. These top-level ORs are why
                // the clause must be parenthesised before more conditions are ANDed.
                orderSelection = "ho_type" + "=" + HandOverType.HAND_OVER_OUT.ordinal() +
                        " OR (" + "prev_m" + ">="
                        + MilestoneNumber.MILESTONE_6.ordinal() + " AND " + "epod_status" + "!=" +
                        EpodStatus.REJECTED_BY_US.ordinal() + " AND " + "epod_status" + "!=" +
                        EpodStatus.CLIENT_REJECTED.ordinal() + " ) OR (" + "prev_m" + ">="
                        + MilestoneNumber.MILESTONE_5.ordinal() + " AND " + "epod_required" + "!=1)";
                break;
            case UNREAD:
                orderSelection = "never_read" + "=1 AND " + "prev_m" + ">="
                        + MilestoneNumber.MILESTONE_3.ordinal();
                break;
            case ALL:
                orderSelection = "prev_m" + " >= " + MilestoneNumber.MILESTONE_3.ordinal() +
                        " OR " + "ho_type" + "=" + HandOverType.HAND_OVER_OUT.ordinal();
                break;
        }
        return orderSelection;
    }

    /**
     * The parentheses keep the top-level ORs of DONE, ALL and the handover filter from binding
     * across the AND; without them DONE's handover branch would skip the flag check.
     */
    public String getFilterHoSelection() {
        String orderSelection = getOrderSelection();
        if (!StringUtils.isEmpty(orderSelection)) {
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(orderSelection).append(") AND (")
                    .append(getFilterHandOverSql())
                    .append(")");
            return builder.toString();
        }
        return orderSelection;
    }

    /**
     * DISPATCH and PENDING group by the from-address, every other list by the to-address;
     * getColumnSort must stay in step.
     */
    public String getColumnName() {
        String columnName;
        switch (this) {
            case DISPATCH:
            case PENDING:
                columnName = "faddr";
                break;
            default:
                columnName = "taddr";
                break;
        }
        return columnName;
    }

    /**
     * Mirrors getColumnSortByDate case for case, with address as the fallback.
     */
    public String getColumnNameByDate() {
        String columnName;
        switch (this) {
            case PENDING:
                columnName = "fend";
                break;
            case IN_TRANSIT:
                columnName = "tend";
                break;
            case EPOD:
            case DONE:
                columnName = "tactual";
                break;
            default:
                columnName = "taddr";
                break;
        }
        return columnName;
    }

    /**
     * COLLATE LOCALIZED is Android SQLite's locale-aware collation, so addresses sort by device
     * language.
     */
    public String getColumnSort() {
        String sort;
        switch (this) {
            case DISPATCH:
            case PENDING:
                sort = "faddr" + " COLLATE LOCALIZED  ASC ";
                break;
            default:
                sort = "taddr" + " COLLATE LOCALIZED  ASC ";
                break;
        }
        return sort;
    }

    public String getColumnSortByDate() {
        String sort;
        switch (this) {
            case PENDING:
                sort = "fend" + " ASC ";
                break;
            case IN_TRANSIT:
                sort = "tend" + " ASC ";
                break;
            case EPOD:
            case DONE:
                // EPOD and DONE list the most recent actual times first.
                sort = "tactual" + " DESC ";
                break;
            default:
                sort = "taddr" + " COLLATE LOCALIZED  ASC ";
                break;
        }
        return sort;
    }

    /**
     * ALL mixes orders from every stage, so only it derives the label from the order's own nextId.
     */
    public String getNextMName(int nextId, String[] nextMNames, boolean isEpodRequired) {
        String nextName;
        switch (this) {
            case ALL:
                nextName = getNextMNameBy(nextId, isEpodRequired);
                break;
            default:
                nextName = getNextMName(nextMNames);
                break;
        }
        return nextName;
    }

    /**
     * The first bound above nextId wins. A nextId in the MILESTONE_5 to MILESTONE_6 range gets the
     * MILESTONE_6 name only when isEpodRequired is true; otherwise it falls to the
     * previous-milestone name of MILESTONE_5.
     */
    private String getNextMNameBy(int nextId, boolean isEpodRequired) {
        String nextName;
        if (nextId < MilestoneNumber.MILESTONE_4.ordinal()) {
            nextName = CommonHelper.getNextMilestoneName(MilestoneNumber.MILESTONE_4);
        } else if (nextId < MilestoneNumber.MILESTONE_5.ordinal()) {
            nextName = CommonHelper.getNextMilestoneName(MilestoneNumber.MILESTONE_5);
        } else if (nextId < MilestoneNumber.MILESTONE_6.ordinal() && isEpodRequired) {
            nextName = CommonHelper.getNextMilestoneName(MilestoneNumber.MILESTONE_6);
        } else {
            nextName = CommonHelper.getPrevMilestoneName(MilestoneNumber.MILESTONE_5);
        }
        return nextName;
    }

    /**
     * nextMNames is indexed by milestone ordinal, so EPOD needs at least MILESTONE_6.ordinal()+1
     * entries.
     */
    public String getNextMName(String[] nextMNames) {
        String nextName;
        switch (this) {
            case DISPATCH:
            case PENDING:
                nextName = nextMNames[MilestoneNumber.MILESTONE_4.ordinal()];
                break;
            case IN_TRANSIT:
                nextName = nextMNames[MilestoneNumber.MILESTONE_5.ordinal()];
                break;
            case EPOD:
                nextName = nextMNames[MilestoneNumber.MILESTONE_6.ordinal()];
                break;
            case DONE:
                nextName = nextMNames[MilestoneNumber.MILESTONE_5.ordinal()];
                break;
            default:
                nextName = "";
                break;
        }
        return nextName;
    }

    /**
     * dateStr must be epoch milliseconds as decimal text, or Long.valueOf throws
     * NumberFormatException. For today the caller's strToday is kept; other days use
     * month-day-year under an English locale, year-month-day otherwise. arrDesiredName indexes 0
     * to 2 serve PENDING, IN_TRANSIT and EPOD/DONE.
     */
    public String convertName(String dateStr, String[] arrDesiredName, String strToday) throws Exception {
        String name;
        Date time = new Date(Long.valueOf(dateStr));
        String strDate;
        if (!DateUtils.isToday(time)) {
            if (CommonHelper.isEnglishLocale()) {
                strDate = DateFormatUtil.formatDateMDY(time);
            } else {
                strDate = DateFormatUtil.formatDateYMD(time);
            }
            strToday = strDate;
        }
        switch (this) {
            case PENDING:
                name = arrDesiredName[0] + " " + strToday;
                break;
            case IN_TRANSIT:
                name = arrDesiredName[1] + " " + strToday;
                break;
            case EPOD:
            case DONE:
                name = arrDesiredName[2] + " " + strToday;
                break;
            default:
                name = "";
                break;
        }

        return name;
    }

    /**
     * IS NULL is needed because a NULL flag compared with != yields NULL, not true, which would
     * drop unflagged rows.
     */
    public String getFilterHandOverSql() {
        return "flag" + " IS NULL OR " + "flag" + "!=" + String.format("'%s'", "handover");
    }
}
