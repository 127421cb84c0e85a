/*
 * Starts the app's screens. Most methods build an explicit Intent for one activity, attach its
 * inputs as extras under fixed string keys and start it at once. Scanning instead goes through
 * ScanManager, with ScanCodeActivity set as the capture screen. Calling a number first requests
 * the CALL_PHONE permission and dials only once it is granted. The extra key strings are the only
 * link to the receiving activities, so renaming one here means renaming it wherever it is read.
 */
package com.galsatec.driver.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.galsatec.comm.bean.kakabean.OrderLocationDetails;
import com.galsatec.comm.scan.ScanManager;
import com.galsatec.comm.tools.PermissionManager;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.groupconfig.OrderGroupConfig;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.ui.batch.BatchDeliveryActivity;
import com.galsatec.driver.ui.batch.BatchPickUpActivity;
import com.galsatec.driver.ui.batch.BatchUploadEPodActivity;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.map.MapPointActivity;
import com.galsatec.driver.ui.me.RatingDetailActivity;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;
import com.galsatec.driver.ui.scan.ScanCodeActivity;
import com.galsatec.driver.ui.search.SearchOrderActivity;

public class AppNavigator {

    public static void openMain(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
        // returning to the main screen drops the screens that were opened on top of it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }


    public static void openScan(Activity activity) {
        // A null activity makes this method return without starting a scan.
        if (activity == null) {
            return;
        }

        ScanManager manager = ScanManager.getInstance(activity);
        // The capture activity is set on the manager before initiateScan, so the scan opens
        // ScanCodeActivity.
        manager.setCaptureActivity(ScanCodeActivity.class);
        manager.initiateScan();
    }

    public static void openSearch(Activity activity, String keyword) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, SearchOrderActivity.class);
        // A null or empty keyword adds no extra, so the intent then carries no EXTRA_KEYWORD at
        // all.
        if (!StringUtils.isEmpty(keyword)) {
            intent.putExtra("EXTRA_KEYWORD", keyword);
        }

        activity.startActivity(intent);

    }


    public static void callPhone(String phone, Activity activity) {

        String[] permissions = {Manifest.permission.CALL_PHONE,};
        // The cast requires a FragmentActivity; passing any other Activity throws
        // ClassCastException here, before any permission is requested.
        PermissionManager permissionManager = new PermissionManager((FragmentActivity) activity);
        // Only the granted case is handled; if the permission is refused, nothing happens in this
        // code and no call is placed.
        permissionManager.setRequestListener(new PermissionManager.PermissionsRequestListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL with a tel: URI dials directly without a confirmation screen, which
                // is why CALL_PHONE must be granted first; the phone text goes into the URI
                // unchanged.
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                activity.startActivity(intent);
            }
        });
        permissionManager.getPermissions(permissions);
    }

    public static void openMap(Activity activity, OrderLocationDetails orderLocationDetails, boolean isFrom) {
        Intent intent = new Intent(activity, MapPointActivity.class);
        // The location details travel as an extra, and isFrom is stored alongside them under
        // EXTRA_IS_FROM.
        intent.putExtra("EXTRA_ORDER_LOCATION", orderLocationDetails);
        intent.putExtra("EXTRA_IS_FROM", isFrom);
        activity.startActivity(intent);
    }

    public static void openOrderDetail(Context context, String orderNo, Long rowId, boolean fromWidget) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("ORDER_ID", orderNo);
        // A boxed Long resolves to the Serializable overload of putExtra, so a null rowId is
        // stored as a null extra.
        intent.putExtra("ROW_ID", rowId);
        // The fromWidget flag is stored under the key EXTRA_IS_LOOK.
        intent.putExtra("EXTRA_IS_LOOK", fromWidget);
        context.startActivity(intent);
    }

    public static void openOrderDetailTab(Context context, String orderNo, Long rowId, int tabIndex, boolean fromWidget) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("ORDER_ID", orderNo);
        intent.putExtra("ROW_ID", rowId);
        intent.putExtra("EXTRA_IS_LOOK", fromWidget);
        // Same extras as openOrderDetail, plus the index of the tab to open.
        intent.putExtra("EXTRA_TAB_IDX", tabIndex);
        context.startActivity(intent);
    }

    public static void openWelcome(Context context, boolean isFirstLoad) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // isFirstLoad is stored under the key EXTRA_IS_DELAY.
        intent.putExtra("EXTRA_IS_DELAY", isFirstLoad);
        context.startActivity(intent);
    }

    public static void openBatchPickUp(Context context, OrderGroupConfig orderGroupConfig, int checkedGroup) {
        Intent intent = new Intent(context, BatchPickUpActivity.class);
        intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", orderGroupConfig);
        // The group config and the checked group index travel together; the other batch methods
        // use the same two keys.
        intent.putExtra("EXTRA_CHECKED_GROUP", checkedGroup);
        context.startActivity(intent);
    }

    public static void openBatchDelivery(Context context, OrderGroupConfig orderGroupConfig, int checkedGroup) {
        Intent intent = new Intent(context, BatchDeliveryActivity.class);
        intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", orderGroupConfig);
        intent.putExtra("EXTRA_CHECKED_GROUP", checkedGroup);
        context.startActivity(intent);
    }

    public static void openBatchPickUpFrom(Context context, OrderGroupConfig orderGroupConfig, int checkedGroup,
            String from) {
        Intent intent = new Intent(context, BatchPickUpActivity.class);
        intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", orderGroupConfig);
        intent.putExtra("EXTRA_CHECKED_GROUP", checkedGroup);
        // The From variants add EXTRA_FROM on top of the extras that openBatchPickUp and
        // openBatchDelivery set.
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    public static void openBatchDeliveryFrom(Context context, OrderGroupConfig orderGroupConfig, int checkedGroup,
            String from) {
        Intent intent = new Intent(context, BatchDeliveryActivity.class);
        intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", orderGroupConfig);
        intent.putExtra("EXTRA_CHECKED_GROUP", checkedGroup);
        intent.putExtra("EXTRA_FROM", from);
        context.startActivity(intent);
    }

    public static void openBatchUploadEPod(Context context, OrderGroupConfig orderGroupConfig, int checkedGroup) {
        Intent intent = new Intent(context, BatchUploadEPodActivity.class);
        intent.putExtra("EXTRA_ORDER_GROUP_CONFIG", orderGroupConfig);
        intent.putExtra("EXTRA_CHECKED_GROUP", checkedGroup);
        context.startActivity(intent);
    }

    public static void openRatingDetail(Context context, PersonalStatistic personalStatistic) {
        Intent intent = new Intent(context, RatingDetailActivity.class);
        // The statistic object is passed whole as a single extra.
        intent.putExtra("EXTRA_PERSON_STATISTIC", personalStatistic);
        context.startActivity(intent);
    }
}
