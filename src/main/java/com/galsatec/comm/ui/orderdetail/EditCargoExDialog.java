/*
 * Shows a bottom-sheet dialog for editing one cargo line's picked, damaged, short and rejected
 * quantities. The constructor builds the dialog and its views, and update() loads a discrepancy
 * detail, applies its four permission flags and shows the dialog. Every stepper edit runs
 * setBackground() through its callback, which greys the three exception steppers once their sum
 * reaches the picked amount. Done checks that the exceptions do not exceed the picked amount,
 * swaps in fixed values for disabled rows, and passes the four values to the UpdateCaller before
 * closing.
 */
package com.galsatec.comm.ui.orderdetail;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.OrderLineDiscrepancyDetail;
import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.utils.CommonUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.utils.UnitTypeUtils;
import com.galsatec.comm.view.AddAndSubView;

import java.math.BigDecimal;

public class EditCargoExDialog {
    /**
     * Upper bound for every stepper when picking is allowed; otherwise the exception steppers are
     * bounded by the line's total quantity instead.
     */
    private static final BigDecimal MAX_QUANTITY = new BigDecimal(999999);
    private static final String TAG = "EditCargoExDialog";

    private Context mContext;
    private Dialog mBottomDialog;

    /**
     * Receives the confirmed values from handlerDoneClick(); it can be replaced later through
     * setUpdateCaller().
     */
    private UpdateCaller updateCaller;
    private OrderLineDiscrepancyDetail cargoDetails;
    /**
     * These four flags are copied from the detail in update() and are read both when laying out
     * rows and when reading or sending values.
     */
    private boolean canPick;
    private boolean canDamage;
    private boolean canShort;
    private boolean canReject;
    private AppType appType;


    private AddAndSubView asvPicked;
    private AddAndSubView asvDamage;
    private AddAndSubView asvShortage;
    private AddAndSubView asvRejection;
    private TextView tvUnit;

    /**
     * Total quantity of the current line; getPickQuantity() falls back to it when the picked
     * stepper holds -1.
     */
    private BigDecimal quantity;

    private LinearLayout llPicked;
    private LinearLayout llDamage;
    private LinearLayout llShortage;
    private LinearLayout llRejection;

    public interface UpdateCaller {
        void update(BigDecimal newPick, BigDecimal newDamage,
                    BigDecimal newShortage, BigDecimal newRejection);
    }

