/*
 * A small status dialog that shows a loading wheel or a success, warning or error icon, plus an
 * optional message. The type and message are set with the chained setters before the dialog is
 * created. show() sizes the window by message length and, except for LOADING, sets up a dismiss
 * after 2000 ms through a Handler. dismiss() removes any pending timer.
 */
package com.galsatec.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.utils.DisplayUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.materialprocess.ProgressWheel;

public class StatusDialog extends Dialog {

	private static final int DELAY_MILLIS = 2000;
	private static final int MSG_DISMISS = 1;
	/**
	 * When this is null, no icon or wheel is shown.
	 */
	private StatusType stuteType;
	private String msgInfo;
	View 				dialogView;
	ImageView	ivOk;
	ImageView	ivError;
	ImageView	ivWarning;
	TextView	tvInfo;
	ProgressWheel pLoading;

	public StatusDialog(Context context) {
		super(context, R.style.StatusDialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs only when the dialog is first created. The type and message are applied
		// only there, so setStuteType and setMsgInfo must be called before the first show.
		dialogView = LayoutInflater.from(getContext()).inflate(R.layout.status_dialog, null);
		setupView();
		setContentView(dialogView);
	}

	private void setupView() {
		ivOk = (ImageView) dialogView.findViewById(R.id.iv_ok);
		ivError = (ImageView) dialogView.findViewById(R.id.iv_error);
		ivWarning = (ImageView) dialogView.findViewById(R.id.iv_warning);
		pLoading = (ProgressWheel)dialogView.findViewById(android.R.id.progress);
		tvInfo = (TextView) dialogView.findViewById(R.id.tv_info);

		// Everything is hidden first, so at most one indicator and the message become visible.
		restore();
		if (stuteType == StatusType.LOADING) {
			pLoading.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(pLoading, View.VISIBLE);
		} else if (stuteType == StatusType.SUCCESS) {
			ivOk.setVisibility(View.VISIBLE);
		} else if (stuteType == StatusType.WARNING) {
			ivWarning.setVisibility(View.VISIBLE);
		} else if (stuteType == StatusType.ERROR) {
			ivError.setVisibility(View.VISIBLE);
		}

		if (!StringUtils.isEmpty(msgInfo)) {
			tvInfo.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(tvInfo, View.VISIBLE);
			tvInfo.setText(msgInfo);
		} else {
			tvInfo.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(tvInfo, View.GONE);
		}
	}

	private void restore() {
		ivOk.setVisibility(View.GONE);
		ivError.setVisibility(View.GONE);
		ivWarning.setVisibility(View.GONE);
		pLoading.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(pLoading, View.GONE);
		tvInfo.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(tvInfo, View.GONE);
		tvInfo.setText("");
	}

	public StatusDialog setStuteType(StatusType stuteType) {
		this.stuteType = stuteType;
		return this;
	}

	public StatusDialog setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
		return this;
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that creates the dialog, so
	 * dismiss runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_DISMISS) {
				dismiss();
			}
		}
	};

	/**
	 * The runnable dismisses by sending MSG_DISMISS rather than calling dismiss itself. dismiss()
	 * clears both the runnable and the message.
	 */
	private Runnable delayDismissRunnable = new Runnable() {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(MSG_DISMISS);
		}
	};

	@Override
	public void show() {
		super.show();
		VdsAgent.showDialog(this);

		if (!StringUtils.isEmpty(msgInfo)) {
			// Size is chosen by the message's byte count in the default charset. For example, a
			// 5-byte message gives a 120 dp square, 40 bytes gives 150 dp, and over 56 bytes gives
			// 200 by 150 dp.
			int lentgh = msgInfo.getBytes().length;
			if (lentgh <= 16) {
				int length = DisplayUtil.dip2px(120, getContext());
				getWindow().setLayout(length, length);
			} else if (lentgh <= 56) {
				int length = DisplayUtil.dip2px(150, getContext());
				getWindow().setLayout(length, length);
			} else {
				int screenWidth = DisplayUtil.dip2px(200, getContext());
				int screenHeight = DisplayUtil.dip2px(150, getContext());
				getWindow().setLayout(screenWidth, screenHeight);
			}
		} else {
			// With no message, the window is a 120 dp square.
			int length = DisplayUtil.dip2px(120, getContext());
			getWindow().setLayout(length, length);
		}

		// Only LOADING stays up until it is dismissed by hand. Every other type closes itself
		// after DELAY_MILLIS.
		if (stuteType != StatusType.LOADING) {
			mHandler.postDelayed(delayDismissRunnable, DELAY_MILLIS);
		}

	}

	public StatusDialog setDismissListener(final DialogInterface.OnDismissListener listener) {
		// A null listener is ignored, so any listener already set is kept.
		if (listener != null)
			super.setOnDismissListener(listener);
		return this;
	}

	public enum StatusType {
		LOADING,
		SUCCESS,
		ERROR,
		WARNING
	}

	@Override
	public void dismiss() {
		// Pending timers are cleared, so a timer from an earlier show cannot close a later showing
		// early.
		mHandler.removeCallbacks(delayDismissRunnable);
		mHandler.removeMessages(MSG_DISMISS);
		super.dismiss();
	}
}
