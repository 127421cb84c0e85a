/*
 * Drives a screen that links a truck to a company. init reads the company id and an optional cargo
 * type from the launching intent and starts fetching an OCR token. openCamera saves a plate photo
 * to a fixed file, and recognizePlate sends that file to the plate recognizer. The recognized
 * number is passed to queryTrucks, whose results refill the trucks list that the view shows, and
 * bindTruck sends the truck the view has chosen along with the company id. Each request replaces
 * the earlier subscription of its kind in mRxManage, and the view shows a loading dialog while
 * work runs and an error dialog when it fails.
 */
package com.galsatec.driver.ui.truck.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.model.OcrPlateResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.util.OcrUtil;
import com.baidu.ocr.ui.util.RecognizeService;
import com.google.gson.Gson;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.request.BindTruckRequest;
import com.galsatec.driver.bean.request.QueryTruckRequest;
import com.galsatec.driver.bean.response.QueryTruckResponse;
import com.galsatec.driver.bean.truck.CargoType;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.log.Logger;
import com.galsatec.driver.ui.truck.contract.BindTruckContract;
import com.galsatec.driver.ui.truck.model.BindTruckModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindTruckPresenter extends BindTruckContract.Presenter<BindTruckContract.View2> {
    @Inject @ContextLife("Activity") protected Context context;
    @Inject protected Activity activity;
    @Inject protected SHelper helper;
    @Inject BindTruckModel truckRepository;
    @Inject IntentUtils intentUtils;
    /**
     * Set to -1 when the intent has no EXTRA_COMPANY_ID, and sent unchanged in both the query
     * request and the bind request.
     */
    private Long companyId;
    /**
     * Null when the intent has no cargo type name, in which case every query request carries null.
     */
    private CargoType cargoType;
    /**
     * The view reads this list through getTrucks; queryTrucks clears and refills this same
     * instance, so a reference the view already holds stays current.
     */
    private List<Truck> trucks = new ArrayList<>();
    private Gson gson;
    /**
     * Used to post the follow-up query from the recognition callback instead of running it inside
     * the callback.
     */
    private Handler handler = new Handler();
    /**
     * This and bindSubscription keep the last request of each kind, so a new request can first
     * remove the old one from mRxManage.
     */
    private Subscription querySubscription;
    private Subscription bindSubscription;

    @Inject
    public BindTruckPresenter() {
    }

    @Override
    public void init() {
        // recognizePlate parses results with this Gson, so init must run before any recognition.
        gson = new Gson();
        companyId = intentUtils.getLongExtra("EXTRA_COMPANY_ID", -1L);
        String cargoTypeName = intentUtils.getStringExtra("EXTRA_CARGO_TYPE");
        // CargoType.valueOf throws IllegalArgumentException if the name matches no constant.
        cargoType = StringUtils.isEmpty(cargoTypeName) ? null : CargoType.valueOf(cargoTypeName);
        // Starts getting the token; openCamera does nothing until OcrUtil reports that a token
        // exists.
        OcrUtil.initAccessToken(context, null);
    }

    @Override
    public void startLogic() {
        // do nothing
    }

    protected void refreshTruckList() {
        mView.showTruckList();
    }

    private String getPlateImagePath() {
        // The camera writes to this path and recognition reads from it, so each capture overwrites
        // the previous photo.
        return new File(context.getFilesDir(), "temp-truck-plate.jpg").getAbsolutePath();
    }

    public List<Truck> getTrucks() {
        return trucks;
    }


    public void openCamera() {
        // Without a token the call returns silently and the camera does not open.
        if (!OcrUtil.hasGotToken(context)) {
            return;
        }
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", getPlateImagePath());
        intent.putExtra("contentType", "general");
        // The photo goes to the path passed as outputFilePath; the activity receives the camera's
        // result under request code 203.
        activity.startActivityForResult(intent, 203);
    }

    public void recognizePlate(Intent intent) {
        // A null result intent means no data came back, so recognition is skipped and no dialog is
        // shown.
        if (intent == null) {
            return;
        }
        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
        RecognizeService.recLicensePlate(context, getPlateImagePath(), new RecognizeService.ServiceListener() {
            @Override
            public void onResult(String result) {
                try {
                    // Any exception here, such as malformed JSON or a null words_result, goes to
                    // the catch, which only closes the loading dialog.
                    final String plate = gson.fromJson(result, OcrPlateResponseResult.class).words_result.number;
                    mView.showPlateNumber(plate);
                    mView.hideStatusDialog();
                    // Posting makes the query start after this callback has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The recognized plate becomes the search text; if nothing matches,
                            // the view shows bind_truck_no_match.
                            queryTrucks(plate, R.string.bind_truck_no_match);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mView.hideStatusDialog();
                }

            }

            @Override
            public void onError(String error) {
                Logger.e("BindTruckPresenter", error);
                mView.showToastMessage(context.getString(R.string.plate_recognition_failure));
                mView.hideStatusDialog();
            }
        });

    }

    public void queryTrucks(String plateNum, final int noMatchMessageId) {
        // Every query asks for page 1 with a size of 20, so trucks beyond that page are never
        // listed.
        QueryTruckRequest request = new QueryTruckRequest(1, 20, plateNum, cargoType);
        if(querySubscription != null){
            mRxManage.remove(querySubscription);
        }
        querySubscription = truckRepository
                .queryCompanyTruck(companyId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Called from onNext. The list is cleared first, so it holds only the latest
                    // result; an empty result shows the message id the caller supplied.
                    public void handleResponse(QueryTruckResponse response) {
                        mView.hideStatusDialog();
                        trucks.clear();
                        trucks.addAll(response.truckList);
                        if (response.truckList.isEmpty()) {
                            mView.showToastMessage(context.getString(noMatchMessageId));
                        }
                        refreshTruckList();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        // The loading dialog is replaced with an error dialog whose text comes
                        // from ErrorHandler.
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, "get Company truck", e), null);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Any emitted value that is not a QueryTruckResponse fails this cast.
                        handleResponse((QueryTruckResponse) response);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs during subscribe on the calling thread, before the io work
                        // begins, so the loading dialog appears at once.
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }
                });
        mRxManage.add(querySubscription);
    }

    public void bindTruck() {
        // The truck is read from the view when the call is made, not from the trucks list.
        Truck truck = mView.getTruck();
        if (bindSubscription != null) {
            mRxManage.remove(bindSubscription);
        }
        bindSubscription = truckRepository
                .bindTruck(new BindTruckRequest(companyId), truck)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // The Boolean is not checked, so any emitted value counts as a successful
                    // bind.
                    public void handleBindResult(Boolean bindResult) {
                        mView.hideStatusDialog();
                        mView.onTruckBound();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideStatusDialog();
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(context, "get Company truck", e), null);
                    }

                    @Override
                    public void onNext(Object response) {
                        // Any emitted value that is not a Boolean fails this cast.
                        handleBindResult((Boolean) response);
                    }

                    @Override
                    public void onStart() {
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                    }
                });
        mRxManage.add(bindSubscription);
    }

}
