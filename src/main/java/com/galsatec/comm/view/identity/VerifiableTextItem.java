/*
 * Labeled single-line input row built in code. The constructor reads android:text and android:hint
 * from XML into a TextView label and an EditText. validate trims the entry and returns a
 * ValideError when it is empty, or when the view's tag equals id_card and the entry does not match
 * the ID pattern; otherwise it returns null.
 */
package com.galsatec.comm.view.identity;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可校验的输入项: 名称(android:text) + 输入框(android:hint);
 * android:tag="id_card" 时按身份证号校验, 否则只校验不为空
 */
public class VerifiableTextItem extends LinearLayout {

    private static final String TYPE_ID_CARD = "id_card";
    /**
     * Accepts either 17 digits followed by a digit, X or x, or exactly 15 digits. For example, 17
     * digits plus x passes, and 16 digits fails.
     */
    private static final String ID_CARD_REGEX = "^\\d{17}[\\dXx]$|^\\d{15}$";

    private final TextView labelView;
    private final EditText contentView;
    private final String label;

    public VerifiableTextItem(Context context) {
        this(context, null);
    }

    public VerifiableTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Indices 0 and 1 follow the order of this attribute array; recycle releases the
        // TypedArray once both values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence text = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();
        // A missing android:text gives an empty label, so error messages then consist of the
        // suffix alone.
        label = text == null ? "" : text.toString();

        labelView = new TextView(context);
        labelView.setText(label);
        contentView = new EditText(context);
        contentView.setSingleLine(true);
        contentView.setHint(hint);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 lets the input take all the width left after the label.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public String getContent() {
        // Trimmed, so input of only spaces counts as empty in validate.
        return contentView.getText().toString().trim();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setEditable(boolean editable) {
        // Disabling the EditText stops editing; the label is unaffected.
        contentView.setEnabled(editable);
    }

    public void setTextWatcher(TextWatcher watcher) {
        contentView.addTextChangedListener(watcher);
    }

    /**
     * @return 校验不通过的原因, 通过时为 null
     */
    public ValideError validate() {
        String content = getContent();
        if (TextUtils.isEmpty(content)) {
            return new ValideError(label + "不能为空");
        }
        // getTag returns the tag from android:tag or setTag; equals is false for a null or
        // non-string tag, so only the basic empty check applies.
        if (TYPE_ID_CARD.equals(getTag()) && !content.matches(ID_CARD_REGEX)) {
            return new ValideError(label + "格式不正确");
        }
        return null;
    }
}
