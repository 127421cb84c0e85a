/*
 * Requests runtime permissions through PermissionX for a FragmentActivity and reports the outcome.
 * When every permission is granted, the registered listener is called. Otherwise a non-cancelable
 * dialog offers to quit or open the app's settings page, and both choices finish the activity.
 * setRequestListener must be called before getPermissions, because the grant callback calls the
 * listener without a null check.
 */
package com.galsatec.comm.tools;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.comm.R;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.permissionx.guolindev.PermissionX;

/**
 * 权限申请管理
 */
public class PermissionManager {
    private FragmentActivity activity;
    private PermissionsRequestListener requestListener;

    public PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setRequestListener(PermissionsRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * The reason dialog is shown before the system prompt. Permissions that can only be enabled
     * from settings get PermissionX's forward-to-settings dialog with the help text.
     */
    public void getPermissions(String[] permissions) {
        PermissionX.init(activity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .onForwardToSettings((scope, deniedList) -> {

                    scope.showForwardToSettingsDialog(deniedList, activity.getResources().getString(R.string.string_help_text), "好的");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // Any denial, even of a single permission, leads to the blocking dialog
                    // instead of a partial-grant callback.
                    if (allGranted) {
                        Log.v("PermissionManager", "权限All Granted");
                        requestListener.onPermissionsGranted();
                    } else {
                        Log.v("PermissionManager", "缺少权限");
                        showDeniedForPermissionDialog();
                    }
                });
    }

    public void showDeniedForPermissionDialog() {
        // Marked non-cancelable so the user must pick one of the two buttons; both of them finish
        // the activity.
        MaterialDialog dialog = MaterialDialogUtils.createBaseBuilder(activity)
                .title(R.string.help)
                .cancelable(false)
                .content(R.string.string_help_text)
                .negativeText(R.string.quit)
                .onNegative((materialDialog, dialogAction) -> activity.finish())
                .positiveText(R.string.settings)
                .onPositive((materialDialog, dialogAction) -> {
                    // The settings page is started before finish, so the user lands on the app's
                    // details screen after the activity closes.
                    setupPermission();
                    activity.finish();
                }).build();
        dialog.show();
    }

    private void setupPermission() {
        // The "package:" URI points the system settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }


    public interface PermissionsRequestListener {
        void onPermissionsGranted();
    }
}
