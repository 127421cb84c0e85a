/*
 * Shows one NumberPicker whose entries are the text of each list item, optionally followed by a
 * label. The selection is read and set as an index into the list.
 */
package com.galsatec.comm.view.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.galsatec.comm.R;

import java.util.ArrayList;

/**
 * 单列滚轮选择: 选项为列表中各项的文字
 */
public class SingleWheelOptions<T> {

    private final NumberPicker wvOption1;
    private ArrayList<T> items = new ArrayList<>();
    private String label;

    public SingleWheelOptions(View view) {
        wvOption1 = view.findViewById(R.id.options1);
        wvOption1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        // The list is kept by reference; later changes to it show only after another setPicker or
        // setLabels.
        items = optionsItems;
        refresh();
    }

    public void setLabels(String label1) {
        label = label1;
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItems(int option1) {
        wvOption1.setValue(option1);
    }

    public int getCurrentItems() {
        return wvOption1.getValue();
    }

    private void refresh() {
        // An empty list still yields one blank entry, so the wheel keeps a 0..0 range.
        String[] values = new String[Math.max(1, items.size())];
        values[0] = "";
        for (int i = 0; i < items.size(); i++) {
            values[i] = label == null ? String.valueOf(items.get(i)) : items.get(i) + label;
        }
        // Clearing the displayed values first means the old array never has to match the new range
        // while min and max change.
        wvOption1.setDisplayedValues(null);
        wvOption1.setMinValue(0);
        wvOption1.setMaxValue(values.length - 1);
        wvOption1.setDisplayedValues(values);
    }
}
