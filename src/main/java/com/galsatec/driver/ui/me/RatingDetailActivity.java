/*
 * Shows a driver's rating summary in a list header, with a paged list of individual ratings below
 * it. The activity injects RatingDetailPresenter, attaches itself as that presenter's view, and
 * builds RatingAdapter over the presenter's own rating list. The presenter changes the data, and
 * the activity only redraws when notifyDataChanged is called. Pull-to-refresh and scroll-to-end on
 * the XRecyclerView call loadFirstPage and loadNextPage, and the presenter answers through
 * stopRefreshing, stopLoadingMore, setNoMoreData and notifyDataChanged. init reads the injected
 * presenter, so initInjector must have run before it.
 */
package com.galsatec.driver.ui.me;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.flexbox.FlexboxLayout;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galsatec.comm.bean.RatingTag;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.RatingAdapter;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.me.contract.RatingDetailContract;
import com.galsatec.driver.ui.me.presenter.RatingDetailPresenter;

import java.util.List;

import javax.inject.Inject;

public class RatingDetailActivity extends BaseMvpActivity<RatingDetailPresenter> implements RatingDetailContract.View2 {

  XRecyclerView recyclerView;
  SimpleRatingBar ratingBar;
  TextView starValueText;
  TextView rankText;
  FlexboxLayout tagLayout;

  /**
   * Set by RatingDetailActivityInjector, then handed to the base class in initPresenter.
   */
  @Inject RatingDetailPresenter presenter;
  private RatingAdapter adapter;

  @Override public void initView() {
    recyclerView = findViewById(R.id.recycler_view);
  }

  @Override public void init() {
    super.init();
    // The adapter holds the same list object that the presenter clears and appends to, so list
    // changes need no copying, only a notifyDataChanged call from the presenter.
    adapter = new RatingAdapter(this, presenter.getRatingList());
  }

  @Override public void setupView() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(getString(R.string.title_rating));

    // set recycler view layout manager
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration.Builder(getContext())
        .colorResId(R.color.divider)
        .sizeResId(R.dimen.d_0_5)
        .marginResId(R.dimen.activity_horizontal_margin, R.dimen.d_0)
        .build();
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setAdapter(adapter);
    // Turns on paging, so reaching the end of the list can reach onLoadMore below, where the next
    // page is requested.
    recyclerView.setLoadingMoreEnabled(true);
    recyclerView.setRefreshProgressStyle(0);
    recyclerView.setLoadingMoreProgressStyle(0);
    recyclerView.setArrowImageView(R.drawable.iconfont_downgrey);

    // The content view is passed only so the header gets layout params from a real parent.
    // attachToRoot is false because the header is added to the list with addHeaderView instead.
    View headerView = LayoutInflater.from(this).inflate(R.layout.header_rating_detail, (ViewGroup) findViewById(android.R.id.content), false);
    ratingBar = headerView.findViewById(R.id.srb_star);
    starValueText = headerView.findViewById(R.id.tv_star_value);
    rankText = headerView.findViewById(R.id.tv_rank);
    tagLayout = headerView.findViewById(R.id.fl_tag);
    // The header scrolls with the list as its first item. Its widgets are looked up before this so
    // showStatistic can fill them.
    recyclerView.addHeaderView(headerView);
    // Pull-to-refresh reloads page 1 and replaces the list. Reaching the end requests the page
    // after the last one received.
    recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

      @Override public void onRefresh() {
        presenter.loadFirstPage();
      }

