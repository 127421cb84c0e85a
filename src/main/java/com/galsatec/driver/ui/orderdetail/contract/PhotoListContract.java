/*
 * Defines the photo list screen and a model that loads, deletes and marks orders read. It also
 * supplies tab titles and fragments.
 */
package com.galsatec.driver.ui.orderdetail.contract;

import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;

import java.util.List;
import com.galsatec.driver.bean.OrderDetails;
import rx.Observable;

public interface PhotoListContract {
    interface PhotoListView extends BaseView {
        void clearPhotos();

        void addPhoto(String path);

        int getPhotoCount();

        /**
         * Paths and fragments are passed as parallel lists; startIndex picks the item shown first.
         */
        void showPhotoList(List<String> photoPathList, List<androidx.fragment.app.Fragment> photoFragmentList, int startIndex);

        void setPhotoCount(int count);
    }

    interface PhotoListModel extends BaseModel {
        Observable<OrderDetails> fetchServerOrderDetail(String orderId);
        /**
         * Looks up by a local Long row id, unlike the server fetch keyed by orderId.
         */
        Observable<OrderDetails> findOrderDetailByRowId(Long rowId);
        Observable<Integer> deleteOrder(OrderDetails orderDetails);
        Observable<Integer> setOrderRead(String orderId);
        List<String> getTabTitles();
        List<androidx.fragment.app.Fragment> getTabFragments();
    }

    abstract class PhotoListBasePresenter extends BasePresenter<PhotoListView> {
    }
}
