/*
 * Groups the Model, View and Presenter roles of the identity-info screen into one contract. The
 * View exposes its ID and name inputs and its front and back photo buttons directly, so the
 * Presenter reads and fills those widgets itself instead of going through setters.
 */
package com.galsatec.comm.ui.user.contract;

import android.widget.ImageButton;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.comm.view.identity.VerifiableTextItem;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;

public interface IUserInfoContract {
    interface Model extends BaseModel {

    }

    interface View extends BaseView {
        /**
         * 设置完成按钮是否可用的
         */
        void setBtnOkEnable(boolean enable);

        VerifiableTextItem getTvId();

        VerifiableTextItem getTvName();

        ImageButton getFrontPhotoView();

        ImageButton getBackPhotoView();

        /**
         * 已经存在，就不允许修改了
         */
        void onSuccessExists();

        /**
         * 设置是否可编辑
         *
         * @param isEditable true，可以编辑。false，不可以编辑。
         */
        void setEditable(boolean isEditable);

    }

    /**
     * Typed on the concrete View so subclasses reach that View's own methods. setupView,
     * onClickDone, onStateChange and the picture callbacks are the entry points the screen calls.
     */
    abstract class Presenter<V extends View> extends BasePresenter<V> {
        /**
         * 完成按钮
         */
        public abstract void onClickDone();

        /**
         * 身份信息、证件信息变更的时候
         */
        public abstract void onStateChange();

        /**
         * 是否状态发生了变化
         */
        public abstract boolean checkedStateChange();

        /**
         * 添加正面
         */
        public abstract void addFrontPic();

        /**
         * 添加反面
         */
        public abstract void addBackPic();

        /**
         * 添加拍照的图片
         */
        public abstract void addPictures(ArrayList<Photo> photoList);

        /**
         * 设置页面
         */
        public abstract void setupView();
    }
}
