/*
 * Drives a screen that confirms one handshake of an order at a milestone. init reads the handshake
 * id, milestone and order from the launching intent, and startLogic must run after it. startLogic
 * exits when any of these is missing; otherwise it starts listening for locations and fills the
 * view with a contact line and a per-line cargo table. The confirm methods check the current
 * location against the order's pickup or delivery place, then submitHandshake sends the
 * confirmation through the model and reports the result on the main thread. lastLocation is
 * written by the location subscription and read by every location lookup.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.ExceptionDetails;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OrderLineDetails;
import com.galsatec.comm.bean.OrderLineExceptionDetails;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.utils.UnitTypeUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.HandshakeConfirmation;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.data.exception.ConfirmSingleHsException;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CargoInfoFormatter;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.handshake.contract.SingleHandshakeContract;
import com.galsatec.driver.ui.handshake.model.SingleHandshakeModel;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SingleHandshakePresenter extends SingleHandshakeContract.SingleHandshakePresenter {

    @Inject
    SHelper localHelper;
    @Inject
    Resources resources;
    @Inject
    SingleHandshakeModel handshakeInteractor;


    protected Context context;
    protected Activity activity;
    protected IntentUtils intentUtils;

    LocationProvider locationProvider;
    /**
     * Newest location from the subscription started in startLogic. It is null until the first one
     * arrives, and in that case currentLocation falls back to the location stored in localHelper.
     */
    BDLocation lastLocation;


    /**
     * Set by init from the intent. startLogic exits the screen when the id, milestone, order or
     * order id is missing, so the methods after it treat all four as present.
     */
    private String handshakeId;
    private MilestoneDetails milestone;
    private OrderDetails order;
    private String orderId;


    @Inject
    public SingleHandshakePresenter(@ContextLife("Activity") Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        intentUtils = new IntentUtils(activity);

    }

    @Override
    public void init() {
        locationProvider = new LocationProvider(context);
        handshakeId = intentUtils.getStringExtra("EXTRA_HS_ID");
        milestone = (MilestoneDetails) intentUtils.getParcelableExtra("EXTRA_MILESTONE");
        order = (OrderDetails) intentUtils.getParcelableExtra("ORDER_DETAILS");
        // orderId comes from the order, so a missing order leaves it null as well.
        orderId = order != null ? order.id : null;
    }

    @Override
    public void startLogic() {
        // All four checks are needed because showContact, showCargoSummary and the submit path
        // dereference these fields without checking them again.
        if (StringUtils.isEmpty(handshakeId) || milestone == null || order == null
            || StringUtils.isEmpty(orderId)) {
            mView.onExit();
            return;
        }

        // Each emitted object is cast to BDLocation, logged by the LocationLogger base class and
        // kept in lastLocation for the confirm methods.
        locationProvider.observeCachedOrLocation().subscribe(
            new LocationProvider.LocationLogger() {
                @Override
                public void onNext(Object o) {
                    BDLocation location = (BDLocation) o;
                    logLocation(location);
                }

                @Override
                public void logLocation(BDLocation location) {
                    super.logLocation(location);
                    lastLocation = location;
                }
            });


        showContact();
        showCargoSummary();
    }

    private void showContact() {
        // Milestones are compared by enum position. Every milestone declared before MILESTONE_4,
        // and MILESTONE_4 itself, use the order.from contact and the pickup button. Any later
        // milestone uses order.to and the delivery button.
        int milestoneOrdinal = milestone.id.ordinal();
        String contact = "";
        String phone = "";
        String rawPhone = "";
        if (milestoneOrdinal < MilestoneNumber.MILESTONE_4.ordinal()) {
            rawPhone = order.from.mobile;
            contact = order.from.contact;
            // phone is the text searched for below, so null becomes an empty string. In this
            // branch the contact is defaulted too.
            phone = rawPhone != null ? rawPhone : "";
            contact = contact != null ? contact : "";
            rawPhone = handshakeInteractor.getString(R.string.xtt_report_dispatch,
                contact, phone, order.num);
            mView.showPickupButton();
        } else if (milestone.id == MilestoneNumber.MILESTONE_4) {
            rawPhone = order.from.mobile;
            phone = rawPhone != null ? rawPhone : "";
            contact = order.from.contact;
            rawPhone = handshakeInteractor.getString(R.string.xtt_report_pickup,
                contact, phone, order.num);
            mView.showPickupButton();
        } else {
            //The last node
            rawPhone = order.to.mobile;
            // A null or empty receiver phone both become an empty string.
            phone = TextUtils.isEmpty(rawPhone) ? "" : rawPhone;
            contact = order.to.contact;
            rawPhone = handshakeInteractor.getString(R.string.xtt_report_delivery,
                contact, phone, order.num);
            mView.showDeliveryButton();
        }

        // The span covers the first place the phone text appears in the formatted message, so the
        // message has to contain that text. With an empty phone, indexOf returns 0 and the span is
        // empty. setContactMessage receives the plain string form of the message.
        SpannableString message = new SpannableString(rawPhone);
        int start = rawPhone.indexOf(phone);
        int end = start + phone.length();
        message.setSpan(new URLSpan("tel:" + phone), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.setContactMessage(message.toString());
        mView.setComments(milestone.comments);
    }

    private void showCargoSummary() {
        // Removes rows from an earlier call so that repeated calls do not stack duplicate rows.
        mView.getCargoContainer().removeAllViews();
        LayoutInflater inflater =
            (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int damaged4Total = 0;
        int lost4Total = 0;


        // the per-line exceptions are taken from the first exception entry when it has no type
        List<OrderLineExceptionDetails> lastException = null;

        // When the list is empty or the first entry has a type, lastException stays null and every
        // count below stays zero.
        if (milestone.exceptions != null && milestone.exceptions.size() > 0) {
            ExceptionDetails details = milestone.exceptions.get(0);
            if (details.type == null) {
                lastException = milestone.exceptions.get(0).orderLineExceptions;
            }
        }

        // Example: two lines and one line exception with orderLineIndex 1, tuDamaged 2 and tuLost
        // 0. The first row shows blank counts, the second row shows 2 damaged and a blank lost,
        // and the totals are 2 and 0.
        if (order.lines != null && order.lines.size() > 0) {

            int index = 0;
            View view;
            TextView tv;
            for (OrderLineDetails line : order.lines) {
                view = inflater.inflate(R.layout.order_line_exception_item_review_only, null);
                tv = (TextView) view.findViewById(R.id.cargo_info);
                tv.setText(formatCargoLine(line));

                OrderLineExceptionDetails exception =
                    findExceptionForLine(lastException, index++);
                int damaged4 = 0;
                int lost4 = 0;
                if (exception != null) {
                    damaged4 = exception.tuDamaged;
                    damaged4Total += damaged4;
                    lost4 = exception.tuLost;
                    lost4Total += lost4;
                }
                TextView damaged = (TextView) view.findViewById(R.id.damaged);
                TextView lost = (TextView) view.findViewById(R.id.lost);
                // Zero counts are shown as empty text rather than as 0.
                if (damaged4 == 0) {
                    damaged.setText("");
                } else {
                    damaged.setText(damaged4 + "");
                }
                if (lost4 == 0) {
                    lost.setText("");
                } else {
                    lost.setText(lost4 + "");
                }
                mView.getCargoContainer().addView(view);
            }
        } else if (lastException != null && lastException.size() == 1) {
            damaged4Total = lastException.get(0).tuDamaged;
            lost4Total = lastException.get(0).tuLost;
        }

        // The label is followed by the order's own summary from CommonHelper, not by a sum of the
        // rows.
        String cargoQty = resources.getString(R.string.label_total_cargo) + " " +
            (CommonHelper.formatOrderDetails(order, " "));
        mView.showCargoTotal(cargoQty, damaged4Total, lost4Total);
    }

    /**
     * Joins product code, name, quantity and unit text with spaces, skipping code and name when
     * they are null. Code A1, no name and quantity 3 give "A1 3" followed by a space and the unit
     * text. A missing code leaves a leading space.
     */
    private String formatCargoLine(OrderLineDetails line) {
        StringBuilder sb = new StringBuilder();
        if (line.getProductCode() != null) {
            sb.append(line.getProductCode());
        }
        if (line.getProductName() != null) {
            sb.append(" " + line.getProductName());
        }
        sb.append(" " + line.getQuantity());
        sb.append(" " + UnitTypeUtils.getUnitText(line.getQuantity(), line.getUnitType(), context));
        return sb.toString();
    }

    /**
     * Linear scan that returns the first entry whose orderLineIndex equals index. Entries with a
     * null index never match, and when several entries share an index the earliest one wins.
     */
    private OrderLineExceptionDetails findExceptionForLine(List<OrderLineExceptionDetails> lastException, int index) {
        if (lastException == null || lastException.size() == 0) {
            return null;
        }
        for (OrderLineExceptionDetails exception : lastException) {
            if (exception.orderLineIndex != null && exception.orderLineIndex == index) {
                return exception;
            }
        }
        return null;
    }

    public void openOrder() {
        // Opens the order detail screen using the order id and its rowId.
        AppNavigator.openOrderDetail(context, orderId, order.rowId, true);
    }

    /**
     * Prefers the live location from the subscription and falls back to the one kept by
     * localHelper. Returns null when neither exists.
     */
    private BDLocation currentLocation() {
        BDLocation last = lastLocation;
        if (last != null) {
            return last;
        }

        BDLocation local = localHelper.getBDLocation();
        if (local != null) {
            return local;
        }
        return null;
    }

    /**
     * Three gates run in order before submitting. First a usable location is required. Then
     * isInArea is checked against the pickup place, with a no_in_area toast on failure. Finally
     * checkInArea is called with the context. currentLocation is read again for each check, so a
     * location that arrives in between is used by the later checks.
     */
    public void confirmAtPickup() {
        BDLocation location = currentLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }
        if (!CargoInfoFormatter.isInArea(order.from, currentLocation())) {
            ToastUtils.show(context, handshakeInteractor.getString(R.string.no_in_area));
            return;
        }

        if (!CargoInfoFormatter.checkInArea(order.from, currentLocation(), context)) {
            return;
        }

        submitHandshake();

    }

    /**
     * Same three gates as confirmAtPickup, checked against the delivery place order.to.
     */
    public void confirmAtDelivery() {
        BDLocation location = currentLocation();
        if (!MapUtil.checkLocAndToast(context, location)) {
            return;
        }
        if (!CargoInfoFormatter.isInArea(order.to, currentLocation())) {
            ToastUtils.show(context, handshakeInteractor.getString(R.string.no_in_area));
            return;
        }

        if (!CargoInfoFormatter.checkInArea(order.to, currentLocation(), context)) {
            return;
        }
        submitHandshake();
    }

    public void submitHandshake() {
        HandshakeConfirmation hsConfirm = new HandshakeConfirmation();
        hsConfirm.handshakeId = handshakeId;
        hsConfirm.orderId = this.orderId;
        // Coordinates are sent only when some location is known; otherwise lat and lng keep the
        // defaults of HandshakeConfirmation.
        BDLocation location = currentLocation();
        if (location != null) {
            hsConfirm.lat = location.getLatitude();
            hsConfirm.lng = location.getLongitude();
        }
        // The subscription is kept in mRxManage. Results are observed on the main thread because
        // every callback updates the view. onStart shows the loading dialog at subscribe time,
        // before any result arrives.
        mRxManage.add(handshakeInteractor.confirmSingleHandshake(handshakeId, order, hsConfirm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed first. The error is then logged with the
                        // handshake action name and wrapped in ConfirmSingleHsException to build a
                        // message. An error dialog appears only when that message is non-empty.
                        mView.hideStatusDialog();
                        String action =
                            handshakeInteractor.getString(R.string.handshake);
                        LogUtil.exceptionWithMessage("SingleHsPresenter", action, e);
                        ConfirmSingleHsException exception =
                            new ConfirmSingleHsException(context);
                        exception.setException((Exception) e);
                        exception.setAction(action);
                        if (!StringUtils.isEmpty(exception.getMessage())) {
                            mView.showStatusDialog(StatusDialog.StatusType.ERROR, exception.getMessage(), null);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onSuccess(aBoolean);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }

                    public void onSuccess(Boolean aBoolean) {
                        mView.hideStatusDialog();
                        mView.showToastMessage(
                            handshakeInteractor.getString(R.string.handshake_succ));
                        mView.onExit();
                    }
                }));

    }

}
