/*
 * Helpers that pull attachments and milestones out of order data. They flatten attachments across
 * milestones, pick attachments by exception id or file type while dropping duplicates by URL, and
 * look up or filter milestones. All methods are static and return new lists, except
 * getEpodAttachments, which adds into the list it is given.
 */
package com.galsatec.comm.tools;

import com.galsatec.comm.bean.AttachmentDetails;
import com.galsatec.comm.bean.FileType;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单附件及里程碑相关工具
 */
public class OrderUtils {
    /**
     * 获取订单总的附件
     */
    public static List<AttachmentDetails> getAllAttachments(List<MilestoneDetails> mMilestoneDetailsList) {
        // Concatenates every milestone's attachments in milestone order. Duplicates are not
        // removed.
        List<AttachmentDetails> orderAttachments = new ArrayList<>();
        if (mMilestoneDetailsList != null && mMilestoneDetailsList.size() != 0) {
            for (MilestoneDetails milestoneDetails : mMilestoneDetailsList) {
                if (milestoneDetails.attachments != null && milestoneDetails.attachments.size() != 0) {
                    orderAttachments.addAll(milestoneDetails.attachments);
                }
            }
        }
        return orderAttachments;
    }

    /**
     * 获取异常中的附件
     */
    public static List<AttachmentDetails> getExAttachments(String exceptionId, List<AttachmentDetails> attachments) {

        List<AttachmentDetails> exAttachments = new ArrayList<>();

        // Returns empty when the exception id is empty or there are no attachments. Only
        // attachments with this exact exception id and non-empty download and thumbnail URLs
        // qualify.
        if (!StringUtils.isEmpty(exceptionId) && attachments != null && !attachments.isEmpty()) {
            for (int i = 0; i < attachments.size(); i++) {
                AttachmentDetails attahcment = attachments.get(i);
                if (!StringUtils.isEmpty(attahcment.exceptionId)
                        && exceptionId.equals(attahcment.exceptionId)
                        && !StringUtils.isEmpty(attahcment.downloadUrl)
                        && !StringUtils.isEmpty(attahcment.thumbnailUrl)) {
                    // Deduplicates by the pair of download URL and thumbnail URL, keeping the
                    // first occurrence. Two attachments that share a download URL but have
                    // different thumbnails are both kept.
                    boolean isExist = false;
                    for (int j = 0; j < exAttachments.size(); j++) {
                        if (attahcment.downloadUrl.equals(exAttachments.get(j).downloadUrl) &&
                                attahcment.thumbnailUrl.equals(exAttachments.get(j).thumbnailUrl)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        exAttachments.add(attahcment);
                    }
                }
            }
        }

        return exAttachments;
    }

    /**
     * 过滤签收等非异常照片
     */
    public static List<AttachmentDetails> filterExAttachments(List<AttachmentDetails> attachments) {

        // Keeps only attachments that have no exception id and whose file type is XTT_EPOD. EPOD
        // and HUB_EPOD fall into the empty branch, and every other type is also dropped.
        List<AttachmentDetails> signAttachments = new ArrayList<>();
        if (attachments != null && !attachments.isEmpty()) {
            for (int i = 0; i < attachments.size(); i++) {
                AttachmentDetails attahcment = attachments.get(i);
                if (StringUtils.isEmpty(attahcment.exceptionId)) {
                    if (attahcment.fileType == FileType.EPOD
                            || attahcment.fileType == FileType.HUB_EPOD) {

                    } else if (attahcment.fileType == FileType.XTT_EPOD) {
                        signAttachments.add(attahcment);
                    }
                }
            }
        }
        return signAttachments;
    }

    public static List<MilestoneDetails> filterMilestone(List<MilestoneDetails> milestoneDetails) {
        // Returns the operated milestones in their original order. Null or empty input gives an
        // empty list.
        List<MilestoneDetails> operatedMilestoneDetailsList = new ArrayList<>();
        if (milestoneDetails != null && milestoneDetails.size() != 0) {
            for (int i = 0; i < milestoneDetails.size(); i++) {
                MilestoneDetails milestoneDetail = milestoneDetails.get(i);
                if (milestoneDetail.isOperated()) {
                    operatedMilestoneDetailsList.add(milestoneDetail);
                }
            }
        }
        return operatedMilestoneDetailsList;
    }

    public static List<AttachmentDetails> getEpodAttachments(List<AttachmentDetails> orderEpodAttachments, List<AttachmentDetails> finalorderattachments) {
        AttachmentDetails finalOrderAttachment;
        // When a list is passed in, matches are appended to that same list. The second list must
        // not be null.
        if (orderEpodAttachments == null) {
            orderEpodAttachments = new ArrayList<>();
        }
        for (int i = 0; i < finalorderattachments.size(); i++) {
            finalOrderAttachment = finalorderattachments.get(i);
            if (StringUtils.isEmpty(finalOrderAttachment.exceptionId)) {
                // Only attachments with no exception id and a type of EPOD, HUB_EPOD or XTT_EPOD
                // are gathered.
                if (finalOrderAttachment.fileType == FileType.EPOD
                        || finalOrderAttachment.fileType == FileType.HUB_EPOD
                        || finalOrderAttachment.fileType == FileType.XTT_EPOD) {
                    boolean isExist = false;
                    for (int j = 0; j < orderEpodAttachments.size(); j++) {
                        String collectedUrl = orderEpodAttachments.get(j).downloadUrl;
                        // Treats two null URLs as equal, so only one attachment without a URL is
                        // collected, and the first attachment for a given download URL wins.
                        if (collectedUrl == null ? finalOrderAttachment.downloadUrl == null
                                : collectedUrl.equals(finalOrderAttachment.downloadUrl)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        orderEpodAttachments.add(finalOrderAttachment);
                    }
                }
            }
        }
        return orderEpodAttachments;
    }

    public static MilestoneDetails getMilestoneDetails(List<MilestoneDetails> milestoneDetailsList,
                                                       MilestoneNumber milestoneNumber) {
        // Returns the first milestone whose id equals the given number. It returns null when none
        // matches or the list is null or empty.
        MilestoneDetails milestoneDetails = null;
        if (milestoneDetailsList != null && !milestoneDetailsList.isEmpty()) {
            for (MilestoneDetails milestoneDetail : milestoneDetailsList) {
                if (milestoneDetail.id == milestoneNumber) {
                    milestoneDetails = milestoneDetail;
                    break;
                }
            }
        }
        return milestoneDetails;
    }
}
