/*
 * Abstract order batch screen, the view side of an MVP pair, that shows the presenter's parent
 * nodes in an expandable list. init creates the layout manager and an OrderAdapter from the
 * presenter. setupView then configures the list and routes every parent and child click, long
 * click and check to the presenter, and each onResume asks the presenter to refresh. The presenter
 * drives the screen back through notifyDataChanged, expandParent, loading and status dialogs,
 * toasts and several message dialogs.
 */
package com.galsatec.driver.ui.batch;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.comm.view.expandaberecyclerview.ExpandableRecyclerAdapter;
import com.galsatec.comm.view.recyclerview.divider.HorizontalDividerItemDecoration;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.expandable.base.ExpandableAdapter;
import com.galsatec.driver.adapter.expandable.base.NodeClickListeners;
import com.galsatec.driver.adapter.expandable.order.ChildViewHolder;
import com.galsatec.driver.adapter.expandable.order.OrderAdapter;
import com.galsatec.driver.adapter.expandable.order.OrderParentViewHolder;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.bean.group.OrderParentNode;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.batch.contract.BatchContract;
import com.galsatec.driver.ui.batch.presenter.BatchPresenter;

public abstract class BaseOrderBatchActivity<P extends BatchPresenter>
    extends BaseMvpActivity<P>
    implements BatchContract.BatchView {
  @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
  /**
   * Created in init over the presenter's parent node list, so changes there reach the screen
   * through notifyDataChanged.
   */
  protected OrderAdapter adapter;
  /**
   * Kept as a field so the expand listener can scroll the expanded parent into view.
   */
  LinearLayoutManager layoutManager;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_batch;
  }

  @Override
  public void init() {
    super.init();
    // setupView uses both the layout manager and the adapter, so init must run before it; select
    // mode is read from the presenter only here.
    layoutManager = new LinearLayoutManager(getContext());
    adapter = new OrderAdapter(this, getPresenter().getParentNodes());
    adapter.setSelectMode(getPresenter().getSelectMode());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, including the first show after creation, so the list
    // reloads each time.
    getPresenter().refresh();
  }

  @Override
  public void setupView() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(false);

    // Divider colour and thickness come from resources; showLastDivider also draws one under the
    // final row.
    HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getContext())
        .colorResId(R.color.divider)
        .sizeResId(R.dimen.d_0_5)
        .showLastDivider()
        .build();
    mRecyclerView.addItemDecoration(divider);

    adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
      @Override
      public void onParentExpanded(int position) {
        // An offset of 0 puts the expanded parent at the top of the list so its new children show
        // below it; collapsing needs no scroll.
        layoutManager.scrollToPositionWithOffset(position, 0);
      }

      @Override
      public void onParentCollapsed(int position) {

      }
    });

    adapter.setParentClickListener(new ExpandableAdapter.ParentClickListener<OrderParentViewHolder, OrderParentNode>() {
      @Override
      public void onParentClick(OrderParentViewHolder parentViewHolder, OrderParentNode node, int position) {
        // The holder reacts to the click first, then the presenter handles the node at that parent
        // position.
        parentViewHolder.onClicked();
        getPresenter().onParentClick(parentViewHolder, node, position);
      }

      @Override
      public boolean onParentLongClick(OrderParentViewHolder parentViewHolder, OrderParentNode node, int position) {
        // The presenter's answer is returned, so it decides whether the long click is consumed.
        return BaseOrderBatchActivity.this.getPresenter().onParentLongClick(parentViewHolder, node, position);
      }

      @Override
      public void onParentCheck(OrderParentViewHolder parentViewHolder, OrderParentNode node, int position) {
        getPresenter().onParentCheck(parentViewHolder, node, position);
      }
    });

    adapter.setChildClickListener(new NodeClickListeners.ChildClickListener<ChildViewHolder, OrderChildNode>() {
      @Override
      public void onChildClick(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
        // Child events carry both the parent's position and the child's position inside that
        // parent.
        getPresenter().onChildClick(childViewHolder, node, parentPosition, childPosition);
      }

      @Override
      public boolean onChildLongClick(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
        return BaseOrderBatchActivity.this.getPresenter().onChildLongClick(childViewHolder, node, parentPosition, childPosition);
      }

      @Override
      public void onChildCheck(ChildViewHolder childViewHolder, OrderChildNode node, int parentPosition, int childPosition) {
        getPresenter().onChildCheck(childViewHolder, node, parentPosition, childPosition);
      }
    });

    // Attached last, once the layout manager, divider and listeners are in place.
    mRecyclerView.setAdapter(adapter);
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showError(String message) {

  }

  @Override
  public void showLoading(String message) {
    initProgressDialog(message);
    progressDialog.show();
  }

  @Override
  public void notifyDataChanged() {
    // Refreshes all parent rows after the presenter changes its node list; the true flag is passed
    // straight to the adapter.
    adapter.notifyParentDataSetChanged(true);
  }

  @Override
  public void expandParent(int parentIdx) {
    adapter.expandParent(parentIdx);
  }

  @Override
  public void hideLoading() {
    progressDialog.hide();
  }

  @Override
  public void showToastMessage(String message) {
    ToastUtils.show(getContext(), message);
  }

  @Override
  public void onExit() {
    finish();
  }

  @Override public boolean openedGps() {
    // Unlike the appointment check screen, this asks the base class for the device's GPS state.
    return isGpsOpened();
  }

  @Override
  public void showStatusDialog(StatusDialog.StatusType stuteType, String msgInfo, DialogInterface.OnDismissListener listener) {
    // Configures the shared status dialog's type, message and dismiss listener in one chain before
    // showing it.
    getStatusDialog().setStuteType(stuteType)
        .setMsgInfo(msgInfo)
        .setDismissListener(listener)
        .show();
  }

  @Override
  public void hideStatusDialog() {
    dimissStatusDialog();
  }

  @Override
  public void setTitle3(String title){
    setTitle(title);
  }

  @Override public void showContentDialog(String content) {
    MaterialDialogUtils
        .createBaseBuilder(getActivity())
        .content(content)
        .positiveText(R.string.confirm)
        .show();
  }

  @Override public void showButtonDialog(String content, @StringRes int buttonText) {
    // Works like showContentDialog, except that the caller picks the button's string resource.
    MaterialDialogUtils.createBaseBuilder(getActivity())
        .content(content)
        .positiveText(buttonText)
        .show();
  }

  @Override
  public void showCallbackDialog(String content, MaterialDialog.SingleButtonCallback callback) {
    // Only the negative (not remind) button runs the callback; the positive one just closes the
    // dialog.
    MaterialDialogUtils.createBaseBuilder(getActivity())
        .content(content)
        .positiveText(R.string.i_konw)
        .negativeText(R.string.not_remind)
        .onNegative(callback)
        .show();
  }

  @Override
  public void finishWithResult() {
    // RESULT_OK lets a caller waiting for a result know the batch finished.
    setResult(Activity.RESULT_OK);
    finish();
  }
}
