/*
 * Drives the truck registration form. It holds the chosen cargo type, truck type, length and
 * capacity label, and loads a capacity list from truckInfoModel. It derives the length and
 * capacity choices from that list and then sends a driver-and-truck request. init must run before
 * startLogic, because it creates the list and map that the loaders use. startLogic pushes the
 * defaults to the view and starts the capacity fetch, which makes up to three attempts and falls
 * back to cached JSON from SHelper. Picker selections cascade: a new truck type resets length, a
 * new length resets capacity, and capacityOptions rebuilds capacityItemMap, which buildRequest
 * reads to find the chosen item.
 */
package com.galsatec.driver.ui.login.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.bean.TruckType;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog.StatusType;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.event.CloseLoginEvent;
import com.galsatec.driver.bean.request.DriverAndTruckInfoRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.truck.CapacityItem;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.bean.truck.CargoType;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.login.WelcomeActivity;
import com.galsatec.driver.ui.login.contract.TruckInfoContract;
import com.galsatec.driver.ui.login.model.TruckInfoModelImpl;
import com.galsatec.driver.widget.FixedBottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Subscriber;

public class RegistrationPresenter extends TruckInfoContract.TruckInfoPresenterBase {

  private static final String TAG = "RegistrationPresenter";

  @Inject
  @ContextLife("Activity")
  Context context;

  @Inject
  Activity activity;

  @Inject
  TruckInfoModelImpl truckInfoModel;

  @Inject
  SHelper helper;

  /**
   * One shared callback instance is handed to every selection dialog, so both the cargo type and
   * the truck type pickers report back through onDialogSelected.
   */
  private DialogCallback callback; // 对话框的回调

  private String cargoType; //货源类型
  private String truckType; //货车类型
  /**
   * Lengths are compared as BigDecimal, and that comparison includes scale, so this default only
   * matches items whose length is stored as 2.0, not 2 or 2.00.
   */
  private String length = "2.0";
  private String capacity; //吨位

  /**
   * Holds the filtered items from the latest fetch or cache; every length and capacity option is
   * derived from this list.
   */
  private List<CapacityItem> capacityItems;
  //存放吨位描述与运力项之间的映射关系
  private Map<String, CapacityItem> capacityItemMap;
  /**
   * Set true by a successful fetch or by a non-empty cache; submit refuses to send while it is
   * false.
   */
  private boolean capacityLoaded = false;

