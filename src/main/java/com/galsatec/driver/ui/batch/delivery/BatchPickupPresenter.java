/*
 * Drives a batch pickup screen where the driver checks orders in an expandable group list and then
 * either confirms pickup directly or starts a handshake pickup. Selection works like the other
 * batch screens, with a 100-order cap, but disabled orders and orders needing ETC are refused.
 * refreshGroupChecked also scans every checked order for multi-truck and compulsory-handshake
 * flags to decide which of the two buttons is shown and enabled. A BatchOperationLimitController
 * blocks each button for 30 seconds after use, based on the last use time stored in localHelper.
 * pickup sends a milestone update through the model and handles full, partial and failed results.
 * init must run before loadData and startLogic because it creates the controller and loads the
 * button texts.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.MilestoneDetails;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.tools.BatchOperationLimitController;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.RequestBatchUpdateMilestone;
import com.galsatec.driver.bean.ResponseBatchUpdateMilestone;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.bean.request.OrderItem;
import com.galsatec.driver.data.exception.UpdateMilestoneException;
import com.galsatec.driver.geo.ErrorCodes;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.batch.contract.BatchPickUpContract;
import com.galsatec.driver.ui.batch.model.BatchPickUpModel;
import com.galsatec.driver.ui.handshake.PickupHsActivity;
import com.galsatec.driver.ui.orderdetail.BatchReportEventActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class BatchPickupPresenter extends BatchPickUpContract.Presenter<BatchPickUpContract.View2> {

	@Inject
	BatchPickUpModel model;

	String title; // window title
	String confirmText; // button text
	String hsConfirmText; // button text hs

	/**
	 * Read from the launching intent, and forwarded to the handshake screen only when exactly one
	 * order is picked.
	 */
	private String flagValue;

	private BatchOperationLimitController limitController;

	/**
	 * Both flags are reset and recomputed on every refreshGroupChecked from the checked orders of
	 * all groups.
	 */
	private boolean hasMultiTruckOrder = false;
	private boolean hasCompulsoryHsOrder = false;

	@Inject
	public BatchPickupPresenter() {
		super();
	}

	@Override
	public void init() {
		super.init();
		flagValue = intentUtils.getStringExtra("EXTRA_FLAG_VALUE");

		title = model.getString(R.string.order_title);
		confirmText = model.getString(R.string.confirm_pickup);
		hsConfirmText = model.getString(R.string.hs_pickup);

		// These callbacks let the controller disable a button, append the remaining time to its
		// label while counting down, and restore the label and button state when the countdown
		// ends.
		limitController = new BatchOperationLimitController(new BatchOperationLimitController.CallBack() {

			@Override
			public void onNormalTimerStart() {
				mView.setOkEnabled(false);

			}

			@Override
			public void onHsTimerStart() {
				mView.setHandOverEnabled(false);

			}

			@Override
			public long getLeftTime() {
				// Returns the remaining wait in milliseconds for the normal pickup button. For
				// example, a last pickup 12000 ms ago gives 30000 - 12000 = 18000. A stored 0, or
				// a stored time that is not in the past, gives 0.
				long time = new Date().getTime();
				long lastTime = localHelper.getLastBPickTime();
				if (lastTime > 0L) {
					long diff = time - lastTime;
					if (diff > 0L) {
						return 30000L - diff;
					}
				}
				return 0L;
			}

			@Override
			public long getHsLeftTime() {
				// Uses the same 30-second calculation, but against the stored handshake pickup
				// time.
				long time = new Date().getTime();
				long lastTime = localHelper.getLastBHsPickTime();
				if (lastTime > 0L) {
					long diff = time - lastTime;
					if (diff > 0L) {
						return 30000L - diff;
					}
				}
				return 0L;
			}

			@Override
			public void onHsTick(String time) {
				mView.setHandOverText(hsConfirmText + time);

			}

			@Override
			public void onHsTimerFinish() {
				// Clears the stored time so a later getHsLeftTime returns 0. It then recomputes
				// the buttons so the handshake button can become enabled again.
				localHelper.putLastBHsPickTime(0L);
				mView.setHandOverText(hsConfirmText);
				refreshGroupChecked( checkedGroupIndex );
			}

			@Override
			public void onNormalTick(String time) {
				mView.setOkText(confirmText + time);

			}

			@Override
			public void onNormalTimerFinish() {
				// Mirrors the handshake finish: it clears the stored pickup time and lets
				// refreshGroupChecked decide whether OK is enabled.
				localHelper.putLastBPickTime(0L);
				mView.setOkText(confirmText);
				refreshGroupChecked( checkedGroupIndex );

			}
		});
	}

	@Override
	public void loadData() {
		// Loads no data here; it only calls the limit controller's onResume.
		limitController.onResume();

	}

	@Override
	public void startLogic() {
		mView.showTitle(title);
		// The base labels are set here; the tick callbacks later append the remaining time to
		// them.
		mView.setOkText(confirmText);
		mView.setHandOverText(hsConfirmText);
		super.startLogic();
	}

	@Override
	protected void onFirstLoaded() {

		if (checkedGroupIndex != -1) {
			addCheckedGroup(Integer.valueOf(checkedGroupIndex));

			mView.expandParent(checkedGroupIndex);
			checkGroup(checkedGroupIndex);
			refreshGroupChecked(checkedGroupIndex);
		}
		// The unsupported-orders notice appears on every first load until the driver presses the
		// dialog button, which stores the not-remind flag.
		if (!localHelper.getNotRemind()) {
			String subtitle = model.getString(R.string.batch_pickup_unsupported_desc);
			mView.showConfirmDialog(subtitle, new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					localHelper.putNotRemind(true);
				}
			});
		}
	}

  @Override
  public void onChildItemChildClick(OrderChildViewHolder2 holder, OrderChildNode childNode, int groupPosition, int childPosition) {
	  onChildItemClick(holder, childNode, groupPosition, childPosition);
  }

	@Override
	public void onChildItemClick (OrderChildViewHolder2 holder, OrderChildNode childNode, int groupPosition, int childPosition) {

		// A disabled order cannot be toggled; the out-of-area text is formatted into the
		// unsupported title. These refusals happen before checkedGroupIndex changes.
		if (!childNode.isEnabled()) {
			String name = model.getString(R.string.out_of_pickup_area);
			String title = model.getString(R.string.batch_pickup_unsupported_title);
			mView.showDialog(String.format(title, name));
			return;
		}
		if (childNode.isNeedEtc()) {
			mView.showDialog(model.getString(R.string.order_need_etc), R.string.ok);
			return;
		}

		checkedGroupIndex = groupPosition;
		OrderDetails clickOrder = childNode.getOrderDetails();
		// A multi-truck order only triggers a warning toast and can still be checked;
		// refreshGroupChecked then hides the handshake button.
		if (clickOrder.isMultipleTrucksAssigned) {
			mView.showToastMessage(model.getString(R.string.assigned_to_multiple));

		}

		// Checking is refused once 100 orders are checked in total; unchecking is never refused.
		boolean isChecked = !childNode.isChecked();
		if (isChecked) {
			int checkedCount = getCheckedCount();
			if (checkedCount >= 100) {
				childNode.setChecked(false);
				mView.refreshList();
				String limitInfo = model.getString(R.string.driver_batch_num_max_limit);
				mView.showDialog(limitInfo);
				return;
			}
		}

		childNode.setChecked(isChecked);

		if (isChecked) {
			addCheckedGroup(Integer.valueOf(groupPosition));
		} else {
			// The group leaves the checked-group set only when the checked count reported for the
			// group is 0.
			int nums = getCheckedCountInGroup();
			if (nums == 0) {
				removeCheckedGroup(Integer.valueOf(groupPosition));
			}
		}

		refreshGroupChecked(groupPosition);

	}

	@Override
	public void onParentItemChildClick(OrderParentViewHolder holder, OrderParentNode parentNode, int groupPos) {

		// Taps on a disabled group header are ignored completely, so checkedGroupIndex keeps its
		// old value.
		if(!parentNode.isEnabled()) return;

		boolean isCheck = holder.isCheckBoxChecked();
		checkedGroupIndex = groupPos;
		boolean isChecked = parentNode.isChecked();

		if (isCheck == isChecked) return;

		if (isCheck) {
			addCheckedGroup(Integer.valueOf(groupPos));
			checkGroup(groupPos);
		} else {
			removeCheckedGroup(Integer.valueOf(groupPos));
			uncheckGroup(groupPos);
		}

		refreshGroupChecked( groupPos );
	}

	@Override
	protected void checkGroup(int groupPos) {
		// Works like a plain group check, except that orders needing ETC are counted instead of
		// checked. For example, a group of five enabled orders, two needing ETC, with 50 already
		// checked, checks the other three and then shows a dialog reporting two orders.
		OrderParentNode parentNode = getParentNodes().get(groupPos);
		List<OrderChildNode> childNodes = parentNode.getChildList();

		int checkedCount = getCheckedCount();
		boolean isOverLimit = false;
		int needEtcCount = 0;

		for (int i = 0; i < childNodes.size(); i++) {
			OrderChildNode childNode = childNodes.get(i);
			if(!childNode.isEnabled()) continue;
			if(childNode.isNeedEtc()) {
				needEtcCount++;
				continue;
			}

			if (checkedCount >= 100) {
				isOverLimit = true;
				break;
			}
			if (childNode.isChecked()) continue;

			childNode.setChecked(true);
			checkedCount++;
		}
		mView.refreshList();
		if(isOverLimit) {
			String limitInfo = model.getString(R.string.driver_batch_num_max_limit);
			mView.showDialog(limitInfo);
		}
		// Both the limit dialog and the ETC dialog can appear from one call, with the ETC one
		// requested second. ETC orders after the break point are not counted.
		if(needEtcCount > 0) {
			String info = model.getString(R.string.part_order_need_etc, needEtcCount);
			mView.showDialog(info, R.string.ok);
		}
	}

  @Override
  protected void refreshGroupChecked(int groupPos) {
    if(groupPos < 0 ) return;
    if(groupPos >= getParentNodes().size()) return;
    super.refreshGroupChecked(groupPos);

    //检查是否包含了异常订单
    List<OrderChildNode> allBatchGroups = new ArrayList<>();
    // Children of every group are flattened, because the button rules depend on all checked orders
    // and not only on the touched group.
    for (OrderParentNode groupNode : getParentNodes()) {
      allBatchGroups.addAll(groupNode.getChildList());
    }

    hasMultiTruckOrder = false;
    hasCompulsoryHsOrder = false;
    // The scan stops as soon as both flags are true.
    for (int i = 0; i < allBatchGroups.size() &&
        (!hasMultiTruckOrder || !hasCompulsoryHsOrder); i++) {
      if (!allBatchGroups.get(i).isChecked()) continue;
      if (!hasMultiTruckOrder && allBatchGroups.get(i).getOrderDetails().isMultipleTrucksAssigned) {
        hasMultiTruckOrder = true;
      }
      if (!hasCompulsoryHsOrder && allBatchGroups.get(i).getOrderDetails().compulsoryHsPickup()) {
        hasCompulsoryHsOrder = true;
      }
    }
    if (hasMultiTruckOrder) {
      Log.i("BatchPickupPresenter", "存在一单多车不支持握手提货的订单");
    }
    if (hasCompulsoryHsOrder) {
      Log.i("BatchPickupPresenter", "存在强制握手提货的订单");
    }

    int checkedCount = getCheckedCount();
    String newTitle = title + " (" + checkedCount + "/" + getOrderCount() + ")";
    mView.showTitle(newTitle);
    LogUtil.info2("BatchPickupPresenter", "title: " + newTitle);

    // The multi-truck case takes precedence: only OK is shown, and it is enabled unless the normal
    // countdown is running. Otherwise, a compulsory-handshake order shows only the handshake
    // button. With neither flag, both buttons show and each is gated by its own countdown. For
    // example, one multi-truck order plus one compulsory-handshake order hides the handshake
    // button. With nothing checked, both buttons are visible but disabled.
    if (checkedCount > 0) {
      if (hasMultiTruckOrder) {
        setButtonStates(limitController.isNormalTimerTicking() ? false : true, View.VISIBLE, false, View.GONE);
      } else if (hasCompulsoryHsOrder) {
        setButtonStates(false, View.GONE, limitController.isHsTimerTicking() ? false : true, View.VISIBLE);
      } else {
        setButtonStates(limitController.isNormalTimerTicking() ? false : true, View.VISIBLE,
            limitController.isHsTimerTicking() ? false : true, View.VISIBLE);
      }

    } else {
      setButtonStates(false, View.VISIBLE, false, View.VISIBLE);
    }
  }

  /**
   * The arguments are OK enabled, OK visibility, handshake enabled and handshake visibility,
   * applied to the view in that order.
   */
  private void setButtonStates(boolean btnEnable, int ivVisibility, boolean btnHSEnable, int ivHSVisibility) {
    mView.setOkEnabled(btnEnable);
    mView.setOkVisibility(ivVisibility);
    mView.setHandOverEnabled(btnHSEnable);
    mView.setHandOverVisibility(ivHSVisibility);

  }

  public void startHsPickup() {
		BDLocation loc = getLocation();
		if(!MapUtil.checkLocAndToast(context, loc)) return;

		// The handshake timestamp is stored and the controller is rechecked before the screen
		// opens, so the 30-second block starts as soon as the handshake screen is launched.
		localHelper.putLastBHsPickTime( new Date().getTime() );
		limitController.checkBatchTimeLimit();

    ArrayList<OrderItem> orderItems = getCheckedOrderItems();
    Intent intent = new Intent(context, PickupHsActivity.class);
    intent.putExtra("EXTRA_ORDERS", orderItems);
	  // The flag value is forwarded only for a single order and only when it is not empty.
	  if(orderItems.size() ==1 && !StringUtils.isEmpty(flagValue)) {
		  intent.putExtra("EXTRA_FLAG_VALUE", flagValue);
	  }
    activity.startActivityForResult(intent, OperationType.PICKUP_HS.ordinal());
  }

	public void pickup () {
		RequestBatchUpdateMilestone reqBatchMilestone = new RequestBatchUpdateMilestone();
		reqBatchMilestone.milestoneDetails = new MilestoneDetails();
		// The request uses milestone 4 as its id, with the current location and the checked order
		// ids.
		reqBatchMilestone.milestoneDetails.id = MilestoneNumber.MILESTONE_4;

		BDLocation loc = getLocation();
		if (!MapUtil.checkLocAndToast(context, loc)) return;

		reqBatchMilestone.milestoneDetails.latitude = loc.getLatitude();
		reqBatchMilestone.milestoneDetails.longitude = loc.getLongitude();
		reqBatchMilestone.orderIdList = getCheckedOrderIds();

		// When nothing is checked, the method logs and returns before touching the stored time, so
		// no countdown starts.
		if (reqBatchMilestone.orderIdList == null || reqBatchMilestone.orderIdList.size() == 0) {
			LogUtil.info2("BatchPickupPresenter", "未选中任何订单");
			return;
		}

		// The timestamp is stored before the request, so OK is blocked while the request runs.
		// Only a fully successful response clears it; any other outcome leaves the 30-second
		// countdown running.
		localHelper.putLastBPickTime( new Date().getTime() );
		limitController.checkBatchTimeLimit();

		mRxManage.add(model.updateMilestone(reqBatchMilestone)
				.subscribe(new Subscriber<ResponseBatchUpdateMilestone>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(ResponseBatchUpdateMilestone response) {
						handleResponse(response);
					}

					@Override
					public void onStart () {
						// The loading dialog is shown as the subscription starts; both onError and
						// handleResponse hide it first.
						mView.showStatusDialog(StatusDialog.StatusType.LOADING, model.getString(R.string.updating), null);
					}

					@Override
					public void onError(Throwable e) {
						mView.hideStatusDialog();
						String actionName = model.getString(R.string.action_pickup);
						LogUtil.exceptionWithMessage("BatchPickupPresenter", actionName, e);

						// The exception wrapper builds the user message: an empty message shows no
						// error dialog, and a reactivation case posts a LogoutEvent.
						UpdateMilestoneException exception = new UpdateMilestoneException(context);
						exception.setException((Exception)e);
						exception.setAction(actionName);
						if (!StringUtils.isEmpty(exception.getMessage())) {
							mView.showStatusDialog(StatusDialog.StatusType.ERROR, exception.getMessage(), null);
						}
						if (exception.isReActivate()) {
							EventBus.getDefault().post(new LogoutEvent());
						}
					}

					public void handleResponse(ResponseBatchUpdateMilestone resp) {
						mView.hideStatusDialog();
						// Three outcomes end early. A failed status shows its error message. A
						// non-empty intransit-event failure list reloads the orders and shows the
						// not-finished dialog with both lists. Any other failed ids reload the
						// orders and show a partial-failure toast.
						if (!ErrorCodes.isSuccess(resp.status)) {
							String errorMsg = ErrorCodes.getErrorMessage(context, resp.status);
							mView.showStatusDialog(StatusDialog.StatusType.ERROR, errorMsg, null);

							return;
						} else if (resp.intransitEventCheckedFailList != null && resp.intransitEventCheckedFailList.size() > 0) {
							loadTabOrders(false);
							showNotFinishedDialog("pickup", resp.intransitEventCheckedFailList, resp.failOrderIdList);
							return;
						} else if (resp.failOrderIdList.size() > 0) {
							loadTabOrders(false);

							String errorMsg = model.getString(R.string.part_operation_error);
							mView.showToastMessage(errorMsg);
							return;
						}
						// On full success the stored time is cleared and the controller rechecked.
						// The success dialog then exits the page when it is dismissed.
						localHelper.putLastBPickTime(0L);
						limitController.checkBatchTimeLimit();
						LogUtil.info2("BatchPickupPresenter", "successCount : " + resp.successOrderIdList.size());

						mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, model.getString(R.string.pickup_succ), new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								exitPage();
							}
						});

					}
				})
		);
	}

	@Override
	protected void exitIfNearbyEmpty () {
		super.exitIfNearbyEmpty();
		// Recomputes the title and buttons after the base handling has run.
		refreshGroupChecked( checkedGroupIndex );
	}

	public void skipHsPickup() {

		// Skipping a handshake clears its stored time so the handshake countdown is released
		// before the page exits.
		localHelper.putLastBHsPickTime(0L);
		limitController.checkBatchTimeLimit();

		exitPage();
	}

	public void openBatchReport() {
		BDLocation loc = getLocation();
		if(!MapUtil.checkLocAndToast(context, loc)) return;
		// Every checked order must share the first order's ownerId before the batch report opens,
		// with request code 116. For example, owners A, A, B give the error dialog. With no
		// checked orders, nothing happens.
		ArrayList<OrderDetails> orderList = getCheckedOrders();
		if (orderList != null && orderList.size() > 0) {
			String ownerId = orderList.get(0).ownerId;
			boolean ownerIdCheckedFlay = true;
			for (int i = 1; i <= orderList.size() - 1; i++) {
				if (!orderList.get(i).ownerId.equals(ownerId)) {
					ownerIdCheckedFlay = false;
					break;
				}
			}
			if (ownerIdCheckedFlay) {
				Intent intent = new Intent(context, BatchReportEventActivity.class);
				intent.putParcelableArrayListExtra("EXTRA_ORDERS", orderList);
				activity.startActivityForResult(intent, 116);
			} else {
				mView.showStatusDialog(StatusDialog.StatusType.ERROR, context.getString(R.string.disable_batch_report_envent), null);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The limit controller is destroyed after the base cleanup.
		limitController.onDestroy();
	}
}
