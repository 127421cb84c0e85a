/*
 * Adapts one OrderDiscrepancy into a timeline row. The constructor reads every label from the
 * Context once, and the INodeItem getters then read the discrepancy to build the title, time,
 * icons and text. getComment is the main path: it returns nothing for rejections or recalls,
 * otherwise it picks either a short mark summary or quantity totals and then adds remarks.
 * setContext does not refresh the stored labels, because they are read only in the constructor.
 */
package com.galsatec.comm.bean.timeline;

import android.content.Context;

import com.galsatec.comm.R;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.UpdateSource;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Date;

public class DiscrepancyNode extends INodeItem {

    /**
     * Every rendering getter reads this value. Replacing it through setDiscrepancy changes what
     * later calls return, but the labels below stay as they were resolved.
     */
    private OrderDiscrepancy discrepancy;
    private String strDamage;
    private String strRejection;
    private String strUpdateSource;
    private String strTotalDamage;
    private String strTotalShortage;
    private String strTotalRejection;
    private String strRejectReason;
    private String strRemark;
    private String strYes;

    /**
     * All labels are resolved here, so the context must be usable at construction time and not
     * just when the row is shown.
     */
    public DiscrepancyNode(OrderDiscrepancy discrepancy, Context context) {
        super(context);
        this.discrepancy = discrepancy;
        strDamage = context.getString(R.string.damage_shortage);
        strRejection = context.getString(R.string.exce_rejection);
        strUpdateSource = context.getString(R.string.update_source);
        strTotalDamage = context.getString(R.string.total_damage);
        strTotalShortage = context.getString(R.string.total_shortage);
        strTotalRejection = context.getString(R.string.total_rejection);
        strRejectReason = context.getString(R.string.reject_reason);
        strRemark = context.getString(R.string.remarks);
        strYes = context.getString(R.string.exists_ex);
    }

    public OrderDiscrepancy getDiscrepancy() {
        return discrepancy;
    }

