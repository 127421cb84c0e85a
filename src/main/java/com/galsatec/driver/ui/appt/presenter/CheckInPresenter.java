/*
 * Check-in logic: each loadAppts call turns the appointment result into up to two groups, pickup
 * first and then delivery, and the click handlers keep group and child check flags consistent.
 * Children may be checked in only one group at a time: selectedGroupIndex records that group, and
 * moving to another group clears every flag in the old one. getSelectedIds reads the checked
 * children of the selected group, and hasSelection compares the last location with those children.
 * The adapter shows this same groupNodes list.
 */
package com.galsatec.driver.ui.appt.presenter;

import com.baidu.location.BDLocation;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.dock.ApptChildViewHolder;
import com.galsatec.driver.adapter.dock.ApptParentViewHolder;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.ApptGroupNode;
import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.ui.appt.contract.ApptContract;
import com.galsatec.driver.ui.appt.contract.ApptPresenterContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 提货/卸货预约签到Presenter实现
 *
 */
public class CheckInPresenter extends ApptPresenterContract.ApptPresenter<ApptContract.ApptView> {
    /**
     * Each node's stored position equals its index here, because it is set to size() just before
     * add.
     */
    List<ApptGroupNode> groupNodes = new ArrayList<>();
    /**
     * -1 means no group is selected; otherwise it is an index into groupNodes. It is set only in
     * onChildClick and checkGroup, and uncheckGroup does not reset it.
     */
    protected int selectedGroupIndex = -1;

    @Inject public CheckInPresenter() {

    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void startLogic() {
        // The button text is set before the base start logic runs.
        mView.setButtonText(apptRepository.getString(R.string.appt_check_in));
        super.startLogic();
    }

    @Override
    public void loadAppts() {
        // With no result there is nothing to build, and refreshEmptyState is skipped too.
        if (dockApptResult == null) {
            return;
        }
        // 1. Pickup Dock
        if (dockApptResult.pickupDock != null
                && dockApptResult.pickupDock.size() > 0) {
            ApptGroupNode groupNode = new ApptGroupNode();
            groupNode.setTitle(apptRepository.getString(R.string.pickup_dock_appt));
            groupNode.setType(DockApptType.PICKUP);
            // Example: with pickup data the pickup group gets position 0 and delivery gets 1;
            // without pickup data, delivery gets 0.
            int groupPosition = groupNodes.size();
            groupNode.setPosition(groupPosition);
            groupNode.setChildItemList(buildChildNodes(groupPosition, dockApptResult.pickupDock));
            groupNodes.add(groupNode);
        }
        // 2. Delivery Dock
        if (dockApptResult.deliveryDock != null
                && dockApptResult.deliveryDock.size() > 0) {
            ApptGroupNode groupNode = new ApptGroupNode();
            groupNode.setTitle(apptRepository.getString(R.string.delivery_dock_appt));
            groupNode.setType(DockApptType.DELIVERY);
            int groupPosition = groupNodes.size();
            groupNode.setPosition(groupPosition);
            groupNode.setChildItemList(buildChildNodes(groupPosition, dockApptResult.deliveryDock));
            groupNodes.add(groupNode);
        }
        refreshEmptyState();
    }

    public void onGroupClick(ApptParentViewHolder holder, ApptGroupNode node, int position) {
        // The tap flips the group's current state: an unchecked group checks all its children, a
        // checked one clears them.
        if (!node.isChecked()) { // to checked
            checkGroup(position);
        } else { // to uncheck
            uncheckGroup(position);
        }
        // The group flag is then recomputed from its children, so it always matches them after a
        // tap.
        updateGroupChecked(position);
        refreshEmptyState();
    }

    public void onChildClick(ApptChildViewHolder holder, ApptChildNode node, int groupPosition,
            int childPosition) {
        // only children of one group can be checked at a time
        if (selectedGroupIndex != groupPosition) {
            // On the first child tap selectedGroupIndex is -1 and uncheckGroup returns at once;
            // after that it clears every flag in the previous group.
            uncheckGroup(selectedGroupIndex);
            selectedGroupIndex = groupPosition;
        }
        // toggle check state
        node.setChecked(!node.isChecked());
        updateGroupChecked(groupPosition);
        refreshEmptyState();
    }

    private void uncheckGroup(int groupPosition) {
        // -1, meaning no selection, is ignored so callers can pass selectedGroupIndex without
        // testing it.
        if (groupPosition < 0) {
            return;
        }
        ApptGroupNode groupNode = getGroupNodes().get(groupPosition);
        List childNodes = groupNode.getChildList();

        groupNode.setChecked(false);
        for (int ci = 0; ci < childNodes.size(); ci++) {
            if (((ApptChildNode) childNodes.get(ci)).isChecked()) {
                ((ApptChildNode) childNodes.get(ci)).setChecked(false);
            }
        }
    }

    private void checkGroup(int groupPosition) {
        // Selecting a new group first clears the old one, which keeps checked children within one
        // group.
        if (selectedGroupIndex != groupPosition) {
            uncheckGroup(selectedGroupIndex);
            selectedGroupIndex = groupPosition;
        }
        ApptGroupNode groupNode = getGroupNodes().get(groupPosition);
        List childNodes = groupNode.getChildList();

        groupNode.setChecked(true);
        for (int ci = 0; ci < childNodes.size(); ci++) {
            ((ApptChildNode) childNodes.get(ci)).setChecked(true);
        }
    }

    /**
     * If all the children are checked, group should be checked.
     *
     * @param groupPosition
     */
    private void updateGroupChecked(int groupPosition) {
        // Example: children checked, checked, unchecked stop the loop at the third, and the group
        // ends unchecked; an empty child list leaves allChildChecked true.
        ApptGroupNode groupNode = getGroupNodes().get(groupPosition);
        List childNodes = groupNode.getChildList();

        boolean allChildChecked = true;
        for (int i = 0; i < childNodes.size(); i++) {
            if (!((ApptChildNode) childNodes.get(i)).isChecked()) {
                allChildChecked = false;
                break;
            }
        }

        if (allChildChecked) {
            groupNode.setChecked(true);
        } else {
            groupNode.setChecked(false);
        }
    }

    @Override
    public List<Integer> getSelectedIds() {
        // The result is empty with no selected group, and also after that group was cleared by a
        // tap, since selectedGroupIndex stays set.
        List<Integer> ids = new ArrayList<>();
        if (selectedGroupIndex != -1) {
            List childNodes = getGroupNodes().get(selectedGroupIndex).getChildList();
            for (int i = 0; i < childNodes.size(); i++) {
                if (((ApptChildNode) childNodes.get(i)).isChecked()) {
                    // Ids come from each checked child's DockApptSummary, in child order.
                    ids.add(((ApptChildNode) childNodes.get(i)).getDockApptSummary().id);
                }
            }
        }
        return ids;
    }

    @Override
    public void onSubmitSuccess() {
        showMessage(apptRepository.getString(R.string.appt_check_in_success));
    }

    @Override
    protected boolean hasSelection() {
        BDLocation bdLocation = getLastLocation();
        // With no group selected this returns true and skips the range check.
        if (selectedGroupIndex == -1) {
            return true;
        } else if (isOutOfRange(bdLocation,
                groupNodes.get(selectedGroupIndex).getChildList())) {
            mView.showToastMessage(apptRepository.getString(R.string.not_in_dock_area));
            return false;
        }
        return true;
    }

    public List<ApptGroupNode> getGroupNodes() {
        return groupNodes;
    }
}