      @Override public void onLoadMore() {
        presenter.loadNextPage();
      }
    });
  }

  @Override public void stopRefreshing() {
    recyclerView.refreshComplete();
  }

  @Override public void stopLoadingMore() {
    recyclerView.loadMoreComplete();
  }

  @Override public void setNoMoreData() {
    recyclerView.setNoMore(true);
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_rating_detail;
  }

  @Override public void initInjector() {
    getActivityComponent().inject(this);
  }

  @Override public void initPresenter() {
    setPresenter(presenter);
    presenter.setView(this);
  }

  /**
   * Builds the base class progress dialog with the message before showing it. hideLoading hides
   * that same dialog.
   */
  @Override public void showLoading(String message) {
    initProgressDialog(message);
    progressDialog.show();
  }

  @Override public void hideLoading() {
    progressDialog.hide();
  }

  @Override public void showMessage(String message) {

  }

  @Override public void showToastMessage(String message) {
    ToastUtils.show(getContext(), message);
  }

  @Override public void showError(String message) {

  }

  @Override public void onExit() {
    finish();
  }

  @Override public boolean openedGps() {
    return false;
  }

  @Override public void showStatusDialog(StatusDialog.StatusType statueType, String msg, DialogInterface.OnDismissListener listener) {
    getStatusDialog().setStuteType(statueType).setMsgInfo(msg).setDismissListener(listener).show();
  }

  @Override public void hideStatusDialog() {
    dimissStatusDialog();
  }

  @Override public void notifyDataChanged() {
    adapter.notifyDataSetChanged();
  }

  /**
   * Fills the header from the statistic taken from the launching intent. A null statistic resets
   * every header widget and hides the tag area, so no stale values stay on screen.
   */
  @Override public void showStatistic(PersonalStatistic personalStatistic) {
    if (personalStatistic != null) {
      // The bar and the text both use the average rounded to one decimal, so they always agree.
      ratingBar.setRating(toRating(personalStatistic.averageRating));
      starValueText.setText(String.valueOf(toRating(personalStatistic.averageRating)));
      // percentageOfRanking is a fraction. For example, 0.8734 becomes 87.34, is formatted to
      // "87.3" and is shown as "87.3%" inside the rank string.
      String value = String.format("%.1f", personalStatistic.percentageOfRanking * 100f);
      rankText.setText(getString(R.string.driver_rating_rank, value + "%"));
      showTags(personalStatistic.tagStatistics);
    } else {
      ratingBar.setRating(0);
      starValueText.setText("");
      rankText.setText("");
      tagLayout.removeAllViews();
      tagLayout.setVisibility(View.GONE);
    }
  }

  public void showTags(List<RatingTag> tagList) {
    // Old chips are cleared first, so repeated calls replace the tags rather than add to them. A
    // null or empty list hides the area.
    tagLayout.removeAllViews();
    if (tagList == null || tagList.isEmpty()) {
      tagLayout.setVisibility(View.GONE);
      return;
    }

    tagLayout.setVisibility(View.VISIBLE);
    int padding = getResources().getDimensionPixelSize(R.dimen.d_5);
    boolean isZh = AppCompat.isZh(this);
    // One LayoutParams object, with a d_5 margin on every side, is shared by all chips.
    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(padding, padding, padding, padding);
    ToggleButton tagView;
    RatingTag tag;
    String tagDesc;
    int id;
    for (int i = 0; i < tagList.size(); i++) {
      // Inflated with no parent because it is added to tagLayout with the shared params below.
      tagView = (ToggleButton) LayoutInflater.from(getContext()).inflate(R.layout.rating_tag_item, null);
      // Disabled so the chips only display tags and cannot be toggled.
      tagView.setEnabled(false);
      tagView.setLayoutParams(params);

      tag = tagList.get(i);
      // The label language follows AppCompat.isZh, which is read once before the loop.
      tagDesc = isZh ? tag.chineseValue : tag.englishValue;
      // Appends the count in parentheses. For example, a tag with englishValue "Polite" and count
      // 3 reads "Polite(3)".
      tagDesc = new StringBuilder(tagDesc).append("(").append(tag.count).append(")").toString();
      id = tag.tagId;
      tagView.setText(tagDesc);
      // The same label is set for the plain, off and on texts, so the text does not change with
      // the checked state.
      tagView.setTextOff(tagDesc);
      tagView.setTextOn(tagDesc);
      // The tag id is kept on the view as a boxed Integer tag.
      tagView.setTag(id);
      tagLayout.addView(tagView);
    }
  }

  /**
   * Rounds to one decimal by scaling by 10. For example, 4.26 becomes 42.6, rounds to 43 and
   * divides back to 4.3, and 4.25 becomes 42.5, which rounds up to 43 and gives 4.3.
   */
  private float toRating(double average) {
    return ((float) Math.round(average * 10)) / 10;
  }
}
