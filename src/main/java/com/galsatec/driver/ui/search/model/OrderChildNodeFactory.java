/*
 * Turns one OrderDetails record into the OrderChildNode that a search-result row displays. The
 * constructor reads the labels, units and milestone names it needs from Android resources once, so
 * createChildNode only formats. It fills in the cargo text and uses the order number as the
 * sub-name. It also decides whether an ETC entry and the EPOD icon are needed, and builds a status
 * line from the next milestone or the rejection text plus the SLA end time. formatDate and
 * findLatestUpdateDate are small helpers over the same order data.
 */
package com.galsatec.driver.ui.search.model;

import android.content.Context;

import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.EpodUploadIndicator;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.DateFormatUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.bean.groupconfig.OrderListType;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LogUtil;

import java.util.Date;
import java.util.List;

public class OrderChildNodeFactory {
    private OrderListType orderListType;
    private String totalCargoInfoFormat = "";
    private String cargoInfoFormat = "";
    private String kgUnit;
    private String unitT1;
    private String unitT2;
    private String remarkLabel;
    private String handoverLabel;
    private GroupType groupType = GroupType.ADDRESS;
    private String[] milestoneNames;
    private String rejectedStatusText;

    public OrderChildNodeFactory(Context context) {
        totalCargoInfoFormat = context.getString(R.string.total_cargo_info_format);
        cargoInfoFormat = context.getString(R.string.cargo_info_format);
        kgUnit = context.getString(R.string.unit_kg);
        unitT1 = context.getString(R.string.unit_t1);
        unitT2 = context.getString(R.string.unit_t2);
        remarkLabel = context.getString(R.string.remark);
        handoverLabel = context.getResources().getString(R.string.handover);
        milestoneNames = context.getResources().getStringArray(R.array.next_milestone_names);
        rejectedStatusText = context.getString(R.string.status_epod_rejected);
    }

    public String formatDate(Date date) {
        if (date != null) {
            // Formats a new Date built from the millisecond value. A null input returns null
            // instead of throwing.
            return DateFormatUtil.formatDateMS(new Date(date.getTime()));
        } else {
            return null;
        }
    }

    /**
     * 从列表末尾起找到第一个非空的更新时间。
     */
    public Date findLatestUpdateDate(List<OrderDetails> contentList){
        Date date = null;
        if(contentList ==null || contentList.size()<=0){
            return null;
        }else{
            // Walks backward from the last element and returns the first non-null date it meets.
            // For dates [d1, d2, null] the result is d2. A null list, an empty list, or a list
            // with no dates gives null.
            for (int i = contentList.size()-1; i>=0; i--){
                if(contentList.get(i).lastUpdateDate !=null) {
                    date = contentList.get(i).lastUpdateDate;
                    return date;
                }
            }
        }
        return date;
    }

    /**
     * 创建下级节点
     */
    public OrderChildNode createChildNode(OrderDetails orderDetails) {
        OrderChildNode orderChildNode = new OrderChildNode();
        orderChildNode.setRead(true);

        // kg and cmb are unboxed with floatValue, so if either is null a NullPointerException is
        // thrown. SearchOrderModel catches it, logs it and drops that order from the results.
        String cargoInfo = CargoInfoFormatter.formatCargoInfo(cargoInfoFormat, orderDetails.quantity, orderDetails.kg.floatValue(),
            orderDetails.cmb.floatValue(), kgUnit, unitT1, false);

        orderChildNode.setCargoInfo(cargoInfo);

        orderChildNode.setOrderDetails(orderDetails);

        // An ETC entry is flagged only when the order requires one and no ETC code is found on it.
        orderChildNode.setNeedEtc(orderDetails.isEtcRequired() && StringUtils.isEmpty(CargoInfoFormatter.getEtcCode(orderDetails)));

        //下级节点显示车单号
        orderChildNode.setSubName(orderDetails.num);

        // The icon needs all of these: an optional EPOD upload, a previous milestone past
        // MILESTONE_4, the order at its end, and an EPOD status that is neither ACCEPTED_BY_US nor
        // CLIENT_ACCEPTED. Every comparison uses ordinals, so the order of the enum constants
        // matters.
        if (EpodUploadIndicator.isEpodOptional(orderDetails.epodUploadIndicator)
                && orderDetails.prevM.id.ordinal() > MilestoneNumber.MILESTONE_4.ordinal()
                && orderDetails.isOrderAtEnd
                && orderDetails.epod.ordinal() != EpodStatus.ACCEPTED_BY_US.ordinal()
                && orderDetails.epod.ordinal() != EpodStatus.CLIENT_ACCEPTED.ordinal()){
            orderChildNode.setVisibleEpodIcon(true);
        }else{
            orderChildNode.setVisibleEpodIcon(false);
        }

        String slaText = "";
        // The SLA text is filled only when the previous milestone's actual time is after the
        // epoch. Otherwise slaText stays empty and the name ends in one trailing space.
        if (orderDetails.prevM.actual.getTime() > 0) {
            long slaEndTime =  orderDetails.nextM.getSlaEnd().getTime();
            slaText = DateFormatUtil.formatDateMin3(new Date(slaEndTime));
        }

        /** 如果RUN单都被拒了，就显示拒绝，不再显示里程碑 */
        if (orderDetails.epod.ordinal() == EpodStatus.REJECTED_BY_US.ordinal()
                || orderDetails.epod.ordinal() == EpodStatus.CLIENT_REJECTED.ordinal()) {
            // The row is disabled whatever the list type, and the SLA time is still appended after
            // the rejection text.
            orderChildNode.setName(rejectedStatusText + " " + slaText);
            orderChildNode.setEnabled(false);
        } else {
            orderChildNode.setName(OrderListType.ALL.getNextMName(orderDetails.prevM.id.ordinal(),
                    milestoneNames, EpodUploadIndicator.isEpodRequired(orderDetails.epodUploadIndicator)) + " " + slaText);
            // Outside the rejected case, a row is enabled only when orderListType equals
            // IN_TRANSIT. The milestone name itself always comes from OrderListType.ALL.
            if (OrderListType.IN_TRANSIT.equals(orderListType)) {
                orderChildNode.setEnabled(true);
            } else {
                orderChildNode.setEnabled(false);
            }
            // Orders whose previous milestone is MILESTONE_3 or later but before MILESTONE_4 are
            // logged verbosely with their number and SLA text. This does not change the node.
            if (orderDetails.prevM.id.ordinal() >= MilestoneNumber.MILESTONE_3.ordinal()
                    && orderDetails.prevM.id.ordinal() < MilestoneNumber.MILESTONE_4.ordinal()) {
                LogUtil.verbose("parseChildCursor", ">>" + orderDetails.num + "," + slaText);
            }
        }

        return orderChildNode;
    }
}
