/*
 * Drives a batch electronic proof-of-delivery screen. The driver ticks orders in an expandable
 * group list and then opens the photo upload screen for them. Taps on child rows and group headers
 * go through onChildItemClick, onParentItemChildClick and checkGroup, which keep at most 100
 * orders checked across all groups. Each of these paths ends in refreshGroupChecked, which updates
 * the title count and the Next button. The shared checkedGroupIndex records the last touched
 * group, and startEpod sends only that group's checked orders. init must run before startLogic so
 * the title string is loaded.
 */
package com.galsatec.driver.ui.batch.delivery;

import android.content.Intent;

import com.baidu.location.BDLocation;
import com.galsatec.comm.bean.OperationType;
import com.galsatec.comm.tools.MapUtil;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.group.OrderChildViewHolder2;
import com.galsatec.driver.adapter.group.OrderParentViewHolder;
import com.galsatec.driver.bean.OrderDetails;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.ui.batch.contract.BatchUploadEPodContract;
import com.galsatec.driver.ui.batch.model.BatchUploadEPodModel;
import com.galsatec.driver.ui.uploadpic.UploadEpodActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BatchEpodPresenter extends
		BatchUploadEPodContract.Presenter<BatchUploadEPodContract.View2> {

	/**
	 * Supplies the localized title and limit-dialog strings.
	 */
	@Inject BatchUploadEPodModel model;

	/**
	 * Holds the plain title without a count; refreshGroupChecked builds the counted title from the
	 * string resource on each call.
	 */
	String title; //window title

	@Inject
	public BatchEpodPresenter() {
		super();
	}

	@Override
	public void init() {
		super.init();
		title = model.getString(R.string.order_title);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void startLogic() {
		mView.showTitle(title);
		super.startLogic();
	}

	@Override
	protected void onFirstLoaded() {

		// When a group index is already set at first load, that group is registered as checked,
		// expanded, filled up to the 100-order limit, and then the title and Next button are
		// refreshed. With -1 nothing is preselected.
		if (checkedGroupIndex != -1) {
			addCheckedGroup(Integer.valueOf(checkedGroupIndex));

			mView.expandParent(checkedGroupIndex);
			checkGroup(checkedGroupIndex);
			refreshGroupChecked(checkedGroupIndex);
		}
	}

	@Override
	public void onChildItemChildClick(OrderChildViewHolder2 holder, OrderChildNode childNode, int groupPosition, int childPosition) {
		// A tap on a control inside a child row is handled exactly like a tap on the row itself.
		onChildItemClick(holder, childNode, groupPosition, childPosition);
	}

	@Override
	public void onChildItemClick (OrderChildViewHolder2 holder, OrderChildNode childNode, int groupPosition, int childPosition) {
		// The node is fetched again by position, so the toggle acts on the node held in the list.
		OrderParentNode parentNode = getParentNodes().get(groupPosition);
		OrderChildNode currentChildNode = parentNode.getChildList().get(childPosition);

		checkedGroupIndex = groupPosition;

		// The new state is the opposite of the stored one, and the limit applies only when
		// checking. For example, with 100 orders already checked anywhere, tapping an unchecked
		// order leaves it unchecked, redraws the list and shows the limit dialog.
		boolean isChecked = !currentChildNode.isChecked();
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

		currentChildNode.setChecked(isChecked);

		if (isChecked) {
			addCheckedGroup(Integer.valueOf(groupPosition));
		} else {
			// After an uncheck, the group leaves the checked-group set only once the checked count
			// reported for the group reaches 0.
			int nums = getCheckedCountInGroup();
			if (nums == 0) {
				removeCheckedGroup(Integer.valueOf(groupPosition));
			}
		}

		refreshGroupChecked( groupPosition );
	}

	@Override
	public void onParentItemChildClick(OrderParentViewHolder holder, OrderParentNode parentNode, int groupPos) {
		// isCheck is the checkbox state on screen after the tap and isChecked is the node's stored
		// state. If they agree, nothing changed and the method returns without refreshing.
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
		// Checks every enabled, unchecked child while the running total stays under 100. For
		// example, with 98 already checked and a group of four enabled unchecked orders, two are
		// checked, the loop stops, and the limit dialog appears after the list is redrawn.
		OrderParentNode parentNode = getParentNodes().get(groupPos);
		List<OrderChildNode> childNodes = parentNode.getChildList();

		int checkedCount = getCheckedCount();
		boolean isOverLimit = false;

		for (int i = 0; i < childNodes.size(); i++) {
			OrderChildNode childNode = childNodes.get(i);
			// Disabled orders are skipped before the limit test, so they never cause the limit
			// dialog.
			if(!childNode.isEnabled()) continue;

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
	}

	@Override
	protected void refreshGroupChecked(int groupPos) {
		// Negative positions, including -1 for no touched group, and positions past the end are
		// dropped before the base method is called.
		if(groupPos < 0 ) return;
		if(groupPos >= getParentNodes().size()) return;
		super.refreshGroupChecked(groupPos);

		int checkedCount = getCheckedCount();
		// For example, with 3 of 12 orders checked the title reads the order title followed by "
		// (3/12)".
		String newTitle = model.getString(R.string.order_title) + " (" + checkedCount + "/" + getOrderCount() + ")";
		mView.showTitle(newTitle);

		// Next stays enabled only while at least one order is checked.
		if (checkedCount > 0) {
			mView.setNextEnabled(true);
		} else {
			mView.setNextEnabled(false);
		}
	}
	/**
	 * 开始拍照上传电子回执
	 */
	public void startEpod() {
		ArrayList<OrderDetails> orderDetailsList = new ArrayList<>();
		// Returns before the location check when no group has been touched yet.
		if(checkedGroupIndex == -1) return; //没有选中订单

		BDLocation loc = getLocation();
		// When MapUtil.checkLocAndToast rejects the location, the upload screen is not opened.
		if(!MapUtil.checkLocAndToast(context, loc)) return;

		// Only the last touched group's checked orders are collected, even if other groups also
		// hold checked orders.
		List<OrderChildNode> orderChildNodes = getParentNodes().get(checkedGroupIndex).getChildList(); //当前checked Group的子节点
		for (int j = 0; j < orderChildNodes.size(); j++) {
			if (orderChildNodes.get(j).isChecked()) { //订单选中
				OrderDetails od = orderChildNodes.get(j).getOrderDetails();
				orderDetailsList.add(od);
			}
		}
		//跳入电子回执界面
		int reqCode = OperationType.EPOD.ordinal();
		// The request code is the EPOD ordinal. The upload screen receives the orders, a picture
		// limit of 5 and bottom view type 0.
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("EXTRA_ORDERS", orderDetailsList);
		intent.putExtra("EXTRA_PIC_MAX_LIMIT", 5);
		intent.putExtra("EXTRA_BOTTOM_VIEW_TYPE", 0);
		intent.setClass(context, UploadEpodActivity.class);
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * 退出电子POD
	 */
	public void exitEpod() {
		// Closing the screen is left entirely to the view.
		mView.onExit();
	}

}
