/*
 * Holds the state of the rating detail screen: the statistic from the launching intent, the rating
 * list shared with the activity's adapter, the last page number and whether more pages exist.
 * loadFirstPage replaces the list with page 1. loadNextPage requests the page after the last one
 * received and appends only ratings whose id is not already listed. Each load calls
 * clearSubscription on mRxManage before adding its own request, and each result is reported back
 * through the view's paging callbacks.
 */
package com.galsatec.driver.ui.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.driver.bean.RatingResult;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.me.contract.RatingDetailContract;
import com.galsatec.driver.ui.me.model.RatingDetailModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RatingDetailPresenter extends RatingDetailContract.Presenter {

  @Inject @ContextLife("Activity") Context context;
  @Inject Activity activity;
  @Inject RatingDetailModel model;
  @Inject SHelper sHelper;
  @Inject IntentUtils intentUtils;

  /**
   * The page number last reported by the server, not the last one requested. It starts at 1.
   */
  int pageNo = 1;
  /**
   * False until a page reports more, so calling loadNextPage before any load only marks the end of
   * the data.
   */
  boolean hasMore;
  PersonalStatistic personalStatistic;
  /**
   * The same instance the activity's adapter reads. It is cleared and filled in place and never
   * reassigned.
   */
  List<RatingResult.RatingResultBean> ratingList = new ArrayList<>();

  @Inject public RatingDetailPresenter() {
  }

  @Override public void init() {
    ratingList.clear();
    // If the extra is absent this leaves null, and showStatistic then resets the header.
    personalStatistic = (PersonalStatistic) intentUtils.getParcelableExtra("EXTRA_PERSON_STATISTIC");
  }

  /**
   * Shows the statistic and ends the refresh indicator, but does not load any ratings itself.
   */
  @Override public void startLogic() {
    mView.showStatistic(personalStatistic);
    mView.stopRefreshing();
  }

  public List<RatingResult.RatingResultBean> getRatingList() {
    return ratingList;
  }

  public void loadFirstPage() {
    mRxManage.clearSubscription();
    mRxManage.add(model.fetchRatingList(1).subscribe(new Subscriber<RatingResult>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        mView.stopRefreshing();
      }

      @Override public void onNext(RatingResult ratingResult) {
        handleFirstPage(ratingResult);
      }

      public void handleFirstPage(RatingResult result) {
        // Replaces rather than merges, so page 1 always restarts the list.
        ratingList.clear();
        // Takes the page number and hasMore from the response, so the next loadNextPage asks for
        // pageNo + 1.
        pageNo = result.pageNo;
        hasMore = result.hasMore;
        ratingList.addAll(result.result);
        mView.notifyDataChanged();
        mView.stopRefreshing();
      }
    }));
  }

  public void loadNextPage() {
    if (!hasMore) {
      mView.setNoMoreData();
      return;
    }
    mRxManage.clearSubscription();
    mRxManage.add(model.fetchRatingList(pageNo + 1).subscribe(new Subscriber<RatingResult>() {
      @Override public void onCompleted() {
      }

      // A failed page request ends paging.
      @Override public void onError(Throwable e) {
        mView.setNoMoreData();
      }

      @Override public void onNext(RatingResult ratingResult) {
        handleNextPage(ratingResult);
      }

      public void handleNextPage(RatingResult ratingResult) {
        // An absent or empty page ends paging even if an earlier page reported more.
        if (ratingResult == null || ratingResult.result == null || ratingResult.result.isEmpty()) {
          mView.setNoMoreData();
          return;
        }
        pageNo = ratingResult.pageNo;
        hasMore = ratingResult.hasMore;
        // The footer state is set before the new items are appended below.
        if (hasMore) mView.stopLoadingMore(); else mView.setNoMoreData();
        appendNewRatings(ratingResult.result);
      }
    }));
  }

  // adds only the ratings whose id is not in the list yet
  private void appendNewRatings(List<RatingResult.RatingResultBean> newRatings) {
    // The filter runs on a new thread, each kept rating is added on the main thread, and the view
    // is notified once after the last one. For example, if the list holds ids 1, 2 and 3 and the
    // page brings 3 and 4, only 4 is added.
    Observable.from(newRatings)
        .filter(new Func1<RatingResult.RatingResultBean, Boolean>() {
          @Override public Boolean call(RatingResult.RatingResultBean ratingResultBean) {
            return isNewRating(ratingResultBean);
          }

          public Boolean isNewRating(RatingResult.RatingResultBean rating) {
            for (int i = 0; i < ratingList.size(); i++) {
              // A linear scan for each incoming rating, so the cost grows with list size times
              // page size.
              if (ratingList.get(i).id == rating.id) return false;
            }
            return true;
          }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<RatingResult.RatingResultBean>() {
          @Override public void onCompleted() {
            mView.notifyDataChanged();
          }

          @Override public void onError(Throwable e) {
            // Errors are only logged. Ratings already added stay in the list, and the view is not
            // notified.
            LogUtil.exceptionWithMessage("RatingDetailPresenter", "", e);
          }

          @Override public void onNext(RatingResult.RatingResultBean ratingResultBean) {
            addRating(ratingResultBean);
          }

          public void addRating(RatingResult.RatingResultBean rating) {
            ratingList.add(rating);
          }
        });
  }
}
