/*
 * Runs the bottom-sliding screen for reporting an in-transit event with pictures and a comment,
 * built on IPicCommentActivity. The presenter P drives it through the ReportEventView callbacks.
 * The view asks the presenter for reasons, passes on the chosen index, and triggers checkGps on
 * submit. The presenter answers through setReasonVisible, setSubmitEnabled and setHeaderTitle. The
 * Dagger component is built before the inherited onCreate runs, and the views are looked up in
 * initView. Those views must exist before setupView wires their listeners.
 */
package com.galsatec.driver.ui.orderdetail;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.galsatec.comm.di.module.ActivityModule;
import com.galsatec.comm.ui.uploadpic.IPicCommentActivity;
import com.galsatec.comm.utils.CommonUtils;
import com.galsatec.comm.view.ImageWithTextButton;
import com.galsatec.comm.view.bsbuilder.BottomSheetMenuDialog;
import com.galsatec.comm.view.bsbuilder.bean.BsMenuItem;
import com.galsatec.comm.view.bsbuilder.util.BsBuilderUtils;
import com.galsatec.comm.view.bsbuilder.viewbinder.MenuItemViewBinder;
import com.galsatec.driver.DriverApplication;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.InTransitReason;
import com.galsatec.driver.di.component.ActivityComponent;
import com.galsatec.driver.di.component.AppComponent;
import com.galsatec.driver.di.component.DaggerActivityComponent;
import com.galsatec.driver.geo.CommonHelper;
import com.galsatec.driver.ui.orderdetail.contract.ReportEventContract;
import com.galsatec.driver.ui.orderdetail.presenter.BaseReportEventPresenter;
import com.galsatec.driver.widget.TextArrowItem;

import java.util.ArrayList;
import java.util.List;

/**
 * P supplies the reason list, records the selected index, decides whether submit is allowed and
 * runs the GPS check that precedes reporting.
 */
