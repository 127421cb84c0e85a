/*
 * Drives the screen that confirms a batch handshake: it reads a handshake id from the launching
 * intent, loads that handshake's orders, turns them into list nodes, and for a single order builds
 * the discrepancy and pickup-quantity rows and the button visibilities the view shows. init must
 * run first, because it reads the id and the format and unit strings that startLogic and node
 * building depend on. startLogic also subscribes to location updates and keeps the latest fix.
 * confirmHandshake uses that fix both for each order's operate-radius check and for the
 * coordinates it sends. childNodes and discrepancyItems are live lists the view reads through the
 * getters, and milestone, taken from the first loaded order, decides whether the pickup or the
 * delivery stop is checked on confirm.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderDiscrepancy;
import com.galsatec.comm.bean.OrderExceptionDetail;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.bean.OrderPickupQuantityDetail;
import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.ObjectUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.utils.UnitTypeUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.pickerview.view.WheelTime;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.ConfirmHandshake;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.cargo.OrderExItem;
import com.galsatec.driver.bean.cargo.SkuItem;
import com.galsatec.driver.bean.cargo.SpaceItem;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.request.ConfirmHsRequest;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.handshake.contract.MilestoneSelectContract;
import com.galsatec.driver.ui.handshake.model.BatchHandshakeModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ConfirmBatchHsPresenter extends MilestoneSelectContract.MilestoneSelectPresenter {

    /**
     * Unit label passed as the kg text to CargoInfoFormatter.formatCargoInfo for every node; it is
     * set by init, so nodes built before init would get a null label.
     */
    protected String kgUnitText;
    protected String tonUnitText;
    protected String tonUnit2Text;
    protected String totalCargoInfoFormat = "";
    /**
     * Format string for each node's cargo summary; it stays empty until init loads it from
     * resources.
     */
    protected String cargoInfoFormat = "";

    /**
     * Id of the handshake to load and confirm, read in init; startLogic leaves the page when it is
     * null or empty.
     */
    String handshakeId;
    /**
     * Milestone sent with the confirm request. It is set from the first loaded order's next
     * milestone, or MILESTONE_5 when that is null, and only MILESTONE_4 and MILESTONE_5 trigger a
     * radius check.
     */
    MilestoneNumber milestone;
    /**
     * Latest fix from the location subscription; getCurrentLocation prefers it over the stored
     * location.
     */
    private BDLocation lastLocation;
    /**
     * Localized prefix put in front of non-empty order remarks.
     */
    private String remarkLabel;
    /**
     * Nodes for the loaded orders. They are cleared and refilled on each successful load, and
     * getChildNodes returns this same list, so the view sees later changes.
     */
    List<OrderChildNode> childNodes = new ArrayList<>();
    /**
     * Rows of the single-order detail list. It is a LinkedList because SKU rows are pushed to the
     * front in addLineExceptions, and it is cleared at the start of showDetailsItems.
     */
    LinkedList<OrderLineDiscrepancyDetail> discrepancyItems = new LinkedList<>();
    @ContextLife("Activity") @Inject Context context;
    @Inject Activity activity;
    @Inject IntentUtils intentUtils;
    @Inject SHelper localHelper;
    @Inject BatchHandshakeModel handshakeModel;
    @Inject LocationProvider locationProvider;

    @Inject public ConfirmBatchHsPresenter() {
    }

    /**
     * Must run before startLogic, because handshakeId and the resource strings loaded here are
     * read by startLogic and buildChildNodes.
     */
    @Override public void init() {
        handshakeId = intentUtils.getStringExtra("EXTRA_HS_ID");

        totalCargoInfoFormat = context.getString(R.string.total_cargo_info_format);
        cargoInfoFormat = context.getString(R.string.cargo_info_format);
        kgUnitText = context.getString(R.string.unit_kg);
        tonUnitText = context.getString(R.string.unit_t1);
        tonUnit2Text = context.getString(R.string.unit_t2);
        remarkLabel = context.getString(R.string.remark);
    }

    @Override public void startLogic() {
        // Without a handshake id there is nothing to load, so the page falls back to the scan
        // screen.
        if (TextUtils.isEmpty(handshakeId)) {
            exitPage();
            return;
        }
        loadHandshakeOrders();
        // Runs alongside the order load. Each emitted fix is logged by the base LocationLogger and
        // then cached in lastLocation for the range check and the confirm request.
        locationProvider.observeCachedOrLocation()
            .subscribe(new LocationProvider.LocationLogger() {
                @Override public void onNext(Object location) {
                    logLocation((BDLocation) location);
                }

                @Override public void logLocation(BDLocation location) {
                    super.logLocation(location);
                    lastLocation = location;
                }
            });
    }

    public List<OrderChildNode> getChildNodes() {
        return childNodes;
    }

    public LinkedList<OrderLineDiscrepancyDetail> getDiscrepancyItems() {
        return discrepancyItems;
    }

    /**
     * Fetches the handshake's orders, maps them to nodes on the main thread and fills childNodes.
     * A loading dialog opens on start and closes on completion, and an error shows a toast and
     * leaves for the scan screen.
     */
    private void loadHandshakeOrders() {
        mRxManage.add(handshakeModel.getBatchHsOrders(handshakeId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(this::buildChildNodes)
            .subscribe(new Subscriber() {
                @Override public void onNext(Object orders) {
                    handleOrders((List<OrderChildNode>) orders);
                }

                @Override public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, handshakeModel.getString(R.string.loading), null);
                }

                @Override public void onCompleted() {
                    mView.hideStatusDialog();
                }

                @Override public void onError(Throwable ex) {
                    String errorContent = ErrorHandler.handlerException(context, "获取握手订单列表", ex);
                    mView.showToastMessage(errorContent);
                    exitPage();
                }

                // A null or empty result counts as a failure and exits the page. The milestone
                // comes from the first order only, so the whole batch is confirmed with one
                // milestone.
                public void handleOrders(final List<OrderChildNode> orders) {
                    if (orders != null && orders.size() > 0) {
                        childNodes.clear();
                        childNodes.addAll(orders);

                        if (childNodes.get(0).getOrderDetails().nextM != null) {
                            milestone = childNodes.get(0).getOrderDetails().nextM.id;
                        } else {
                            milestone = MilestoneNumber.MILESTONE_5;
                        }

                        // Detail rows and action buttons apply only to a single order; with two or
                        // more orders, all three buttons are hidden and no detail rows are built.
                        if (childNodes.size() == 1) {
                            showDetailsItems(childNodes.get(0).getOrderDetails());
                        } else {
                            setAllVisibilities(View.GONE);
                        }

                        mView.onOrdersLoaded();
                    } else {
                        mView.showToastMessage(handshakeModel.getString(R.string.error_200034));
                        exitPage();
                    }
                }
            }));
    }

    /**
     * Wraps each order in a read, enabled node that has a cargo summary and a label made of the
     * next stop's milestone name and deadline, and emits the nodes as one list. A null or empty
     * input yields an empty list, which handleOrders treats as having no orders.
     */
    private Observable buildChildNodes(List orders) {
        List<OrderChildNode> tempNodes = new ArrayList<>();

        if (orders != null && orders.size() > 0) {
            for (OrderDetails details : (List<OrderDetails>) orders) {
                OrderChildNode tempNode = new OrderChildNode();
                String remarkStr = details.remarks;
                if (!StringUtils.isEmpty(remarkStr)) {
                    // Edits the order's remarks in place: remarks "X" become remarkLabel + " X",
                    // and empty remarks are left unchanged.
                    details.remarks = remarkLabel + " " + remarkStr;
                }
                tempNode.setOrderDetails(details);
                tempNode.setRead(true);

                String cargoInfoStr = CargoInfoFormatter.formatCargoInfo(cargoInfoFormat,
                    details.quantity, details.kg.floatValue(), details.cmb.floatValue(),
                    kgUnitText, tonUnitText, false);
                tempNode.setCargoInfo(cargoInfoStr);
                tempNode.setOrderDetails(details);
                tempNode.setNeedEtc(false);
                tempNode.setSubName(details.num);
                tempNode.setVisibleEpodIcon(false);

                String milestoneText = "";
                String millisecond = "";
                // The comparison uses enum ordinals, so it depends on the order of the milestone
                // constants. A next milestone up to MILESTONE_4 gives MILESTONE_4's name with the
                // pickup end time (from.end); one up to MILESTONE_5 gives MILESTONE_5's name with
                // the delivery end time (to.end); any later milestone leaves both parts empty, so
                // the name is a single space.
                if (details.nextM.id.ordinal() <= MilestoneNumber.MILESTONE_4.ordinal()) {
                    milestoneText = CommonHelper.getNextMilestoneName(MilestoneNumber.MILESTONE_4);
                    millisecond = WheelTime.dateFormat.format(details.from.end);
                } else if (details.nextM.id.ordinal() <= MilestoneNumber.MILESTONE_5.ordinal()) {
                    milestoneText = CommonHelper.getNextMilestoneName(MilestoneNumber.MILESTONE_5);
                    millisecond = WheelTime.dateFormat.format(details.to.end);
                }
                tempNode.setName(milestoneText + " " + millisecond);
                tempNode.setEnabled(true);
                tempNodes.add(tempNode);
            }
        }
        return Observable.just(tempNodes);

    }

    /**
     * Returns the pickup (isFrom) or delivery location of the first node whose stop lies outside
     * its operate radius from the current location, or null when every stop is within range. One
     * out-of-range order is enough to block the whole batch.
     */
    private OrderLocationDetails findOutOfRangeLocation(boolean isFrom) {

        for (OrderChildNode child : childNodes) {
            OrderLocationDetails locationDetails;
            if (isFrom) {
                locationDetails = (child.getOrderDetails().from);
            } else {
                locationDetails = (child.getOrderDetails().to);
            }
            boolean inRange = CargoInfoFormatter.isInOperateRadius(locationDetails, getCurrentLocation());
            if (!inRange) {
                return locationDetails;
            }
        }

        return null;
    }

    /**
     * Shows a toast with the radius and address of the first out-of-range stop and returns true so
     * the caller aborts. The message uses the multiple-order or single-order text depending on the
     * node count.
     */
    private boolean showOutOfRangeToast(boolean isFrom) {
        OrderLocationDetails locationDetails = findOutOfRangeLocation(isFrom);
        if (locationDetails != null) {
            LogUtil.info2("ConfirmBatchHsPresenter", "提示不在送达规定区域范围");
            int res;
            if (isFrom) {
                res = childNodes.size() > 1 ?
                    R.string.multiple_out_required_radius_pickup : R.string.single_out_required_radius_pickup;
            } else {
                res = childNodes.size() > 1 ?
                    R.string.multiple_out_required_radius_delivery : R.string.single_out_required_radius_delivery;
            }
            String toastStr = String.format(handshakeModel.getString(res),
                String.valueOf(locationDetails.driverOperateRadius), locationDetails.addr);
            ToastUtils.show(context, toastStr);
            return true;
        }

        return false;
    }

    /**
     * The gate checks run in order: GPS enabled, then a usable location, then the radius check for
     * the current milestone. Any failed check returns without sending, and a request is sent only
     * after all of them pass.
     */
    public void confirmHandshake() {
        if (!mView.openedGps()) {
            LogUtil.info2("ConfirmBatchHsPresenter", "提示打开GPS");
            return;
        }

        BDLocation bdLocation = getCurrentLocation();
        if (!MapUtil.checkLocAndToast(context, bdLocation)) {
            return;
        }

        // Milestone 4 checks the pickup stop and milestone 5 the delivery stop; any other
        // milestone skips the range check.
        if (milestone == MilestoneNumber.MILESTONE_4) {
            if (showOutOfRangeToast(true)) {
                return;
            }
        } else if (milestone == MilestoneNumber.MILESTONE_5) {
            if (showOutOfRangeToast(false)) {
                return;
            }
        }

        ConfirmHsRequest request = new ConfirmHsRequest();
        request.latitude = bdLocation.getLatitude();
        request.longitude = bdLocation.getLongitude();
        request.m = milestone;

        mRxManage.add(handshakeModel.confirmBatchHandshake(handshakeId, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override public void onNext(Object o) {
                    onConfirmed((ConfirmHandshake) o);
                }

                @Override public void onStart() {
                    mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                }

                @Override public void onCompleted() {
                }

                // onCompleted does nothing, so the loading dialog is closed here and in
                // onConfirmed. Unlike a failed load, an error here shows an error dialog and keeps
                // the page open.
                @Override public void onError(Throwable ex) {
                    mView.hideStatusDialog();

                    String errorContent = ErrorHandler.handlerException(context, "获取握手订单列表", ex);
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR, errorContent, null);
                }

                // The screen closes only when the success dialog is dismissed.
                public void onConfirmed(ConfirmHandshake status) {
                    mView.hideStatusDialog();

                    mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, handshakeModel.getString(R.string.hs_succ),
                        new DialogInterface.OnDismissListener() {
                            @Override public void onDismiss(DialogInterface dialog) {
                                mView.onExit();
                            }
                        });
                }
            }));
    }

    /**
     * Arguments are in the order pick, confirm, rollback.
     */
    private void setButtonVisibilities(int pickVisible, int confirmVisible, int rollbackVisible) {
        mView.setPickButtonVisibility(pickVisible);
        mView.setConfirmButtonVisibility(confirmVisible);
        mView.setRollbackButtonVisibility(rollbackVisible);
    }

    private void setAllVisibilities(int visibility) {
        setButtonVisibilities(visibility, visibility, visibility);
    }

    /**
     * Chooses the detail rows for a single order. With no discrepancy and no pickup data, every
     * button is hidden. Any discrepancy goes to showDiscrepancies whether or not pickup data
     * exists, and pickup data alone goes to loadPickupQuantityItems.
     */
    private void showDetailsItems(OrderDetails orderDetails) {
        discrepancyItems.clear();
        if (orderDetails.handshakeDiscrepancy == null && orderDetails.orderPickupQuantityDetail == null) {
            setAllVisibilities(View.GONE);
            return;
        }
        if (orderDetails.handshakeDiscrepancy != null && orderDetails.orderPickupQuantityDetail != null) {
            showDiscrepancies(orderDetails);
        } else if (orderDetails.handshakeDiscrepancy != null) {
            showDiscrepancies(orderDetails);
        } else {
            loadPickupQuantityItems(orderDetails);
        }
    }

    /**
     * Shows pick and confirm and hides rollback. A non-zero order-level cargo quantity gives one
     * row against the order total. Otherwise, when both line cargos and order lines exist, it
     * builds one row per matching line. If neither holds, no rows are added and the view is not
     * notified.
     */
    private void loadPickupQuantityItems(OrderDetails orderDetails) {
        setButtonVisibilities(View.VISIBLE, View.VISIBLE, View.GONE);
        OrderPickupQuantityDetail details = orderDetails.orderPickupQuantityDetail;
        if (details.orderCargo != null && !BigDecimalUtil.equalsTo0(details.orderCargo.quantity)) {
            OrderLineDiscrepancyDetail orderLineDiscrepancyDetail =
                buildCargoDiscrepancy(orderDetails.quantity, details.orderCargo.quantity,
                    orderDetails.isReportPickedQuantity());
            discrepancyItems.add(orderLineDiscrepancyDetail);
            mView.onDiscrepancyItemsChanged();
        } else if (details.orderLineCargos != null && orderDetails.lines != null) {
            discrepancyItems.addAll(buildPickupLineItems(orderDetails));
            mView.onDiscrepancyItemsChanged();
        }
    }

    /**
     * Pairs each order line with every cargo entry whose orderLineIndex equals the line's
     * sequence, keeping the order of the lines, so a line with two entries gives two rows and a
     * line with none gives no row. With no lines or no line cargos, it falls back to a single
     * order-level row, but only when the cargo quantity is above zero.
     */
    private LinkedList<OrderLineDiscrepancyDetail> buildPickupLineItems(OrderDetails orderDetails) {
        LinkedList<OrderLineDiscrepancyDetail> discrepancyDetails = new LinkedList<>();
        List<OrderPickupQuantityDetail.OrderLineCargosBean> details =
            orderDetails.orderPickupQuantityDetail.orderLineCargos;
        OrderPickupQuantityDetail.OrderCargoBean cargo = orderDetails.orderPickupQuantityDetail.orderCargo;
        if (orderDetails.lines == null || details == null || details.size() <= 0) {
            if (cargo != null && BigDecimalUtil.largeTo0(cargo.quantity)) {
                OrderLineDiscrepancyDetail orderLineDiscrepancyDetail =
                    buildCargoDiscrepancy(orderDetails.quantity, cargo.quantity,
                        orderDetails.isReportPickedQuantity());
                discrepancyDetails.add(orderLineDiscrepancyDetail);
            }
        } else {
            for (int i = 0; i < orderDetails.lines.size(); i++) {
                OrderLineDetails orderLine = orderDetails.lines.get(i);
                for (int j = 0; j < details.size(); j++) {
                    OrderPickupQuantityDetail.OrderLineCargosBean cargosBean = details.get(j);
                    if (orderLine.getSequence() != cargosBean.orderLineIndex) {
                        continue;
                    }
                    OrderLineDiscrepancyDetail orderLineDiscrepancyDetail =
                        buildLineDiscrepancy(orderLine, cargosBean.quantity, orderDetails.isReportPickedQuantity());
                    discrepancyDetails.add(orderLineDiscrepancyDetail);
                }
            }
        }
        return discrepancyDetails;
    }

    /**
     * Line row built from the order line's product data, plus the picked quantity and whether
     * picking can be reported.
     */
    private OrderLineDiscrepancyDetail buildLineDiscrepancy(OrderLineDetails orderLine,
        BigDecimal pickedQuantity, boolean canPicked) {

        OrderLineDiscrepancyDetail orderLineDiscrepancyDetail = createLineDiscrepancy(orderLine);
        orderLineDiscrepancyDetail.setPickedQuantity(pickedQuantity);
        orderLineDiscrepancyDetail.setCanPicked(canPicked);
        return orderLineDiscrepancyDetail;
    }

    /**
     * Order-level row: it sets only the total, the picked quantity and the pick flag, with no line
     * index or product fields.
     */
    private OrderLineDiscrepancyDetail buildCargoDiscrepancy(BigDecimal quantity, BigDecimal pickedQuantity,
        boolean canPicked) {
        OrderLineDiscrepancyDetail orderLineDiscrepancyDetail = new OrderLineDiscrepancyDetail();
        orderLineDiscrepancyDetail.setTotalQuantity(quantity);
        orderLineDiscrepancyDetail.setPickedQuantity(pickedQuantity);
        orderLineDiscrepancyDetail.setCanPicked(canPicked);
        return orderLineDiscrepancyDetail;
    }

    /**
     * Copies the line's sequence, quantity, product name and code, and derives the unit text from
     * the quantity and unit type.
     */
    private OrderLineDiscrepancyDetail createLineDiscrepancy(OrderLineDetails orderLine) {
        OrderLineDiscrepancyDetail orderLineDiscrepancyDetail = new OrderLineDiscrepancyDetail();
        orderLineDiscrepancyDetail.setOrderLineIndex(orderLine.getSequence());
        orderLineDiscrepancyDetail.setTotalQuantity(orderLine.getQuantity());
        orderLineDiscrepancyDetail.setCargoName(orderLine.getProductName());
        orderLineDiscrepancyDetail.setCargoCode(orderLine.getProductCode());
        orderLineDiscrepancyDetail.setCargoUnit(
            UnitTypeUtils.getUnitText(orderLine.getQuantity(), orderLine.getUnitType(), context));
        return orderLineDiscrepancyDetail;
    }

    /**
     * Three stages, stopping at the first one that handles the order: rejection status, then a
     * whole-order exception, then per-line exceptions merged with pickup quantities.
     */
    private void showDiscrepancies(OrderDetails orderDetails) {
        OrderDiscrepancy handshakeDiscrepancy = prepareDiscrepancy(orderDetails);
        if (showRejectionStatus(handshakeDiscrepancy)) { return; }
        if (addOrderException(handshakeDiscrepancy, orderDetails)) { return; }
        addLineExceptions(handshakeDiscrepancy, orderDetails);
    }

    /**
     * Damage, shortage or order rejection shows pick and rollback, hides confirm, sets the
     * matching banners, and returns true so no rows are built. Otherwise only rollback is hidden
     * and the caller goes on.
     */
    private boolean showRejectionStatus(OrderDiscrepancy discrepancy) {
        boolean isDamaged = ObjectUtils.getBoolean(discrepancy.isDamaged);
        boolean isShortageIs = ObjectUtils.getBoolean(discrepancy.isShortage);
        boolean isRejection = isDamaged || isShortageIs;
        boolean isOrderRejected = ObjectUtils.getBoolean(discrepancy.isRejected);
        if (isRejection || isOrderRejected) {
            setButtonVisibilities(View.VISIBLE, View.GONE, View.VISIBLE);
            mView.setDamageShortageVisibility(isRejection ? View.VISIBLE : View.GONE);
            mView.setRejectedVisibility(isOrderRejected ? View.VISIBLE : View.GONE);
            return true;
        }
        mView.setRollbackButtonVisibility(View.GONE);
        return false;
    }

    /**
     * Always shows pick and confirm. When an order-level exception survives prepareDiscrepancy, it
     * becomes the only row, carrying the order total and any order-level picked quantity, and line
     * exceptions are skipped.
     */
    private boolean addOrderException(OrderDiscrepancy handshakeDiscrepancy, OrderDetails orderDetails) {
        OrderPickupQuantityDetail pickupQuantityDetail = orderDetails.orderPickupQuantityDetail;

        mView.setPickButtonVisibility(View.VISIBLE);
        mView.setConfirmButtonVisibility(View.VISIBLE);

        OrderExceptionDetail exceptionDetail = handshakeDiscrepancy.orderException;
        if (exceptionDetail != null) {
            // Writes into the server object itself so the row shows the order's total quantity.
            exceptionDetail.setTotalQuantity(orderDetails.quantity);
            OrderExItem orderExItem = new OrderExItem(exceptionDetail,
                orderDetails.isReportPickedQuantity(), orderDetails.isCanRejection());
            if (pickupQuantityDetail != null && pickupQuantityDetail.orderCargo != null) {
                orderExItem.setPickedQuantity(pickupQuantityDetail.orderCargo.quantity);
                orderExItem.setCanPicked(orderDetails.isReportPickedQuantity());
            }
            discrepancyItems.add(orderExItem);
            mView.onDiscrepancyItemsChanged();
            return true;
        }
        return false;
    }

    /**
     * Builds rows from the line exceptions and then overlays pickup quantities. Exceptions without
     * a line index become SKU rows at the front, and those with an index are filled from the order
     * lines and appended.
     */
    private void addLineExceptions(OrderDiscrepancy handshakeDiscrepancy, OrderDetails orderDetails) {
        List<OrderLineDiscrepancyDetail> orderLineExceptions = handshakeDiscrepancy.orderLineExceptions != null
            ? handshakeDiscrepancy.orderLineExceptions : new ArrayList<OrderLineDiscrepancyDetail>();
        OrderPickupQuantityDetail pickupQuantityDetail = orderDetails.orderPickupQuantityDetail;

        for (OrderLineDiscrepancyDetail discrepancyDetail : orderLineExceptions) {
            if (discrepancyDetail.getOrderLineIndex() == null) {
                // A spacer separates SKU rows from line rows. With rows [L1], an exception A
                // without an index gives [A, Space, L1], and a following B gives [B, A, Space,
                // L1], because the first row is already a SkuItem. SKU rows added before any line
                // row get no spacer.
                if (discrepancyItems.size() != 0
                    && !(discrepancyItems.getFirst() instanceof SkuItem)) {
                    discrepancyItems.addFirst(new SpaceItem());
                }
                discrepancyItems.addFirst(toSkuItem(discrepancyDetail));
                continue;
            }
            fillLineDetails(orderDetails, discrepancyDetail);
            discrepancyItems.add(discrepancyDetail);
        }
        // 添加拣货数据
        if (pickupQuantityDetail != null) {
            // A pickup row whose line index matches an existing row only updates that row's picked
            // quantity and pick flag. The others, including rows without a line index, are
            // appended.
            List<OrderLineDiscrepancyDetail> pickupItems = buildPickupLineItems(orderDetails);
            for (OrderLineDiscrepancyDetail pickupItem : pickupItems) {
                Integer lineIndex = pickupItem.getOrderLineIndex();
                int index = indexOfLine(lineIndex);
                if (index == -1) {
                    discrepancyItems.add(pickupItem);
                } else {
                    discrepancyItems.get(index).setPickedQuantity(pickupItem.getPickedQuantity());
                    discrepancyItems.get(index).setCanPicked(pickupItem.getCanPicked());
                }
            }
        }
        mView.onDiscrepancyItemsChanged();
    }

    /**
     * Position of the first row with the given line index, or -1 for a null index or when nothing
     * matches. It scans the LinkedList by index, and each get walks the list.
     */
    private int indexOfLine(Integer lineIndex) {
        if (lineIndex == null) {
            return -1;
        }
        for (int i = 0; i < discrepancyItems.size(); i++) {
            Integer orderLineIndex = discrepancyItems.get(i).getOrderLineIndex();
            if (orderLineIndex != null && lineIndex.equals(orderLineIndex)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the display and quantity fields only; the line index is not carried over.
     */
    private SkuItem toSkuItem(OrderLineDiscrepancyDetail itemDetail) {
        SkuItem skuItem = new SkuItem();
        skuItem.setCargoCode(itemDetail.getCargoCode());
        skuItem.setCargoName(itemDetail.getCargoName());
        skuItem.setCargoUnit(itemDetail.getCargoUnit());
        skuItem.setRejectQuantity(itemDetail.getRejectQuantity());
        skuItem.setTotalQuantity(itemDetail.getTotalQuantity());
        skuItem.setDamageQuantity(itemDetail.getDamageQuantity());
        skuItem.setShortageQuantity(itemDetail.getShortageQuantity());
        skuItem.setUnitPrice(itemDetail.getUnitPrice());
        return skuItem;
    }

    /**
     * Drops the order-level exception by nulling it on the order's own discrepancy object, so the
     * change stays on that order. It is kept only when the order has no lines and no line
     * exception lacks an index. For example, no lines and a single line exception with index 2
     * keeps it.
     */
    private OrderDiscrepancy prepareDiscrepancy(OrderDetails orderDetails) {
        OrderDiscrepancy discrepancy = orderDetails.handshakeDiscrepancy;
        // 没有订单异常数据，则直接返回
        if (discrepancy.orderException == null) {
            return discrepancy;
        }
        // 有明细行数据，或明细异常中有明细行索引为空的项时，忽略订单异常数据
        boolean hasLinesData = orderDetails.lines != null && orderDetails.lines.size() > 0;
        boolean hasLineExData = false;
        if (discrepancy.orderLineExceptions != null && discrepancy.orderLineExceptions.size() > 0) {
            List<OrderLineDiscrepancyDetail> lineExceptions = discrepancy.orderLineExceptions;
            for (int i = 0; i < lineExceptions.size(); i++) {
                OrderLineDiscrepancyDetail exceptionDetail = lineExceptions.get(i);
                if (exceptionDetail.getOrderLineIndex() == null && !hasLineExData) {
                    hasLineExData = true;
                }
            }
        }
        if (hasLineExData || hasLinesData) {
            discrepancy.orderException = null;
        }
        return discrepancy;
    }

    /**
     * Matches by 1-based position in lines (index 1 is lines.get(0)), not by getSequence as
     * buildPickupLineItems does. Without lines, or with an index past the end, the exception is
     * left unfilled.
     */
    private void fillLineDetails(OrderDetails orderDetails, OrderLineDiscrepancyDetail discrepancyDetail) {
        if (discrepancyDetail == null || orderDetails == null || orderDetails.lines == null) {
            return;
        }
        Integer orderLineIndex = discrepancyDetail.getOrderLineIndex();
        if (orderLineIndex == null) {
            return;
        }
        for (int i = 0; i < orderDetails.lines.size(); i++) {
            OrderLineDetails lineDetails = orderDetails.lines.get(i);
            int seq = i + 1;
            if (seq != orderLineIndex) {
                continue;
            }
            discrepancyDetail.setTotalQuantity(lineDetails.getQuantity());
            discrepancyDetail.setCargoCode(lineDetails.getProductCode());
            discrepancyDetail.setCargoName(lineDetails.getProductName());
            discrepancyDetail.setCargoUnit(UnitTypeUtils.getUnitText(lineDetails.getQuantity(),
                lineDetails.getUnitType(), context));
            discrepancyDetail.setCanPicked(orderDetails.isReportPickedQuantity());
            return;
        }
    }

    /**
     * Returns the latest subscribed fix first, then the location stored by localHelper, and
     * otherwise null.
     */
    private BDLocation getCurrentLocation() {
        if (lastLocation != null) {
            return lastLocation;
        }

        BDLocation localLoc = localHelper.getBDLocation();
        if (localLoc != null) {
            return localLoc;
        }
        return null;
    }

    /**
     * Opens the scan screen before telling the view to exit.
     */
    public void exitPage() {
        AppNavigator.openScan(activity);
        mView.onExit();
    }
}
