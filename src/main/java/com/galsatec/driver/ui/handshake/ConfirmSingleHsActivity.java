/*
 * Shows one handshake's description, comments, cargo totals and order lines, and lets the driver
 * confirm it at pickup or delivery. The presenter fills the screen through the view contract and
 * receives the order-lines layout from getCargoContainer() to put cargo rows in. The action the
 * confirm button performs depends on whether showPickupButton() or showDeliveryButton() was called
 * last, because each one replaces both the button text and its click listener.
 */
package com.galsatec.driver.ui.handshake;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.handshake.contract.SingleHandshakeContract;
import com.galsatec.driver.ui.handshake.presenter.SingleHandshakePresenter;

import javax.inject.Inject;

public class ConfirmSingleHsActivity extends BaseMvpActivity<SingleHandshakePresenter> implements SingleHandshakeContract.SingleHandshakeView {

	TextView descView;
	LinearLayout orderLinesLayout;
	TextView moreDetailsLink;

	TextView commentsView;
	TextView cargoInfoView;
	TextView damagedView;
	TextView lostView;

	ImageWithTextButton confirmButton;

	@Inject
	SingleHandshakePresenter presenter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_confirm_single_hs;
	}

	@Override
	public void initView() {
		descView = (TextView) findViewById(R.id.qpod_desc);
		orderLinesLayout = (LinearLayout) findViewById(R.id.order_lines);
		moreDetailsLink = (TextView) findViewById(R.id.more_details_link);
		commentsView = (TextView) findViewById(R.id.comments);
		cargoInfoView = (TextView) findViewById(R.id.cargo_info);
		damagedView = (TextView) findViewById(R.id.damaged);
		lostView = (TextView) findViewById(R.id.lost);
		confirmButton = (ImageWithTextButton) findViewById(R.id.confirm_milestone_btn);
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void setupView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// LinkMovementMethod makes links inside the description text respond to taps.
		descView.setMovementMethod(LinkMovementMethod.getInstance());
		// The more-details link is always shown, and tapping it asks the presenter to open the
		// order.
		moreDetailsLink.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(moreDetailsLink, View.VISIBLE);
		moreDetailsLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				presenter.openOrder();
			}
		});
	}

	@Override
	public void initInjector() {
		getActivityComponent().inject(this);
	}

	@Override
	public void initPresenter() {
		setPresenter(presenter);
		presenter.setView(this);
	}

	@Override
	public void showToastMessage(String message) {
		ToastUtils.show(getContext(), message);
	}

	@Override
	public void onExit() {
		finish();
	}

	@Override
	public boolean openedGps() {
		return isNetworkConnected();
	}

	@Override
	public void showStatusDialog(StatusDialog.StatusType stateType, String message, DialogInterface.OnDismissListener dismissListener) {
		getStatusDialog().setStuteType(stateType)
				.setMsgInfo(message)
				.setDismissListener(dismissListener).show();
	}

	@Override
	public void hideStatusDialog() {
		dimissStatusDialog();
	}

	@Override
	public void setContactMessage(String content) {
		descView.setText(content);
	}

	@Override
	public void setComments(String faildMilestone) {
		// Text that StringUtils.isEmpty reports as empty hides the comments view completely
		// instead of leaving a blank row.
		if (!StringUtils.isEmpty(faildMilestone)) {
			commentsView.setText(faildMilestone);
			commentsView.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(commentsView, View.VISIBLE);
		} else {
			commentsView.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(commentsView, View.GONE);
		}
	}

	@Override
	public LinearLayout getCargoContainer() {
		// Returns the live layout, so any views the caller adds appear directly in the order-lines
		// area.
		return orderLinesLayout;
	}

	@Override
	public void showCargoTotal(String cargo, int dam, int lost) {
		cargoInfoView.setText(cargo);
		// Counts of zero or below show as empty text rather than "0"; for example, dam=2 and
		// lost=0 shows "2" for damaged and leaves lost blank.
		damagedView.setText(dam > 0 ? "" + dam : "");
		lostView.setText(lost > 0 ? "" + lost : "");
	}

	@Override
	public void showDeliveryButton() {
		// Sets the delivery label and replaces the listener, so a later showPickupButton() call
		// overrides this choice.
		confirmButton.setText(R.string.confirm_delivery);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				presenter.confirmAtDelivery();
			}
		});
	}

	@Override
	public void showPickupButton() {
		// Mirror of showDeliveryButton(); whichever of the two runs last decides what a tap
		// confirms.
		confirmButton.setText(R.string.confirm_pickup);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				presenter.confirmAtPickup();
			}
		});
	}

	/**
	 * Loading, error and message callbacks do nothing on this screen.
	 */
	@Override
	public void hideLoading() {
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public void showLoading(String msg) {
	}

	@Override
	public void showMessage(String msg) {
	}
}
