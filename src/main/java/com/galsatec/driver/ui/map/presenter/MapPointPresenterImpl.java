/*
 * Drives a map screen that shows one order location as a ship-from or ship-to marker and offers
 * navigation to it. init reads the location and the from/to flag from the launching intent.
 * startLogic shows a loading dialog and subscribes to the device location. onMapLoaded hides the
 * dialog, marks the map ready and draws the overlay. Tapping the marker picks a navigation route
 * by which map apps are installed, or falls back to a web directions page built from the device
 * location.
 */
package com.galsatec.driver.ui.map.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.ILocationDetails;
import com.galsatec.comm.bean.MapPointType;
import com.galsatec.comm.bean.MarkerInfo;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.tools.OrderMapUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LocationUtil;
import com.galsatec.driver.ui.map.contract.MapPointContract;
import com.galsatec.driver.ui.map.model.MapPointModelImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapPointPresenterImpl extends MapPointContract.MapPointPresenter<MapPointContract.MapPointView> {

	@Inject
	LocationProvider repository;
	@Inject
	MapPointModelImpl model;
	@Inject
	SHelper localHelper;

	/**
	 * Order point taken from the intent. It is null if the extra is missing, and then no marker is
	 * drawn.
	 */
	ILocationDetails location;
	/**
	 * Latest device fix, written by the subscriber started in startLogic.
	 */
	BDLocation currentLocation;


	/**
	 * Chooses the marker type: true gives SHIP_FROM, false gives SHIP_TO.
	 */
	private boolean fromShipFrom;
	@Inject
	public MapPointPresenterImpl() {

	}

	@Override
	public void init() {
		location = (ILocationDetails) intentUtils.getParcelableExtra("EXTRA_ORDER_LOCATION");
		// A missing extra defaults to true, so the location is treated as ship-from.
		fromShipFrom = intentUtils.getBooleanExtra("EXTRA_IS_FROM", true);
	}


	@Override
	public void startLogic() {

		// The loading dialog stays up until onMapLoaded hides it.
		mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
		repository.observeCachedOrLocation()
				.subscribe(new LocationProvider.LocationLogger() {
					@Override
					public void onNext(Object value) {
						// Each emitted value is cast to BDLocation, so any other type would throw
						// ClassCastException here.
						logLocation((BDLocation) value);
					}

					@Override
					public void logLocation(BDLocation location) {
						super.logLocation(location);
						currentLocation = location;
					}
				});
	}

	@Override
	public void onMapLoaded() {
		mView.hideStatusDialog();
		// The flag is set before displayMapOverlay runs, because that method returns early while
		// the flag is false.
		isMapLoaded = true;
		displayMapOverlay();
	}

	@Override
	public void displayMapOverlay() {
		if (!isMapLoaded) {
			return;
		}
		LatLng ll = getLocationLatLng();
		if (ll != null) {
			// A valid point centers the map at zoom 15; otherwise the full-country view is shown.
			mView.gotoCenter(ll, 15);
		} else {
			mView.gotoChinaFullMap();
		}
		// Old overlays are cleared before the marker is added, and the overlay manager is reset
		// only after that.
		mView.clearOverLayOptions();
		refreshMarkers();
		mView.resetMapOverlayMgr();
	}

	private void refreshMarkers() {
		displayMarkerPoint();
	}

	@Override
	public void displayMarkerPoint() {
		LatLng ll = getLocationLatLng();
		if (ll == null) {
			return;
		}
		// arriveTime stays 0 when the location has no date; for example, a null date passes 0 to
		// buildMarker.
		long arriveTime = 0;
		if (location.getDate() != null) {
			arriveTime = location.getDate().getTime();
		}
		String address = location.getAddress();
		MarkerInfo markerInfo = OrderMapUtils.buildMarker(ll, null, location.getCompanyName(),
				address, arriveTime, fromShipFrom ? MapPointType.SHIP_FROM : MapPointType.SHIP_TO, true, navigationClickListener);
		mView.addMarker(markerInfo);
	}

	private LatLng getLocationLatLng() {
		// Zero and negative coordinates are rejected. For example, (31.2, 121.5) gives a LatLng,
		// but (0, 121.5) or (31.2, -73.9) gives null.
		if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
			return null;
		}
		return new LatLng(location.getLatitude(), location.getLongitude());
	}

	View.OnClickListener navigationClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// VdsAgent.onClick is called first, then navigation starts.
			navigateToLocation();
		}
	};

	private void navigateToLocation() {
		boolean baiduMap = MapUtil.isExistBaiduMap(mContext);
		boolean gaodeMap = MapUtil.isExistGaodeMap(mContext);
		// Both apps installed shows a chooser. Only one installed opens that app directly. Neither
		// installed falls back to the web page.
		if (baiduMap && gaodeMap) {
			showNavigationChooser();
		} else if (baiduMap) {
			startBaiduNavigation();
		} else if (gaodeMap) {
			startGaodeNavigation();
		} else {
			startWebNavigation();
		}
	}

	private void showNavigationChooser() {
		List<XBottomSheetDialog.MenuItem> menuItemList = new ArrayList<>();
		menuItemList.add(new XBottomSheetDialog.MenuItem(false, model.getString(R.string.open_baidu_map)));
		menuItemList.add(new XBottomSheetDialog.MenuItem(false, model.getString(R.string.open_gaode_map)));
		XBottomSheetUtil.showCustomBottomSheet(mContext, menuItemList, new XBottomSheetDialog.OnItemClickListener() {
			@Override
			public void onClick(com.google.android.material.bottomsheet.BottomSheetDialog dialog, int position) {
				// The sheet is dismissed before any app is launched.
				dialog.dismiss();
				// Positions follow the order the items were added: 0 is the first menu item and 1
				// is the second.
				if (position == 0) {
					startBaiduNavigation();
				} else if (position == 1) {
					startGaodeNavigation();
				}
			}
		});
	}

	private void startGaodeNavigation() {
		LatLng latLng = getLocationLatLng();
		// The Baidu coordinates are wrapped in a BDLocation so LocationUtil.baiduToGps can convert
		// them before they are handed to startNative_Gaode.
		BDLocation bdLocation = new BDLocation();
		bdLocation.setLatitude(latLng.latitude);
		bdLocation.setLongitude(latLng.longitude);
		LatLng gcjLatLng = LocationUtil.baiduToGps(bdLocation);
		MapUtil.startNative_Gaode(mContext, gcjLatLng, location.getCompanyName());
	}

	private void startBaiduNavigation() {
		// Baidu coordinates are passed through unconverted.
		MapUtil.startNative_Baidu(mContext, getLocationLatLng(), location.getCompanyName());
	}

	private void startWebNavigation() {
		// Each tap opens a new subscription, so the origin uses the device fix delivered at that
		// moment.
		repository.observeCachedOrLocation()
				.subscribe(new LocationProvider.LocationLogger() {
					@Override
					public void onNext(Object value) {
						logLocation((BDLocation) value);
					}

					@Override
					public void logLocation(BDLocation location) {
						super.logLocation(location);
						LatLng ll = getLocationLatLng();
						// The location parameter shadows the field, so the order point is reached
						// through MapPointPresenterImpl.this. The origin is the device fix plus
						// its address and city; the destination is the order coordinates with its
						// address, and its region is the company name. For example, a fix at
						// 31.2,121.5 yields origin=latlng:31.2,121.5.
						Uri mUri = Uri.parse("http://api.map.baidu.com/direction?" +
								"origin=latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:" + location.getAddrStr() +
								"&destination=latlng:" + ll.latitude + "," + ll.longitude + "|name:" + MapPointPresenterImpl.this.location.getAddress() +
								"&origin_region=" + location.getCity() +
								"&destination_region=" + MapPointPresenterImpl.this.location.getCompanyName() +
								"&mode=driving" +
								"&output=html");
						Intent mIntent = new Intent();
						// ACTION_VIEW with an http URI lets the system pick an app, usually a
						// browser, to open the page.
						mIntent.setAction(Intent.ACTION_VIEW);
						mIntent.setData(mUri);
						mContext.startActivity(mIntent);
					}
				});
	}

}
