/*
 * Supplies localized strings to the point-map presenter from Android Resources. Both getString
 * overloads read the Resources field set by the injected constructor.
 */
package com.galsatec.driver.ui.map.model;

import android.content.res.Resources;

import com.galsatec.driver.data.rx.RxOrderDetails;
import com.galsatec.driver.ui.map.contract.MapPointContract;

import javax.inject.Inject;

public class MapPointModelImpl implements MapPointContract.MapPointModel {
	private RxOrderDetails orderDetails;
	private Resources resources;
	@Inject
	public MapPointModelImpl(RxOrderDetails orderDetails, Resources resources) {
		this.resources = resources;
		this.orderDetails = orderDetails;
	}

	@Override
	public String getString(int resId) {
		return this.resources.getString(resId);
	}

	@Override
	public String getString(int resId, Object... formatArgs) {
		// formatArgs are substituted into the resource's format string, the way String.format
		// does.
		return this.resources.getString(resId, formatArgs);
	}
}
