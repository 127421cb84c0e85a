/*
 * A delivery handshake screen that takes its UI from HandshakeBaseActivity and only injects
 * DeliveryHsPresenter and binds it to itself.
 */
package com.galsatec.driver.ui.handshake;

import android.os.Bundle;

import com.galsatec.driver.ui.handshake.presenter.DeliveryHsPresenter;

import javax.inject.Inject;

public class DeliveryHsActivity extends HandshakeBaseActivity<DeliveryHsPresenter> {

	@Inject
	DeliveryHsPresenter presenter;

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
		// Relies on initInjector() having filled the presenter field; otherwise null is passed on.
		setPresenter(presenter);
		presenter.setView(this);
	}
}
