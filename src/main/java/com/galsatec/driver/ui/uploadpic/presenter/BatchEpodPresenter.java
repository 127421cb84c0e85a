package com.galsatec.driver.ui.uploadpic.presenter;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.PictureType;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.uploadpic.contract.UploadPicContract;
import com.galsatec.driver.ui.uploadpic.model.UploadPicModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class BatchEpodPresenter extends BaseUploadPicPresenter<UploadPicContract.UploadPicView> {

    @Inject
    UploadPicModel picModel;

    @Inject
    SHelper locationHelper;

    @Inject
    public BatchEpodPresenter() {
    }

    @Override
    public void init() {
        super.init();
    }

    public void attachView(UploadPicContract.UploadPicView v) {
        super.setView(v);
    }

    @Override
    public void setupView() {
        super.setupView();
        mView.showTitle(picModel.getString(R.string.epod_title));
        mView.setCameraLabelText(picModel.getString(R.string.epod));
        // The submit button is shown only for bottom view type 0.
        if (bottomViewType == 0) {
            mView.setSubmitText(picModel.getString(R.string.menu_upload_epod));
            mView.setSubmitVisible(true);
        }
    }

    @Override
    public void onSubmit() {
        // Nothing is saved when there are no orders.
        if (getOrders().size() <= 0) {
            return;
        }
        // Only a single-order submit is checked first; with a QR check the pictures must pass
        // verification before anything is saved.
        if (getOrders().size() == 1) {
            if (needsQrcodeCheck()) {
                verifyPictures(new OnVerifiedCallback() {
                    @Override
                    public void onVerified() {
                        initScanner();
                    }
                });
            } else {
                initScanner();
            }
        } else {
            // 多个单子批量上传epod直接上传
            initScanner();
        }
    }

    @Override
    public void onHsClicked() {
    }

    /**
     * Orders go in chunks of at most 50, with one Picture per photo per chunk. For example, 120
     * orders and 2 photos give chunks [0,50), [50,100) and [100,120), so 6 Pictures.
     */
    private void initScanner() {
        // 把剩余的图片都存起来.
        int ordersCount = getOrders().size();
        // Adds a chunk for the partial tail. On an exact multiple of 50 this is 0, so j never
        // reaches multiple and the tail branch is skipped.
        int remains = ordersCount % 50 > 0 ? 1 : 0;
        int multiple = ordersCount / 50;

        List<Picture> mPictures = new ArrayList<Picture>();
        int count = getPicPaths().size();
        for (int i = 0; i < count; i++) {
            String mfilepath = getPicPaths().get(i);
            for (int j = 0; j < multiple + remains; j++) {
                List<OrderDetails> results;
                if (j == multiple) {
                    results = getOrders().subList(50 * j, ordersCount);
                } else {
                    results = getOrders().subList(50 * j, 50 * j + 50);
                }
                mPictures.add(buildPicture(results, mfilepath));
            }
        }
        LogUtil.info2("DeliveryEpodPresenter", "批量上传回单" );
        // 批量处理,保存数据,
        savePictures(mPictures.toArray(new Picture[mPictures.size()]));
    }

    private void savePictures(Picture... pictures) {
        mRxManage.add(picModel.savePictures(pictures)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        LogUtil.info2("DeliveryEpodPresenter", "开始-处理并保存图片");
                        mView.showStatusDialog(StatusDialog.StatusType.LOADING, "",null);
                    }

                    @Override
                    public void onCompleted() {
                        mView.hideStatusDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed before the error dialog opens, so only one
                        // status dialog shows.
                        mView.hideStatusDialog();
                        mView.showStatusDialog(StatusDialog.StatusType.ERROR, ErrorHandler.handlerException(mContext, "保存图片", e), null);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        LogUtil.info2("DeliveryEpodPresenter", "完成-处理并保存图片,发送上传图片事件");
                        // Posts the event only after the model reports the save, so the upload
                        // starts from stored records.
                        EventBus.getDefault().post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.NEW_ADD)));
                        mView.showToastMessage(picModel.getString(R.string.bg_upload_epod));
                        LogUtil.info2("DeliveryEpodPresenter", "显示后台上传图片" );
                        // Leaves the screen once saving succeeds; the upload goes on in the
                        // background.
                        mView.onSuccessExists();
                    }
                }));
    }

    /**
     * Returns null when the order list is empty or the file at mfilepath does not exist.
     */
    public Picture buildPicture(List<OrderDetails> details, String mfilepath) {
        if (details.size() == 0) {
            return null;
        }

        final File originalFile = new File(mfilepath);
        if (!originalFile.exists()) {
            return null;
        }

        // 增加定位数据
        BDLocation location = locationHelper.getBDLocation();
        // order ids joined with '@'
        StringBuilder builder = new StringBuilder();
        // Joins ids with '@'; the trailing separator is removed below, so ids 7 and 9 become
        // "7@9".
        for (int j = 0; j < details.size(); j++) {
            builder.append(details.get(j).id);
            builder.append("@");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Picture mPicture = new Picture();
        mPicture.orderIds = builder.toString();
        mPicture.orderNum = picModel.getString(R.string.batch_upload);
        // Coordinates are stored only when both are positive; otherwise the Picture keeps its
        // default latitude and longitude.
        if (location != null && location.getLatitude() > 0 && location.getLongitude() > 0) {
            mPicture.latitude = location.getLatitude();
            mPicture.longitude = location.getLongitude();
        }
        mPicture.filepath = mfilepath;
        mPicture.creatDate = new Date();
        mPicture.type = PictureType.BATCH_EPOD;
        // The file size is read when the Picture is built.
        mPicture.size = originalFile.length();
        mPicture.uploadByHandshake = false;
        return mPicture;
    }

}
