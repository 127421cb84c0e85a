/*
 * Drives the screen for adding or editing one truck: it reads an optional Truck from the launching
 * intent, keeps the chosen truck type, cargo type, length and capacity as display labels, and
 * sends them to the truck model on submit. The capacity catalogue loaded from the server is
 * narrowed by getLengthsForType and getCapacitiesFor. The selectDefault methods carry a type
 * change through to a default length and capacity. init must run before startLogic, since
 * bindViews and the pickers read the fields it sets. Labels and enums are matched by position in
 * string array resources, and deleting a truck also prunes the locally stored truck lists.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.bean.TruckType;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.StatusCodeType;
import com.galsatec.driver.bean.request.AddTruckRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.TruckRespone;
import com.galsatec.driver.bean.truck.CapacityItem;
import com.galsatec.driver.bean.truck.CapacityList;
import com.galsatec.driver.bean.truck.CargoType;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.truck.contract.TruckManageContract;
import com.galsatec.driver.ui.truck.model.TruckManageModel;
import com.galsatec.driver.widget.FixedBottomSheetDialog;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/***
 * 卡车界面逻辑层
 */
public class TruckInfoPresenter extends TruckManageContract.Presenter {

    @Inject
    TruckManageModel truckApi;

    @Inject
    SHelper storage;

    @Inject
    IntentUtils intentUtils;

    @ContextLife("Activity")
    @Inject
    Context context;

    @Inject
    Activity activity;

    /**
     * A single callback instance is shared by every selection dialog; it is created in init.
     */
    private SelectionCallback dialogCallback;

    private String truckType;//卡车类型（开口车、封闭车、车挂）
    private String length;//长度
    private String capacity;//载重（吨，方）
    private String truckPlate;//车牌号码
    /**
     * The original* fields hold the loaded truck's labels as set in init and stay null for a new
     * truck; hasChanges and buildRequest compare the current selections against them.
     */
    private String originalTruckType;
    private String cargoType;//货物类型
    private String originalCargoType;
    private String originalLength;
    private String originalCapacity;

    private Truck truck;
    private boolean truckLoaded;


    /**
     * Capacity catalogue from the server after filterValidCapacities; it stays empty until the
     * list request delivers.
     */
    private List<CapacityItem> capacityItems;
    /**
     * Maps each capacity label to its item. Every getCapacitiesFor call rebuilds it, so it only
     * holds entries for the last type and length queried, which buildRequest relies on.
     */
    private Map<String, CapacityItem> capacityItemsByKey;

    /**
     * Routes picks from FixedBottomSheetDialog back into the presenter; the selected data must be
     * a String or the cast in getSelected throws.
     */
    public class SelectionCallback implements FixedBottomSheetDialog.CallBack {
        @Override
        public void getSelected(Dialog dialog, Object data, int selectionType) {
            onDialogSelected(dialog, (String) data, selectionType);
        }

        /**
         * Updates the field and view only when the pick differs, then always dismisses the dialog.
         * Code 257 comes from showCargoPicker and 272 from showTypePicker; a type change also
         * resets length and capacity through selectDefaultLength.
         */
        public void onDialogSelected(Dialog dialog, String data, int selectionType) {
            switch (selectionType) {
                default:
                    break;

                case 257://货物类型
                    if (!data.equals(cargoType)) {
                        mView.setCompanyName(data);
                        cargoType = data;
                        LogUtil.info2("TruckInfoPresenter", "mCargoClass: " + cargoType);
                    }
                    break;

                case 272://车类型
                    if (!truckType.equals(data)) {
                        mView.setWeight(data);
                        truckType = data;
                        LogUtil.info2("TruckInfoPresenter", "truckType: " + truckType);
                        selectDefaultLength();
                    }
                    break;
            }
            dialog.dismiss();
        }
    }

    @Inject
    public TruckInfoPresenter() {
    }

