/*
 * Shows a map above a vertical time-line list for one order and acts as the passive View for a
 * BaseTimeLinePresenter. Nearly every method either forwards a presenter call to OrderMapView or
 * to the list adapter, or passes a user action back to the presenter. onCreateView binds the
 * widgets, init builds the adapter over the presenter's node list, and setupView configures the
 * map and attaches the adapter, so the adapter has to exist before setupView runs. Row clicks
 * select a row and ask the presenter to map it. The map's filter button opens a bottom sheet whose
 * choice becomes a FilterType, and the menu button opens a popup that is rebuilt whenever the
 * presenter asks for it.
 */
package com.galsatec.comm.ui.orderdetail.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.adapter.timelinedelegates.TimeLineAdapterDelegate;
import com.galsatec.comm.bean.FilterType;
import com.galsatec.comm.bean.HistoryDiscrepancyInfo;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.ui.base.BaseFragment;
import com.galsatec.comm.ui.orderdetail.contract.IBaseTimeLineContract;
import com.galsatec.comm.ui.orderdetail.presenter.BaseTimeLinePresenter;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.OrderMapView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;

import java.util.List;

/**
 * Abstract so that a subclass fixes the concrete presenter type P; the package-private widget
 * fields below stay null until onCreateView fills them.
 */
