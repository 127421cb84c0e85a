/*
 * Fills up to three NumberPicker wheels with display strings. Wheel 0 lists the integer values and
 * wheels 1 and 2 list the digits 0-9. setPicker and setLabels both rebuild every wheel through
 * refresh, and selections are read and written as wheel indices rather than as the displayed
 * numbers.
 */
package com.galsatec.comm.view.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.galsatec.comm.R;

/**
 * 数字滚轮选择: 第一列为整数部分(起始值到结束值, 按步长),
 * 有小数时第二列为一位小数(0-9), 第三列再一位小数(0-9)
 */
public class NumberWheelOptions {

    private static final int DEFAULT_COUNT = 100;

    /**
     * Indices 0..2 match options1..options3 in the passed view, and the constructor requires all
     * three to exist.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final String[] labels = new String[3];
    private int numStart;
    private int step = 1;
    private int count = DEFAULT_COUNT;

    public NumberWheelOptions(View view) {
        wheels[0] = view.findViewById(R.id.options1);
        wheels[1] = view.findViewById(R.id.options2);
        wheels[2] = view.findViewById(R.id.options3);
        for (NumberPicker wheel : wheels) {
            // Blocking descendant focus keeps the picker's edit field from taking focus or
            // bringing up the keyboard.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * @param numStart 起始值
     * @param numEnd   结束值, 不大于起始值时取起始值后100个
     * @param step     步长, 不大于0时为1
     * @param hasDot   是否有小数位
     */
    public void setPicker(int numStart, int numEnd, int step, boolean hasDot) {
        this.numStart = numStart;
        this.step = step > 0 ? step : 1;
        // Inclusive count: start 10, end 20 and step 3 give 10/3+1 = 4 entries (10, 13, 16, 19).
        // An end at or below the start gives 100 entries.
        this.count = numEnd > numStart ? (numEnd - numStart) / this.step + 1 : DEFAULT_COUNT;
        // The decimal wheels are only hidden; they are still filled and still returned by
        // getCurrentItems.
        wheels[1].setVisibility(hasDot ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(hasDot ? View.VISIBLE : View.GONE);
        refresh();
    }

    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setWrapSelectorWheel(cyclic1);
        wheels[1].setWrapSelectorWheel(cyclic2);
        wheels[2].setWrapSelectorWheel(cyclic3);
    }

    /**
     * Values are indices; for wheel 0, index i shows numStart + i*step.
     */
    public void setCurrentItems(int option1, int option2, int option3) {
        wheels[0].setValue(option1);
        wheels[1].setValue(option2);
        wheels[2].setValue(option3);
    }

    /**
     * Example: with start 10 and step 3, a first value of 2 means 16.
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    private void refresh() {
        String[] integers = new String[count];
        for (int i = 0; i < count; i++) {
            integers[i] = withLabel(String.valueOf(numStart + i * step), labels[0]);
        }
        setValues(wheels[0], integers);
        for (int w = 1; w < 3; w++) {
            String[] digits = new String[10];
            for (int i = 0; i < 10; i++) {
                digits[i] = withLabel(String.valueOf(i), labels[w]);
            }
            setValues(wheels[w], digits);
        }
    }

    private static String withLabel(String value, String label) {
        return label == null ? value : value + label;
    }

    private static void setValues(NumberPicker wheel, String[] values) {
        // Clearing the displayed values first means the old array never has to match the new range
        // while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
    }
}
