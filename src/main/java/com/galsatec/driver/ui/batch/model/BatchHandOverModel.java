/*
 * Extends the batch model with truck lists and hand-over calls. Truck data comes from JSON strings
 * held by SHelper and is decoded with a Gson configured for two date-time patterns. The truck
 * lists drop any later entry whose plate matches one already kept, ignoring case. checkPickLimit
 * runs a database check away from the main thread, and confirmHandOver forwards a single hand-over
 * request; both deliver on the main thread.
 */
package com.galsatec.driver.ui.batch.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.request.ConfirmHandOverRequest;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxOrderList;
import com.galsatec.driver.ui.batch.contract.BatchHandOverContract;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BatchHandOverModel extends BatchBaseModel implements BatchHandOverContract.Model {
    SHelper sHelper;
    Gson gson;

    @Inject
    public BatchHandOverModel(RxOrderList orderList, RxOrderDetails orderDetails, final Resources resources, SHelper sHelper) {
        super(orderList, orderDetails, resources);
        this.sHelper = sHelper;
        // The date adapter gets one pattern with milliseconds and one without.
        DateTypeAdapter DATE_TIME_TYPE_ADAPTER = new DateTypeAdapter(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, DATE_TIME_TYPE_ADAPTER)
                .create();
    }

    /**
     * Returns the valid dispatch trucks whose companyId equals the argument; a value of -1 returns
     * an empty list at once. For example, stored trucks AB1 (company 5), ab1 (company 5) and CD2
     * (company 7) with companyId 5 give only the first AB1.
     */
    public List<Truck> getDispatchTrucks(Long companyId) {
        List<Truck> dispatchTrucks = new ArrayList<>();
        if (companyId == -1)
            return dispatchTrucks;
        String json = sHelper.getDispatchTruckJson();
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<Truck>>() {
            }.getType();
            List<Truck> trucks = gson.fromJson(json, type);
            if (trucks != null && trucks.size() > 0) {
                for (int i = 0; i < trucks.size(); i++) {
                    Truck truck = trucks.get(i);
                    // compareTo matches two separate Long objects with the same value, whereas ==
                    // would compare references.
                    if (truck.isValidTruck() && !containsTruckPlate(dispatchTrucks, truck.truckPlate) && truck.companyId.compareTo(companyId) == 0)
                        dispatchTrucks.add(truck);
                }
            }
        }
        return dispatchTrucks;
    }

    /**
     * Lists the own truck first and then dispatch trucks from any company, skipping a plate
     * already listed regardless of case. For example, own AB1 with dispatch trucks ab1 and CD2
     * gives AB1 and CD2.
     */
    public List<Truck> getAvailableTrucks() {
        List<Truck> dispatchTrucks = new ArrayList<>();
        String json = sHelper.getOwnTruckJson();
        if (!TextUtils.isEmpty(json)) {
            Truck truck = gson.fromJson(json, Truck.class);
            // The own truck is kept only when it has an id and a non-empty plate; unlike the
            // dispatch trucks, it is not checked with isValidTruck.
            if (truck.id != null && !StringUtils.isEmpty(truck.truckPlate))
                dispatchTrucks.add(truck);
        }
        json = sHelper.getDispatchTruckJson();
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<Truck>>() {
            }.getType();
            List<Truck> trucks = gson.fromJson(json, type);
            if (trucks != null && trucks.size() > 0) {
                for (int i = 0; i < trucks.size(); i++) {
                    Truck truck = trucks.get(i);
                    if (truck.isValidTruck() && !containsTruckPlate(dispatchTrucks, truck.truckPlate))
                        dispatchTrucks.add(truck);
                }
            }
        }
        return dispatchTrucks;
    }

    /**
     * Searches the list in order for a plate, ignoring case; every truck in the list needs a
     * non-null plate for equalsIgnoreCase.
     */
    private boolean containsTruckPlate(List<Truck> trucks, String truckPlate) {
        if (trucks == null || trucks.isEmpty())
            return false;
        for (Truck truck : trucks) {
            if (truck.truckPlate.equalsIgnoreCase(truckPlate))
                return true;
        }
        return false;
    }

    public Observable<Boolean> checkPickLimit(final List<String> orderList, final LatLng location) {
        // defer runs the database check when a subscriber subscribes, not when this method is
        // called, and runs it again for each subscriber.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // BatchHandOverModel.this.orderList names the inherited field, because the
                // parameter orderList hides it inside this method.
                return Observable.just(Boolean.valueOf(BatchHandOverModel.this.orderList.getOrderDetailsDB().checkPickLimit(orderList, location)));
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderDetails> confirmHandOver(ConfirmHandOverRequest request) {
        // Only the thread that delivers the OrderDetails result is chosen here.
        return orderDetails.confirmSingleHandOver(request)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
