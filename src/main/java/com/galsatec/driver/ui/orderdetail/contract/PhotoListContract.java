package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.List;

public interface PhotoListContract {
    interface PhotoListView extends BaseView {
        void clearPhotos();

        void addPhoto(String path);

        int getPhotoCount();

        void showPhotoList(List<String> photoPathList, List<androidx.fragment.app.c> photoFragmentList, int startIndex);

        void setPhotoCount(int count);
    }

    interface PhotoListModel extends BaseModel {
    }

    abstract class PhotoListBasePresenter extends BasePresenter<PhotoListView> {
    }
}
