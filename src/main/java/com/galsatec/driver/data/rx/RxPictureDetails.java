/*
 * Turns image file paths into Picture records, compresses and stores them through
 * PictureDetailsDB, then uploads queued pictures through XttClient or ApiService. Each of the
 * three synchronous upload methods locates its upload-table row by picture.rowid. It passes that
 * row to a PicProgressListener that records uploaded_size, then either deletes the row on success
 * or writes an UploadPicErrorType onto it. EPOD uploads also mark the linked order rows done and
 * post RefreshOrderEvent, and notifyUploadStatus counts pending and failed rows for an
 * UploadStatusEvent. The Observable methods do their work on the io or computation scheduler when
 * subscribed.
 */
package com.galsatec.driver.data.rx;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galsatec.comm.bean.EpodStatus;
import com.galsatec.comm.bean.FileInfo;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.scan.QRCodeDecoder;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.bean.UploadPicErrorType;
import com.galsatec.driver.bean.event.RefreshOrderEvent;
import com.galsatec.driver.bean.event.UploadStatusEvent;
import com.galsatec.driver.bean.response.BaseResponse;
import com.galsatec.driver.loader.ServerException;
import com.galsatec.driver.data.local.PictureDetailsDB;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.data.local.db.UploadPicTable;
import com.galsatec.driver.data.network.ProgressRequestBody;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.geo.GsonProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 操作PictureDetailsDB: saves, compresses and uploads pictures.
 */
public class RxPictureDetails {

    private static final String TAG   = "RxPictureDetails";

    /**
     * Single DB wrapper for this instance, built in the constructor and shared by the upload
     * methods and every PicProgressListener, which writes progress through it.
     */
    private PictureDetailsDB mPictureDB;
    private ApiService mApiService;
    /**
     * Supplies the device token that each XttClient upload sends.
     */
    private SHelper sHelper;
    private Context mContext;

    /**
     * The constructor builds its own PictureDetailsDB from the resolver and context; apiService is
     * used only by uploadFiles.
     */
    public RxPictureDetails(ContentResolver mResolver, ApiService apiService, SHelper sHelper,Context context) {
        this.mPictureDB = new PictureDetailsDB(mResolver,context);
        this.mApiService = apiService;
        this.sHelper = sHelper;
        this.mContext = context;
    }

    /**
     * Returns the same instance the upload methods write to, so callers see their changes.
     */
    public PictureDetailsDB getPictureDB() {
        return this.mPictureDB;
    }

    /**
     * 创建图片实体
     */
    public Picture[] createPicture(String orderNum,String orderIds,List<String> uriList, PictureType type, boolean uploadByHandshake,String relationId, BDLocation location) {
        // Only paths whose file exists produce a Picture, and missing ones are dropped without
        // notice, so three paths with one missing yield an array of two.
        List<Picture> picList = new ArrayList<>();
        for (int i = 0; i < uriList.size(); i++) {
            if (new File(uriList.get(i)).exists()) {
                Picture picture = new Picture();
                picture.orderNum = orderNum;
                picture.orderIds = orderIds;
                // With a null location, latitude and longitude keep their defaults.
                if (null != location) {
                    picture.latitude = location.getLatitude();
                    picture.longitude = location.getLongitude();
                }
                picture.filepath = uriList.get(i);
                // The timestamp marks creation here, not the later save or upload.
                picture.creatDate = new Date();
                picture.type = type;
                picture.uploadByHandshake = uploadByHandshake;
                picture.relationId = relationId;
                LogUtil.info2("picture", "picture path =>" + picture.filepath);
                picList.add(picture);
            }
        }
        return picList.toArray(new Picture[picList.size()]);
    }