    /**
     * The dialog and its views are built here, but rows and values are only filled when update()
     * is called.
     */
    public EditCargoExDialog(Context context, AppType appType, UpdateCaller updateCaller) {
        this.mContext = context;
        this.appType = appType;
        this.updateCaller = updateCaller;
        this.mBottomDialog = new Dialog(context, R.style.CustomBottomDialog);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_cargo_ex, null);
        initDialog(rootView);
        initView(rootView);
    }

    /**
     * Stretches the content to the full screen width and anchors the window to the bottom with the
     * style's slide animation.
     */
    private void initDialog(View rootView) {
        mBottomDialog.setContentView(rootView);
        mBottomDialog.setCanceledOnTouchOutside(true);
        // 调整dialog背景大小
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        rootView.setLayoutParams(layoutParams);

        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.CustomBottomDialog_Animation);
    }

    private void initView(View rootView) {
        Button btnClose = (Button) rootView.findViewById(R.id.btn_close);
        tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
        TextView tvDone = (TextView) rootView.findViewById(R.id.btn_done);
        llPicked = (LinearLayout) rootView.findViewById(R.id.ll_picked);
        asvPicked = (AddAndSubView) rootView.findViewById(R.id.asv_picked);
        llDamage = (LinearLayout) rootView.findViewById(R.id.ll_damage);
        asvDamage = (AddAndSubView) rootView.findViewById(R.id.asv_damage);
        llShortage = (LinearLayout) rootView.findViewById(R.id.ll_shortage);
        asvShortage = (AddAndSubView) rootView.findViewById(R.id.asv_shortage);
        llRejection = (LinearLayout) rootView.findViewById(R.id.ll_rejection);
        asvRejection = (AddAndSubView) rootView.findViewById(R.id.asv_rejection);

        // The picked stepper and the exception steppers get different callbacks because only the
        // exception side is limited by the picked amount; the three exception steppers share one
        // instance since their rule is the same.
        asvPicked.setCallback(new PickupCallback());
        AddAndSubView.Callback exCallback = new ExCallback();
        asvDamage.setCallback(exCallback);
        asvShortage.setCallback(exCallback);
        asvRejection.setCallback(exCallback);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                handlerDoneClick();
            }
        });
    }

    /**
     * The flags must be set before setNecessaryValues(), which uses them to choose visible rows
     * and stepper bounds.
     */
    public void update(OrderLineDiscrepancyDetail cargoDetails) {
        this.cargoDetails = cargoDetails;
        this.canPick = cargoDetails.getCanPicked();
        this.canDamage = cargoDetails.getCanDamage();
        this.canShort = cargoDetails.getCanShortage();
        this.canReject = cargoDetails.getCanRejection();

        setNecessaryValues();
        show();
    }

    public void dismiss() {
        mBottomDialog.dismiss();
    }

    public void show() {
        mBottomDialog.show();
        VdsAgent.showDialog(mBottomDialog);
    }

    private void setNecessaryValues() {
        StringBuilder builder = new StringBuilder();
        String codeCs = cargoDetails.getCargoCode();
        // Builds the header as code followed by the unit in brackets, using "-" when the cargo
        // code is empty.
        builder.append(StringUtils.isEmpty(codeCs) ? "-" : CommonUtils.getLimitString(codeCs))
                .append("(")
                .append(mContext.getString(R.string.detail_unit))
                .append(": ")
                .append(UnitTypeUtils.complex2Singular(cargoDetails.getCargoUnit(), mContext))
                .append(")");
        tvUnit.setText(builder.toString());

        quantity = cargoDetails.getTotalQuantity(0);
        BigDecimal pickedQuantity = cargoDetails.getPickedQuantity(quantity);
        BigDecimal damageQuantity = cargoDetails.getDamageQuantity(0);
        BigDecimal shortageQuantity = cargoDetails.getShortageQuantity(0);
        BigDecimal rejectionQuantity = cargoDetails.getRejectionQuantity(0);
        Log.d(TAG, "quantity " + quantity + " pickedQuantity " + pickedQuantity +
                " damageQuantity " + damageQuantity + " shortageQuantity " + shortageQuantity +
                " rejectionQuantity " + rejectionQuantity);

        // Starts at the total quantity, so with picking disabled and a total of 10, each exception
        // stepper runs from 0 to 10; with picking enabled all steppers run from 0 to MAX_QUANTITY.
        BigDecimal maxPickedValue = quantity;
        if (canPick) {
            llPicked.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llPicked, View.VISIBLE);
            maxPickedValue = MAX_QUANTITY;
            // Bounds are set before the exception rows below, since they reuse maxPickedValue.
            asvPicked.setNecessary(new BigDecimal(0), maxPickedValue, pickedQuantity, appType);
        } else {
            // Hidden rows keep whatever values their steppers held; the getters and
            // handlerDoneClick() use the flags to ignore them.
            llPicked.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llPicked, View.GONE);
        }
        if (canDamage) {
            llDamage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llDamage, View.VISIBLE);
            asvDamage.setNecessary(new BigDecimal(0), maxPickedValue, damageQuantity, appType);
        } else {
            llDamage.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llDamage, View.GONE);
        }
        if (canShort) {
            llShortage.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llShortage, View.VISIBLE);
            asvShortage.setNecessary(new BigDecimal(0), maxPickedValue, shortageQuantity, appType);
        } else {
            llShortage.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llShortage, View.GONE);
        }
        if (canReject) {
            llRejection.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llRejection, View.VISIBLE);
            asvRejection.setNecessary(new BigDecimal(0), maxPickedValue, rejectionQuantity, appType);
        } else {
            llRejection.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llRejection, View.GONE);
        }
    }

    /**
     * Example: picked 5 with damage 3, shortage 2 and rejection 1 gives an exception sum of 6,
     * which exceeds 5, so a toast is shown and the dialog stays open.
     */
    private void handlerDoneClick() {
        BigDecimal pickQuantity = getPickQuantity();
        BigDecimal damageQuantity = getDamageQuantity();
        BigDecimal shortageQuantity = getShortageQuantity();
        BigDecimal rejectionQuantity = getRejectionQuantity();

        BigDecimal ex = damageQuantity.add(shortageQuantity).add(rejectionQuantity);

        if (BigDecimalUtil.largeTo(ex, pickQuantity)) {
            ToastUtils.show(mContext, R.string.reported_number_exceed_total);
            return;
        }
        // The check above uses the real picked value; only afterwards is -1 substituted for the
        // caller when picking is not allowed.
        if (!canPick) {
            pickQuantity = new BigDecimal(-1);
        }
        // The getters already return zero for disabled exception rows, so these assignments keep
        // the same values sent.
        if (!canDamage) {
            damageQuantity = new BigDecimal(0);
        }
        if (!canShort) {
            shortageQuantity = new BigDecimal(0);
        }
        if (!canReject) {
            rejectionQuantity = new BigDecimal(0);
        }
        // The dialog is dismissed only after a successful update; a failed check returns above and
        // leaves it open.
        updateCaller.update(pickQuantity, damageQuantity, shortageQuantity, rejectionQuantity);
        dismiss();
    }


    public void setUpdateCaller(UpdateCaller updateCaller) {
        this.updateCaller = updateCaller;
    }

    /**
     * A stepper value of -1 is replaced by the line's total quantity; any other value is returned
     * as it is.
     */
    private BigDecimal getPickQuantity() {
        return BigDecimalUtil.equals(asvPicked.getCurrentValue(), -1)
                ? quantity
                : asvPicked.getCurrentValue();
    }

    /**
     * Returns zero when damage is not allowed or the stepper holds -1, so the value always adds
     * safely into the exception sum.
     */
    private BigDecimal getDamageQuantity() {
        return !canDamage || BigDecimalUtil.equals(asvDamage.getCurrentValue(), -1)
                ? new BigDecimal(0)
                : asvDamage.getCurrentValue();
    }

    private BigDecimal getShortageQuantity() {
        return !canShort || BigDecimalUtil.equals(asvShortage.getCurrentValue(), -1)
                ? new BigDecimal(0)
                : asvShortage.getCurrentValue();
    }

    private BigDecimal getRejectionQuantity() {
        return !canReject || BigDecimalUtil.equals(asvRejection.getCurrentValue(), -1)
                ? new BigDecimal(0)
                : asvRejection.getCurrentValue();
    }

    /**
     * Sum of the three exception getters, each already zero for disabled or -1 rows.
     */
    private BigDecimal getExQuantity() {
        return getDamageQuantity().add(getShortageQuantity()).add(getRejectionQuantity());
    }

    /**
     * Exceptions stay enabled only while their sum is strictly below the picked amount; for
     * example, picked 5 with a sum of 5 disables all three. The picked stepper is always left
     * enabled.
     */
    private void setBackground() {
        if (BigDecimalUtil.lessTo(getExQuantity(), getPickQuantity())) {
            asvDamage.setAbleBackground(true);
            asvShortage.setAbleBackground(true);
            asvRejection.setAbleBackground(true);
        } else {
            asvDamage.setDisableBackground(true);
            asvShortage.setDisableBackground(true);
            asvRejection.setDisableBackground(true);
        }
        asvPicked.setAbleBackground(true);
    }

    /**
     * Used by the picked stepper; its exEqualPickup() always answers false, so it is never
     * reported as being at the exception limit.
     */
    private class PickupCallback implements AddAndSubView.Callback {
        @Override
        public void editTextChanged() {
            setBackground();
        }

        @Override
        public boolean exEqualPickup() {
            return false;
        }
    }

    /**
     * Shared by the damage, shortage and rejection steppers, which all follow the same limit
     * against the picked amount.
     */
    private class ExCallback implements AddAndSubView.Callback {
        @Override
        public void editTextChanged() {
            setBackground();
        }

        @Override
        public boolean exEqualPickup() {
            // Answers true once the exception sum is equal to or above the current picked amount,
            // for example a sum of 5 against picked 5.
            return BigDecimalUtil.largeOrEqualTo(getExQuantity(), getPickQuantity());
        }
    }
}
