/*
 * A single-column list picker: it inflates its own layout into the BasePickerView content area and
 * lets a typed SingleWheelOptions hold the items and the current index. The setters forward
 * directly to that helper. On confirm, the selected index goes to the listener and the dialog
 * closes unless the listener returns false.
 */
package com.galsatec.driver.widget.numpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.view.pickerview.view.BasePickerView;
import com.galsatec.comm.view.pickerview.view.SingleWheelOptions;
import com.galsatec.driver.R;

import java.util.ArrayList;

public class SingleOptionsPickerView<T> extends BasePickerView implements
        View.OnClickListener {
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_SUBMIT = "submit";
    /**
     * Holds the T items shown on the wheel and tracks which one is selected.
     */
    SingleWheelOptions<T> wheelOptions;
    private OnOptionsSelectListener optionsSelectListener;
    private View confirmBtn;
    private View viewOption1;

    public SingleOptionsPickerView(Context context) {
        super(context);
        LayoutInflater
                .from(context)
                .inflate(R.layout.single_pickerview, contentContainer);

        // -----confirm button
        confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setTag(TAG_SUBMIT);
        confirmBtn.setOnClickListener(this);
        // Looked up but not read again by this class.
        viewOption1 = findViewById(R.id.options1);
        // ----wheel options
        View optionspickerview = findViewById(R.id.optionspicker);
        // Created last, after inflation, because it needs the wheel container from the inflated
        // layout.
        wheelOptions = new SingleWheelOptions<>(optionspickerview);
    }

    /**
     * The listener later gets an index into this list, not the item itself, so callers must keep
     * their own reference to the list.
     */
    public void setPicker(ArrayList<T> optionsItems) {
        wheelOptions.setPicker(optionsItems);
    }

    public void setSelectOptions(int option1) {
        wheelOptions.setCurrentItems(option1);
    }

    public void setLabels(String label1) {
        wheelOptions.setLabels(label1);
    }

    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any view that calls this must carry a String tag; the confirm button gets TAG_SUBMIT
        // above.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                int optionsCurrentItems = wheelOptions.getCurrentItems();
                // Returning false leaves the dialog open; true or no listener closes it.
                if (!optionsSelectListener.onOptionsSelect(optionsCurrentItems)) return;
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * Return true to close the dialog after a selection.
     */
    public interface OnOptionsSelectListener {
        boolean onOptionsSelect(int option);
    }

}