    public Observable<Boolean> savePictures(final Picture... pictures) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // total is the full array length, so four slots with one null still give every
                // other picture a totalCount of 4.
                int total = pictures.length;
                for (int i = 0; i < pictures.length; i++) {
                    Picture picture = pictures[i];
                    if(picture != null){
                        // A picture with no type is compressed with an empty type string.
                        String typeStr = "";
                        if(picture.type != null){
                            typeStr = picture.type.name();
                        }
                        LogUtil.info2("RxPictureDetails", "开始压缩图片");
                        String path = CommonHelper.compressImage(mContext,pictures[i].filepath,typeStr);

                        // Metadata is overwritten only when compression produced an existing file;
                        // description then names the compressed file, not the original.
                        File file = new File(path);
                        if (!StringUtils.isEmpty(path) && file.exists()) {
                            picture.description = "attachment;filename=" + file.getName();
                            picture.size = file.length();
                            picture.filepath = path;
                            picture.totalCount = total;

                            LogUtil.info2("RxPictureDetails", "图片名称:" + file.getName());
                            LogUtil.info2("RxPictureDetails", "压缩路径:" + path);
                            LogUtil.info2("RxPictureDetails", "文件类型:" + picture.type);
                            LogUtil.info2("RxPictureDetails", "文件描述:" + picture.description);
                            LogUtil.info2("RxPictureDetails", "relationId-"+picture.relationId);

                        }else {
                            LogUtil.info2("RxPictureDetails", "处理图片失败");
                        }

                    }
                }

