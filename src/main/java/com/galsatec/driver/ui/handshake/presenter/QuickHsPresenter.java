/*
 * Drives the quick handshake screen. init copies the driver name and offline credentials from the
 * helper. startLogic then loads the driver's trucks and either selects the only one or hands the
 * list to the view. setTruck shows the plate and starts code generation: a TOTP code is built on a
 * new thread from the offline mapping id, password and truck mapping id, grouped in fours, and
 * shown as text, a QR image and a barcode image. Each finished countdown generates a new code, so
 * the code keeps rotating until onDestroy recycles both bitmaps.
 */
package com.galsatec.driver.ui.handshake.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.geo.TotpGenerator;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.handshake.contract.TruckPresenter;
import com.galsatec.driver.ui.handshake.model.TruckModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuickHsPresenter extends TruckPresenter {
  @Inject TruckModel truckRepository;
  @Inject ApiService apiService;
  /**
   * Maps truck mapping id to plate, filled by loadTrucks; it is null until the first truck list
   * arrives.
   */
  androidx.collection.LongSparseArray<String> truckMap;
  protected Context context;
  protected Activity activity;
  protected IntentUtils intentUtils;
  /**
   * The last rendered QR and barcode bitmaps, kept so onDestroy can recycle them.
   */
  private Bitmap qrBitmap, qrBitmapBack;
  /**
   * The selected truck; it stays null until setTruck is called.
   */
  private Long truckMappingId;
  private String truckPlateText;
  private String offlineUserMappingId;
  private String offlineUserMappingPassword;
  private String driverName;

  @Inject
  public QuickHsPresenter(@ContextLife("Activity") Context context, Activity activity) {
    this.context = context;
    this.activity = activity;
    intentUtils = new IntentUtils(activity);
  }

  @Override
  public void init() {
    // The credentials are read before super.init, so they are set for anything base initialisation
    // triggers.
    driverName = sHelper.getDriverName();
    offlineUserMappingId = sHelper.getOfflineUserMappingId();
    offlineUserMappingPassword = sHelper.getOfflineUserMappingPassword();
    super.init();
  }

  @Override
  public void startLogic() {
    mView.setTitle(truckRepository.getString(R.string.quick_handshake));
    loadTrucks();
  }

  private void showQrCode(String content) {
    ImageView qrView = mView.getQrView();
    LogUtil.info2("TOTP", mView.getQrView().getMeasuredWidth() + "," + mView.getQrView().getMeasuredHeight());
    // The bitmap is sized to the ImageView's measured width and height, which are only known after
    // layout.
    qrBitmap = createQrBitmap(content, qrView.getMeasuredWidth(), qrView.getMeasuredHeight());
    qrView.setImageBitmap(qrBitmap);
  }

  private void showQrCodeBack(String content) {
    ImageView photoView = mView.getPhotoView();
    // Renders the same content as a barcode, sized to the photo view's measured dimensions.
    qrBitmapBack = createBarcodeBitmap(content, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
    photoView.setImageBitmap(qrBitmapBack);
  }

  public void createCountdownTimer() {
    // Without both offline credentials no code can be built, so a warning is shown and the
    // activity is closed instead.
    if (StringUtils.isEmpty(offlineUserMappingId) || StringUtils.isEmpty(offlineUserMappingPassword)) {
      mView.showStatusDialog(StatusDialog.StatusType.WARNING, truckRepository.getString(R.string.missing_information_retry), null);
      activity.finish();
      return;
    }
    // Any running countdown is cancelled before a new code is requested.
    cancelCountdown();
    // The code is built on a new thread after a 100 ms delay and delivered on the main thread, so
    // the subscriber's view calls run on the UI thread.
    Observable.create(new Observable.OnSubscribe<String>() {
      @Override public void call(Subscriber<? super String> subscriber) {
        buildCode(subscriber);
      }

      public void buildCode(Subscriber<? super String> subscriber) {
        try {
          // A null truckMappingId is unboxed here and throws; the catch below passes that to
          // onError.
          if (truckMappingId == -1) {
            subscriber.onError(new Exception("无效的用户或车辆信息"));
            return;
          }
          LogUtil.info2("TOTP", "offlineUserMappingId:" + offlineUserMappingId);
          LogUtil.info2("TOTP", "truckMappingId:" + truckMappingId);
          String code = TotpGenerator.generateCode(offlineUserMappingId, offlineUserMappingPassword, String.valueOf(truckMappingId));
          LogUtil.info2("TOTP", "code:" + code);
          if (StringUtils.isEmpty(code)) {
            subscriber.onError(new Exception("生成握手交接码失败"));
            return;
          }
          // 4位一组, 以空格分开
          int noOfCharsPerGroup = 4;
          // Example: "ABCDEFGHIJ" gives "ABCD EFGH IJ", because on the third pass toIndex 12
          // exceeds length 10 and the tail is appended. A 12-character code ends exactly at
          // toIndex 12, so no trailing space is added.
          StringBuilder newCode = new StringBuilder();
          int i = 0;
          while (i < code.length()) {
            int toIndex = i + noOfCharsPerGroup;
            if (toIndex > code.length()) {
              newCode.append(code.substring(i, code.length()));
              break;
            }
            newCode.append(code.substring(i, toIndex));
            if (toIndex != code.length()) {
              newCode.append(" ");
            }
            i = toIndex;
          }
          subscriber.onNext(newCode.toString());
          subscriber.onCompleted();
        } catch (Exception e) {
          subscriber.onError(e);
        }
      }
    }).delay(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
      @Override public void onCompleted() {
        mView.hideStatusDialog();
      }

      @Override public void onError(Throwable e) {
        LogUtil.exception("TOTP", e);
        mView.hideStatusDialog();
      }

      @Override public void onNext(String code) {
        onCodeReady(code);
      }

      // A loading dialog is shown on subscription; onCompleted and onError both hide it.
      @Override public void onStart() {
        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
      }

      public void onCodeReady(String content) {
        LogUtil.info2("TOTP", "content:" + content);
        mView.showDialog(content);
        // The dialog shows the grouped code, while the QR code and barcode encode it with the
        // spaces removed.
        String simpleContent = content.replace(" ", "");
        showQrCode(simpleContent);
        showQrCodeBack(simpleContent);
        mView.showEmpty();
        startCountdown();
        mView.showRetry();
        // 255 becomes a window brightness of 1.0 in setScreenBrightness.
        setScreenBrightness(255);
      }
    });
  }

  @Override
  protected void onCountdownTick(long millisUntilFinished, String timeStr) {
    mView.showCountdown(timeStr);
  }

  @Override
  protected void onCountdownFinished() {
    mView.showCountdown("");
    // A finished countdown requests a new code, which restarts the countdown in onCodeReady.
    createCountdownTimer();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The null checks cover a screen that is destroyed before any code was rendered.
    if (qrBitmap != null) {
      qrBitmap.recycle();
    }
    if (qrBitmapBack != null) {
      qrBitmapBack.recycle();
    }
  }

  private void setScreenBrightness(int screen) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    // Returns early when the window is already at full brightness 1.0. Otherwise the value is
    // screen / 255, e.g. 255 gives 1.0 and 128 about 0.5.
    if (attributes.screenBrightness == 1f) {
      return;
    }
    float result = screen / 255f;
    attributes.screenBrightness = result;
    window.setAttributes(attributes);
  }

  private void loadTrucks() {
    truckRepository.getTrucks().flatMap(new Func1<List<Truck>, Observable<androidx.collection.LongSparseArray<String>>>() {
      @Override public Observable<androidx.collection.LongSparseArray<String>> call(List<Truck> trucks) {
        return buildTruckMap(trucks);
      }

      public Observable<androidx.collection.LongSparseArray<String>> buildTruckMap(List<Truck> trucks) {
        androidx.collection.LongSparseArray<String> truckMap = new androidx.collection.LongSparseArray<>();
        // A null or empty list gives an empty map. Trucks without a truckMappingId are skipped, so
        // the map can be smaller than the list.
        if (trucks != null && trucks.size() > 0) {
          for (int i = 0; i < trucks.size(); i++) {
            Truck truck = trucks.get(i);
            if (truck.truckMappingId != null) {
              truckMap.put(truck.truckMappingId, truck.truckPlate);
            }
          }
        }
        return Observable.just(truckMap);
      }
    }).subscribe(new Subscriber<androidx.collection.LongSparseArray<String>>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        // Load errors are only printed; the view is not informed.
        e.printStackTrace();
      }

      @Override public void onNext(androidx.collection.LongSparseArray<String> trucks) {
        onTrucksLoaded(trucks);
      }

      public void onTrucksLoaded(androidx.collection.LongSparseArray<String> trucks) {
        // With no usable truck the screen exits.
        if (trucks.size() == 0) {
          mView.onExit();
          return;
        }
        // setLoading gets true only when there is more than one truck.
        mView.setLoading(trucks.size() > 1);
        truckMap = trucks;
        // A single truck is selected at once; otherwise the view is given the whole map to show.
        if (truckMap.size() == 1) {
          Long truckMappingId = truckMap.keyAt(0);
          String truckPlate = truckMap.valueAt(0);
          setTruck(truckMappingId, truckPlate);
        } else {
          mView.showTrucks(trucks, true);
        }
      }
    });
  }

  /**
   * Returns null until loadTrucks has delivered a list.
   */
  public androidx.collection.LongSparseArray<String> getTruckMap() {
    return truckMap;
  }

  /**
   * Records the id and plate, shows the trimmed plate with the driver name, then requests a new
   * code for this truck.
   */
  public void setTruck(Long truckMappingId, String truckPlate) {
    QuickHsPresenter.this.truckMappingId = truckMappingId;
    truckPlateText = truckPlate;
    mView.showPlate(driverName, StringUtils.trim(truckPlate));
    createCountdownTimer();
  }
}
