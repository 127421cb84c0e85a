/*
 * Drives a batch delivery screen where the driver checks orders grouped under parent nodes; after
 * every selection change the presenter works out which actions to offer (confirm delivery,
 * handshake delivery, or "next" for photo capture). The check state lives in the child and parent
 * nodes and in the inherited checked-group list. refreshGroupChecked derives flags from every
 * checked child of every checked group and maps them to button state. Confirm delivery sends one
 * batch milestone request through batchModel and handles full, partial and failed results, while
 * handshake delivery, photo capture and event report hand the checked orders to other activities.
 * Each of the two delivery actions has its own 30000 ms cooldown, stored as a timestamp in
 * localHelper and run by limitController. Because that controller is created in init, init must
 * run before loadData, refreshGroupChecked and onDestroy.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.tools.BatchOperationLimitController;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.data.exception.UpdateMilestoneException;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.geo.ErrorCodes;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.batch.contract.Presenter;
import com.galsatec.driver.ui.batch.base.order.V2;
import com.galsatec.driver.ui.batch.model.BatchDeliveryModel;
import com.galsatec.driver.ui.handshake.DeliveryHsActivity;
import com.galsatec.driver.ui.orderdetail.BatchReportEventActivity;
import com.galsatec.driver.ui.uploadpic.CompulsoryEpodActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * BatchDeliveryPresenter
 * 批量送达
 */
public class BatchDeliveryPresenter extends Presenter<V2> {

    /**
     * Set by field injection through BatchDeliveryPresenterMembersInjector; it supplies all
     * localized strings and the batch milestone update call.
     */
    @Inject
    BatchDeliveryModel batchModel;

    /**
     * Created in init and null before it; its timers disable buttons and tick their labels while a
     * cooldown is running.
     */
    private BatchOperationLimitController limitController;

    /**
     * Base title; refreshGroupChecked replaces it with the title followed by "(checked/total)".
     */
    private String orderTitle;
    /**
     * Base label of the confirm button; while the normal cooldown runs, the remaining time is
     * appended to it on each tick.
     */
    private String confirmDeliveryText;
    /**
     * Base label of the handshake button; gets the remaining handshake cooldown time appended in
     * the same way.
     */
    private String hsDeliveryText;

    /**
     * The flags from here to forbidden are reset and recomputed on every refreshGroupChecked call,
     * using only the checked orders. They decide button visibility there and the bottom view type
     * chosen in startEpod.
     */
    private boolean hasMultipleTrucks = false;
    private boolean needReceipt = false;
    private boolean hasCompulsoryHs = false;
    private boolean hasCompulsoryHsEpod = false;
    /**
     * True when any checked order is view-only or operation-forbidden; both buttons are then
     * disabled and "next" is hidden.
     */
    private boolean forbidden = false;
    /**
     * Read from the launching intent in init; passed on to the handshake screen only when exactly
     * one order is checked.
     */
    private String flagValue;

    /**
     * Empty because every dependency is assigned after construction by field injection.
     */
    @Inject
    public BatchDeliveryPresenter() {
    }

    @Override
    public void init() {
        super.init();

        flagValue = intentUtils.getStringExtra("EXTRA_FLAG_VALUE");
        orderTitle = batchModel.getString(R.string.order_title);
        confirmDeliveryText = batchModel.getString(R.string.confirm_delivery);
        hsDeliveryText = batchModel.getString(R.string.hs_delivery);

        // Callbacks follow a fixed cycle: a timer start disables its button, each tick rewrites
        // the label with the time left, and finish clears the stored timestamp and recomputes
        // buttons for the current selection.
        limitController = new BatchOperationLimitController(new BatchOperationLimitController.CallBack() {
            @Override
            public void onNormalTimerStart() {
                mView.setOkEnabled(false);
            }

            @Override
            public void onHsTimerStart() {
                mView.setHandOverEnabled(false);
            }

            @Override
            public long getLeftTime() {
                // Time left is 30000 ms minus the time since the stored confirm timestamp; for
                // example, a stored time 12000 ms ago gives 18000. A stored value of 0, or one not
                // in the past, gives 0.
                long nowTime = new Date().getTime();
                long lastDeliveryTime = localHelper.getLastBDeliveryTime();
                if (lastDeliveryTime > 0) {
                    long interval = nowTime - lastDeliveryTime;
                    if (interval > 0) {
                        return 30000L - interval;
                    }
                }
                return 0;
            }

            @Override
            public long getHsLeftTime() {
                // Same calculation, but it reads a separate handshake timestamp, so the two
                // cooldowns run independently.
                long nowTime = new Date().getTime();
                long lastHsDeliveryTime = localHelper.getLastBHsDeliveryTime();
                if (lastHsDeliveryTime > 0) {
                    long interval = nowTime - lastHsDeliveryTime;
                    if (interval > 0) {
                        return 30000L - interval;
                    }
                }
                return 0;
            }

            @Override
            public void onHsTick(String timeText) {
                mView.setHandOverText(hsDeliveryText + timeText);
            }

            @Override
            public void onHsTimerFinish() {
                // Clearing the stored time makes getHsLeftTime return 0 from now on; the refresh
                // then re-enables the button if the current selection allows it.
                localHelper.putLastBHsDeliveryTime(0);
                mView.setHandOverText(hsDeliveryText);
                refreshGroupChecked(checkedGroupIndex);
            }

            @Override
            public void onNormalTick(String timeText) {
                mView.setOkText(confirmDeliveryText + timeText);
            }

            @Override
            public void onNormalTimerFinish() {
                // Clearing the stored time ends the confirm cooldown; refreshGroupChecked then
                // recomputes the button with no normal timer ticking.
                localHelper.putLastBDeliveryTime(0);
                mView.setOkText(confirmDeliveryText);
                refreshGroupChecked(checkedGroupIndex);
            }
        });
    }

