/*
 * Builds the plain map screen's model by passing the injected Resources to BaseMapModel; it adds
 * no behavior of its own.
 */
package com.galsatec.driver.ui.map.model;

import android.content.res.Resources;

import com.galsatec.comm.ui.map.model.BaseMapModel;
import com.galsatec.driver.ui.map.contract.MapContract;

import javax.inject.Inject;

public class MapModelImpl extends BaseMapModel implements MapContract.MapModel {

	@Inject
	public MapModelImpl(Resources resources) {
		super(resources);
	}

}
