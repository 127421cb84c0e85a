/*
 * Check-out logic: it gathers the children of both pickup and delivery appointments into one flat
 * list and treats every listed appointment as selected. On start it asks the repository whether
 * orders still exist under those docks and, if so, shows a warning naming unpicked or undelivered
 * orders. hasSelection requires the last location to be in range of the listed appointments.
 * checkUnpickedOrders does nothing until loadAppts has set apptType and filled the list.
 */
package com.galsatec.driver.ui.appt.presenter;

import com.baidu.location.BDLocation;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.DockApptType;
import com.galsatec.driver.ui.appt.contract.ApptContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 提货/卸货预约签退Presenter实现
 *
 */
public class CheckOutPresenter extends BaseDockApptPresenter<ApptContract.ApptView> {

    /**
     * The flat list is handed to the check-out adapter through getChildNodes; loadAppts only
     * appends to it.
     */
    List<ApptChildNode> childNodes = new ArrayList<>();
    /**
     * Set in loadAppts; when both pickup and delivery data exist, the later DELIVERY assignment
     * wins. null means nothing was loaded.
     */
    private DockApptType apptType;
    /**
     * Filled by CheckOutPresenterMembersInjector and CheckOutPresenterFactory from the same
     * provider as the base presenter's IntentUtils.
     */
    @Inject protected IntentUtils intentUtils2;
    @Inject public CheckOutPresenter() {

    }

    @Override
    public void init() {
        super.init();

    }

    @Override
    public void startLogic() {
        // The button text is set before the base start logic runs.
        mView.setButtonText(apptRepository.getString(R.string.appt_check_out));
        super.startLogic();
        // Runs after the base start logic; if apptType or the list is still empty, it returns
        // without querying.
        checkUnpickedOrders();
    }

    @Override
    public void loadAppts() {
        if (dockApptResult == null) {
            return;
        }
        // 1. Pickup Dock
        if (dockApptResult.pickupDock != null
                && dockApptResult.pickupDock.size() > 0) {
            apptType = DockApptType.PICKUP;
            childNodes.addAll(buildChildNodes(1, dockApptResult.pickupDock));
        }
        // 2. Delivery Dock
        if (dockApptResult.deliveryDock != null
                && dockApptResult.deliveryDock.size() > 0) {
            apptType = DockApptType.DELIVERY;
            childNodes.addAll(buildChildNodes(2, dockApptResult.deliveryDock));
        }
        // Unlike check-in, the list is redrawn here right after loading.
        mView.refreshList();
        refreshEmptyState();
    }

    private void checkUnpickedOrders() {
        // null means no appointments were loaded, so there is nothing to check.
        if (apptType == null) {
            return;
        }
        // Includes every listed appointment id, since check-out treats each row as selected.
        List<Integer> dockIds = getSelectedIds();
        if (dockIds.size() == 0) {
            return;
        }
        apptRepository.checkOrdersExist(dockIds, apptType)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean unpicked) {
                        // false means no orders remain under these docks, so no dialog is shown.
                        if (!unpicked) {
                            return;
                        }
                        String confirmMsg;
                        // With both kinds loaded apptType is DELIVERY, so the delivery wording is
                        // chosen.
                        if (apptType == DockApptType.PICKUP) {
                            confirmMsg = apptRepository.getString(R.string.order_un_picked);
                        } else {
                            confirmMsg = apptRepository.getString(R.string.order_un_delivered);
                        }
                        mView.showConfirmDialog(confirmMsg);
                    }
                });
    }

    @Override
    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        List<ApptChildNode> childNodes = getChildNodes();
        for (int i = 0; i < childNodes.size(); i++) {
            // Every child id is added, whatever its check flag, in list order.
            ids.add(childNodes.get(i).getDockApptSummary().id);
        }
        return ids;
    }

    @Override
    public void onSubmitSuccess() {
        showMessage(apptRepository.getString(R.string.appt_check_out_success));
    }

    @Override
    protected boolean hasSelection() {
        BDLocation bdLocation = getLastLocation();
        // All listed children are compared with the location; when out of range a toast explains
        // why and false is returned.
        if (isOutOfRange(bdLocation, getChildNodes())) {
            mView.showToastMessage(apptRepository.getString(R.string.not_in_dock_area));
            return false;
        }
        return true;
    }

    public List<ApptChildNode> getChildNodes() {
        return childNodes;
    }
}