    @Override
    public void init() {
        // Reads the truck to edit from the intent; null means a new truck is being added.
        truck = (Truck) intentUtils.getSerializableExtra("truck_key");

        dialogCallback = new SelectionCallback();
        capacityItems = new ArrayList<>();
        capacityItemsByKey = new HashMap<>();

        if (truck != null) {
            truckLoaded = false;

            // The chained assignment sets both the current label and the original one; enumToLabel
            // maps the enum to the label at the same position in the array resource.
            truckType = originalTruckType = enumToLabel(truck.type, TruckType.values(), R.array.truck_type_new);
            cargoType = originalCargoType = enumToLabel(truck.cargoType, CargoType.values(), R.array.cargo_type);
            // A null length leaves both length fields null, which isEqual treats as equal in
            // hasChanges.
            if (truck.length != null) {
                length = originalLength = String.valueOf(truck.length);
            }
            LogUtil.info2("TruckInfoPresenter", "mTruckLength : " + length + " mTruck.length: " + truck.length);
            // formatCapacityLabel reads the truckType field, so this line must come after the one
            // that sets it.
            capacity = originalCapacity = formatCapacityLabel(truck.mtCapacity, truck.cbmCapacity);
            truckPlate = truck.truckPlate;
        } else {
            // A new truck starts as CLOSED with cargo TYPE_1 and an empty plate; the original
            // fields stay null.
            truckType = enumToLabel(TruckType.CLOSED, TruckType.values(), R.array.truck_type_new);
            cargoType = enumToLabel(CargoType.TYPE_1, CargoType.values(), R.array.cargo_type);
            truckPlate = "";
        }
    }


    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null. Otherwise
     * it defers to equals, so BigDecimal values that differ only in scale, such as 2 and 2.0,
     * count as different.
     */
    private boolean isEqual(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        }