    @Override
    public void startLogic() {
        // Sets the base labels; refreshGroupChecked later replaces the title with one that carries
        // the checked count.
        mView.showTitle(orderTitle);
        mView.setOkText(confirmDeliveryText);
        mView.setHandOverText(hsDeliveryText);

        super.startLogic();
    }

    @Override
    protected void onFirstLoaded() {
        // An index of -1 means no group is preselected. Otherwise the group is added to the
        // checked groups before its children are checked, because refreshGroupChecked only reads
        // children of groups already in that list.
        if (checkedGroupIndex != -1) {
            addCheckedGroup(checkedGroupIndex);
            mView.expandParent(checkedGroupIndex);
            checkGroup(checkedGroupIndex);
            refreshGroupChecked(checkedGroupIndex);
        }

        // The notice reappears on every load until the user confirms it once; confirming stores
        // the not-remind flag in localHelper.
        if (!localHelper.getNotRemind()) {
            String dialogTitle = batchModel.getString(R.string.batch_delivery_unsupported_desc);
            mView.showConfirmDialog(dialogTitle, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    localHelper.putNotRemind(true);
                }
            });
        }
    }

    @Override
    public void loadData() {
        // Only resumes the controller, which restarts any cooldown still pending according to the
        // stored timestamps.
        limitController.onResume();
    }

    @Override
    public void onChildItemChildClick(OrderChildViewHolder2 holder, OrderChildNode childNode, int groupIndex, int childIndex) {
        // A click on a child's inner view is handled exactly like a click on the row.
        onChildItemClick(holder, childNode, groupIndex, childIndex);
    }

    @Override
    public void onChildItemClick(OrderChildViewHolder2 holder, OrderChildNode childNode, int groupIndex, int childIndex) {
        // Disabled rows only show the out-of-area dialog. The selection and checkedGroupIndex are
        // left untouched.
        if (!childNode.isEnabled()) {
            String outOfDeliveryAreaText = batchModel.getString(R.string.out_of_delivery_area);
            String hint = batchModel.getString(R.string.batch_delivery_unsupported_one_title);
            mView.showDialog(String.format(hint, outOfDeliveryAreaText));
            return;
        }

        checkedGroupIndex = groupIndex;
        OrderDetails orderDetails = childNode.getOrderDetails();
        // View-only or forbidden orders are forced back to unchecked and the list is redrawn, so a
        // checkbox the view already toggled shows as unchecked again.
        if (orderDetails.isOnlyLook() || CargoInfoFormatter.isOperationForbidden(orderDetails)) {
            childNode.setChecked(false);
            mView.refreshList();
            mView.showDialog(batchModel.getString(R.string.forbidden_kaka_app_hint));
            return;
        }
        // Multiple-truck orders only raise a toast; checking them still goes ahead.
        if (orderDetails.isMultipleTrucksAssigned) {
            mView.showToastMessage(batchModel.getString(R.string.assigned_to_multiple));
        }
        boolean isChecked = !childNode.isChecked();
        // The limit is 100 checked orders across all groups. A click that would check one more is
        // rejected, but unchecking is always allowed.
        if (isChecked && getCheckedCount() >= 100) {
            childNode.setChecked(false);
            mView.refreshList();
            mView.showDialog(batchModel.getString(R.string.driver_batch_num_max_limit));
            return;
        }

        //更新UI
        childNode.setChecked(isChecked);
        if (isChecked) {
            addCheckedGroup(groupIndex);
        } else {
            // The group leaves the checked-group list only when getCheckedCountInGroup reports no
            // checked child left, so refreshGroupChecked stops reading its children.
            if (getCheckedCountInGroup() == 0) {
                removeCheckedGroup(groupIndex);
            }
        }
        refreshGroupChecked(groupIndex);
    }

    @Override
    public void onParentItemChildClick(OrderParentViewHolder holder, OrderParentNode parentNode, int groupIndex) {
        // Clicks on disabled parents are ignored without updating checkedGroupIndex.
        if (!parentNode.isEnabled()) {
            return;
        }
        checkedGroupIndex = groupIndex;

        // The holder's checkbox holds the requested state. If it already matches the node, nothing
        // changed, and the method returns without re-checking the group or showing the limit
        // dialog again.
        boolean isChecked = holder.isCheckBoxChecked();
        if (isChecked == parentNode.isChecked()) {
            return;
        }

        // Checking adds the group before checking its operable children; unchecking removes the
        // group and clears its children.
        if (isChecked) {
            addCheckedGroup(groupIndex);
            checkGroup(groupIndex);
        } else {
            removeCheckedGroup(groupIndex);
            uncheckGroup(groupIndex);
        }
        refreshGroupChecked(groupIndex);
    }

    /**
     * 勾选该组可操作的订单，不超过批量上限
     */
    @Override
    protected void checkGroup(int groupIndex) {
        // Skips view-only, forbidden and disabled children, and stops at the first operable child
        // met once the total reaches 100. For example, with 98 already checked and five unchecked
        // operable children, two are checked (total 100), the third sets isExceed, and the limit
        // dialog appears.
        List<OrderChildNode> childrenList = getParentNodes().get(groupIndex).getChildList();
        int curCheckCount = getCheckedCount();
        boolean isExceed = false;
        for (int i = 0; i < childrenList.size(); i++) {
            OrderChildNode childNode = childrenList.get(i);
            OrderDetails orderDetails = childNode.getOrderDetails();
            if (orderDetails.isOnlyLook() || CargoInfoFormatter.isOperationForbidden(orderDetails)) {
                continue;
            }
            if (!childNode.isEnabled()) {
                continue;
            }
            if (curCheckCount >= 100) {
                isExceed = true;
                break;
            } else if (!childNode.isChecked()) {
                childNode.setChecked(true);
                curCheckCount++;
            }
        }
        mView.refreshList();
        if (isExceed) {
            mView.showDialog(batchModel.getString(R.string.driver_batch_num_max_limit));
        }
    }

    @Override
    protected void refreshGroupChecked(int groupIndex) {
        // An index of -1 (no group yet) or one past the end after the list shrank returns without
        // recomputing the flags or buttons.
        if (groupIndex < 0) {
            return;
        }
        if (groupIndex >= getParentNodes().size()) {
            return;
        }
        super.refreshGroupChecked(groupIndex);

        // Gathers children from every checked group, not only groupIndex, so the flags describe
        // the whole selection.
        List<OrderChildNode> showOrders = new ArrayList<>();
        List<OrderParentNode> checkedGroups = getCheckedGroups();
        for (OrderParentNode checkedGroup : checkedGroups) {
            showOrders.addAll(checkedGroup.getChildList());
        }
        hasMultipleTrucks = false;
        needReceipt = false;
        hasCompulsoryHs = false;
        hasCompulsoryHsEpod = false;
        forbidden = false;
        for (int i = 0; i < showOrders.size(); i++) {
            // Stops scanning once hasCompulsoryHsEpod, needReceipt, hasMultipleTrucks and
            // hasCompulsoryHs are all true.
            if (hasCompulsoryHsEpod && needReceipt && hasMultipleTrucks && hasCompulsoryHs) {
                break;
            }
            if (!showOrders.get(i).isChecked()) {
                continue;
            }
            OrderDetails curOrder = showOrders.get(i).getOrderDetails();
            boolean onlyLook = curOrder.isOnlyLook() || CargoInfoFormatter.isOperationForbidden(curOrder);
            if (!hasCompulsoryHsEpod && curOrder.compulsoryHsDelivery() && curOrder.isCompulsoryEpod()) {
                hasCompulsoryHsEpod = true;
            }
            if (!hasMultipleTrucks && curOrder.isMultipleTrucksAssigned) {
                hasMultipleTrucks = true;
            }
            // needReceipt depends on the current location as well: an ePOD order counts only while
            // the driver is within its destination's operate radius. The same selection can
            // therefore switch between "next" and the delivery buttons as the driver moves.
            if (!needReceipt && curOrder.isCompulsoryEpod() && CargoInfoFormatter.isInOperateRadius(curOrder.to, getLocation())) {
                needReceipt = true;
            }
            if (!hasCompulsoryHs && curOrder.compulsoryHsDelivery()) {
                hasCompulsoryHs = true;
            }
            if (!forbidden && onlyLook) {
                forbidden = true;
            }
        }
        if (hasMultipleTrucks) {
            LogUtil.info2("BatchDeliveryPresenter", "存在一单多车不支持握手送达的订单");
        }
        if (hasCompulsoryHs) {
            LogUtil.info2("BatchDeliveryPresenter", "存在强制握手送达的订单");
        }
        if (needReceipt) {
            LogUtil.info2("BatchDeliveryPresenter", "需要回单");
        }
        if (forbidden) {
            LogUtil.info2("BatchDeliveryPresenter", "禁止操作");
        }

        int count = getCheckedCount();
        mView.showTitle(orderTitle + " (" + count + "/" + getOrderCount() + ")");

        // Precedence: no selection or a forbidden order shows both buttons disabled; then
        // needReceipt shows only "next"; then multiple trucks shows only confirm; then compulsory
        // handshake shows only handshake; otherwise both show. Each visible button is enabled only
        // while its own timer is idle. For example, one handshake-only order with the confirm
        // timer running hides the disabled confirm button and shows an enabled handshake button.
        if (count > 0) {
            if (forbidden) {
                setButtonsVisibility(false, View.VISIBLE, false, View.VISIBLE);
                mView.setNextVisibility(View.GONE);
            } else {
                if (needReceipt) {
                    // While either cooldown runs, visibility is left as it was so the countdown
                    // labels stay on screen.
                    if (limitController.isNormalTimerTicking() || limitController.isHsTimerTicking()) {
                        //计时中，保持按钮现状
                    } else {
                        mView.setNextVisibility(View.VISIBLE);
                        setButtonsVisibility(false, View.GONE, false, View.GONE);
                    }
                } else {
                    mView.setNextVisibility(View.GONE);
                    if (hasMultipleTrucks) {
                        setButtonsVisibility(!limitController.isNormalTimerTicking(), View.VISIBLE, !limitController.isHsTimerTicking(), View.GONE);
                    } else {
                        if (hasCompulsoryHs) {
                            setButtonsVisibility(!limitController.isNormalTimerTicking(), View.GONE, !limitController.isHsTimerTicking(), View.VISIBLE);
                        } else {
                            setButtonsVisibility(!limitController.isNormalTimerTicking(), View.VISIBLE, !limitController.isHsTimerTicking(), View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            setButtonsVisibility(false, View.VISIBLE, false, View.VISIBLE);
            mView.setNextVisibility(View.GONE);
        }
    }

    /**
     * Applies the enabled state and visibility of both buttons together, so each branch above sets
     * all four values.
     */
    private void setButtonsVisibility(boolean isConfirmEnable, int confirmVisibility,
                                      boolean isHsEnable, int hsVisibility) {
        mView.setOkEnabled(isConfirmEnable);
        mView.setOkVisibility(confirmVisibility);
        mView.setHandOverEnabled(isHsEnable);
        mView.setHandOverVisibility(hsVisibility);
    }

    //开始对已选择的批量握手送达订单进行操作
    public void startHsDelivery() {
        // Returns without doing anything when MapUtil rejects the current location.
        BDLocation location = getLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }
        // The handshake cooldown starts before the handshake screen opens. onHsCancel is the path
        // that clears it again.
        localHelper.putLastBHsDeliveryTime(new Date().getTime());
        limitController.checkBatchTimeLimit();

        ArrayList<OrderItem> orders = getCheckedOrderItems();
        Intent intent = new Intent(context, DeliveryHsActivity.class);
        intent.putExtra("EXTRA_ORDERS", orders);
        // The flag value only applies to single-order handshakes.
        if (orders.size() == 1 && !StringUtils.isEmpty(flagValue)) {
            intent.putExtra("EXTRA_FLAG_VALUE", flagValue);
        }
        // The request code is the DELIVERY_HS ordinal, which lets the result be matched to this
        // action.
        activity.startActivityForResult(intent, OperationType.DELIVERY_HS.ordinal());
    }

    //开始对已选择的批量送达订单进行操作（判断范围、更新里程碑、更新界面）
    public void oneKeyDelivery() {
        LogUtil.info2("BatchDeliveryPresenter", "一键送达");
        // The GPS check runs before the location check, so with GPS off neither a location toast
        // nor a request happens.
        if (!mView.openedGps()) {
            LogUtil.info2("BatchDeliveryPresenter", "提示打开GPS");
            return;
        }
        BDLocation location = getLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }

        ArrayList<OrderDetails> orders = getCheckedOrders();
        // Every checked order must lie within its destination's operate radius. The first one
        // outside aborts the whole batch with a toast naming its radius and address; the plural
        // message is used when more than one order is checked.
        for (OrderDetails order : orders) {
            if (!CargoInfoFormatter.isInOperateRadius(order.to, location)) {
                LogUtil.info2("BatchDeliveryPresenter", "提示不在送达可操作区域范围内");
                String id = batchModel.getString(orders.size() > 1 ? R.string.multiple_out_required_radius_delivery : R.string.single_out_required_radius_delivery);
                id = String.format(id, String.valueOf(order.to.driverOperateRadius), order.to.addr);
                ToastUtils.show(context, id);
                return;
            }
        }

        // One request covers all checked order IDs with milestone 5 and the current coordinates.
        RequestBatchUpdateMilestone batchUpdateMilestone = new RequestBatchUpdateMilestone();
        batchUpdateMilestone.milestoneDetails = new MilestoneDetails();
        batchUpdateMilestone.milestoneDetails.id = MilestoneNumber.MILESTONE_5;
        // Coordinates are set only when getLocation returns a location at this point; otherwise
        // they are left unset.
        if (getLocation() != null) {
            batchUpdateMilestone.milestoneDetails.latitude = getLocation().getLatitude();
            batchUpdateMilestone.milestoneDetails.longitude = getLocation().getLongitude();
        }
        batchUpdateMilestone.orderIdList = getCheckedOrderIds();

        // An empty selection returns here, before any cooldown is stored.
        if (batchUpdateMilestone.orderIdList == null || batchUpdateMilestone.orderIdList.size() == 0) {
            LogUtil.info2("BatchDeliveryPresenter", "未选中任何订单");
            return;
        }

        // The confirm cooldown starts when the request is sent, before its outcome is known, which
        // blocks repeat taps during the call.
        localHelper.putLastBDeliveryTime(new Date().getTime());
        limitController.checkBatchTimeLimit();
        mRxManage.add(batchModel.updateMilestone(batchUpdateMilestone)
                .subscribe(new Subscriber<ResponseBatchUpdateMilestone>() {
                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, batchModel.getString(R.string.updating), null);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // UpdateMilestoneException turns the error into a user message. The error
                        // dialog appears only when that message is non-empty, and isReActivate
                        // additionally posts a LogoutEvent.
                        mView.hideStatusDialog();

                        String action = batchModel.getString(R.string.action_delivery);
                        LogUtil.exceptionWithMessage("BatchDeliveryPresenter", action, e);
                        UpdateMilestoneException exception = new UpdateMilestoneException(context);
                        exception.setException((Exception) e);
                        exception.setAction(action);
                        if (!StringUtils.isEmpty(exception.getMessage())) {
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, exception.getMessage(), null);
                        }
                        if (exception.isReActivate()) {
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }

                    @Override
                    public void onNext(ResponseBatchUpdateMilestone response) {
                        handleResponse(response);
                    }

                    public void handleResponse(ResponseBatchUpdateMilestone response) {
                        mView.hideStatusDialog();
                        // A non-success status shows the ErrorCodes message and leaves the
                        // cooldown running.
                        if (!ErrorCodes.isSuccess(response.status)) {
                            String message = ErrorCodes.getErrorMessage(context, response.status);
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, message, null);
                            return;
                        }
                        // Failed in-transit event checks take priority: the orders are reloaded
                        // and a dialog lists the failures together with the failed IDs.
                        if (response.intransitEventCheckedFailList != null
                                && response.intransitEventCheckedFailList.size() > 0) {
                            loadTabOrders(false);
                            showNotFinishedDialog("delivery", response.intransitEventCheckedFailList, response.failOrderIdList);
                        } else {
                            // Partial failure reloads the orders and shows a toast; the cooldown
                            // stays in place.
                            if (response.failOrderIdList.size() > 0) {
                                loadTabOrders(false);
                                String message = batchModel.getString(R.string.part_operation_error);
                                mView.showToastMessage(message);
                            } else {
                                // Full success ends the cooldown at once, then leaves the page
                                // when the success dialog is dismissed.
                                localHelper.putLastBDeliveryTime(0);
                                limitController.checkBatchTimeLimit();
                                LogUtil.info2("BatchDeliveryPresenter", "successCount : " + response.successOrderIdList.size());
                                String message = batchModel.getString(R.string.delivery_succ);
                                mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, message, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        exitPage();
                                    }
                                });
                            }
                        }
                    }
                })
        );
    }

    @Override
    protected void exitIfNearbyEmpty() {
        // After the inherited check, buttons and flags are recomputed so they match the orders
        // that remain.
        super.exitIfNearbyEmpty();
        refreshGroupChecked(checkedGroupIndex);
    }

    //采集图片
    public void startEpod() {
        // Requires a group to have been checked at some point; otherwise it returns silently.
        if (checkedGroupIndex == -1) {
            return;
        }
        BDLocation location = getLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }

        int requestCode = OperationType.EPOD.ordinal();
        // Collects the checked children of checked groups, in group order and then child order.
        ArrayList<OrderDetails> orders = getCheckedOrders2();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_ORDERS", orders);
        // Caps the capture screen at 5 pictures.
        intent.putExtra("EXTRA_PIC_MAX_LIMIT", 5);
        // Handshake-with-ePOD wins (1), then multiple trucks (0), then compulsory handshake (1),
        // and -1 otherwise. For example, a selection with both a multiple-truck order and a
        // compulsory-handshake order without ePOD gives 0.
        int bottomViewType = -1;
        if (hasCompulsoryHsEpod) {
            bottomViewType = 1;
        } else {
            if (hasMultipleTrucks) {
                bottomViewType = 0;
            } else if (hasCompulsoryHs) {
                bottomViewType = 1;
            }
        }
        intent.putExtra("EXTRA_BOTTOM_VIEW_TYPE", bottomViewType);
        intent.putExtra("EXTRA_IS_BATCH", true);

        intent.setClass(context, CompulsoryEpodActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Cancelling a handshake clears its cooldown, so returning to the screen does not leave the
     * handshake button locked, then leaves the page.
     */
    public void onHsCancel() {
        localHelper.putLastBHsDeliveryTime(0);
        limitController.checkBatchTimeLimit();
        exitPage();
    }

    public void onCancel() {
        exitPage();
    }

    private ArrayList<OrderDetails> getCheckedOrders2() {
        ArrayList<OrderDetails> list = new ArrayList<>();
        List<OrderParentNode> checkedGroups = getCheckedGroups();
        for (OrderParentNode parentNode : checkedGroups) {
            List<OrderChildNode> childrenList = parentNode.getChildList();
            for (int i = 0; i < childrenList.size(); i++) {
                if (childrenList.get(i).isChecked()) {
                    list.add(childrenList.get(i).getOrderDetails());
                }
            }
        }
        return list;
    }

    //开始对已选择的批量事件上报订单进行操作
    public void startBatchReport() {
        // Event reports are allowed only when every checked order has the same ownerId as the
        // first. A mixed selection shows an error dialog, and an empty selection does nothing.
        BDLocation location = getLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }
        ArrayList<OrderDetails> orders = getCheckedOrders();
        if (orders != null && orders.size() > 0) {
            String ownerId = orders.get(0).ownerId;
            boolean equals = true;
            // Compares each later order with the first and keeps going after a mismatch; the
            // result only records whether any mismatch occurred.
            for (int i = 1; i <= orders.size() - 1; i++) {
                if (!orders.get(i).ownerId.equals(ownerId)) {
                    equals = false;
                }
            }
            if (equals) {
                // This fixed request code lets the event report result be matched to this action.
                int requestCode = 116;
                Intent intent = new Intent(context, BatchReportEventActivity.class);
                intent.putParcelableArrayListExtra("EXTRA_ORDERS", orders);
                activity.startActivityForResult(intent, requestCode);
            } else {
                mView.showStatusDialog(StatusDialog.StatusType.ERROR, context.getString(R.string.disable_batch_report_envent), null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the inherited teardown and stops the controller's timers, so no more
        // callbacks reach the view.
        limitController.onDestroy();
    }
}