  /**
   * Counts fetch attempts since startLogic zeroed it; onStart increments it, so it reads 1 during
   * the first attempt.
   */
  private int retryCount;
  /**
   * Message 100 re-runs fetchCapacityList; onError queues it and cancelPendingRetry removes it, so
   * both must use the same code.
   */
  private final Handler retryHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 100) {
        fetchCapacityList();
      }
    }
  };

  @Inject
  public RegistrationPresenter() {

  }

  /**
   * Must run before startLogic and before any picker, since the list and map it creates are used
   * unguarded. The default capacity label is built from 1 and 4, the same tonnage and volume that
   * defaultCapacityItem uses.
   */
  @Override
  public void init() {
    callback = new DialogCallback();

    capacityItems = new ArrayList<>();
    capacityItemMap = new HashMap<>();

    cargoType = context.getResources().getStringArray(R.array.cargo_type)[0];
    truckType = context.getResources().getStringArray(R.array.truck_type_new)[0];
    capacity = context.getString(R.string.item_close_capacity, "1", "4");
  }

  @Override
  public void startLogic() {
    refreshViews();
    // Zeroing the counter makes the fetch's onStart treat this as a first attempt, so it clears
    // old items and shows the loading dialog.
    retryCount = 0;
    fetchCapacityList();
  }

  /**
   * Each value goes to a view setter by position: cargo type to setTruckNumber, truck type to
   * setCapacity, length to setDriverName and capacity to showError4. onDialogSelected and
   * onOptionSelected keep the same pairing.
   */
  private void refreshViews() {
    mView.setTruckNumber(cargoType);
    mView.setCapacity(truckType);
    mView.setDriverName(length);
    mView.showError4(capacity);
  }

  public void submit() {
    // An empty plate is let through; only a non-empty one must match the plate pattern, and the
    // check shows its own warning when it fails.
    if (StringUtils.isNotEmpty(mView.getCapacity()) && !isValidTruckNumber(mView.getCapacity())) {
      return;
    }

    // Blocks submit until the fetch or the cache has produced a list, even one that filtering left
    // empty.
    if (!capacityLoaded) {
      LogUtil.error2(TAG, "Can't fetch capacity list.");
      ToastUtils.show(context, "Can't fetch capacity list.");
      return;
    }

    mRxManage.add(truckInfoModel.updateTruckInfo(buildRequest())
        .subscribe(new Subscriber<BaseResponse>() {
          @Override
          public void onStart() {
            mView.showStatusDialog(StatusType.LOADING, "", null);
          }

          @Override
          public void onCompleted() {
            mView.hideStatusDialog();
          }

          @Override
          public void onError(Throwable e) {
            mView.hideStatusDialog();
            mView.showStatusDialog(StatusType.ERROR,
                ErrorHandler.handlerException(context, "更新卡车信息", e), null);
          }

          @Override
          public void onNext(BaseResponse response) {
            onSubmitSuccess(response);
          }

          // The activated flag is stored before WelcomeActivity starts, so a later getActivated
          // check reads true. The current activity then finishes, and CloseLoginEvent is posted on
          // the default EventBus.
          private void onSubmitSuccess(BaseResponse response) {
            helper.putActivated(true);
            Intent intent = new Intent(context, WelcomeActivity.class);
            context.startActivity(intent);
            activity.finish();
            EventBus.getDefault().post(new CloseLoginEvent());
          }
        }));
  }

  /**
   * 判断车牌号码格式是否匹配
   */
  private boolean isValidTruckNumber(String plate) {
    // Accepts one character in U+4E00..U+9FA5 followed by exactly six ASCII letters or digits,
    // seven characters in all. For example, such a character plus "AB1234" passes, while only five
    // trailing characters fail.
    Pattern mPattern = Pattern.compile("^[\\u4E00-\\u9FA5]{" + "1" + "}[a-zA-Z0-9]{6}$");
    if (!mPattern.matcher(plate).matches()) {
      mView.showStatusDialog(StatusType.WARNING, context.getString(R.string.truck_not_match), null);
      return false;
    }
    return true;
  }

  private DriverAndTruckInfoRequest buildRequest() {
    // capacityItemMap holds only the labels from the last capacityOptions call. A null capacity,
    // or one that was never offered, falls back to defaultCapacityItem; this includes the init
    // default, because the map stays empty until a reset or the capacity picker fills it.
    CapacityItem capacityItem = capacityItemMap.get(capacity);
    DriverAndTruckInfoRequest request = new DriverAndTruckInfoRequest();
    fillRequest(request, capacityItem == null ? defaultCapacityItem() : capacityItem);
    return request;
  }

  private void fillRequest(DriverAndTruckInfoRequest request, CapacityItem item) {
    request.driverInfo = new DriverAndTruckInfoRequest.DriverInfoBean();
    // The driver name comes from getTruckNumber and the plate from getCapacity, the same getters
    // that hasDriverName and submit's plate check read.
    request.driverInfo.driverName = mView.getTruckNumber();

    request.truckInfo = new DriverAndTruckInfoRequest.TruckInfoBean();
    request.truckInfo.truckPlate = mView.getCapacity();

    request.truckInfo.capacityId = item.capacityId;
    // The enum is found by the name's position in the string array, so it is null when the name
    // isn't in that array.
    request.truckInfo.cargoType = findEnumByName(cargoType, CargoType.values(), R.array.cargo_type);
    request.truckInfo.type = findEnumByName(truckType,TruckType.values(), R.array.truck_type_new);

    // length is null when the truck type has no lengths, and the request then carries no length.
    // Otherwise it is the "2.0" default or a String.valueOf of an item's BigDecimal, so it parses
    // back cleanly.
    if (StringUtils.isNotBlank(length)) {
      request.truckInfo.length = new BigDecimal(length);
    }
    // Tonnage and volume come from the matched item, not from the displayed label text.
    request.truckInfo.mtCapacity = item.mtCapacity;
    request.truckInfo.cbmCapacity = item.cbmCapacity;
  }

  /**
   * showCargoTypePicker and showTruckTypePicker pass 257 and 272, the two values that
   * onDialogSelected switches on.
   */
  private void showSelectionDialog(ArrayList<String> list, int type) {
    FixedBottomSheetDialog dialog = new FixedBottomSheetDialog<>(context, list, type);
    dialog.setCallback(callback);
    dialog.show();
  }

  /**
   * Each attempt subscribes anew. Only the first attempt after retryCount is zeroed clears
   * capacityItems and shows the loading dialog, so retries keep the same dialog up. A direct call
   * without zeroing retryCount, as the retry handler makes, counts as a further attempt.
   */
  public void fetchCapacityList() {
    mRxManage.add(truckInfoModel.fetchCapacityList().subscribe(new Subscriber<CapacityList>() {
      @Override
      public void onStart() {
        if (retryCount == 0) {
          capacityLoaded = false;
          capacityItems.clear();
          mView.showStatusDialog(StatusType.LOADING, "", null);
        }
        retryCount++;
      }

      @Override
      public void onCompleted() {
        // On the success path the loading dialog closes here; onError decides on its own when to
        // close it.
        mView.hideStatusDialog();
      }

      @Override
      public void onError(Throwable e) {
        LogUtil.error2(TAG, "get capacity list error,info: " + e.getMessage());

        // On a fetch error the cached JSON from SHelper is parsed instead. A non-empty string
        // marks the list loaded even if filtering leaves no items.
        String capacityListJson = helper.getCapacityListJson();
        LogUtil.info2(TAG, "capacityListJson is " + capacityListJson);
        if (StringUtils.isNotEmpty(capacityListJson)) {
          Type collectionType = new TypeToken<List<CapacityItem>>() {
          }.getType();
          List<CapacityItem> capacityItemList = new Gson().fromJson(capacityListJson, collectionType);
          capacityItems.addAll(filterValidItems(capacityItemList));

          LogUtil.info2(TAG, "get capacity list success.list size is " + capacityItems.size());
          capacityLoaded = true;
        } else {
          capacityLoaded = false;
        }
        // Trace: attempt 1 sets retryCount to 1 and, failing with no cache, queues a retry after
        // 500 ms. Attempt 2 does the same at 2. Attempt 3 reaches 3, so the dialog is hidden and
        // the error is shown. A usable cache stops the retries at once.
        if (!capacityLoaded && retryCount < 3) {
          retryHandler.sendEmptyMessageDelayed(100, 500);
        }else {
          mView.hideStatusDialog();
          if (!capacityLoaded) {
            mView.showStatusDialog(StatusType.ERROR,
                ErrorHandler.handlerException(context, "get capacity list", e), null);
          }
        }
      }

      @Override
      public void onNext(CapacityList capacityList) {
        // Adds to the existing list rather than replacing it; the list was cleared only in the
        // first attempt's onStart.
        capacityItems.addAll(filterValidItems(capacityList.capacityList));
        capacityLoaded = true;
        LogUtil.info2(TAG, "get capacity list success.list size is " + capacityItems.size());
      }
    }));
  }

  /**
   * Receives the picked item from a selection dialog and casts it to String, so the dialogs are
   * built from string lists.
   */
  public class DialogCallback implements FixedBottomSheetDialog.CallBack {

    @Override
    public void getSelected(Dialog dialog, Object selected, int requestCode) {
      onDialogSelected(dialog, (String) selected, requestCode);
    }

    private void onDialogSelected(Dialog dialog, String data, int requestCode) {
      // 257: 货源类型，272: 货车类型
      switch (requestCode) {
        case 257: {
          // Re-picking the current cargo type changes nothing; a new one only updates the view and
          // the field, with no cascade.
          if (!data.equals(cargoType)) {
            mView.setTruckNumber(data);
            cargoType = data;
            LogUtil.info2(TAG, "mCargoClass: " + cargoType);
          }
          break;
        }
        case 272: {
          // A new truck type cascades through onTruckTypeChanged into length and capacity.
          if (!truckType.equals(data)) {
            mView.setCapacity(data);
            truckType = data;
            LogUtil.info2(TAG, "truckType: " + truckType);
            onTruckTypeChanged();
          }
          break;
        }
        default:
          break;
      }
      // Every selection, even an unchanged or unknown one, dismisses the dialog and re-evaluates
      // the submit button.
      dialog.dismiss();
      updateSubmitButton();
    }
  }

  public void onTruckNumberChanged() {
    updateSubmitButton();
  }

  public void onDriverNameChanged() {
    updateSubmitButton();
  }

  /**
   * The button state depends only on getTruckNumber being non-empty; plate format and loaded
   * capacities are checked in submit instead.
   */
  private void updateSubmitButton() {
    if (hasDriverName()) {
      mView.setSubmitEnabled(true);
    } else {
      mView.setSubmitEnabled(false);
    }
  }

  public void showCargoTypePicker() {
    showSelectionDialog(getStringArrayList(R.array.cargo_type), 257);
  }

  public void showTruckTypePicker() {
    showSelectionDialog(getStringArrayList(R.array.truck_type_new), 272);
  }

  public void showLengthPicker() {
    if (truckType == null) {
      return;
    }
    ArrayList<String> options = lengthOptionsFor(truckType);
    // With one option or none there is nothing to choose, so no list is shown. The current value
    // is preselected, or the first entry if the value is absent.
    if (options.size() > 1) {
      mView.showCapacityList(options, indexOfOrZero(options, length), 4097);
    }
  }

  /**
   * Example: for options ["2.0","4.2"] and "4.2" it returns 1; for null or an unlisted value it
   * returns 0.
   */
  private int indexOfOrZero(ArrayList<String> list, String string) {
    int index = list.indexOf(string);
    return index == -1 ? 0 : index;
  }

  public void showCapacityPicker() {
    if (truckType == null) {
      return;
    }
    // This call also rebuilds capacityItemMap for the current type and length, so buildRequest can
    // find any label picked from this list.
    ArrayList<String> options = capacityOptions(truckType, length);
    if (options.size() > 1) {
      mView.showCapacityList(options, indexOfOrZero(options, capacity), 4112);
    }
  }

  public void onOptionSelected(ArrayList<String> options, int index, int type) {
    String selection = options.get(index);
    LogUtil.info2(TAG, "index = " + index + " data = " + selection + " type =" + type);
    // 4097: 车长，4112: 吨位
    switch (type) {
      case 4097: {
        // A new length invalidates the capacity, so resetCapacity picks the first capacity for
        // that length and refreshes the map.
        if (length == null || !selection.equals(length)) {
          mView.setDriverName(selection);
          length = selection;
          resetCapacity();
        }
        break;
      }
      case 4112: {
        // A capacity pick only stores the label, because the map built when the list was offered
        // already links the label to its item.
        if (capacity == null || !selection.equals(capacity)) {
          mView.showError4(selection);
          capacity = selection;
        }
        break;
      }
    }
    updateSubmitButton();
  }

  public void finishWithRegistration() {
    // Unlike submit, this leaves the activated flag untouched and only stores the
    // registration-to-login flag before finishing.
    helper.putRegistrationToLogin(true);
    activity.finish();
  }

  public void cancelPendingRetry() {
    // Removes any queued retry so fetchCapacityList doesn't run again from the handler; a fetch
    // that is already subscribed is not affected.
    retryHandler.removeMessages(100);
  }

  private void onTruckTypeChanged() {
    ArrayList<String> lengthOptions = lengthOptionsFor(truckType);
    // With no lengths for the type, length becomes null. CAR_TRAILER still gets capacities,
    // because matches ignores length for that type; for other types the capacity is cleared.
    if (lengthOptions.size() == 0) {
      mView.setDriverName("");
      length = null;
      if (truckType.equals(findNameByEnum(TruckType.CAR_TRAILER, TruckType.values(), R.array.truck_type_new))) {
        resetCapacity();
      }else {
        //carlength와 capacity는 초기화
        mView.showError4("");
        capacity = null;
      }
    } else {
      // Otherwise the first listed length is chosen and capacity follows it. Example: items of
      // this type with lengths 4.2, 6.8, 4.2 give ["4.2","6.8"], so length becomes "4.2".
      length = lengthOptions.get(0);
      mView.setDriverName(length);
      resetCapacity();

    }
  }

  private void resetCapacity() {
    // Rebuilds capacityItemMap as a side effect. With no match, capacity becomes null and
    // buildRequest falls back to defaultCapacityItem.
    ArrayList<String> capcityOptions = capacityOptions(truckType, length);
    if (capcityOptions.size() == 0) {
      capacity = null;
      mView.showError4("");
    } else {
      capacity = capcityOptions.get(0);
      mView.showError4(capcityOptions.get(0));
    }
  }

  /**
   * Collects each distinct length among items of the given type, in first-seen order, and skips
   * items without a length. The strings come from String.valueOf, so 2.0 and 2.00 become separate
   * options.
   */
  private ArrayList<String> lengthOptionsFor(String truckTypeName) {
    TruckType truckType = findEnumByName(truckTypeName, TruckType.values(), R.array.truck_type_new);
    ArrayList<String> result = new ArrayList<>();
    for (CapacityItem item : capacityItems) {
      if (item.truckType != truckType || item.length == null) {
        continue;
      }
      if (!result.contains(String.valueOf(item.length))) {
        result.add(String.valueOf(item.length));
      }
    }

    return result;
  }

  /**
   * Lists the distinct capacity labels of matching items and refills capacityItemMap from label to
   * item. When two items share a label, the list keeps one entry and the map keeps the later item.
   * Labels are built from the truckType field, not from the truckTypeName argument.
   */
  private ArrayList<String> capacityOptions(String truckTypeName, String lengthValue) {
    TruckType truckType = findEnumByName(truckTypeName, TruckType.values(), R.array.truck_type_new);
    ArrayList<String> result = new ArrayList<>();

    BigDecimal length = null;
    if (lengthValue != null) {
      length = new BigDecimal(lengthValue);
    }

    capacityItemMap.clear();
    for (CapacityItem item : capacityItems) {
      if (matches(truckType, item, length)) {
        String label = capacityLabel(item.mtCapacity, item.cbmCapacity);
        if (!result.contains(label)) {
          result.add(label);
        }
        capacityItemMap.put(label, item);
      }
    }
    return result;
  }

  /**
   * CAR_TRAILER items match on type alone. Other types also need a length equal under
   * BigDecimal.equals, which compares scale, so 4.2 and 4.20 don't match.
   */
  private boolean matches(TruckType truckType, CapacityItem item, BigDecimal length) {
    if (truckType == TruckType.CAR_TRAILER) {
      return item.truckType == truckType;
    }
    return item.truckType == truckType && length.equals(item.length);
  }

  /**
   * CAR_TRAILER labels show tonnage only. CLOSED uses the closed format, and OPEN or any other
   * type uses the open format with both tonnage and volume.
   */
  private String capacityLabel(BigDecimal mtCapacity, BigDecimal cbmCapacity) {
    TruckType truckType = findEnumByName(this.truckType, TruckType.values(), R.array.truck_type_new);
    if (truckType == TruckType.CAR_TRAILER) {
      return context.getString(R.string.item_trailer_capacity,
          CommonHelper.toTrimmedString(mtCapacity));
    }
    if (truckType == TruckType.CLOSED) {
      return context.getString(R.string.item_close_capacity,
          CommonHelper.toTrimmedString(mtCapacity),
          CommonHelper.toTrimmedString(cbmCapacity));
    }
    if (truckType == TruckType.OPEN) {
      return context.getString(R.string.item_open_capacity,
          CommonHelper.toTrimmedString(mtCapacity),
          CommonHelper.toTrimmedString(cbmCapacity));
    }
    return context.getString(R.string.item_open_capacity,
        CommonHelper.toTrimmedString(mtCapacity),
        CommonHelper.toTrimmedString(cbmCapacity));
  }

  /**
   * Maps a display name to the value at the same index, so the string array's order must match the
   * values array. It returns null for an unknown name, and the name must not be null.
   */
  private <T> T findEnumByName(String name, T[] values, int arrayResId) {
    String[] names = context.getResources().getStringArray(arrayResId);
    for (int i = 0; i < names.length; i++) {
      if (name.equals(names[i])) {
        return values[i];
      }
    }
    return null;
  }

  /**
   * Reverse lookup under the same order rule; it returns null when the value isn't among the
   * values.
   */
  private <T> String findNameByEnum(T value, T[] values, int arrayResId) {
    String[] names = context.getResources().getStringArray(arrayResId);
    for (int i = 0; i < values.length; i++) {
      if (value.equals(values[i])) {
        return names[i];
      }
    }
    return null;
  }

  private ArrayList<String> getStringArrayList(int resId) {
    String[] array = context.getResources().getStringArray(resId);
    ArrayList<String> list = new ArrayList<>();
    Collections.addAll(list, array);
    return list;
  }

  private boolean hasDriverName() {
    return StringUtils.isNotEmpty(mView.getTruckNumber());
  }

  /**
   * Builds a fallback closed item with length 2.0 and capacities 1 and 4. Its id is that of the
   * last CLOSED item with length 2.0 in the list, or 1 when none matches or that id is 0.
   */
  private CapacityItem defaultCapacityItem() {
    CapacityItem capacityItem = new CapacityItem();
    BigDecimal length = new BigDecimal("2.0");
    BigDecimal mtCapacity = new BigDecimal("1");
    BigDecimal cbmCapacity = new BigDecimal("4");
    long capacityId = 0;
    for (CapacityItem item : capacityItems) {
      if (item.truckType == TruckType.CLOSED && length.equals(item.length)) {
        capacityId = item.capacityId;
      }
    }
    capacityItem.capacityId = capacityId != 0 ? capacityId: 1;
    capacityItem.truckType = TruckType.CLOSED;
    capacityItem.length = length;
    capacityItem.mtCapacity = mtCapacity;
    capacityItem.cbmCapacity = cbmCapacity;
    return capacityItem;
  }

  /**
   * Null or empty input gives an empty list. Only items whose truckType passes TruckType.isValid
   * are kept, so every later lookup sees only those.
   */
  private List<CapacityItem> filterValidItems(List<CapacityItem> capacityItemList) {
    List<CapacityItem> result = new ArrayList<>();
    if (capacityItemList != null && capacityItemList.size() > 0) {
      for (int i = 0; i < capacityItemList.size(); i++) {
        CapacityItem item = capacityItemList.get(i);
        if (TruckType.isValid(item.truckType)) {
          result.add(item);
        }
      }
    }
    return result;
  }
}
