/*
 * Drives the identity-info screen. init loads the UserIdentityInfo passed in the intent, or starts
 * a blank one awaiting submission. startLogic fills the View's name and ID fields and server
 * photos and sets whether the form can be edited. The add-picture methods record which side is
 * being chosen, then open a camera or album picker; a returned local photo is shown through
 * addPictures and kept as a path. onStateChange enables the done button only when a field or photo
 * differs from the stored record, and subclasses supply server-image loading and can call
 * checkUserInfo before submitting.
 */
package com.galsatec.comm.ui.user.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.e_signature.E_SignatureStatus;
import com.galsatec.comm.bean.e_signature.IdentityFile;
import com.galsatec.comm.bean.e_signature.IdentityFileType;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.user.contract.IUserInfoContract;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.comm.view.identity.ValideError;
import com.galsatec.photoselector.PictureListActivity;
import com.galsatec.photoselector.item.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.sourceforge.opencamera.TakePhotoActivity;

import rx.Observable;
import rx.Subscriber;

public abstract class IUserInfoPresenter<V extends IUserInfoContract.View> extends IUserInfoContract.Presenter<V> {

    /**
     * 发射一个null后就结束的Observable
     */
    static final Observable<Object> EMPTY_OBSERVABLE = Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(Subscriber<? super Object> subscriber) {
            // Runs again for each subscription, so every subscriber gets the same single null item
            // and then completion, with no error.
            subscriber.onNext(null);
            subscriber.onCompleted();
        }
    });

    @Inject
    protected Activity mActivity;

    @Inject
    protected IntentUtils intentUtils;

    @ContextLife("Activity")
    @Inject
    protected Context mContext;

    /**
     * 图片路径
     */
    private String frontPhotoPath;
    /**
     * Each path is null until addPictures stores a local file for that side. Any non-empty value
     * counts as a change in checkedStateChange and satisfies that side's check in checkUserInfo.
     */
    private String backPhotoPath;
    /**
     * 1，背。0，正
     */
    private int picType;
    /**
     * 用户信息
     */
    UserIdentityInfo mUserIdentityInfo;

    /**
     * Casts the shared observable to the caller's element type; its only item is null, which fits
     * any T.
     */
    public static <T> Observable<T> empty() {
        return (Observable<T>) EMPTY_OBSERVABLE;
    }

    @Override
    public void init() {
        // Must run before startLogic and the check methods, which all dereference
        // mUserIdentityInfo. With no USER_IDENTITY_INFO extra, a blank record with status
        // TO_SUBMIT is used, so a new user gets an editable form.
        mUserIdentityInfo = (UserIdentityInfo) intentUtils.getSerializableExtra("USER_IDENTITY_INFO");
        if (mUserIdentityInfo == null) {
            mUserIdentityInfo = new UserIdentityInfo();
            mUserIdentityInfo.setStatus(E_SignatureStatus.TO_SUBMIT);
        }
    }

    @Override
    public void startLogic() {
        // 是否可编辑
        E_SignatureStatus status = mUserIdentityInfo.getStatus();
        // Editing is allowed only when no status is set or the record is still TO_SUBMIT; any
        // other status locks the form.
        mView.setEditable(status == null || status == E_SignatureStatus.TO_SUBMIT);

        // 用户信息
        mView.getTvId().setContent(mUserIdentityInfo.getIdNumber());
        mView.getTvName().setContent(mUserIdentityInfo.getRealName());
        // 正面和反面图片
        List<IdentityFile> images = mUserIdentityInfo.getImages();
        // Entries with an empty URL and entries of other types are skipped. A null or empty list
        // leaves both buttons untouched.
        if (images != null && !images.isEmpty()) {
            for (IdentityFile file : images) {
                if (StringUtils.isEmpty(file.getImageFileUrl())) {
                    continue;
                }
                if (file.getType() == IdentityFileType.ID_CARD_FRONT) {
                    loadServerImage(file.getImageFileUrl(), mView.getFrontPhotoView());
                } else if (file.getType() == IdentityFileType.ID_CARD_BACK) {
                    loadServerImage(file.getImageFileUrl(), mView.getBackPhotoView());
                }
            }
        }

        // 正面图片
        IdentityFile identityFile = getFrontIdentityFile();
        if (identityFile != null && !StringUtils.isEmpty(identityFile.getImageFileUrl())) {
            loadServerImage(identityFile.getImageFileUrl(), mView.getFrontPhotoView());
        }

        // 反面图片
        IdentityFile backIdentityFile = getBackIdentityFile();
        if (backIdentityFile != null && !StringUtils.isEmpty(backIdentityFile.getImageFileUrl())) {
            loadServerImage(backIdentityFile.getImageFileUrl(), mView.getBackPhotoView());
        }
    }

    @Override
    public void addBackPic() {
        // The side must be set before the picker opens, because addPictures reads picType when the
        // chosen photo arrives. Any value other than 0 routes the photo to the back.
        picType = 1;
        showBottomSheetDialog();
    }

    @Override
    public void addFrontPic() {
        picType = 0;
        showBottomSheetDialog();
    }

    private void showBottomSheetDialog() {
        XBottomSheetUtil.choosePictureBottomSheet(mContext, new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(BottomSheetDialog dialog, int position) {
                // The sheet closes first. Position 0 opens the camera and 1 the album; any other
                // position only closes it.
                dialog.dismiss();
                if (position == 0) {
                    openCamera();
                } else if (position == 1) {
                    // 相册
                    openAlbum();
                }
            }
        });
    }

    @Override
    public void addPictures(ArrayList<Photo> photoList) {
        // photoList must not be null, and an empty list does nothing. Only the first photo is
        // used, which matches the max_count of 1 sent to both pickers. A path whose file does not
        // exist is dropped without changing any state.
        if (photoList.isEmpty()) {
            return;
        }
        Photo photo = photoList.get(0);
        String path = photo.getPath();
        File file = new File(path);
        if (file.exists()) {
            // 正面
            if (picType == 0) {
                frontPhotoPath = path;
                loadLocalImage(path, mView.getFrontPhotoView());
            } else {
                // 反面
                backPhotoPath = path;
                loadLocalImage(path, mView.getBackPhotoView());
            }
            // Reaching here means the path is non-empty, so the done button always ends up
            // enabled.
            onStateChange();
        }
    }

    /**
     * 加载本地图片
     *
     * @param path   本地地址
     * @param button 具体的按钮
     */
    private void loadLocalImage(String path, ImageButton button) {
        // dontAnimate skips the transition on the button. fitCenter scales the whole photo to fit
        // inside it without cropping.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .fitCenter();

        // 本地图片前面要加上file://
        Glide.with(button.getContext())
                .load("file://" + path)
                .apply(options)
                .into(button);
    }

    /**
     * 加载服务端的图片
     *
     * @param url    服务端返回的url
     * @param button 具体的按钮
     */
    protected abstract void loadServerImage(String url, ImageButton button);

    @Override
    public void onStateChange() {
        // For example, with a stored name of Li, typing Wang enables the button. Erasing the field
        // to empty disables it again unless another change remains.
        boolean canClick = checkedStateChange();
        mView.setBtnOkEnable(canClick);
    }

    @Override
    public boolean checkedStateChange() {
        // 姓名变化了
        if (!StringUtils.isEmpty(getRealName()) && !getRealName().equals(mUserIdentityInfo.getRealName())) {
            return true;
        }
        // 身份证号变化了
        if (!StringUtils.isEmpty(getIdNumber()) && !getIdNumber().equals(mUserIdentityInfo.getIdNumber())) {
            return true;
        }
        // 正面图片变化了
        if (!StringUtils.isEmpty(frontPhotoPath)) {
            return true;
        }
        // 反面图片变化了
        if (!StringUtils.isEmpty(backPhotoPath)) {
            return true;
        }
        return false;
    }

    /**
     * 校验用户信息
     *
     * @return true，通过校验
     */
    protected boolean checkUserInfo() {
        // 校验姓名
        ValideError validateName = mView.getTvName().validate();
        if (validateName != null) {
            mView.showToastMessage(validateName.getErrorMsg());
            return false;
        }
        // 校验身份证号
        ValideError validateId = mView.getTvId().validate();
        if (validateId != null) {
            mView.showToastMessage(validateId.getErrorMsg());
            return false;
        }
        // 检验
        IdentityFile identityFile = getFrontIdentityFile();
        // A side passes if a local photo was picked, or if the first stored entry of that side has
        // a URL. With no local front photo, a first front entry with an empty URL fails even when
        // a later front entry has one.
        if (StringUtils.isEmpty(frontPhotoPath) && (identityFile == null || StringUtils.isEmpty(identityFile.getImageFileUrl()))) {
            mView.showToastMessage(mContext.getString(R.string.submit_info_front_tips));
            return false;
        }

        IdentityFile identityBackFile = getBackIdentityFile();
        if (StringUtils.isEmpty(backPhotoPath) && (identityBackFile == null || StringUtils.isEmpty(identityBackFile.getImageFileUrl()))) {
            mView.showToastMessage(mContext.getString(R.string.submit_info_back_tips));
            return false;
        }

        return true;
    }

    /**
     * 获取正面图片
     */
    private IdentityFile getFrontIdentityFile() {
        // Returns the first front entry whether or not its URL is empty, and callers check the URL
        // themselves. null means there is no list or no front entry.
        List<IdentityFile> images = mUserIdentityInfo.getImages();
        if (images != null && !images.isEmpty()) {
            for (IdentityFile file : images) {
                if (file.getType() == IdentityFileType.ID_CARD_FRONT) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 获取反面图片
     */
    private IdentityFile getBackIdentityFile() {
        List<IdentityFile> images = mUserIdentityInfo.getImages();
        if (images != null && !images.isEmpty()) {
            for (IdentityFile file : images) {
                if (file.getType() == IdentityFileType.ID_CARD_BACK) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 相机
     */
    private void openCamera() {
        Intent intent = new Intent(mContext, TakePhotoActivity.class);
        // max_count 1 limits the pick to one photo. Request code 0 marks camera results returning
        // to the host Activity.
        intent.putExtra("max_count", 1);
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * 相册
     */
    private void openAlbum() {
        Intent intent = new Intent(mContext, PictureListActivity.class);
        intent.putExtra("max_count", 1);
        // Request code 1 tells album results apart from the camera's 0.
        mActivity.startActivityForResult(intent, 1);
    }

    // ------------------------------------------- 工具方法 --------------------------------------------------------
    public String getFrontPhotoPath() {
        return frontPhotoPath;
    }

    public String getBackPhotoPath() {
        return backPhotoPath;
    }

    public String getRealName() {
        // Reads what is typed now rather than the stored record, so checkedStateChange compares
        // live input against mUserIdentityInfo.
        return mView.getTvName().getContent();
    }

    public String getIdNumber() {
        return mView.getTvId().getContent();
    }

    @Override
    public void setupView() {
    }
}
