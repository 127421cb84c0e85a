/*
 * Defines the map screen's view and presenter pair. The View exposes drawing operations: clearing
 * overlays, adding markers, drawing solid or dotted lines and resetting the overlay manager. The
 * Presenter declares the menu, filter, truck-selection and trace operations that a map screen
 * calls. The Model adds nothing to BaseModel.
 */
package com.galsatec.comm.ui.map.contract;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;

import java.util.List;

public interface IBaseMapContract {


    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void clearOverLayOptions();

        void addMarkers(List<MarkerInfo> trackPoints);

        void resetMapOverlayMgr();

        void drawPolyLine(List<LatLng> points, boolean isDotted);

        void addMarker(MarkerInfo markerInfo);
    }

    abstract class Presenter<V extends View> extends BasePresenter<V> {
        //底部对话框item--切换图标显示
        public abstract List<XBottomSheetDialog.MenuItem> getMenuItem();

        public abstract void onMapLoaded();

        public abstract void setFilterType(FilterType type);

        public abstract void filterMarker();

        public abstract void displayTruckTrace();

        public abstract void setTruckName(String truckName);

        public abstract String getTruckName();

        public abstract List<String> getTruckNameList();
    }


}