                // All pictures are saved in one call after every compression has finished, and
                // true is emitted even if some compressions failed.
                mPictureDB.save(pictures);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the count returned by deleteByRowId on the io scheduler.
     */
    public Observable<Integer> deletePictures(final long pictureId) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mPictureDB.deleteByRowId(pictureId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /*上传一张图片，关联到多个订单*/
    public UploadPicErrorType uploadMultiplePictures(Picture picture) {
        // Uploads one picture that belongs to several orders and returns NULL on success or the
        // mapped error.
        LogUtil.info2(TAG,"对多个订单上传图片");
        String deviceToken = sHelper.getDeviceToken();
        ContentValues values = new ContentValues();
        // Row of this picture in the upload table, e.g. rowid 42 gives the base URI with "/42"
        // appended; the progress listener, the deletion and the error update all use it.
        Uri itemUri = Uri.withAppendedPath(UploadPicTable.CONTENT_ID_URI_BASE, "" + picture.rowid);
        UploadPicErrorType err_code = UploadPicErrorType.NULL;
        boolean uploaded = false;
        try {
            // A new listener per upload, because it keeps its own byte counter.
            PicProgressListener progressListener = new PicProgressListener();
            progressListener.setUri(itemUri);
            String result = XttClient.batchUploadEpod(deviceToken, picture,progressListener);
            LogUtil.info2(TAG,"对多个订单上传图片 返回值 "+new Gson().toJson(result));
            // An empty result skips the order update but still counts as uploaded below.
            if(!TextUtils.isEmpty(result)){
                if(picture.type == PictureType.BATCH_EPOD){
                    values.clear();
                    values.put("epod_status", EpodStatus.DONE.ordinal());
                    values.put("prev_m", MilestoneNumber.MILESTONE_6.ordinal());
                    // orderIds holds ids joined by "@", e.g. "A@B" updates the rows for A and B,
                    // each to epod_status DONE and prev_m MILESTONE_6 ordinals. A null orderIds
                    // throws here, which lands in the generic catch as OTHER.
                    String[] orderIds = picture.orderIds.split("@");
                    if(orderIds.length>0){
                        for(int i = 0;i<orderIds.length;i++){
                            mPictureDB.update(OrderTable.CONTENT_URI,values,"order_id=? ", new String[]{orderIds[i]});
                        }
                        // Refresh is posted only when exactly one order id was present.
                        if(orderIds.length==1){//只上传了一个单子的签单，刷新页面
                            EventBus.getDefault().post(new RefreshOrderEvent(orderIds[0]));
                        }
                    }
                }
            }
            // Reached only when nothing above threw, so any non-throwing upload counts as success.
            uploaded = true;

        } catch (ServerException ex) {
            LogUtil.error2(TAG, "HttpException:" + ex.getMessage());
            // Server codes map to error types: 531 and 532 to ORDER_INVALIDE, 533 to
            // ORDER_RECALLED, 534 to NO_PERMISSION, 535 to FILE_MISSING, 551 to EPOD_ACCEPTED, any
            // other to OTHER.
            switch (ex.getCode()) {
                case 531:
                case 532:
                    err_code = UploadPicErrorType.ORDER_INVALIDE;
                    break;
                case 533:
                    err_code = UploadPicErrorType.ORDER_RECALLED;
                    break;
                case 534:
                    err_code = UploadPicErrorType.NO_PERMISSION;
                    break;
                case 535:
                    err_code = UploadPicErrorType.FILE_MISSING;
                    break;
                case 551:
                    err_code = UploadPicErrorType.EPOD_ACCEPTED;
                    break;
                default:
                    err_code = UploadPicErrorType.OTHER;
                    break;
            }
        } catch (FileNotFoundException ex) {
            LogUtil.exceptionWithMessage(TAG, "", ex);
            err_code = UploadPicErrorType.FILE_MISSING;
        } catch (IOException ex) {
            err_code = UploadPicErrorType.NETWORK_UNAVAILABLE;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } catch (Exception ex) {
            err_code = UploadPicErrorType.OTHER;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } finally {
            // Success removes the picture's row. Failure stores err_code on the row, which
            // notifyUploadStatus then counts as a failed upload.
            if (uploaded){
                LogUtil.info2(TAG, "上传成功 : " + picture.filepath);
                mPictureDB.deletePic(picture, itemUri);
            }else {
                LogUtil.error2(TAG, "上传失败  : " + err_code.name());
                mPictureDB.updatePicWithError(itemUri, err_code);
            }

        }
        // err_code stays NULL only on the success path.
        return err_code;
    }

    public UploadPicErrorType uploadEventPictures(Picture picture) {
        // Same flow as uploadMultiplePictures but through uploadBathPicture, with no order rows
        // touched and no refresh event posted.
        LogUtil.info2(TAG,"批量上报事件---上传图片");
        String deviceToken = sHelper.getDeviceToken();
        ContentValues values = new ContentValues();
        Uri itemUri = Uri.withAppendedPath(UploadPicTable.CONTENT_ID_URI_BASE, "" + picture.rowid);
        UploadPicErrorType err_code = UploadPicErrorType.NULL;
        boolean uploaded = false;
        try {
            PicProgressListener progressListener = new PicProgressListener();
            progressListener.setUri(itemUri);
            String result = XttClient.uploadBathPicture(deviceToken, picture,progressListener);
            LogUtil.info2(TAG,"批量上报事件---上传图片 返回值 "+new Gson().toJson(result));
            // The response content is only logged; any return without an exception is success.
            uploaded = true;

        } catch (ServerException ex) {
            LogUtil.error2(TAG, "HttpException:" + ex.getMessage());
            // Same code-to-error mapping as the other upload methods.
            switch (ex.getCode()) {
                case 531:
                case 532:
                    err_code = UploadPicErrorType.ORDER_INVALIDE;
                    break;
                case 533:
                    err_code = UploadPicErrorType.ORDER_RECALLED;
                    break;
                case 534:
                    err_code = UploadPicErrorType.NO_PERMISSION;
                    break;
                case 535:
                    err_code = UploadPicErrorType.FILE_MISSING;
                    break;
                case 551:
                    err_code = UploadPicErrorType.EPOD_ACCEPTED;
                    break;
                default:
                    err_code = UploadPicErrorType.OTHER;
                    break;
            }
        } catch (FileNotFoundException ex) {
            LogUtil.exceptionWithMessage(TAG, "", ex);
            err_code = UploadPicErrorType.FILE_MISSING;
        } catch (IOException ex) {
            err_code = UploadPicErrorType.NETWORK_UNAVAILABLE;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } catch (Exception ex) {
            err_code = UploadPicErrorType.OTHER;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } finally {
            // Success deletes the row, failure records err_code on it.
            if (uploaded){
                LogUtil.info2(TAG, "上传成功 : " + picture.filepath);
                mPictureDB.deletePic(picture, itemUri);
            }else {
                LogUtil.error2(TAG, "上传失败  : " + err_code.name());
                mPictureDB.updatePicWithError(itemUri, err_code);
            }

        }
        return err_code;
    }

    public UploadPicErrorType uploadSinglePicture(Picture picture) {
        // Uploads a picture for a single order, where orderIds holds one id used directly as the
        // order_id.
        LogUtil.info2(TAG,"对单个订单上传图片");
        String deviceToken = sHelper.getDeviceToken();
        ContentValues values = new ContentValues();
        Uri itemUri = Uri.withAppendedPath(UploadPicTable.CONTENT_ID_URI_BASE, "" + picture.rowid);
        // Decides in the finally block whether the row is deleted or marked with an error.
        boolean result = false;
        UploadPicErrorType err_code = UploadPicErrorType.NULL;
        try {
            PicProgressListener progressListener = new PicProgressListener();
            progressListener.setUri(itemUri);
            String response = XttClient.uploadSingleFile(deviceToken, picture,progressListener);
            LogUtil.info2(TAG,"对单个订单上传图片 返回值 "+new Gson().toJson(response));
            if(!TextUtils.isEmpty(response)){
                // Only EPOD pictures with a non-empty response mark the order row done and set
                // prev_m to MILESTONE_6.
                if(picture.type == PictureType.EPOD){
                    values.clear();
                    values.put("prev_m", MilestoneNumber.MILESTONE_6.ordinal());
                    values.put("epod_status", EpodStatus.DONE.ordinal());
                    mPictureDB.update(OrderTable.CONTENT_URI,values,"order_id=?",new String[]{picture.orderIds});
                    result = true;
                }else if(!TextUtils.isEmpty(response)){
                    response.contains("success");
                }
            }
            // Posted after any upload that did not throw, whatever the picture type or response.
            EventBus.getDefault().post(new RefreshOrderEvent(picture.orderIds));
            // a completed upload counts as success
            result = true;
        } catch (ServerException ex) {
            LogUtil.error2(TAG, "HttpException:" + ex.getMessage());

            // Same code-to-error mapping as the other upload methods.
            switch (ex.getCode()) {
                case 531:
                case 532:
                    err_code = UploadPicErrorType.ORDER_INVALIDE;
                    break;
                case 533:
                    err_code = UploadPicErrorType.ORDER_RECALLED;
                    break;
                case 534:
                    err_code = UploadPicErrorType.NO_PERMISSION;
                    break;
                case 535:
                    err_code = UploadPicErrorType.FILE_MISSING;
                    break;
                case 551:
                    err_code = UploadPicErrorType.EPOD_ACCEPTED;
                    break;
                default:
                    err_code = UploadPicErrorType.OTHER;
                    break;
            }
        } catch (FileNotFoundException ex) {
            LogUtil.exceptionWithMessage(TAG, "", ex);
            err_code = UploadPicErrorType.FILE_MISSING;
        } catch (IOException ex) {
            err_code = UploadPicErrorType.NETWORK_UNAVAILABLE;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } catch (Exception ex) {
            err_code = UploadPicErrorType.OTHER;
            LogUtil.exceptionWithMessage(TAG, "", ex);
        } finally {
            // Deletes the row on success or stores err_code for the status counts.
            if (result){
                LogUtil.info2(TAG, "上传成功 : " + picture.filepath);
                mPictureDB.deletePic(picture, itemUri);
            }else {
                LogUtil.error2(TAG, "上传失败  : " + err_code.name());
                mPictureDB.updatePicWithError(itemUri, err_code);
            }

        }
        return err_code;
    }

    /**
     * Decodes a QR code from the image on the computation scheduler and emits its text once.
     */
    public Observable<String> parseBarcodeByPicture(final String filePath) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String dataContent = QRCodeDecoder.syncDecodeQRCode(filePath);
                LogUtil.info2(TAG,"parseBarcodeByPicture code: "+dataContent);

                // An empty decode signals onError with a ParseException at offset 0, and the
                // return keeps onNext from following onError.
                if (StringUtils.isEmpty(dataContent)) {
                    subscriber.onError(new ParseException(null, 0));
                    return;
                }
                subscriber.onNext(dataContent);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    /**
     * Runs synchronously on the caller's thread and posts two counts from the upload table.
     */
    public void notifyUploadStatus() {

        LogUtil.info2(TAG,"向外部通知图片状态更新");
        // Counts rows not marked is_succ=1 that carry an error other than NULL and have readed=1;
        // e.g. a failed upload already seen by the user falls here.
        String selection = "is_succ!=1  AND err_code!=" + UploadPicErrorType.NULL.ordinal() + " AND readed=1";
        Cursor cursor = mPictureDB.query(
                UploadPicTable.CONTENT_URI,
                null,
                selection,
                null,
                "create_date DESC");

        // Only the row count is needed, so the cursor is closed at once; the sort order does not
        // change the count.
        int readed = cursor.getCount();
        cursor.close();

        // Counts every row not succeeded and not yet read, whatever its err_code.
        String selection2 = "is_succ!=1  AND readed!=1";
        Cursor cursorall = mPictureDB.query(
                UploadPicTable.CONTENT_URI,
                null,
                selection2,
                null,
                "create_date DESC");

        int all = cursorall.getCount();
        cursorall.close();
        // The event takes the unread count first and the read-error count second.
        EventBus.getDefault().post(new UploadStatusEvent(all,readed));
    }

    /**
     * Uploads the pictures one by one on the io scheduler with no progress listener, collecting
     * each parsed FileInfo in list order.
     */
    public Observable<List<FileInfo>> uploadFiles2(List<Picture> pictureList) {
        List<FileInfo> responseList = new ArrayList<>();
        return Observable.create(new Observable.OnSubscribe<List<FileInfo>>() {
            @Override
            public void call(Subscriber<? super List<FileInfo>> subscriber) {
                try {
                    for (Picture picture : pictureList) {
                        String res = XttClient.uploadSingleFile2(sHelper.getDeviceToken(), picture,null);
                        LogUtil.info2(TAG, "upload file response: " + res);
                        // The TypeToken keeps the generic type, so Gson builds data as a FileInfo
                        // and not as a map.
                        Type type = new TypeToken<BaseResponse<FileInfo>>() {
                        }.getType();
                        BaseResponse<FileInfo> response = GsonProvider.getGson().fromJson(res, type);
                        responseList.add(response.data);
                    }
                } catch (ServerException | IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(responseList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Compresses each path with the "MEPOD" type and uploads it through ApiService. The loop stops
     * at the first missing file or recorded error, and the method emits either all FileInfo
     * results or the first error.
     */
    public Observable<List<FileInfo>> uploadFiles(List<String> uriList) {
        final List<FileInfo> responseList = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        return Observable.create(new Observable.OnSubscribe<List<FileInfo>>() {
            @Override
            public void call(Subscriber<? super List<FileInfo>> subscriber) {
                // errors and responseList are read after each subscribe call returns, so results
                // appear in them only once the uploadFile callbacks have run.
                for (String uri : uriList) {
                    LogUtil.info2(TAG, "Upload file:" + uri);
                    // An error recorded by an earlier file stops any further uploads.
                    if (errors.size() > 0)
                        break;
                    File file = new File(uri);
                    // A missing file becomes an error carrying its path, and no later path is
                    // tried.
                    if (!file.exists()) {
                        String message = "The file not exists,path: " + uri;
                        LogUtil.error2(TAG, message);
                        errors.add(new Throwable(message));
                        break;
                    } else {
                        String path = CommonHelper.compressImage(mContext,uri,"MEPOD");
                        File f = new File(path);
                        // When compression fails or yields no file, the original file is uploaded
                        // instead.
                        if (!StringUtils.isEmpty(path) && f.exists()) {
                            file = f;
                        }else {
                            LogUtil.error2(TAG,"图片压缩失败后，仍上传原始图片,路径："+uri);
                        }
                    }
                    // Built from the file actually sent, so it names the compressed file when
                    // compression succeeded.
                    String description = "attachment;filename=" + file.getName();
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("image/jpg"), file);
                    // MultipartBody.Part is used to send also the actual file name
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("image", file.getName(), requestFile);

                    // Each response's data is added to responseList in order, and each error is
                    // added to errors.
                    mApiService.uploadFile(description, body)
                            .subscribe(new Subscriber<BaseResponse<FileInfo>>() {
                                @Override public void onCompleted() {
                                }

                                @Override public void onError(Throwable e) {
                                    LogUtil.error2(TAG, "Upload file error,info: " + e.getMessage());
                                    errors.add(e);
                                }

                                @Override public void onNext(BaseResponse<FileInfo> response) {
                                    LogUtil.info2(TAG,
                                            "Upload file success,file name: " + response.data.fileName);
                                    responseList.add(response.data);
                                }
                            });
                }
                // Only the first error is passed on, and any FileInfo gathered before it is
                // dropped.
                if (errors.size() > 0) {
                    subscriber.onError(errors.get(0));
                } else {
                    subscriber.onNext(responseList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * An inner class, so its writes go through the outer instance's mPictureDB. It throttles row
     * updates to at least speed (1000) bytes apart, plus the final one.
     */
    public class PicProgressListener implements ProgressRequestBody.ProgressRequestListener{
        private long speed = 1000, total = 0;
        private Uri uri;

        /**
         * Must be set before the upload starts, since every progress write targets this row.
         */
        public void setUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
            // only write progress every `speed` bytes, or when finished
            if (bytesWritten - total < speed && !done) {
                return;
            }
            // total keeps the last written position, which sets the next threshold.
            total = bytesWritten;
            ContentValues values = new ContentValues();
            values.put("uploaded_size", bytesWritten);
            mPictureDB.update(uri, values, null, null);
        }
    }
}
