/*
 * A pickup handshake screen that takes its UI from HandshakeBaseActivity and only injects
 * PickupHsPresenter and binds it to itself.
 */
package com.galsatec.driver.ui.handshake;

import android.os.Bundle;

import com.galsatec.driver.ui.handshake.presenter.PickupHsPresenter;

import javax.inject.Inject;

public class PickupHsActivity extends HandshakeBaseActivity<PickupHsPresenter> {

	@Inject
	PickupHsPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initInjector() {
		getActivityComponent().inject(this);
	}

	@Override
	public void initPresenter() {
		// Relies on initInjector() having filled the presenter field before the view is bound.
		setPresenter(presenter);
		presenter.setView(this);
	}
}
