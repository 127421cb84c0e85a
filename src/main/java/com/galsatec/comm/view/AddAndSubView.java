/*
 * Quantity stepper built in code as a horizontal row: minus button, weighted EditText, plus
 * button. setNecessary sets the bounds, input type and starting text, and the buttons step by one.
 * While typing, a value above the maximum is replaced by the maximum. Changes made through
 * setValue pass through the text watcher, so Callback.editTextChanged also fires for button taps
 * and setNecessary when a callback is set.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galsatec.comm.bean.AppType;

import java.math.BigDecimal;

/**
 * 数量输入: [-] 数值 [+], 限制在最小值和最大值之间
 */
public class AddAndSubView extends LinearLayout {

    public interface Callback {
        /** 数值改变后 */
        void editTextChanged();

        /** 异常数量已等于提货数量时不能再加 */
        boolean exEqualPickup();
    }

    private final Button subButton;
    private final Button addButton;
    private final EditText editText;
    private BigDecimal minValue = BigDecimal.ZERO;
    private BigDecimal maxValue = BigDecimal.ZERO;
    private Callback callback;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        subButton = new Button(context);
        subButton.setText("-");
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setMinEms(3);
        editText.setSingleLine(true);
        addButton = new Button(context);
        addButton.setText("+");
        addView(subButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or unparsable field reads as -1, so minus then gives -2 and is clamped
                // to minValue.
                BigDecimal value = getCurrentValue().subtract(BigDecimal.ONE);
                setValue(value.compareTo(minValue) < 0 ? minValue : value);
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A callback answering true blocks the increase entirely.
                if (callback != null && callback.exEqualPickup()) {
                    return;
                }
                // Starting from at least minValue makes an empty field step to minValue + 1. With
                // min 0 and max 3, empty becomes 1, and 2.5 becomes 3.5, which is clamped to 3.
                BigDecimal value = getCurrentValue().max(minValue).add(BigDecimal.ONE);
                setValue(value.compareTo(maxValue) > 0 ? maxValue : value);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the upper bound is enforced while typing; values below minValue are left as
                // typed and still reach the callback.
                BigDecimal value = getCurrentValue();
                if (value.compareTo(maxValue) > 0) {
                    // setValue re-enters this watcher with the maximum, which passes the check and
                    // calls editTextChanged there. The outer call then returns without calling it
                    // a second time.
                    setValue(maxValue);
                    return;
                }
                if (callback != null) {
                    callback.editTextChanged();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param min     最小值
     * @param max     最大值
     * @param current 当前值
     * @param appType KAKA可输入小数, 其它只能输入整数
     */
    public void setNecessary(BigDecimal min, BigDecimal max, BigDecimal current, AppType appType) {
        this.minValue = min;
        this.maxValue = max;
        // Only KAKA gets the decimal-number keyboard.
        if (appType == AppType.KAKA) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Goes through setValue, so the watcher runs: a current value above max is cut to max, and
        // a callback already set is notified.
        setValue(current);
    }

    /**
     * @return 当前值, 未输入时为 -1
     */
    public BigDecimal getCurrentValue() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return new BigDecimal(-1);
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return new BigDecimal(-1);
        }
    }

    /** 可以继续增加 */
    public void setAbleBackground(boolean enabled) {
        // This method and setDisableBackground both only toggle the plus button's enabled state,
        // with opposite meanings of the flag.
        addButton.setEnabled(enabled);
    }

    /** 不能再增加 */
    public void setDisableBackground(boolean disabled) {
        addButton.setEnabled(!disabled);
    }

    private void setValue(BigDecimal value) {
        // Trailing zeros are dropped without an exponent: 3.00 shows "3" and 100 stays "100". The
        // cursor is then moved to the end.
        String text = value.stripTrailingZeros().toPlainString();
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
