/*
 * Defines the picture-comment screen's contract. The View interface is what the activity
 * implements to show thumbnails, the camera placeholder, the limit text and the comment box. Model
 * is empty. The abstract Presenter is the class the view calls with click events and picker
 * results.
 */
package com.galsatec.comm.ui.uploadpic.contract;

import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;
import java.util.List;

public interface IPicCommentContract {

    interface View extends BaseView {
        void onSuccessExists();

        String getComment();

        void focusEditComment();

        void addPicturesViews(List<String> list);

        void setupLimitText(int maxNum);

        void resetGallery();

        /**
         * Each PicVerify's isOk flag decides whether it is drawn as a normal thumbnail or a
         * warning thumbnail.
         */
        void setWarnGallery(List<PicVerify> list);

        void showCameraView();

        void showGallery();

        void setCameraLabelText(String text);

        void setEditCommentVisibility(int visibility);
    }


    interface Model extends BaseModel {

    }

    abstract class Presenter<V extends View> extends BasePresenter<V> {

        public abstract void setupView();

        /**
         * isKu carries the value of the view's showAlbum at click time.
         */
        public abstract void addPic(boolean isKu);

        public abstract void addPictures(ArrayList<Photo> resultPhotos);

        public abstract void resetPictures(ArrayList<Photo> resultPhotos);

        /**
         * position is the thumbnail index that the view assigned when it added the item.
         */
        public abstract void clickImageItem(int position);

        /**
         * Called only when the picker for request code 0 or 1 returns cancelled.
         */
        public abstract void cancelGetPic();

        /**
         * 打开相机
         */
        public abstract void openCamera();

        /**
         * 打开相册
         */
        public abstract void openAlbum();
    }
}
