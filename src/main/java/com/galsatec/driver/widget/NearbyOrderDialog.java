/*
 * Shows an alert dialog with the counts of nearby pickup and delivery orders, each as a tappable
 * line that calls ClickNearbyCallback. The constructor creates and shows the dialog at once, sizes
 * its window to the screen width minus a margin, sets a custom content view, then binds the two
 * lines. A count of 0 hides its line, and the setters redraw only when the count changes. Closing
 * with the button or cancelling sets OrderTabPresenter.nearbyDialogShown; dismiss does not.
 */
package com.galsatec.driver.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.DisplayUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter;

public class NearbyOrderDialog {

    private static final String TAG = "NearbyOrderDialog";
    private Context mContext;

    private AlertDialog mAlertDialog;
    private Window mAlertDialogWindow; // 自定义提示框对象
    private TextView tvPickup;
    private TextView tvDelivery;

    /**
     * Skips work when unchanged: 3 then 3 does nothing, while 3 then 0 hides the pickup line.
     */
    public void setPickupCount(int pickupCount) {
        if (this.pickupCount != pickupCount) {
            this.pickupCount = pickupCount;
            setPickupText();
        }
    }

    /**
     * Same rule as setPickupCount, for the delivery line.
     */
    public void setDeliveryCount(int deliveryCount) {
        if (this.deliveryCount != deliveryCount) {
            this.deliveryCount = deliveryCount;
            setDeliveryText();
        }
    }

    private int pickupCount;
    private int deliveryCount;

    private ClickNearbyCallback callback;

    /**
     * The dialog is already on screen when the constructor returns.
     */
    public NearbyOrderDialog(Context context, int pickupCount, int deliveryCount, ClickNearbyCallback callback) {
        mContext = context;
        this.pickupCount = pickupCount;
        this.deliveryCount = deliveryCount;
        this.callback = callback;
        init();
    }

    private void init() {
        createDialog();
        initView();
    }

    private void createDialog() {
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        VdsAgent.showDialog(mAlertDialog);
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.info2(TAG, "mAlertDialog onCancel.");
                // Cancel, like the close button, marks the nearby dialog as shown.
                OrderTabPresenter.nearbyDialogShown = true;
            }
        });

        // 控制对话框大小
        mAlertDialogWindow = mAlertDialog.getWindow();
        // Without a window the dialog is dismissed and no content is set.
        if(mAlertDialogWindow == null) {
            LogUtil.info2(TAG, "mAlertDialogWindow is null");
            mAlertDialog.dismiss();
            return;
        }
        // 清除不可获取焦点标志，允许弹出输入法
        mAlertDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // SOFT_INPUT_MASK_STATE sets all state bits, so the keyboard state is taken as always
        // visible.
        mAlertDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        mAlertDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View addPriceView = LayoutInflater.from(mContext).inflate(R.layout.dialog_nearby_order, null);
        addPriceView.setFocusable(true);
        addPriceView.setFocusableInTouchMode(true);
        // This background replaces the transparent one set above.
        mAlertDialogWindow.setBackgroundDrawableResource(R.drawable.dialog_nearby_order_window);
        // Keeps the window's current height attribute and changes only the width.
        int heightPixel = mAlertDialogWindow.getAttributes().height;

        // Requires an Activity context, since it is cast. For example, with a 1080 px display and
        // d_30 at 90 px, the window is 990 px wide.
        int widthMarginPixel = DisplayUtil.getDisplayWidth((Activity) mContext) -
                mContext.getResources().getDimensionPixelOffset(R.dimen.d_30);

        mAlertDialogWindow.setLayout(widthMarginPixel, heightPixel);
        mAlertDialogWindow.setContentView(addPriceView);
    }

    private void initView() {
        // The views are found through the window, so its content view must be set first.
        final ImageButton btnClose = (ImageButton) mAlertDialogWindow.findViewById(R.id.btn_nearby_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                OrderTabPresenter.nearbyDialogShown = true;
                mAlertDialog.dismiss();
            }
        });

        tvPickup = (TextView) mAlertDialogWindow.findViewById(R.id.tv_nearby_pickup);
        tvDelivery = (TextView) mAlertDialogWindow.findViewById(R.id.tv_nearby_delivery);

        // Applies the starting counts, hiding a line whose count is 0.
        setPickupText();
        setDeliveryText();

        tvPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (callback != null) {
                    callback.clickNearbyPickup();
                }
            }
        });

        tvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (callback != null) {
                    callback.clickNearbyDeliver();
                }
            }
        });
    }

    /**
     * Can show the dialog again after dismiss; the views and counts are kept.
     */
    public void show() {
        mAlertDialog.show();
        VdsAgent.showDialog(mAlertDialog);
    }

    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    /**
     * A count of 0 hides the line; any other count is formatted into the pickup string.
     */
    private void setPickupText() {
        if (pickupCount == 0) {
            tvPickup.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvPickup, View.GONE);
        } else {
            tvPickup.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvPickup, View.VISIBLE);
            tvPickup.setText(String.format(mContext.getString(R.string.pickup_orders_nearby), pickupCount));
        }
    }

    /**
     * A count of 0 hides the line; any other count is formatted into the delivery string.
     */
    private void setDeliveryText() {
        if (deliveryCount == 0) {
            tvDelivery.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvDelivery, View.GONE);
        } else {
            tvDelivery.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDelivery, View.VISIBLE);
            tvDelivery.setText(String.format(mContext.getString(R.string.deliver_orders_nearby), deliveryCount));
        }
    }

    /**
     * True when the last delivery count applied was non-zero.
     */
    public boolean deliverShowing() {
        return tvDelivery.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the last pickup count applied was non-zero.
     */
    public boolean pickupShowing() {
        return tvPickup.getVisibility() == View.VISIBLE;
    }

    public int getPickupCount() {
        return pickupCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public interface ClickNearbyCallback {
        void clickNearbyPickup();

        void clickNearbyDeliver();
    }
}