        return object1.equals(object2);
    }

    /**
     * 所有值都没有改变返回false，有一个不同即为true
     */
    private boolean hasChanges() {
        // The do-while(false) runs once and its breaks jump to the result; a new truck always
        // counts as changed.
        boolean allWasNotChanged = true;

        do {
            if (truck == null) {
                allWasNotChanged = false;
                break;
            }
            // The plate is read from the view, while the other four values are the presenter's
            // fields, compared against the values saved in init.
            if ((StringUtils.equals(mView.getPlate(), truckPlate)) &&
                    (cargoType.equals(originalCargoType)) &&
                    (truckType.equals(originalTruckType)) &&
                    (isEqual(length, originalLength)) &&
                    (capacity.equals(originalCapacity))) {
                allWasNotChanged = true;
                break;
            }
            allWasNotChanged = false;
        } while (false);

        if (allWasNotChanged) {
            Log.i("TruckInfoPresenter", "All is not changed.");
            return false;
        }
        return true;

    }

    @Override
    public void startLogic() {
        // Fills the views from the fields before requesting the capacity list, whose arrival may
        // replace length and capacity for a new truck.
        bindViews();
        loadCapacities();

        if (truck == null) {
            mView.setEditable(true);
            mView.setSubmitEnabled(false);
        } else {
            mView.setEditable(false);
            mView.setSubmitEnabled(true);
        }

        // Opens the capacity chooser only when getCapacitiesFor yields more than one label for the
        // current type and length.
        mView.showCapacityPicker();
    }


    public Truck getTruck() {
        return truck;
    }

    /**
     * 填充需要显示的控件
     */
    private void bindViews() {
        mView.setPlate(truckPlate);
        mView.setCompanyName(cargoType);
        mView.setWeight(truckType);
        mView.setTruckType(length);
        mView.setCapacity(capacity);
    }

    /**
     * Checks run in order and stop at the first failure: plate pattern, then the capacity label
     * (skipped when the company-name view equals the third truck_type entry), then the view filled
     * from length. An unchanged existing truck exits without sending a request.
     */
    public void submit() {
        if (!isPlateValid(mView.getPlate())) {
            return;
        }

        LogUtil.info2("TruckInfoPresenter", "truck type is " + mView.getCompanyName());
        if (!(activity.getResources().getStringArray(R.array.truck_type)[2].equals(mView.getCompanyName()))) {
            if (StringUtils.isBlank(mView.getCapacity())) {
                mView.showToastMessage(truckApi.getString(R.string.select_truck_length));
                return;
            }
        }
        if (StringUtils.isBlank(mView.getTruckType())) {
            mView.showToastMessage(truckApi.getString(R.string.select_capacity));
            return;
        }

        if (!hasChanges()) {
            mView.onExit();
            return;
        }


        AddTruckRequest addTruckRequest = buildRequest();
        Long truckId = null;
        if (truck != null)
            truckId = truck.id;
        // The subscription is registered with mRxManage; a loading dialog shows on start and is
        // hidden on completion or error.
        mRxManage.add(truckApi.addTruck(addTruckRequest).subscribe(new Subscriber<TruckRespone>() {
            @Override
            public void onNext(TruckRespone dto) {
                onTruckSaved(dto);
            }

            @Override
            public void onStart() {
                mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
            }

            @Override
            public void onCompleted() {
                mView.hideStatusDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideStatusDialog();
                // HTTP status 531 is reported with the plate-exists message; any other failure is
                // turned into text by ErrorHandler.
                if (e instanceof HttpException && ((HttpException) e).code() == 531) {
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                            truckApi.getString(R.string.truck_plate_exists), null);
                } else {
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR,
                            ErrorHandler.handlerException(context, "更新卡车信息", e), null);
                }
            }

            public void onTruckSaved(TruckRespone dto) {
                LogUtil.info2("TruckInfoPresenter", "update truck info success,");
                mView.showToastMessage(truckApi.getString(R.string.save_suss));
                // After the success toast the screen exits.
                mView.onExit();
            }
        }));
    }


    /**
     * 构造添加卡车请求对象
     */
    private AddTruckRequest buildRequest() {

        CapacityItem item = null;
        // Fills capacity with a default label when none is set; this re-runs getCapacitiesFor, so
        // capacityItemsByKey matches the current type and length.
        if (capacity == null) selectDefaultCapacity();

        if (truck != null) {
            // When only the cargo type changed, the truck's own capacity fields are reused, along
            // with the capacityId that loadCapacities matched; any other change looks up the item
            // for the selected label.
            if (!cargoType.equals(originalCargoType) &&
                    (truckType.equals(originalTruckType)) &&
                    (isEqual(length, originalLength)) &&
                    (capacity.equals(originalCapacity))) {
                item = new CapacityItem(truck.capacityId, truck.type, truck.length, truck.mtCapacity, truck.cbmCapacity);
            } else {
                item = capacityItemsByKey.get(capacity);
            }
        } else {
            item = capacityItemsByKey.get(capacity);
        }
        // A label with no item falls back to the fixed closed-truck default.
        if (item == null) item = createDefaultCapacity();

        AddTruckRequest addTruckDto = new AddTruckRequest();
        fillRequest(addTruckDto, item);

        return addTruckDto;
    }

    /**
     * Builds a CLOSED item of length 2.0, 1 t and 4 cbm. capacityId comes from the last CLOSED
     * catalogue item whose length equals 2.0 including scale, so an item stored as 2 does not
     * match; with no match the id stays 0.
     */
    private CapacityItem createDefaultCapacity() {
        CapacityItem item;

        item = new CapacityItem();
        long capacityId = 0;
        BigDecimal length = new BigDecimal("2.0");
        BigDecimal mtCapacity = new BigDecimal("1");
        BigDecimal cbmCapacity = new BigDecimal("4");

        for (CapacityItem i : capacityItems) {
            if (i.truckType == TruckType.CLOSED) {
                if (length.equals(i.length)) {
                    capacityId = i.capacityId;
                }
            }
        }

        item.capacityId = capacityId;
        item.truckType = TruckType.CLOSED;
        item.length = length;
        item.mtCapacity = mtCapacity;
        item.cbmCapacity = cbmCapacity;
        return item;
    }

    /**
     * Type and cargo labels are turned back into enums by array position. Capacity figures and id
     * come from the item, while length comes from the selected label and is left unset when blank.
     */
    private void fillRequest(AddTruckRequest addTruckDto, CapacityItem item) {
        AddTruckRequest.TruckInfoBean truck = new AddTruckRequest.TruckInfoBean();

        truck.setTruckPlate(mView.getPlate());
        truck.setCapacityId(item.capacityId);
        //货物类型
        truck.setCargoType(parseEnum(cargoType, CargoType.values(), R.array.cargo_type));
        //车类型
        truck.setType(parseEnum(truckType, TruckType.values(), R.array.truck_type_new));
        //长度
        if (StringUtils.isNotBlank(length)) {
            truck.setLength(new BigDecimal(length));
        }

        truck.setMtCapacity(item.mtCapacity);
        truck.setCbmCapacity(item.cbmCapacity);
        addTruckDto.setTruck(truck);
    }


    /**
     * 验证卡车牌号是否有效
     */
    private boolean isPlateValid(String plate) {
        // Requires exactly one character in the CJK range U+4E00 to U+9FA5, followed by six or
        // seven ASCII letters or digits, so 7 or 8 characters in all. For example, a Han character
        // plus five digits fails.
        String plate_reg = "^[\\u4E00-\\u9FA5]{" + 1 + "}[a-zA-Z0-9]{" + 6 + ",7}$";
        Pattern p = Pattern.compile(plate_reg);
        Matcher m = p.matcher(plate);
        if (!m.matches()) {
            mView.showStatusDialog(StatusDialog.StatusType.WARNING, context.getString(R.string.truck_not_match), null);
            return false;
        }
        return true;
    }


    // 显示对应的BottomDialog
    private void showSelectionDialog(ArrayList<String> data, int selectionType) {
        // Each call creates a new dialog; the selection type is handed back to SelectionCallback
        // to pick which field to set.
        FixedBottomSheetDialog dialog = new FixedBottomSheetDialog(context, data, selectionType);
        dialog.setCallback(dialogCallback);
        dialog.show();
    }


    /**
     * 加载所有长度信息
     */
    public void loadCapacities() {
        // Fetches the capacity catalogue. On error the message is shown only when it is non-empty,
        // and it is always logged.
        mRxManage.add(truckApi.getCapacityList().subscribe(new Subscriber<CapacityList>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (!StringUtils.isEmpty(e.getMessage())) {
                    mView.showStatusDialog(StatusDialog.StatusType.ERROR, e.getMessage(), null);
                }
                LogUtil.error2("TruckInfoPresenter", "get capacity list error,info: " + e.getMessage());
            }

            @Override
            public void onNext(CapacityList dto) {
                onCapacityListLoaded(dto);
            }

            // Replaces the catalogue with the valid items. For an existing truck it stores the
            // capacityId of the first item whose type, length, tonnage and volume all equal the
            // truck's (scale counts), leaving it unchanged when none match. For a new truck it
            // picks a default length and capacity.
            public void onCapacityListLoaded(CapacityList list) {
                capacityItems.clear();
                capacityItems.addAll(filterValidCapacities(list.capacityList));
                LogUtil.info2("TruckInfoPresenter", capacityItems.toString());

                if (truck != null) {
                    for (CapacityItem i : capacityItems) {
                        if (isEqual(i.truckType, truck.type) &&
                                isEqual(i.length, truck.length) &&
                                isEqual(i.mtCapacity, truck.mtCapacity) &&
                                isEqual(i.cbmCapacity, truck.cbmCapacity)) {
                            truck.capacityId = i.capacityId;
                            LogUtil.info2("TruckInfoPresenter", "mDefaultTruck.capacityId is " + truck.capacityId);
                            break;
                        }
                    }
                } else {
                    selectDefaultLength();
                }
            }
        }));
    }


    /**
     * 显示货物类型选择项
     */
    public void showCargoPicker() {
        // 257 is the selection code that SelectionCallback treats as cargo type.
        showSelectionDialog(getStringList(R.array.cargo_type), 257);
    }

    /**
     * 显示车类型选择项
     */
    public void showTypePicker() {
        showSelectionDialog(getStringList(R.array.truck_type_new), 272);
    }

    /**
     * 显示卡车长度选择项
     */
    public void showLengthPicker() {
        // Nothing opens without a truck type, and the list is offered only when there are at least
        // two lengths; it opens on the current length or on the first entry.
        if (truckType == null) return;
        ArrayList<String> data = getLengthsForType(truckType);
        if (data.size() > 1) {
            ((TruckManageContract.View2) mView).showImages(data, indexOrZero(data, length), 4097);
        }
    }

    /**
     * Falls back to the first entry when the value is absent, including when it is null.
     */
    private int indexOrZero(ArrayList<String> list, String value) {
        int ind = list.indexOf(value);
        return ind == -1 ? 0 : ind;
    }

    /**
     * 显示卡车载重选择项
     */
    public void showCapacityPicker() {
        // Same rule as showLengthPicker, applied to the capacity labels for the current type and
        // length; onOptionSelected handles code 4112.
        if (truckType == null) return;
        ArrayList<String> data = getCapacitiesFor(truckType, length);
        if (data.size() > 1) {
            ((TruckManageContract.View2) mView).showImages(data, indexOrZero(data, capacity), 4112);
        }
    }


    /**
     * Handles picks from showImages: 4112 sets capacity, and 4097 sets length and then resets
     * capacity to the first label for the new length. A pick equal to the current value changes
     * nothing, and index must lie within imgs.
     */
    public void onOptionSelected(ArrayList<String> imgs, int index, int type) {

        String data = imgs.get(index);
        LogUtil.info2("TruckInfoPresenter", "index = " + index + " data = " + data + " type =" + type);
        switch (type) {
            case 4112:
                if (capacity == null || !data.equals(capacity)) {
                    mView.setCapacity(data);
                    capacity = data;
                }
                break;
            case 4097:
                if (length == null || !data.equals(length)) {
                    mView.setTruckType(data);
                    length = data;
                    selectDefaultCapacity();
                }
                break;

            default:
                break;
        }

    }


    /**
     * Removes the truck on the server by id. On success it also drops entries with the same plate
     * from the stored dispatch list, clears the stored own-truck JSON and calls the view's
     * showTypePicker; a failure code is turned into a message through StatusCodeType. Exceptions
     * thrown while setting up the call are shown as their message.
     */
    public void deleteTruck() {
        try {
            mRxManage.add(truckApi.removeTruck(String.valueOf(truck.id))
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse dto) {
                            onRemoveResponse(dto);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            mView.showLoading(context.getString(R.string.processing));
                        }

                        @Override
                        public void onCompleted() {
                            mView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.hideLoading();
                            mView.showMessage(ErrorHandler.handlerException(context, "removeTruck", e));
                        }

                        public void onRemoveResponse(BaseResponse dto) {
                            if (dto.isSuccess()) {
                                removeFromDispatch(truck.truckPlate);
                                mView.showMessage(context.getString(R.string.remove_success));
                                storage.putOwnTruckJson("");
                                mView.showTypePicker();
                            } else {
                                mView.showMessage(context.getString(StatusCodeType.parseStatusCode(dto.getCode()).getrId()));
                            }
                        }
                    }));
        } catch (Exception e) {
            mView.showMessage(e.getMessage());
        }

    }

    /**
     * 如果车宝中存有此车，则删除
     * @param plate 车牌号码
     */
    private void removeFromDispatch(String plate) {
        // Parses the stored JSON list with Gson, removes every truck with that plate and writes
        // the rest back; an empty or missing string leaves storage untouched.
        String json = storage.getDispatchTruckJson();
        if (!TextUtils.isEmpty(json)) {
            Type listType = new TypeToken<List<Truck>>() {
            }.getType();
            Gson gson = new Gson();
            List<Truck> trucks = gson.fromJson(json, listType);
            Iterator<Truck> iterator = trucks.iterator();
            while (iterator.hasNext()) {
                Truck t = iterator.next();
                if (StringUtils.equals(t.truckPlate, plate)) {
                    iterator.remove();
                }
            }

            storage.putDispatchTruckJson(gson.toJson(trucks));
        }
    }

    /**
     * 根据车类型选择默认的车长
     */
    private void selectDefaultLength() {
        // With no lengths for the type, length is cleared. A trailer still gets a default capacity
        // because matchesItem ignores length for it, while other types clear capacity. Otherwise
        // the first length is chosen: catalogue lengths 4.2 then 6.8 select 4.2, followed by its
        // first capacity.
        ArrayList<String> data = getLengthsForType(truckType);

        if (data.size() == 0) {
            mView.setTruckType("");
            length = null;

            if (truckType.equals(enumToLabel(TruckType.CAR_TRAILER, TruckType.values(), R.array.truck_type_new))) {
                selectDefaultCapacity();
            } else {
                mView.setCapacity("");
                capacity = null;
            }
        } else {
            length = data.get(0);
            mView.setTruckType(data.get(0));
            selectDefaultCapacity();
        }
    }

    /**
     * 选择默认的载重
     */
    private void selectDefaultCapacity() {
        // Takes the first capacity label for the current type and length, or clears it when none
        // match; through getCapacitiesFor it also refreshes capacityItemsByKey.
        ArrayList<String> data = getCapacitiesFor(truckType, length);

        if (data.size() == 0) {
            capacity = null;
            mView.setCapacity("");
        } else {
            capacity = data.get(0);
            mView.setCapacity(data.get(0));
        }
    }


    /**
     * Collects the distinct lengths of the given type in catalogue order and skips items without a
     * length. String.valueOf keeps BigDecimal scale, so 4.2 and 4.20 appear as two entries.
     */
    private ArrayList<String> getLengthsForType(String type) {
        TruckType truckType = parseEnum(type, TruckType.values(), R.array.truck_type_new);

        ArrayList<String> lengths = new ArrayList<>();
        for (CapacityItem i : capacityItems) {
            if (i.truckType != truckType) {
                continue;
            }

            if (i.length == null) {
                continue;
            }

            if (!lengths.contains(String.valueOf(i.length))) {
                lengths.add(String.valueOf(i.length));
            }
        }

        return lengths;
    }

    /**
     * Rebuilds capacityItemsByKey along with the list. Each label appears once in the list, and
     * when two items share a label the later one wins in the map. len must parse as a BigDecimal.
     */
    private ArrayList<String> getCapacitiesFor(String type, String len) {
        TruckType truckType = parseEnum(type, TruckType.values(), R.array.truck_type_new);

        ArrayList<String> capacities = new ArrayList<>();

        BigDecimal length = null;
        if (len != null) {
            length = new BigDecimal(len);
        }

        capacityItemsByKey.clear();
        for (CapacityItem i : capacityItems) {
            if (matchesItem(truckType, i, length)) {
                String key = formatCapacityLabel(i.mtCapacity, i.cbmCapacity);
                if (!capacities.contains(key)) {
                    capacities.add(key);
                }
                capacityItemsByKey.put(key, i);
            }
        }

        return capacities;
    }


    /**
     * Trailers match on type alone; other types also need an equal length, compared with
     * BigDecimal.equals so scale counts.
     */
    private boolean matchesItem(TruckType truckType, CapacityItem item, BigDecimal length) {
        if (truckType == TruckType.CAR_TRAILER) {
            return item.truckType == truckType;
        }

        return item.truckType == truckType &&
                length.equals(item.length);
    }


    /**
     * Formats by the presenter's current truckType, not the item's. Trailers show only tonnage,
     * closed and open trucks show both figures, and any other type uses the open format.
     */
    private String formatCapacityLabel(BigDecimal mtCapacity, BigDecimal cbmCapacity) {
        TruckType truckType = parseEnum(this.truckType, TruckType.values(), R.array.truck_type_new);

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
     * Relies on the array resource listing labels in the same order as values. It returns the enum
     * at the label's index, or null when no label matches; string must not be null.
     */
    private <T> T parseEnum(String string, T[] values, int arrayId) {
        String[] arr = context.getResources().getStringArray(arrayId);

        for (int i = 0; i < arr.length; i++) {
            if (string.equals(arr[i])) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * Inverse of parseEnum: finds the enum's index in values and returns the label at that index,
     * or null when it is absent.
     */
    private <T> String enumToLabel(T obj, T[] values, int arrayId) {
        String[] arr = context.getResources().getStringArray(arrayId);

        for (int i = 0; i < values.length; i++) {
            if (obj.equals(values[i])) {
                return arr[i];
            }
        }
        return null;
    }

    /**
     * Copies the array into a new mutable list for the dialogs.
     */
    private ArrayList<String> getStringList(int resId) {
        String[] stringArray = context.getResources().getStringArray(resId);
        ArrayList<String> stringArrList = new ArrayList<>();
        Collections.addAll(stringArrList, stringArray);
        return stringArrList;
    }

    /**
     * 过滤卡车类型
     *
     * @param list 原始卡车类型
     */
    private List<CapacityItem> filterValidCapacities(List<CapacityItem> list) {
        // A null or empty input gives an empty list; items keep their order, and only those that
        // TruckType.isValid accepts pass.
        List<CapacityItem> validItem = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CapacityItem item = list.get(i);
                if (TruckType.isValid(item.truckType)) {
                    validItem.add(item);
                }
            }
        }
        return validItem;
    }


}
