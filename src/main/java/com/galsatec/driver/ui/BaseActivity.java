/*
 * Base screen that builds the per-activity dependency component, inflates the subclass's layout,
 * binds views and installs the toolbar as the action bar during onCreate. It stays registered on
 * the default EventBus only between onStart and onStop, and finishes itself when a TerminateEvent
 * asks for a forced stop. It clears tracked Rx work in onDestroy, and the Up (home) menu item
 * closes the screen.
 */
package com.galsatec.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.galsatec.comm.bean.event.EmptyMessageEvent;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.base.RxManage;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.helper.ActivityHelper;
import com.galsatec.driver.bean.event.TerminateEvent;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.data.local.SHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
  public Context context;
  public IntentUtils intentUtils;
  public RxManage rxManage = new RxManage();
  @Bind(R.id.toolbar) public Toolbar mToolbar;
  private ActivityComponent component;
  private boolean initialized = false;
  protected ActivityHelper activityHelper;
  protected SHelper sharedHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Built before super.onCreate so the component is ready for anything that runs during it; it
    // hangs off the application-wide component from buildAppComponent.
    component = DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
        .appComponent(buildAppComponent()).build();
    intentUtils = new IntentUtils(this);
    super.onCreate(savedInstanceState);
    // The layout must be set before binding, and binding must happen before setSupportActionBar,
    // or mToolbar would still be null.
    setContentView(getLayoutResId());
    ButterKnife.bind(this);
    context = this;
    setSupportActionBar(mToolbar);
    invalidateOptionsMenu();
    activityHelper = new ActivityHelper(this);
    sharedHelper = new SHelper(this);
  }

  // 绑定EventBus
  @Override
  protected void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    rxManage.clear();
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    // Finishes on Up but still passes the item to super, so the returned flag comes from the
    // framework.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    boolean handled = super.onOptionsItemSelected(item);
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  // 解绑EventBus
  @Override
  public void onStop() {
    //反注册EventBus
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  // 建立EventBus的接口
  @SuppressWarnings("UnusedParameters")
  @Subscribe
  public void onMessageEvent(EmptyMessageEvent event) {
  }


  /**
   * Requires the Application to be a DriverApplication; any other type fails the cast.
   */
  protected AppComponent buildAppComponent() {
    return ((DriverApplication) getApplication()).getAppComponent();
  }

  /**
   * Null until onCreate has run.
   */
  protected ActivityComponent getComponent() {
    return component;
  }

  public abstract int getLayoutResId();

  public Context getContext() {
    return this;
  }

  public Activity getActivity() {
    return this;
  }

  @Subscribe
  public void onEventMainThread(TerminateEvent terminateEvent) {
    // Only a forced termination closes the screen, and the event is received only while the
    // activity is started.
    if (terminateEvent.isForceTerminate()) {
      finish();
    }
  }

}
