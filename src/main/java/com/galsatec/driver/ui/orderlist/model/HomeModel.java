/*
 * Feeds the home screen with tab titles and their fragments, marking all orders read, nearby
 * distance updates and counts, paged and changed order lists, icon items, advertisements and
 * trucks. Order calls go through RxOrderDetails and are observed on the main thread. Icon items
 * and advertisements come from RxUserInfo, cached values first and then network values. The
 * constructor also builds a Gson with a custom Date adapter.
 */
package com.galsatec.driver.ui.orderlist.model;

import android.content.res.Resources;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderList;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.bean.truck.Truck;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.DateTypeAdapter;
import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.data.rx.RxUserInfo;
import com.galsatec.driver.ui.orderlist.contract.HomeContract;
import com.galsatec.driver.ui.orderlist.fragment.DoneFragment;
import com.galsatec.driver.ui.orderlist.fragment.EPodFragment;
import com.galsatec.driver.ui.orderlist.fragment.InTransitFragment;
import com.galsatec.driver.ui.orderlist.fragment.PendingFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class HomeModel implements HomeContract.Model {
    private RxOrderDetails orderDetails;
    private Resources resources;
    private SHelper helper;
    private RxUserInfo userInfo;

    @Inject
    public HomeModel(RxOrderDetails orderDetails, RxUserInfo userInfo, Resources resources, SHelper helper) {
        this.resources = resources;
        this.orderDetails = orderDetails;
        this.helper = helper;
        this.userInfo = userInfo;
        // The adapter gets two patterns, one with milliseconds and one without, and both end in a
        // numeric zone offset.
        DateTypeAdapter adapter = new DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ");
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, adapter)
                .create();
    }

    Gson gson;

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }
    @Override
    public String getString(int resId, Object... args) {
        return resources.getString(resId, args);
    }


    /**
     * Titles follow the same order in which getTabFragments builds fragments, so index i of one
     * list matches index i of the other. Reordering only one list would pair titles with the wrong
     * tabs.
     */
    public List<String> getTabTitles () {
        List<String> titles = new ArrayList<>();
        titles.add(resources.getString(R.string.tab_pickup));
        titles.add(resources.getString(R.string.tab_transit));
        titles.add(resources.getString(R.string.tab_pod));
        titles.add(resources.getString(R.string.tab_finished));
        return titles;
    }

    /**
     * Creates new fragment instances on every call, so each call yields four distinct objects in
     * title order.
     */
    public List<androidx.fragment.app.Fragment> getTabFragments() {
        List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        fragments.add(new PendingFragment());
        fragments.add(new InTransitFragment());
        fragments.add(new EPodFragment());
        fragments.add(new DoneFragment());
        return fragments;
    }

    /**
     * Here and in the next order methods only the delivery thread is set. Where the work itself
     * runs is up to RxOrderDetails.
     */
    public Observable<Integer> markAllOrdersRead() {
        return orderDetails.setAllOrderRead().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Integer> updateNearbyDistance(LatLng myLatLng) {
        return orderDetails.updateNearbyOrderDistance(myLatLng).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Integer>> getNearbyOrderCount(){
        return orderDetails.getNearbyOrderCount().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * through_date and firstPage are passed unchanged to getChangeOrderList.
     */
    public Observable<OrderList> getChangedOrders(String through_date, int firstPage) {
        return orderDetails.getChangeOrderList(through_date, firstPage).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<OrderList> getOrders(int page) {
        return orderDetails.getOrderList(page).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * concat subscribes to the cache source first and to the network source only after the cache
     * completes, so a subscriber may get two lists, cached then fresh. A network error becomes a
     * null item instead of an error, so subscribers must handle null. An error from the cache
     * source is not caught and ends the stream before the network call. No observeOn is applied
     * here.
     */
    public Observable<List<IconItemDetail>> getIconItems(String adId) {
        return Observable.concat(userInfo.getIconItemDetailsCache(), userInfo.getIconItemDetails(adId)
                .onErrorReturn(new Func1<Throwable, List<IconItemDetail>>() {
                    @Override
                    public List<IconItemDetail> call(Throwable o) {
                        return emptyIconItemsOnError(o);
                    }
                    // Returns null whatever the throwable is, so call emits null on a network
                    // failure.
                    public List<IconItemDetail> emptyIconItemsOnError(Throwable throwable) {
                        return null;
                    }
                }));
    }

    /**
     * Uses the same cache-then-network concat as getIconItems and the same rule of emitting null
     * on a network error.
     */
    public Observable<List<AdvertisementSide>> getAdvertisements(String adSlideUuid) {
        return Observable.concat(userInfo.getAdvertisementSlidesCache(), userInfo.getAdvertisementSlides(adSlideUuid)
                .onErrorReturn(new Func1<Throwable, List<AdvertisementSide>>() {
                    @Override
                    public List<AdvertisementSide> call(Throwable o) {
                        return emptyIconItemsOnError(o);
                    }
                    public List<AdvertisementSide> emptyIconItemsOnError(Throwable throwable) {
                        return null;
                    }
                }));
    }

    /**
     * Unlike the order methods, this adds no observeOn, so values arrive on whatever thread
     * checkAndGetTrucks uses.
     */
    public Observable<List<Truck>> getTrucks() {
        return userInfo.checkAndGetTrucks();
    }

}
