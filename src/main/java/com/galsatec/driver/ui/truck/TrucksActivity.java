/*
 * Lists the driver's own truck and the dispatched trucks. What is shown always comes from JSON
 * strings held by SHelper: refreshTruckViews parses them with a Gson that has a Date adapter, then
 * rebuilds the button label and the list rows. loadData draws the stored state first, then
 * fetchTrucks asks rxUserInfo for trucks and redraws from storage again on each result, with a
 * loading dialog shown meanwhile. The own-truck button opens TruckInfoActivity and a row opens
 * TruckInfoController; both return with request code 1, and onActivityResult redraws and, unless a
 * removal was reported, fetches again.
 */
package com.galsatec.driver.ui.truck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.bean.truck.TruckResult;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.BaseDriverActivity;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 车辆列表页面，显示自有车辆和调度车辆
 */
public class TrucksActivity extends BaseDriverActivity implements View.OnClickListener {

    private Gson gson;
    private LayoutInflater layoutInflater;
    private SHelper spHelper;
    /**
     * Both are reset on every refresh; null means nothing usable was stored.
     */
    private Truck ownTruck = null;
    private List<Truck> dispatchTrucks = null;

    //Views
    TextView ownTruckButton;
    LinearLayout truckListLayout;
    private MaterialDialog loadingDialog;

    //RxJava注入
    @Inject RxUserInfo rxUserInfo;

    private static final String TAG = "TrucksActivity";

    @Override
    public int getLayoutId() {
        return R.layout.truck_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Injection must happen before loadData, which uses rxUserInfo.
        getComponent().inject(this);
        initData();
        initListeners();

        // initListeners must have run first, because fetchTrucks shows loadingDialog, and that
        // dialog is built there.
        loadData();
    }

    public void initViews() {
        ownTruckButton = (TextView) findViewById(R.id.own_truck_btn);
        truckListLayout = (LinearLayout) findViewById(R.id.ll_trucks);
    }

    public void initData() {
        layoutInflater = LayoutInflater.from(this);
        spHelper = new SHelper(this);
        // Dates in the stored JSON are parsed with two patterns, one with milliseconds and one
        // without.
        DateTypeAdapter dateTypeAdapter = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, dateTypeAdapter)
                .create();
    }

    public void initListeners() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ownTruckButton.setOnClickListener(this);
        // Only builds the dialog; the subscriber's onStart is what shows it.
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        loadingDialog = new MaterialDialog.Builder(getContext())
                .theme(Theme.LIGHT)
                .content(R.string.loading)
                .progress(true, 0)
                .build();
    }

    public void loadData() {
        refreshTruckViews();
        fetchTrucks();
    }

    private void fetchTrucks() {
        rxUserInfo.getTrucks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TruckResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog.show();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(TruckResult truckResult) {
                        onResult(truckResult);
                    }

                    public void onResult(TruckResult truckResult) {
                        // The delivered TruckResult is not read; the views are rebuilt from
                        // whatever SHelper holds now.
                        refreshTruckViews();
                    }
                });
    }

    //刷新车辆显示UI列表
    private void refreshTruckViews() {
        //取出自有车辆数据
        String ownTruckJson = spHelper.getOwnTruckJson();
        LogUtil.info(TAG, "ownTruckJson: " + ownTruckJson);
        // An empty or null string sets ownTruck to null, so a truck from a previous refresh is not
        // shown again.
        if (!TextUtils.isEmpty(ownTruckJson)) {
            ownTruck = gson.fromJson(ownTruckJson, Truck.class);
        } else {
            ownTruck = null;
        }

        //取出调度车辆数据
        String dispatchtrucksJson = spHelper.getDispatchTruckJson();
        if (!TextUtils.isEmpty(dispatchtrucksJson)) {
            // The anonymous TypeToken subclass keeps the generic type List<Truck>, so Gson builds
            // Truck elements rather than maps.
            Type listType = new TypeToken<List<Truck>>() {
            }.getType();
            dispatchTrucks = gson.fromJson(dispatchtrucksJson, listType);
        } else {
            dispatchTrucks = null;
        }

        //设置车辆button
        if (ownTruck != null) {
            ownTruckButton.setText(ownTruck.truckPlate);
        } else {
            ownTruckButton.setText(R.string.add_owen_truck);
        }

        //清空车辆列表
        truckListLayout.removeAllViews();

        //填充车辆列表
        if (dispatchTrucks != null && dispatchTrucks.size() > 0) {
            int size = dispatchTrucks.size();
            for (int i = 0; i < size; ++i) {
                Truck truck = dispatchTrucks.get(i);
                // Entries with no id or no plate get no row, but their index is still used up. For
                // example, with trucks [A, bad, C], the rows for A and C carry tags 0 and 2.
                if (truck == null || truck.id==null || TextUtils.isEmpty(truck.truckPlate)) {
                    continue;
                }
                View view = layoutInflater.inflate(R.layout.truck_item, null);
                ((TextView) view.findViewById(R.id.truck_plate)).setText(truck.truckPlate);
                ((TextView) view.findViewById(R.id.company_name)).setText(truck.companyName);
                // The tag is the position in dispatchTrucks that onClick uses to look the truck
                // up; every refresh rebuilds all rows, so tags and list stay in step.
                view.setTag(i); //这里保存了数组的索引
                view.setOnClickListener(this);
                truckListLayout.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The own-truck button has no tag and is recognised by its id; any other clicked view is
        // treated as a list row.
        if (v.getId() == R.id.own_truck_btn) {
            Intent intent = new Intent(this, TruckInfoActivity.class);
            if (ownTruck != null) {
                // With no own truck, the extra is omitted and TruckInfoActivity opens without a
                // truck.
                intent.putExtra("truck_key", ownTruck);
            }
            startActivityForResult(intent, 1);
        } else {
            Object object = v.getTag();
            if (object != null) {
                // Unboxes the Integer tag that refreshTruckViews set.
                int index = (int) object;
                Intent intent = TruckInfoController.createIntent(this, dispatchTrucks.get(index));
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the own-truck screen and the dispatched-truck screen use request code 1, so their
        // results are handled the same way.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // After a reported removal, only the stored data is redrawn. Any other OK result
                // also fetches again. Results other than RESULT_OK change nothing.
                if (data.getBooleanExtra("EXTRA_REMOVE_SUCCESS", false)) {
                    refreshTruckViews();
                } else {
                    refreshTruckViews();
                    fetchTrucks();
                }
            }
        }
    }
}