public abstract class BaseTimeLineFragment<P extends BaseTimeLinePresenter> extends BaseFragment<P>
        implements IBaseTimeLineContract.View {
    View content;
    ViewGroup coordinatorLayout;
    protected OrderMapView mOrderMapView;
    RecyclerView mTimelineRecycerView;
    ImageButton ibMenu;
    TextView tvSlaDate;

    /**
     * Created in init and null before then, so any view method that touches it must run after
     * init.
     */
    TimeLineAdapterDelegate timeLineAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    public int getLayoutResId() {
        return R.layout.base_timeline;
    }

    /**
     * The base class inflates the layout; each widget is then looked up once by id, so every later
     * method assumes these ids exist in base_timeline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        content = root.findViewById(R.id.content);
        coordinatorLayout = root.findViewById(R.id.coordinatorLayout);
        mOrderMapView = root.findViewById(R.id.order_mapview);
        mTimelineRecycerView = root.findViewById(R.id.rv_recyclerView);
        ibMenu = root.findViewById(R.id.ib_menu);
        tvSlaDate = root.findViewById(R.id.tv_sla);
        return root;
    }


    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void init() {
        // Built ahead of super.init() so it already exists when setupView later attaches it to the
        // RecyclerView.
        timeLineAdapter = new TimeLineAdapterDelegate(getContext(), getPresenter().getNodeItemList());
        super.init();
    }

    @Override
    public void setupView(View view) {
        setupMapView();

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTimelineRecycerView.setLayoutManager(mLayoutManager);
        mTimelineRecycerView.setHasFixedSize(false);
        mTimelineRecycerView.setAdapter(timeLineAdapter);
        timeLineAdapter.setOnItemClickListener(nodeItemOnClickListener);
        // Host and headers come from the presenter, so the presenter must be able to answer them
        // by the time the view is set up.
        timeLineAdapter.setImgHostAndHeader(getPresenter().getHost(), getPresenter().getHeaders());
        // The menu button starts hidden and appears only when a setupPop*MenuView call asks for at
        // least one row.
        setupMenuViewVisibility(false);
    }

    @Override
    public void setupMenuViewVisibility(boolean isVisible) {
        ibMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupPopEventMenuView(boolean showEvent, String txtEvent) {
        setupPopMenuView(showEvent, txtEvent, false, "");
    }

    @Override
    public void setupPopEpodMenuView(boolean showEpod, String txtEpod) {
        setupPopMenuView(false, "", showEpod, txtEpod);
    }

    /**
     * Each call inflates a new popup and replaces ibMenu's click listener, so only the latest
     * call's rows are offered. Each public wrapper turns on just one row, so a later call for one
     * row hides the other. With both flags false the button is hidden and nothing is built.
     */
    private void setupPopMenuView(boolean showEvent, String txtEvent, boolean showEpod, String txtEpod) {
        if (showEpod || showEvent) {
            setupMenuViewVisibility(true);
        } else {
            setupMenuViewVisibility(false);
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu, null);
        TextView reportEvent = contentView.findViewById(R.id.tv_report_event);
        TextView uploadEpod = contentView.findViewById(R.id.tv_report_epod);
        reportEvent.setText(txtEvent);
        uploadEpod.setText(txtEpod);
        // The fixed popup width is also used below to right-align the window with the button.
        final int width = (int) getResources().getDimension(R.dimen.d_220);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        //点击外部消失
        popupWindow.setFocusable(true);
        // A transparent background drawable lets outside touches dismiss the popup on platform
        // versions that need a background for that.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (showEvent) {
            reportEvent.setVisibility(View.VISIBLE);
            // The VdsAgent calls repeat each visibility change, click and popup show to the
            // tracking SDK next to the real call.
            VdsAgent.onSetViewVisibility(reportEvent, View.VISIBLE);
            reportEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Dismissing after the presenter call also fires the dismiss listener, which
                    // restores the menu icon.
                    getPresenter().reportInTransitB();
                    popupWindow.dismiss();
                }
            });
        } else {
            reportEvent.setOnClickListener(null);
            reportEvent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(reportEvent, View.GONE);
        }
        if (showEpod) {
            uploadEpod.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(uploadEpod, View.VISIBLE);
            uploadEpod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    getPresenter().uploadEpod();
                    popupWindow.dismiss();
                }
            });
        } else {
            uploadEpod.setOnClickListener(null);
            uploadEpod.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(uploadEpod, View.GONE);
        }

        // measure(0, 0) passes an UNSPECIFIED spec and so gives the content's natural size. It
        // runs after the row visibilities are set, so GONE rows add nothing to windowHeight, which
        // sets how far above the button the popup sits.
        contentView.measure(0, 0);
        int windowWidth = contentView.getMeasuredWidth();
        int windowHeight = contentView.getMeasuredHeight();
        final int[] location = new int[2];
        final int margin = (int) getResources().getDimension(R.dimen.d_10);
        ibMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is read at click time, so the popup follows the button if the
                // layout has moved.
                v.getLocationOnScreen(location);
                ibMenu.setImageResource(R.drawable.ic_menu_close);
                // show the popup right-aligned with the button, just above it
                int x = location[0] + v.getWidth() - width;
                // Example: a 120 px button at screen (900, 1500), a 660 px popup width, a 300 px
                // measured height and a 30 px margin give x = 900 + 120 - 660 = 360 and y = 1500 -
                // 300 - 30 = 1170.
                int y = location[1] - windowHeight - margin;
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
                VdsAgent.showAtLocation(popupWindow, v, Gravity.NO_GRAVITY, x, y);
            }
        });
        // Runs however the popup closes, whether by a row tap, an outside touch or the back key,
        // so the icon always returns to the "more" state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ibMenu.setImageResource(R.drawable.ic_menu_more);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        // The row is highlighted first. scrollToPositionWithOffset then places it 100 px below the
        // list's top edge, after scrollToPosition has brought it into range.
        timeLineAdapter.changeSelected(position);
        mTimelineRecycerView.scrollToPosition(position);
        mLayoutManager.scrollToPositionWithOffset(position, 100);
    }

    // 选中路线
    TimeLineAdapterDelegate.OnItemClickListener nodeItemOnClickListener = new TimeLineAdapterDelegate.OnItemClickListener() {

        @Override
        public void onClickHistoryDiscrepancy(HistoryDiscrepancyInfo discrepancyInfo) {
            // Discrepancy rows pass their data object rather than a position, so they use the
            // other viewTimeLineDetails overload.
            getPresenter().viewTimeLineDetails(discrepancyInfo);
        }

        @Override
        public void onClick(View view, int position) {
            // The row is marked selected locally before the presenter is asked to show that node
            // on the map.
            timeLineAdapter.changeSelected(position);
            getPresenter().listToMap(position);
        }


        @Override
        public void onClickViewDetail(View view, int position) {
            getPresenter().viewTimeLineDetails(position);
        }

        @Override
        public void onClickPdf(View view, int position) {
            getPresenter().clickPdf(position);
        }

    };

    /**
     * Tilt and rotate gestures and marker taps are switched off, so the map only pans and zooms.
     */
    private void setupMapView() {
        // Mapview
        // 不允许俯视
        mOrderMapView.getUiSettings().setOverlookingGesturesEnabled(false);
        // 不允许旋转
        mOrderMapView.getUiSettings().setRotateGesturesEnabled(false);
        // 不能点击 mark
        mOrderMapView.setMarkClickEnable(false);
        // Filter taps open the bottom sheet, a map tap leaves for the full map, and map load is
        // forwarded to the presenter; close taps and long presses do nothing.
        mOrderMapView.setOnOrderMapListener(new OrderMapView.OnOrderMapListener() {
            @Override
            public void onTouchMapView(MotionEvent event) {
                // While a finger is down or moving, the coordinator layout may not intercept, so
                // drags pan the map instead of scrolling the page. Only ACTION_UP gives
                // interception back, and any other action, ACTION_CANCEL included, keeps it
                // blocked.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    coordinatorLayout.requestDisallowInterceptTouchEvent(false);
                } else {
                    coordinatorLayout.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onHandleFilterClick(View v) {
                showFilterSheet();
            }

            @Override
            public void onHandleCloseClick(View v) {
            }


            @Override
            public void onMapClick(LatLng point) {
                getPresenter().gotoFullMap();
            }

            @Override
            public void onMapLongClick(LatLng point) {

            }

            @Override
            public void onMapLoaded() {
                getPresenter().onMapLoaded();
            }
        });

    }

    @Override
    public void resetMapOverlayMgr() {
        mOrderMapView.resetMapOverlayMgr();
    }

    private void showFilterSheet() {
        XBottomSheetUtil.showCustomBottomSheet(getContext(), getPresenter().getMenuItem(), new XBottomSheetDialog.OnItemClickListener() {
            @Override
            public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int position) {
                // The sheet is dismissed before filtering, so it is already closed when the list
                // updates.
                dialog.dismiss();
                // The sheet position is used as a FilterType ordinal, so the presenter's menu
                // items must follow the enum's declaration order. For example, tapping the third
                // item selects FilterType.values()[2]. The filter type is set before
                // filterTimeLine runs so that the filter uses it.
                getPresenter().setFilterType(FilterType.values()[position]);
                getPresenter().filterTimeLine();
            }
        });
    }

    /**
     * Not part of the contract; it lets subclasses or callers recenter the map at a zoom level
     * directly.
     */
    public void gotoCenter(LatLng point, float zoom) {
        mOrderMapView.gotoCenter(point, zoom);
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws every row, for when the presenter has changed the node list as a whole.
        timeLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged(int position) {
        timeLineAdapter.notifyItemChanged(position);
    }

    @Override
    public void listToMap(long groupId, String orderNo) {
        mOrderMapView.listToMap(groupId, orderNo);
    }

    @Override
    public void showLoading(String message) {
        // The dialog is set up with the message on each call before it is shown; hideLoading
        // dismisses that same progressDialog.
        initProgressDialog(message);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onExit() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * The status dialog, error and message callbacks are left empty, so those presenter requests
     * have no visible effect here.
     */
    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String msg, DialogInterface.OnDismissListener dismissListener) {

    }

    @Override
    public boolean openedGps() {
        // Always reports GPS as not opened.
        return false;
    }

    @Override
    public void hideStatusDialog() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle is tied to the fragment. It resumes and pauses with it here,
        // and it is destroyed in onDestroyView, after the base class has run.
        mOrderMapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mOrderMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 页面销毁
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mOrderMapView.onDestroy();
    }


    @Override
    public void drawPolyLine(List<LatLng> points, boolean needClean) {
        mOrderMapView.drawPolyLine(points, needClean);
    }

    @Override
    public void addMarker(MarkerInfo markerInfo) {
        mOrderMapView.addMarker(markerInfo);
    }

    @Override
    public void addMarkers(List<MarkerInfo> markerInfos) {
        mOrderMapView.addMarkers(markerInfos);
    }

    @Override
    public void clearOverLayOptions() {
        mOrderMapView.clearOverLayOptions();
    }

    @Override
    public void setSlaViewVisibility(int visibility) {
        // Takes a View visibility constant and passes it unchanged to the label and to the
        // tracking agent.
        tvSlaDate.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(tvSlaDate, visibility);
    }

    @Override
    public void setSlaViewText(String slaText) {
        tvSlaDate.setText(slaText);
    }

    /**
     * Exposes the menu button so other code can reach it outside the popup setup.
     */
    public ImageButton getIbMenu() {
        return ibMenu;
    }
}