    public void setDiscrepancy(OrderDiscrepancy discrepancy) {
        this.discrepancy = discrepancy;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    @Override
    public int getIndicatorResource() {
        return getExceptionIndicator();
    }

    @Override
    public int getLineColorResource() {
        return R.drawable.ic_tl_ex;
    }

    @Override
    public String getTime() {
        return sdf.format(discrepancy.getClaimedAt());
    }

    @Override
    public String getTitle() {
        return discrepancy.getAction(context);
    }

    @Override
    public Date getDate() {
        return discrepancy.claimedAt;
    }

    @Override
    public String getComment() {
        // Rejections and recalls get an empty comment, and isViewDetail also returns false for
        // them.
        if(discrepancy.isRejectionOrRecall()) {
            return "";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // Mark exceptions only state that damage or shortage exists, plus the rejection
            // reason; otherwise the quantities are totalled.
            if(discrepancy.isExistsMarkException()) {
                stringBuffer.append(getMarkExInfo());
            } else {
                stringBuffer.append(getDetailExInfo());
            }
            // Remarks come last. They follow the helper's final newline directly and carry no
            // newline of their own.
            if(!StringUtils.isEmpty(discrepancy.comments)) {
                stringBuffer.append(strRemark).append(": ").append(discrepancy.comments);
            }
            String info=stringBuffer.toString();
            // Both helpers end every line with a newline, and only one trailing newline is removed
            // here. For example, totals "A\nB\n" with no remarks become "A\nB"; with remarks the
            // text already ends with them and nothing is cut.
            if (info.endsWith("\n"))
                info = info.substring(0, info.length()-1);
            return info;
        }
    }

    @Override
    public String getSource() {

        StringBuilder builder = new StringBuilder(strUpdateSource);
        builder.append(": ");
        // The WeChat mini app source name wins over any operator. Otherwise a non-empty operator
        // is shown, and only when it is empty does the text fall back to the update-source name.
        if (discrepancy.updateSource != null && discrepancy.updateSource.equals(UpdateSource.WECHAT_MINI_APP.name())) {
            builder.append(UpdateSource.getUpdateSourceName(context, discrepancy.updateSource));
        } else if (!StringUtils.isEmpty(discrepancy.operator) && !UpdateSource.WECHAT_MINI_APP.name().equals(discrepancy.updateSource)) {
            builder.append(discrepancy.operator);
        } else {
            builder.append(UpdateSource.getUpdateSourceName(context, discrepancy.updateSource));
        }
        return builder.toString();

    }

    @Override
    public String getExceptionId() {
        return discrepancy.exceptionId;
    }

    /**
     * Builds the mark summary. It writes one line when the discrepancy is damaged or short, and a
     * reason line only when it is rejected and has a non-empty reason description. Each line ends
     * with a newline, and the result may be empty.
     */
    private String getMarkExInfo(){
        StringBuffer stringBuffer = new StringBuffer();
        if(discrepancy.isDamaged() || discrepancy.isShortage()) {
            stringBuffer.append(strDamage).append(": ").append(strYes).append("\n");
        }
        if(discrepancy.isRejected()) {
            if (discrepancy.orderRejectionReason != null && !StringUtils.isEmpty(discrepancy.orderRejectionReason.description)) {
                String description  = discrepancy.orderRejectionReason.description;
                stringBuffer.append(strRejectReason).append(": ").append(description).append("\n");
            }
        }
        return stringBuffer.toString();
    }

    private String getDetailExInfo(){
        StringBuffer stringBuffer = new StringBuffer();
        // Each total starts at zero and gathers the order-level amount plus every line's amount
        // through BigDecimalUtil.add.
        BigDecimal totalDamageQuantity=new BigDecimal(0);
        BigDecimal totalShortageQuantity=new BigDecimal(0);
        BigDecimal totalRejectionQuantity=new BigDecimal(0);
        if (discrepancy.orderException != null) {
            totalDamageQuantity = BigDecimalUtil.add(totalDamageQuantity, discrepancy.orderException.getDamageQuantity(0));
            totalShortageQuantity = BigDecimalUtil.add(totalShortageQuantity, discrepancy.orderException.getShortageQuantity(0));
            totalRejectionQuantity = BigDecimalUtil.add(totalRejectionQuantity, discrepancy.orderException.getRejectionQuantity(0));
        }
        // The size check skips a null or empty line list. For example, order-level damage 2 and
        // lines with damage 1 and 3 add up to a damage total of 6.
        if (discrepancy.orderLineExceptions != null &&discrepancy.orderLineExceptions.size()>0) {
            for (int i = 0; i < discrepancy.orderLineExceptions.size(); i++) {
                OrderLineDiscrepancyDetail detail = discrepancy.orderLineExceptions.get(i);
                totalDamageQuantity = BigDecimalUtil.add(totalDamageQuantity, detail.getDamageQuantity(0));
                totalShortageQuantity = BigDecimalUtil.add(totalShortageQuantity, detail.getShortageQuantity(0));
                totalRejectionQuantity = BigDecimalUtil.add(totalRejectionQuantity, detail.getRejectionQuantity(0));
            }
        }

        // A line is written only for totals that largeTo0 accepts, so kinds with nothing recorded
        // add no text. When all three are skipped, the result is an empty string.
        if(BigDecimalUtil.largeTo0(totalDamageQuantity)) {
            stringBuffer.append(strTotalDamage).append(" ").append(BigDecimalUtil.getStringValue(totalDamageQuantity)).append("\n");
        }
        if(BigDecimalUtil.largeTo0(totalShortageQuantity)) {
            stringBuffer.append(strTotalShortage).append(" ").append(BigDecimalUtil.getStringValue(totalShortageQuantity)).append("\n");
        }
        if(BigDecimalUtil.largeTo0(totalRejectionQuantity)) {
            stringBuffer.append(strTotalRejection).append(" ").append(BigDecimalUtil.getStringValue(totalRejectionQuantity)).append("\n");
            // The rejection reason is printed only under a rejection total, so a reason with no
            // rejected quantity does not appear here.
            if (discrepancy.orderRejectionReason != null && !StringUtils.isEmpty
                    (discrepancy.orderRejectionReason.description)) {
                String description = discrepancy.orderRejectionReason.description;
                stringBuffer.append(strRejectReason).append(": ").append(description).append("\n");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public MilestoneNumber getMilestoneNum() {
        return discrepancy.getMilestone();
    }

    @Override
    public boolean isViewDetail() {
        // A detail view is offered only for discrepancies that are neither rejections nor recalls
        // and that have order-line exceptions.
        return !discrepancy.isRejectionOrRecall() && discrepancy.isExistsOrderLineException();
    }

    public int getExceptionIndicator() {
        return R.drawable.ic_exception;
    }

}
