/*
 * Drives the Me tab by loading the driver's personal statistic and the trucks the driver may use
 * and handing both to the view. A ClickMeTabEvent received on the main thread reloads the
 * statistic. The last statistic and its driverId are kept so openStatistic can pass that statistic
 * to the rating detail screen. loadTrucks turns the truck result into a plate map keyed by truck
 * id and shows a loading dialog while the request runs.
 */
package com.galsatec.driver.ui.me.presenter;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.ClickMeTabEvent;
import com.galsatec.driver.bean.me.PersonalStatistic;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.navigation.AppNavigator;
import com.galsatec.driver.ui.me.contract.MeContract;
import com.galsatec.driver.ui.me.model.MeModel;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MePresenter extends MeContract.Presenter {

  /**
   * Both fields are set by field injection after construction, so they are still null inside the
   * constructor.
   */
  @Inject MeModel model;
  @Inject RxUserInfo rxUserInfo;

  private int driverId;
  Context context;
  androidx.fragment.app.Fragment activity;
  /**
   * The last statistic received. It stays null until loadPersonalStatistic delivers one, and
   * openStatistic passes it on as it is.
   */
  PersonalStatistic personalStatistic;

  @Inject
  public MePresenter(@ContextLife("Activity") Context context, androidx.fragment.app.Fragment activity) {
    this.context = context;
    this.activity = activity;
  }

  @Override public void init() {
  }

  @Override public void startLogic() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ClickMeTabEvent event) {
    LogUtil.info("MePresenter", "received click me tab event.");
    loadPersonalStatistic();
  }

  public void loadPersonalStatistic() {
    // Errors are ignored, so after a failure the view keeps whatever it showed before.
    mRxManage.add(model.fetchPersonalStatistic().subscribe(new Subscriber<PersonalStatistic>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
      }

      @Override public void onNext(PersonalStatistic personalStatistic) {
        handleStatistic(personalStatistic);
      }

      @Override public void onStart() {
      }

      public void handleStatistic(PersonalStatistic p) {
        LogUtil.info("MePresenter", "personalStatistic: " + p.toString());
        // The id and statistic are stored before being shown, so openStatistic later uses the same
        // object the view displays.
        driverId = p.driverId;
        personalStatistic = p;
        mView.showStatistic(personalStatistic);
      }
    }));
  }

  /**
   * Requests the driver's trucks, builds a plate map from the result and delivers it on the main
   * thread. The status dialog is shown in onStart and hidden on completion or on error.
   */
  public void loadTrucks() {
    rxUserInfo.getTrucks()
        .map(new Func1<TruckResult, LongSparseArray<String>>() {
          @Override public LongSparseArray<String> call(TruckResult result) {
            return toTruckMap(result);
          }

          public LongSparseArray<String> toTruckMap(TruckResult truckResult) {
            LongSparseArray<String> truckMap = new LongSparseArray<>();
            List<Truck> disPatchTrucks = truckResult.disPatchTrucks;
            Truck ownTruck = truckResult.ownTruck;

            // The own truck is added whenever it is present, with no check on its id or plate.
            if (ownTruck != null) {
              truckMap.put(ownTruck.id, ownTruck.truckPlate);
            }

            // A dispatch truck needs a non-null, non-zero id and a non-blank plate. A later put
            // with the same id replaces the earlier plate, so if the own truck and a dispatch
            // truck share id 7, the dispatch truck's plate is kept.
            if (disPatchTrucks != null && !disPatchTrucks.isEmpty()) {
              for (Truck t : disPatchTrucks) {
                if (t.id != null && t.id != 0 && StringUtils.isNotBlank(t.truckPlate)) {
                  truckMap.put(t.id, t.truckPlate);
                }
              }
            }
            return truckMap;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<LongSparseArray<String>>() {
          @Override public void onCompleted() {
            mView.hideStatusDialog();
          }

          @Override public void onError(Throwable e) {
            mView.hideStatusDialog();
            e.printStackTrace();
            mView.showMessage(context.getString(R.string.get_truck_failed));
          }

          @Override public void onNext(LongSparseArray<String> truckMap) {
            handleTrucks(truckMap);
          }

          @Override public void onStart() {
            super.onStart();
            mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
          }

          public void handleTrucks(LongSparseArray<String> truckMap) {
            // An empty map, for example when no truck passes the checks, shows the no-trucks state
            // instead of an empty list.
            if (truckMap.size() == 0) {
              mView.showNoTrucks();
            } else {
              mView.showTrucks(truckMap);
            }
          }
        });
  }

  /**
   * Passes null when no statistic has been loaded yet.
   */
  public void openStatistic() {
    AppNavigator.openRatingDetail(context, personalStatistic);
  }
}
