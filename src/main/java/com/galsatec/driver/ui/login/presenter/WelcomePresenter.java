/*
 * Routes the app at startup once PermissionManager reports that the location, storage and camera
 * permissions are granted. Depending on flags stored in SHelper, it opens the guide screen, the
 * login screen or the main screen. init reads the delay extra from the launching intent;
 * startLogic then registers the permission listener and requests the permissions. For activated
 * users, a cache reset keyed on the stored last version code runs before MainActivity starts.
 */
package com.galsatec.driver.ui.login.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.tools.PermissionManager;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.location.util.AppVersion;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.login.LoginActivity;
import com.galsatec.driver.ui.login.contract.WelcomeContract;
import com.galsatec.driver.ui.main.MainActivity;

import javax.inject.Inject;

public class WelcomePresenter extends WelcomeContract.WelcomePresenterBase {

  @Inject
  @ContextLife("Activity")
  Context context;

  @Inject
  Activity activity;

  @Inject
  IntentUtils intentUtils;

  @Inject
  SHelper helper;


  private static final String[] PERMISSIONS = {
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
  };

  private PermissionManager permissionManager;

  /**
   * isDelay stays false when the launching intent has no EXTRA_IS_DELAY extra, which leaves
   * delayMillis at 0.
   */
  boolean isDelay = false;
  int delayMillis = 0;


  @Inject
  public WelcomePresenter() {
  }

  @Override
  public void init() {
    isDelay = intentUtils.getBooleanExtra("EXTRA_IS_DELAY", false);
    delayMillis = isDelay ? 1500 : 0;
  }

  @Override
  public void startLogic() {
    // The injected activity must be a FragmentActivity, or this cast throws.
    permissionManager = new PermissionManager((FragmentActivity) activity);
    // set a listener for getting authorization
    permissionManager.setRequestListener(new PermissionManager.PermissionsRequestListener() {
      @Override
      public void onPermissionsGranted() {
        routeNext();
      }
    });
    permissionManager.getPermissions(PERMISSIONS);
  }

  private void routeNext() {
    // The guide check comes first, so a first-guide user goes to the guide even when activated. An
    // unactivated user is marked first-enter before login opens.
    if (helper.isFirstGuide()) {
      Intent intent = new Intent(context, GuideActivity.class);
      context.startActivity(intent);
      mView.onExit();
    } else {
      if (!helper.getActivated()) {
        helper.putIsFirstEnter(true);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        mView.onExit();
      } else {
        checkVersionUpgrade();
        enterMain();
      }
    }
  }

  private void checkVersionUpgrade() {
    int lastVersionCode = helper.getLastVersionCode();
    int currentVersionCode = new AppVersion(context).getVersionCode();
    // Runs only while the stored code is below 1261. Because the current code is stored
    // afterwards, the reset repeats on later launches only if that code is itself below 1261.
    if (lastVersionCode < 1261) {
      LogUtil.info2("更新缓存数据", "Last Time :" + helper.getLastRefreshListDate());
      helper.removeNextPageNumber();
      helper.removeLastVisitDate();
      helper.putLastRefreshListDate(0);
      helper.putLastVersionCode(currentVersionCode);

      LogUtil.info2("更新缓存数据", "Last Time :" + helper.getLastRefreshListDate());
      LogUtil.info2("更新缓存数据", "之前版本:" + lastVersionCode + ", 现在版本："+ currentVersionCode);
    }
  }

  private void enterMain() {
    context.startActivity(new Intent(context, MainActivity.class));
    mView.onExit();
  }
}
