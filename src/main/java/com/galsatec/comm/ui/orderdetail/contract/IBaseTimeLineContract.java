/*
 * Defines the MVP contract for an order time-line screen that pairs a map with a list of nodes.
 * The View draws map overlays (markers, polylines), refreshes and selects list rows, and shows a
 * menu button and an SLA label. The Presenter takes list clicks, filter choices, map-load and menu
 * actions, and supplies the menu items, truck names, image host and headers, and app type. The
 * Model adds nothing to BaseModel.
 */
package com.galsatec.comm.ui.orderdetail.contract;

import com.baidu.mapapi.model.LatLng;
import com.galsatec.comm.bean.AppType;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.HistoryDiscrepancyInfo;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.ui.base.BaseModel;
import com.galsatec.comm.ui.base.BasePresenter;
import com.galsatec.comm.ui.base.BaseView;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;

import java.util.List;
import java.util.Map;

public interface IBaseTimeLineContract {
    interface View extends BaseView {
        /**
         * The view's variant takes a group id and order number, while the presenter's listToMap
         * takes a list position, so the presenter must resolve the row before calling this.
         */
        void listToMap(long groupId, String orderNo);

        void setupMenuViewVisibility(boolean isVisible);

        void setupPopEventMenuView(boolean showEvent, String txtEvent);

        void setupPopEpodMenuView(boolean showEpod, String txtEpod);

        void clearOverLayOptions();

        void addMarkers(List<MarkerInfo> markerInfoList);

        void addMarker(MarkerInfo markerInfo);

        void drawPolyLine(List<LatLng> points, boolean needClean);

        void notifyDataSetChanged();

        /**
         * Redraws a single row, as opposed to the no-argument overload, which redraws the whole
         * list.
         */
        void notifyDataSetChanged(int position);

        void setSelection(int position);

        void resetMapOverlayMgr();

        void setupSelectedTrucks();

        /**
         * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
         */
        void setSlaViewVisibility(int visibility);

        void setSlaViewText(String slaText);
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter<V extends View> extends BasePresenter<V> {
        public abstract void viewTimeLineDetails(int position);

        public abstract void setFilterType(FilterType filterType);

        public abstract void listToMap(int position);

        public abstract List<XBottomSheetDialog.MenuItem> getMenuItem();

        public abstract void reportInTransitB();

        public abstract void uploadEpod();

        public abstract void viewTimeLineDetails(HistoryDiscrepancyInfo discrepancyInfo);

        public abstract void onMapLoaded();

        public abstract List<String> getTruckNameList();

        public abstract void filterTimeLine();

        public abstract void gotoFullMap();

        /**
         * The fragment hands the host and headers to the time-line adapter for the images its rows
         * load.
         */
        public abstract String getHost();

        public abstract Map<String, String> getHeaders();

        public abstract AppType getAppName();
    }
}
