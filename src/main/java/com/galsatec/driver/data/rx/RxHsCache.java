/*
 * Wraps the local handshake-cache table and the handshake confirmation check in RxJava
 * observables. Most methods defer one HandshakeCacheDB call until subscription, run it on the IO
 * scheduler, emit its single result and complete. checkHandshakeData works differently: it asks
 * the server, through RxOrderDetails, whether a cached handshake is confirmed. If it is, it
 * removes the row and passes the row's pictures to RxPictureDetails.savePictures. getPictures
 * turns a cache row into Picture objects for that upload, checking each file on disk and joining
 * the row's order ids.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.Context;

import com.galsatec.comm.bean.HandshakeCache;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.request.CheckHsRequest;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.bean.response.HsResponse;
import com.galsatec.driver.data.local.HandshakeCacheDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.location.LogUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHsCache {
    private static final String TAG = "RxHsCache";

    /**
     * Built from the ContentResolver in the constructor; every observable here and getHsCacheDB
     * share this one instance.
     */
    private HandshakeCacheDB mHsCacheDB;
    private ContentResolver contentResolver;
    private RxOrderDetails mRxOrderDetails;
    private RxPictureDetails mRxPictureDetails;
    // mApiService+sHelper => RxPictureDetails构造函数参数
    private ApiService mApiService;
    SHelper sHelper;
    private Context context;

    /**
     * Both helper classes get the same resolver, service, preferences helper and context that are
     * passed in here. The mApiService parameter shadows the field, so the field is set only by the
     * assignment further down, while the helpers receive the parameter directly.
     */
    public RxHsCache(ContentResolver contentResolver, ApiService mApiService, SHelper sHelper,
                     Context context) {
        this.contentResolver =contentResolver;
        mHsCacheDB = new HandshakeCacheDB(contentResolver);
        mRxOrderDetails = new RxOrderDetails(contentResolver,mApiService,sHelper,context);
        mRxPictureDetails = new RxPictureDetails(contentResolver,mApiService,sHelper,context);
        this.sHelper =sHelper;
        this.mApiService = mApiService;
        this.context=context;
    }

    /**
     * Gives direct, synchronous access to the cache table, without the deferral and IO scheduling
     * used by the observables below.
     */
    public HandshakeCacheDB getHsCacheDB() {
        return mHsCacheDB;
    }

    // 获取缓存表数据
    public Observable<List<HandshakeCache>> findAll() {

        // Observable.create defers the query until subscription, so calling findAll alone does not
        // touch the database; subscribeOn moves the query onto an IO thread.
        return Observable.create(new Observable.OnSubscribe<List<HandshakeCache>>() {
            @Override
            public void call(Subscriber<? super List<HandshakeCache>> subscriber) {
                subscriber.onNext(mHsCacheDB.findAll());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 获取缓存表中数据条数
    public Observable<Integer> count() {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mHsCacheDB.count());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 判断缓存中是否存在该orderIds
    public Observable<Boolean> isExisted(final String orderIds) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(mHsCacheDB.isExisted(orderIds));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // find HandshakeCache by orderIds
    public Observable<HandshakeCache> getHsCacheByOrderIds(final String orderIds,
                                                           final String milestoneNumber) {
        return Observable.create(new Observable.OnSubscribe<HandshakeCache>() {
            @Override
            public void call(Subscriber<? super HandshakeCache> subscriber) {
                // The milestone number is passed along with the order ids, so the lookup is
                // narrowed to that milestone rather than to the order ids alone.
                subscriber.onNext(mHsCacheDB.getHsCacheByOrderIds(orderIds, milestoneNumber));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // find and delete HandshakeCache by orderIds and type
    public Observable<HandshakeCache> findAndDelete(final HandshakeCache hsCache) {
        return Observable.create(new Observable.OnSubscribe<HandshakeCache>() {
            @Override
            public void call(Subscriber<? super HandshakeCache> subscriber) {
                // The match uses the order ids and type name taken from the given object, not the
                // object itself; the row returned by the table is what gets emitted.
                subscriber.onNext(mHsCacheDB.findAndDelete(hsCache.getOrderIds(),
                        hsCache.getTypeName()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 删除缓存在数据库中的handShakeCache
    public Observable<Integer> delete(final HandshakeCache hsCache) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mHsCacheDB.delete(hsCache));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 删除数据库中所有handShakeCache
    public Observable<Integer> deleteAll() {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mHsCacheDB.deleteAll());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 更新handShakeCache
    public Observable<Integer> update(final HandshakeCache hsCache) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mHsCacheDB.update(hsCache));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 添加缓存到数据库中
    public Observable<Boolean> add(final HandshakeCache hsCache) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(mHsCacheDB.add(hsCache));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 检测handshake completed
    public Observable<Boolean> checkHandshakeData(final HandshakeCache hsCache) {
        // The request is built when checkHandshakeData is called, not on subscription, so hsCache
        // is read right away; its milestone name must be a name that MilestoneNumber.valueOf
        // accepts.
        CheckHsRequest request = new CheckHsRequest();
        request.handshakeId = hsCache.getHandshakeId();
        request.m = MilestoneNumber.valueOf(hsCache.getMilestoneName());
        return mRxOrderDetails.checkHandshakeData(request).flatMap(new Func1<BaseResponse<HsResponse>,
                Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(BaseResponse<HsResponse> response) {
                // Only a successful response with confirmedAt set counts as confirmed; any other
                // response, including a successful but unconfirmed one, emits false and leaves the
                // cache row in place.
                if (response.isSuccess()&&(response.data.confirmedAt != null)) {
                    LogUtil.info2(TAG, ">>>>savePictures<<<<");
                    // handshake已确认 -> 删除缓存中的记录
                    mHsCacheDB.delete(hsCache);
                    boolean hasPics = false;
                    List<String> picPathList = hsCache.getPicPathList();
                    if (picPathList != null && picPathList.size() != 0) {
                        hasPics = true;
                    }
                    // With a null or empty path list there is nothing to upload and true is
                    // emitted directly; otherwise the outcome of savePictures is what subscribers
                    // receive.
                    return hasPics ? mRxPictureDetails.savePictures(getPictures(hsCache))
                            : Observable.just(true);
                } else {

                    return Observable.just(false);
                }
            }
        });
    }

    /**
     * Builds one Picture per cached path, in the same order, for savePictures. The array has one
     * slot per path, and a path whose file is missing leaves its slot null: three paths with the
     * second file deleted give [picture, null, picture].
     */
    private Picture[] getPictures(HandshakeCache hsCache) {
        String relationId = hsCache.getRelationId();
        List<String> picPathList = hsCache.getPicPathList();
        List<String> orderIdList = hsCache.getOrderIdList();
        Picture[] pictures = new Picture[picPathList.size()];
        // Every picture gets the localized handshake string as its order number instead of a real
        // order number.
        String orderNum = context.getString(R.string.handshake);

        for (int i = 0; i < picPathList.size(); i++) {
            String filepath = picPathList.get(i);
            File file = new File(filepath);

            if (file.exists()) {
                // Order ids are joined with "@": ["A","B"] first becomes "A@B@", then the trailing
                // separator is removed, giving "A@B". The length check stops an empty id list from
                // calling deleteCharAt(-1), which would throw.
                StringBuilder orderIds = new StringBuilder();
                for (int j = 0; j < orderIdList.size(); j++) {
                    orderIds.append(orderIdList.get(j)).append("@");
                }
                if (orderIds.length() > 0) {
                    orderIds.deleteCharAt(orderIds.length() - 1);
                }

                Picture picture = new Picture();
                picture.orderIds = orderIds.toString();  // 保存多个orderId 用@号连接
                picture.orderNum = orderNum;  // 默认设为handshake
                // Coordinates are copied only when both are positive, so a zero or negative
                // latitude or longitude leaves the picture's location fields at their defaults.
                if (hsCache.getLat() > 0 && hsCache.getLng() > 0) {
                    picture.latitude = hsCache.getLat();
                    picture.longitude = hsCache.getLng();
                }

                picture.filepath = filepath;
                picture.creatDate = new Date();
                // The cache's type name goes through PictureType.valueOf, so it must be a name
                // that call accepts; size is the file length in bytes, read at this moment.
                picture.type = PictureType.valueOf(hsCache.getTypeName());
                picture.size = file.length();
                picture.uploadByHandshake = true;

                // relationId is set only when non-empty, so an empty string is never copied onto
                // the picture.
                if (!StringUtils.isEmpty(relationId)) {  // 子任务可能为空
                    picture.relationId = relationId;
                }
                LogUtil.info2("picture", "picture path =>" + picture.filepath);
                pictures[i] = picture;
            }
        }

        return pictures;
    }
}
