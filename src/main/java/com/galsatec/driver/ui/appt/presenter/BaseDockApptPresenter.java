/*
 * Base presenter for a dock appointment screen. init reads the appointment result, warehouse code
 * and truck status code from the launching intent. startLogic then sets the title, subscribes to
 * locations and calls the subclass's loadAppts. Subclasses supply the selection through
 * hasSelection and getSelectedIds, and submitAppts sends those ids to the repository, then calls
 * onSubmitSuccess. Shared helpers build list child nodes, pick a last known location, and test the
 * checked appointments' operating radius.
 */
package com.galsatec.driver.ui.appt.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.location.BDLocation;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.dock.ApptChildNode;
import com.galsatec.driver.bean.dock.DockApptResult;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.request.UpdateApptRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.ui.appt.contract.ApptContract;
import com.galsatec.driver.ui.appt.model.ApptRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public abstract class BaseDockApptPresenter<V extends ApptContract.ApptView>
        extends ApptContract.ApptBasePresenter<V> {

    /**
     * Carries the "Activity" context lifetime qualifier; used for resources, error messages and
     * dialogs.
     */
    @Inject
    @ContextLife("Activity")
    protected Context context;
    @Inject
    protected Activity activity;
    @Inject
    protected SHelper localStore;
    @Inject
    protected ApptRepository apptRepository;
    @Inject
    protected IntentUtils intentUtils;
    /**
     * Package-private, which DockApptPresenterInjector can still set because it is in the same
     * package.
     */
    @Inject
    LocationProvider locationProvider;

    protected DockApptResult dockApptResult;
    /**
     * Last location delivered by the startLogic subscription; null until the first one arrives.
     */
    protected BDLocation location;

    String warehouseCode;
    String truckStatusCode;
    /**
     * Text of R.string.until, loaded in init and used by buildChildNodes, so init must run first.
     */
    String untilText;


    @Override
    public void init() {
        // The cast assumes the extra holds a DockApptResult; any other Parcelable throws
        // ClassCastException.
        dockApptResult = (DockApptResult) intentUtils.getParcelableExtra("EXTRA_DOCK_APPTS");
        warehouseCode = intentUtils.getStringExtra("EXTRA_WAREHOUSE_CODE");
        truckStatusCode = intentUtils.getStringExtra("EXTRA_TRUCK_STATUS_CODE");
        untilText = context.getResources().getString(R.string.until);
    }

    @Override
    public void startLogic() {
        mView.showTitle(apptRepository.getString(R.string.dock_appt));
        // Each emitted value is cast to BDLocation and stored in the location field. loadAppts
        // runs right after subscribing, without waiting, so the first load may still see a null
        // location.
        locationProvider.observeCachedOrLocation().subscribe(new LocationProvider.LocationLogger() {
            @Override
            public void onNext(Object o) {
                logLocation((BDLocation) o);
            }

            @Override
            public void logLocation(BDLocation location) {
                super.logLocation(location);
                BaseDockApptPresenter.this.location = location;
            }
        });
        loadAppts();
    }

    public abstract void loadAppts();

    protected void refreshEmptyState() {
        mView.refreshList();
        // The button is enabled only for a non-empty selection: size 0 disables it, size 1 or more
        // enables it.
        int size = getSelectedIds().size();
        mView.setButtonEnabled(size > 0);
    }

    protected abstract boolean hasSelection();

    public abstract List<Integer> getSelectedIds();

    public void submitAppts() {
        // With nothing selected, no request is built and no dialog appears.
        if (!hasSelection()) {
            return;
        }
        List<Integer> ids = getSelectedIds();
        UpdateApptRequest request = new UpdateApptRequest();
        request.setTruckStatus(truckStatusCode);
        request.setWarehouseCode(warehouseCode);
        request.setDockApptIds(ids);
        // onStart shows a loading dialog. onError replaces it with an error dialog holding
        // ErrorHandler's message. onNext hides it and passes control to the subclass through
        // onSubmitSuccess.
        mRxManage.add(apptRepository.updateApptStatus(request).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mView.hideStatusDialog();
                String errorMsg = ErrorHandler.handlerException(context,
                        "获取订单详情", e);
                mView.showStatusDialog(StatusDialog.StatusType.ERROR, errorMsg, null);
            }

            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }

            public void handleResponse(BaseResponse response) {
                mView.hideStatusDialog();
                onSubmitSuccess();
            }
        }));
    }

    public abstract void onSubmitSuccess();

    /**
     * Sets each summary's txtDate in place, then wraps the summary with the parent position and
     * its index. For parent 2 and three summaries this gives nodes (2,0), (2,1) and (2,2).
     */
    protected List<ApptChildNode> buildChildNodes(int parentPostion, List<DockApptSummary> dockAppts) {
        List<ApptChildNode> childNodes = new ArrayList<>();
        for (int i = 0; i < dockAppts.size(); i++) {
            DockApptSummary apptSummary = dockAppts.get(i);
            apptSummary.txtDate = CargoInfoFormatter.format(untilText, apptSummary.start, apptSummary.end);
            ApptChildNode node = new ApptChildNode();
            node.setParentPosition(parentPostion);
            node.setPosition(i);
            node.setDockApptSummary(apptSummary);
            childNodes.add(node);
        }
        return childNodes;
    }

    protected void showMessage(String message) {
        // Closing the dialog in any way, not only with OK, calls finishWithOk.
        MaterialDialogUtils.createBaseBuilder(context)
                .content(message)
                .positiveText(R.string.ok)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mView.finishWithOk();
                    }
                })
                .show();
    }


    protected BDLocation getLastLocation() {
        // prefer the observed location, fall back to the stored one
        BDLocation location = this.location;
        if (location != null) {
            return location;
        }
        location = localStore.getBDLocation();
        if (location != null) {
            return location;
        }
        // Reached when neither the subscription nor the local store has a location, so callers
        // must handle null.
        return null;
    }
    /**
     * 忽略一些错误数据
     */
    public boolean isOutOfRange(BDLocation currentLocation, List<ApptChildNode> checkedApptList) {
        // Drops checked appointments whose radius, latitude or longitude is zero or below, then
        // returns the negation of isInRange on the rest. For example, with three checked and one
        // at radius 0, two go to the range check.
        List<DockApptSummary> dockApptList = new ArrayList<>();
        for (int i = 0; i < checkedApptList.size(); i++) {
            DockApptSummary dockAppt = checkedApptList.get(i).getDockApptSummary();
            if (dockAppt.driverOperateRadius <= 0 || dockAppt.latitude <= 0.0D || dockAppt.longitude <= 0.0D) {
                continue;
            }
            dockApptList.add(dockAppt);
        }
        return !CargoInfoFormatter.isInRange(currentLocation, dockApptList);
    }

}
