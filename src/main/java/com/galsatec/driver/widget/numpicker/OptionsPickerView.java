/*
 * A number-picker dialog: it inflates its own layout into the BasePickerView content area and
 * hands the wheel container to NumberWheelOptions, which keeps the wheels and their state. Every
 * setPicker, setSelectOptions, setLabels and setCyclic overload just forwards to that helper, with
 * 0 or null filling any column the caller leaves out. Pressing confirm reads the three current
 * wheel indices, passes them to the listener and closes the dialog unless the listener returns
 * false. setOptionEnable only shows or hides columns and their titles, and reports each visibility
 * change to VdsAgent.
 */
package com.galsatec.driver.widget.numpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.pickerview.view.BasePickerView;
import com.galsatec.comm.view.pickerview.view.NumberWheelOptions;
import com.galsatec.driver.R;

public class OptionsPickerView<T> extends BasePickerView implements
        View.OnClickListener {
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    /**
     * Shared wheel helper; every configuration method and onClick read or write through it, so it
     * is set up last in the constructor.
     */
    NumberWheelOptions wheelOptions;
    /**
     * When null, confirm simply closes the dialog without reporting a selection.
     */
    private OnOptionsSelectListener optionsSelectListener;
    private View confirmBtn;
    private View viewOption1;
    private View viewOption2;
    private View viewOption3;
    private TextView tvTitle;
    private View tvOption1Title;
    private View tvOption2Title;
    private View tvOption3Title;

    public OptionsPickerView(Context context) {
        super(context);
        // The layout has to be inflated into contentContainer before the findViewById calls below,
        // since every view they look up lives inside it.
        LayoutInflater
                .from(context)
                .inflate(R.layout.pickerview_options, contentContainer);

        // -----confirm button
        confirmBtn = findViewById(R.id.btn_confirm);
        // onClick tells buttons apart by this tag, not by view id.
        confirmBtn.setTag(TAG_SUBMIT);
        confirmBtn.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOption1Title = findViewById(R.id.tv_option1_title);
        tvOption2Title = findViewById(R.id.tv_option2_title);
        tvOption3Title = findViewById(R.id.tv_option3_title);
        viewOption1 = findViewById(R.id.options1);
        viewOption2 = findViewById(R.id.options2);
        viewOption3 = findViewById(R.id.options3);
        // ----wheel options
        View optionspickerview = findViewById(R.id.optionspicker);
        wheelOptions = new NumberWheelOptions(optionspickerview);
    }

    /**
     * Passes 0 as end and 0 as step and turns the dot off; how those zeros are read is up to
     * NumberWheelOptions.
     */
    public void setPicker(int numStart) {
        wheelOptions.setPicker(numStart, 0, 0, false);
    }

    /**
     * Step is passed as 0 here; use the four-argument overload to set one.
     */
    public void setPicker(int numStart, int numEnd, boolean hasDot) {
        wheelOptions.setPicker(numStart, numEnd, 0, hasDot);
    }

    public void setPicker(int numStart, int numEnd, int step, boolean hasDot) {
        wheelOptions.setPicker(numStart, numEnd, step, hasDot);
    }

    /**
     * Each flag switches a wheel column and its title together, so a header never shows over a
     * hidden column; GONE also gives up the column's layout space.
     */
    public void setOptionEnable(boolean option1, boolean option2,
                                boolean option3) {
        if (option1) {
            viewOption1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewOption1, View.VISIBLE);
            tvOption1Title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvOption1Title, View.VISIBLE);
        } else {
            viewOption1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewOption1, View.GONE);
            tvOption1Title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvOption1Title, View.GONE);
        }
        if (option2) {
            viewOption2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewOption2, View.VISIBLE);
            tvOption2Title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvOption2Title, View.VISIBLE);
        } else {
            viewOption2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewOption2, View.GONE);
            tvOption2Title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvOption2Title, View.GONE);
        }
        if (option3) {
            viewOption3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewOption3, View.VISIBLE);
            tvOption3Title.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvOption3Title, View.VISIBLE);
        } else {
            viewOption3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewOption3, View.GONE);
            tvOption3Title.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvOption3Title, View.GONE);
        }
    }

    /**
     * Unspecified columns are set to index 0.
     */
    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /**
     * Columns without a label get null.
     */
    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every view routed here must carry a String tag, or the cast or equals call fails; the
        // confirm button gets TAG_SUBMIT in the constructor.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // The code reads indices 0 to 2, so the helper must return at least three entries
                // even when fewer columns are shown.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                // A false return keeps the dialog open, for example to let the user correct a
                // value; true falls through to dismiss.
                if (!optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1],
                        optionsCurrentItems[2])) return;
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Receives the three selected wheel indices; the boolean return decides whether the dialog
     * closes.
     */
    public interface OnOptionsSelectListener {
        boolean onOptionsSelect(int option1, int option2, int option3);
    }

}