public abstract class BaseReportEventActivity<P extends BaseReportEventPresenter>
  extends IPicCommentActivity<P> implements ReportEventContract.ReportEventView {
    protected AppBarLayout appBar;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected View contentView;
    protected  View picDivider;
    protected TextArrowItem reasonItem;
    protected ImageWithTextButton submitButton;
    /**
     * A new dialog is built on each showReasonDialog call and replaces the previous one. It is
     * kept so its own item handler and finish() can dismiss it.
     */
    protected BottomSheetMenuDialog reasonDialog;

    protected ActivityComponent component;

    @Override public Toolbar getToolbar() {
        return toolbar;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        int enterResId = R.anim.in_from_buttom;
        int exitResId = R.anim.hold;
        overridePendingTransition(enterResId, exitResId);
        // Built before super.onCreate, so getComponent() already returns a ready component to
        // anything the inherited creation steps call, such as a subclass's initInjector.
        component = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(buildComponent())
                .build();

        super.onCreate(savedInstanceState);
    }

    /**
     * Overridable source of the parent component. The cast throws ClassCastException if the
     * application object is not a DriverApplication.
     */
    protected AppComponent buildComponent() {
        return (((DriverApplication) getApplication()).getAppComponent());
    }

    protected ActivityComponent getComponent() {
        return component;
    }

    @Override public void initView() {
        super.initView();
        appBar = ((AppBarLayout) findViewById(R.id.appbar));
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        titleView = ((TextView) findViewById(R.id.tv_title));
        contentView = findViewById(R.id.content);
        picDivider = findViewById(R.id.pic_divider);
        // Must run after super.initView() and needs these ids in the layout from getLayoutResId;
        // setupView dereferences every one of them.
        reasonItem =  findViewById(R.id.tbi_reason);
        submitButton = findViewById(R.id.btn_submit);
    }

    @Override public void init() {
        super.init();
    }

    @Override public void setupView() {
        super.setupView();

        picDivider.setVisibility(View.VISIBLE);

        ActionBar actionBar = getSupportActionBar();
        // A close icon replaces the back arrow to match the slide-up entry animation.
        actionBar.setHomeAsUpIndicator(R.drawable.icon_close);

        setCameraLabelText(getString(R.string.label_intransit));

        reasonItem.setLabel(getString(R.string.intransit_reason_title));
        // Stays hidden until the presenter calls setReasonVisible(true).
        reasonItem.setVisibility(View.GONE);
        reasonItem.getValueTextView().setMaxLines(Integer.MAX_VALUE);
        // Weight 1 lets the label fill the row. The value text is hidden, and the label itself
        // shows the chosen reason once one is picked.
        reasonItem.getTvLabel().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        reasonItem.getValueTextView().setVisibility(View.GONE);
        reasonItem.setArrowVisibility(true);
        reasonItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Hides the keyboard first so the bottom sheet is not covered while the comment
                // field has focus.
                CommonHelper.hideSoftInput(BaseReportEventActivity.this);
                showReasonDialog(getPresenter().getReasons());
            }
        });
        
        // Starts disabled; only the presenter re-enables it, through setSubmitEnabled.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.report);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Submitting goes through the presenter's GPS check rather than reporting directly
                // from the view.
                getPresenter().checkGps();
            }
        });
        getEtComment().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each comment edit asks the presenter to re-evaluate whether submit may be enabled.
            @Override public void afterTextChanged(Editable s) {
                getPresenter().refreshSubmitState();
            }
        });


    }

    @Override public void startLogic() {
        super.startLogic();

    }

    /**
     * Menu item ids are indexes into reasons, so the click handler can map back to the reason. For
     * example, reasons [A, B, C] give items 0, 1 and 2. Tapping the second sets the label to B's
     * description and calls selectReason(1). An empty list yields a sheet with no items.
     */
    public void showReasonDialog(final List<InTransitReason> reasons) {
        final List<String> reasonNames = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            reasonNames.add(reasons.get(i).getDescription());
        }
        List<BsMenuItem> bsMenuItems = new ArrayList<>();
        for (int index = 0; index < reasonNames.size(); index++) {
            bsMenuItems.add(new BsMenuItem(index, null, reasonNames.get(index)));
        }
        // The sheet is anchored to the app bar and titled like the reason row.
        reasonDialog = BsBuilderUtils.createDialog(getContext(), getString(R.string.intransit_reason_title),
                bsMenuItems, appBar, new MenuItemViewBinder.BottomSheetItemClickListener() {
                    @Override public void onBottomSheetItemClick(BsMenuItem bsMenuItem) {
                        reasonItem.setLabel(reasons.get(bsMenuItem.getId()).getDescription());
                        getPresenter().selectReason(bsMenuItem.getId());
                        reasonDialog.dismiss();
                    }
                });

        reasonDialog.show();
    }

    @Override
    public void setReasonVisible(boolean visible) {
        reasonItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Making the row visible also opens the picker at once, so the driver is prompted to
        // choose a reason immediately.
        if (visible) {
            CommonHelper.hideSoftInput(BaseReportEventActivity.this);
            showReasonDialog(getPresenter().getReasons());
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    @Override
    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setTitleText(String content) {
        // content must be non-null, since toString() is called on it. The text is passed through
        // CommonUtils.getLimitString before display.
        titleView.setText(CommonUtils.getLimitString(content.toString()));
    }

    @Override public void finish() {
        // Dismisses an open reason sheet so it does not outlive the activity.
        if (reasonDialog != null && reasonDialog.isShowing()) {
            reasonDialog.dismiss();
        }
        super.finish();
        // Runs after super.finish() and reverses the slide-in set in onCreate.
        overridePendingTransition(R.anim.hold, R.anim.out_from_top);
    }

    @Override public int getLayoutResId() {
        return R.layout.activity_report_event;
    }
}
