/*
 * Hosts the order tab screen. A collapsing app bar holds a home icon menu, an ad banner and an
 * upload status line above a tab strip and a pager of order list pages, all inside a
 * pull-to-refresh layout. The injected presenter drives the screen through the view contract: it
 * supplies tabs through setTabs, tab badges through showCounts, menu icons, ads, loading and
 * refresh state. Views are bound in initView and then configured in setupView, which also reads
 * the presenter, so injection must already have happened. A pull starts a refresh only while the
 * app bar is fully expanded and the current page's list is at its top.
 */
package com.galsatec.driver.ui.orderlist.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.listene.AppBarStateChangeListener;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.NoScrollViewPager;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.VpSwipeRefreshLayout;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.TabPagerAdapter;
import com.galsatec.driver.bean.event.OrderTabChangedEvent;
import com.galsatec.driver.bean.event.RefreshOrderListEvent;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.UploadPictureActivity;
import com.galsatec.driver.ui.base.BaseMvpFragment;
import com.galsatec.driver.ui.orderlist.contract.HomeContract;
import com.galsatec.driver.ui.orderlist.header.AdBanner;
import com.galsatec.driver.ui.orderlist.header.HomeMenuView;
import com.galsatec.driver.ui.orderlist.inject.OrderTabPresenter;
import com.galsatec.driver.ui.truck.TruckInfoActivity;
import com.youth.banner.view.BannerViewPager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OrderTabFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, HomeContract.View2 {

  /**
   * Bound to the looper of the thread that constructs the fragment; showIconItems and
   * showAdvertisements post through it so their view updates run on that thread.
   */
  private Handler handler = new Handler();
  @Inject
  OrderTabPresenter presenter;
  TextView tagView;
  Toolbar toolbar;
  TextView titleView;
  NoScrollViewPager viewPager;
  /**
   * Badge views, one per tab, kept in tab-position order; setTabs rebuilds the list and showCounts
   * indexes into it by tab position.
   */
  List<View> newIcons;
  AppBarLayout appBarLayout;
  TabLayout tabLayout;
  CollapsingToolbarLayout collapsingToolbar;
  HomeMenuView homeMenuView;
  AdBanner adBanner;
  TextView uploadStatusView;
  View tabTopLine;
  VpSwipeRefreshLayout swipeRefreshLayout;
  private TabPagerAdapter pagerAdapter;
  /**
   * Registered only between onResume and onPause. It turns pull-to-refresh on only in the EXPANDED
   * state, and both COLLAPSED and in-between states turn it off, so a pull while the bar is partly
   * open never starts a refresh.
   */
  private AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
      if (state == State.EXPANDED) {
        swipeRefreshLayout.setEnabled(true);
      }
      else if (state == State.COLLAPSED) {
        swipeRefreshLayout.setEnabled(false);
      }
      else {
        swipeRefreshLayout.setEnabled(false);
      }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      super.onOffsetChanged(appBarLayout, verticalOffset);
      // The visible toolbar height is its height plus the offset, which is 0 when expanded and
      // negative while collapsing. For example, a height of 600 with an offset of -400 leaves 200;
      // with a scrim trigger of 250, show is false, so the line is hidden and the tab strip goes
      // transparent.
      boolean show = collapsingToolbar.getHeight() + verticalOffset
          > collapsingToolbar.getScrimVisibleHeightTrigger();
      tabTopLine.setVisibility(show ? View.VISIBLE : View.GONE);
      // Reports the same visibility change to the analytics agent so its view tracking matches
      // what is on screen.
      VdsAgent.onSetViewVisibility(tabTopLine, show ? View.VISIBLE : View.GONE);
      // The tab strip is opaque white while the header is mostly visible and fully transparent (0)
      // once it has collapsed past the trigger.
      tabLayout.setBackgroundColor(show ? 0xffffffff : 0);
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void initInjector() {
    getFragmentComponent().inject(this);
    // The presenter is handed to the base class through mIPresenter; setView then links it back so
    // it can call the view contract methods here.
    mIPresenter = presenter;
    presenter.setView(this);
  }


  @Override
  public void initView(View rootView) {
    toolbar = rootView.findViewById(R.id.toolbar);
    titleView = rootView.findViewById(R.id.tv_title);
    viewPager = rootView.findViewById(R.id.viewPager);
    appBarLayout = rootView.findViewById(R.id.appbar2);
    tabLayout = rootView.findViewById(R.id.tabLayout);
    collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
    homeMenuView = rootView.findViewById(R.id.home_item);
    adBanner = rootView.findViewById(R.id.banner_ad);
    uploadStatusView = rootView.findViewById(R.id.tv_upload_status);
    tabTopLine = rootView.findViewById(R.id.tab_top_line);
    swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    tagView = rootView.findViewById(R.id.tv_tag);
  }

  @Override
  public void init() {
    super.init();
    newIcons = new ArrayList<>();
  }

  @Override
  public void getBundle(Bundle bundle) {

  }

  @Override
  public void setupView(View view) {
    setHasOptionsMenu(true);
    // This reads from the injected presenter, so it needs initInjector to have run before
    // setupView.
    tagView.setText(presenter.getServerAddress());
    // Keeps up to four pages on each side of the current one alive, so the tab fragments are not
    // torn down while the user switches tabs.
    viewPager.setOffscreenPageLimit(4);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(R.color.colorSwipeRefresh1,
        R.color.colorSwipeRefresh2, R.color.colorSwipeRefresh3, R.color.colorSwipeRefresh4,
        R.color.colorSwipeRefresh5,
        R.color.colorSwipeRefresh6);
    // The spinner scales as it appears, starting 20 px above the top and resting 100 px down.
    swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
    titleView.setText(getString(R.string.tab_order_title));
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    uploadStatusView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(getActivity(), UploadPictureActivity.class);
        startActivity(intent);
      }
    });

    viewPager.setScrollable(false);
    BannerViewPager bannerViewPager = adBanner.findViewById(R.id.bannerViewPager);

    // Pull-to-refresh is only allowed when the list of the current tab is at its top
    swipeRefreshLayout.setOnScrollableListener(new VpSwipeRefreshLayout.OnScrollableListener() {
      @Override
      public boolean isScrollable() {
        // This needs pagerAdapter from setTabs, and every page fragment must implement
        // ListScrollable or the cast throws.
        androidx.fragment.app.Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        ListScrollable listScrollable = (ListScrollable) fragment;
        return listScrollable.isListAtTop();
      }
    });
    initHomeMenu();

  }

  private void initHomeMenu() {
    homeMenuView.setExpandAll(false);
    homeMenuView.setItemClickListener(new HomeMenuView.ItemClickListener() {
      @Override
      public boolean onItemClick(View baseButtonBar, int pos, IconItemDetail detail) {
        // Only this one router URL is handled here. Returning false reports every other item as
        // unhandled, and functionArgument must be non-null for equals to be called.
        String url = detail.getFunctionArgument();
        if (url.equals("otmskaka://pos")) {
          presenter.openRouterUrl(url);
          return true;
        }
        return false;
      }
    });
  }


  @Override
  public int getLayoutResId() {
    return R.layout.fragment_ordertab1;
  }


  @Override
  public void onStart() {
    super.onStart();
    if (adBanner != null) {
      adBanner.startAutoPlay();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // Added here and removed in onPause, so app bar callbacks never reach the fragment while it is
    // paused.
    appBarLayout.addOnOffsetChangedListener(appBarListener);
  }


  @Override
  public void onPause() {
    super.onPause();
    appBarLayout.removeOnOffsetChangedListener(appBarListener);
  }


  @Override
  public void onStop() {
    super.onStop();
    if (adBanner != null) {
      adBanner.stopAutoPlay();
    }
  }


  @Override
  public void setTabs(List<String> titleList, List<androidx.fragment.app.Fragment> fragments) {
    // Every call builds a fresh adapter. Clearing the tabs and newIcons first keeps the tab strip
    // and badge list aligned with the new page count rather than appending to the old ones.
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), titleList, fragments);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.removeAllTabs();
    newIcons.clear();
    int count = viewPager.getAdapter().getCount();
    for (int i = 0; i < count; i++) {
      TabLayout.Tab tab = tabLayout.newTab();
      // Each tab gets a custom view holding its title and its badge. The badge is stored in
      // newIcons at the same index as the tab, and the view is also kept as the tab's tag.
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_tab_item, null);
      TextView tabTitleView = (TextView) view.findViewById(R.id.tab_title);
      tabTitleView.setText(viewPager.getAdapter().getPageTitle(i));
      newIcons.add(view.findViewById(R.id.new_icon));
      tab.setTag(view);
      tab.setCustomView(view);
      tabLayout.addTab(tab);
    }
    // This keeps the tab strip in step with the pager and broadcasts the newly selected position
    // on the default EventBus as an OrderTabChangedEvent.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        EventBus.getDefault().post(new OrderTabChangedEvent(position));
      }
    });
    // This is the reverse direction: selecting a tab moves the pager to the matching page.
    tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

  }

  @Override
  public void showCounts(int i, int show) {
    // i is a tab position and show is a View visibility constant applied as-is. Calls before
    // setTabs are ignored because the list is empty, but i must be below the tab count or get
    // throws.
    if (newIcons.size() > 0) {
      View view = newIcons.get(i);
      view.setVisibility(show);
      VdsAgent.onSetViewVisibility(view, show);
    }
  }

  @Override
  public void showError(String message) {


  }


  @Override
  public void showError5(String message) {

    // A non-empty message shows the upload status bar with that text; an empty message, as
    // StringUtils judges it, hides the bar again.
    if (!StringUtils.isEmpty(message)) {
      uploadStatusView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(uploadStatusView, View.VISIBLE);
      uploadStatusView.setText(message);
    }
    else {
      uploadStatusView.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(uploadStatusView, View.GONE);
    }

  }

  @Override
  public void showIconItems(List<IconItemDetail> items) {
    // Posting defers the menu update to the handler's thread, after whatever is running now, so
    // the presenter can call this from any thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        homeMenuView.setIconItemDetails(items);
        homeMenuView.refreshItems();
      }
    });
  }

  @Override
  public void showAdvertisements(List<AdvertisementSide> sideList) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        adBanner.setItems(sideList);
      }
    });
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.order_list, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    int i = item.getItemId();
    // Refresh, mark-all-read and search are consumed here with true. Any other id falls to the
    // superclass, and every path reports its result to the analytics agent.
    if (i == R.id.compulsion_refresh_orders) {
      presenter.forceRefresh();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    else if (i == R.id.mark_all_read_menu_item) {
      presenter.markAllOrdersRead();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    else if (i == R.id.search_menu_item) {
      // Opens search with an empty starting query.
      AppNavigator.openSearch(getActivity(), "");
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    else {
      boolean handled = super.onOptionsItemSelected(item);
      VdsAgent.handleClickResult(new Boolean(handled));
      return handled;
    }
  }


  @Override
  public void showMessage(String message) {
    ToastUtils.show(getContext(), message);
  }


  @Override
  public void showLoading(String message) {
    // The dialog is created or reset with the message before it is shown. hideLoading checks for
    // null because it can be called when no dialog was ever created.
    initProgressDialog(message);
    progressDialog.show();
  }


  @Override
  public void hideLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }


  @Override
  public void onExit() {
    getActivity().finish();
  }


  @Override
  public boolean openedGps() {

    // The result depends only on isNetworkConnected(); no location or GPS state is read here.
    if (!isNetworkConnected()) {
      return false;
    }
    return true;
  }


  @Override
  public void showStatusDialog(StatusDialog.StatusType statusType, String message,
      DialogInterface.OnDismissListener listener) {

    getStatusDialog().setStuteType(statusType).setMsgInfo(message).setDismissListener(listener)
        .show();


  }


  @Override
  public void hideStatusDialog() {
    dimissStatusDialog();
  }

  @Override
  public void showToastMessage(String message) {
    ToastUtils.show(getContext(), message);
  }

  @Override
  public void onRefresh() {
    // A pull asks the presenter to fetch order lists with an empty-string event. The spinner keeps
    // going until something calls setRefreshing(false).
    final RefreshOrderListEvent event = new RefreshOrderListEvent("");
    presenter.fetchOrderListEvent(event);

  }

  @Override
  public void setRefreshing(boolean refreshing) {
    swipeRefreshLayout.setRefreshing(refreshing);
  }

  @Override
  public void showNoTrucks() {
    // The positive button (the cancel text) only closes the dialog. The negative button (the
    // go-to-add text) opens TruckInfoActivity so the user can add a truck.
    MaterialDialogUtils.createBaseBuilder(getActivity())
        .content(R.string.no_available_truck_warning)
        .positiveText(R.string.cancel)
        .negativeText(R.string.go_to_add)
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {

            Intent intent = new Intent(getContext(), TruckInfoActivity.class);
            startActivity(intent);
          }
        }).show();
  }
}
