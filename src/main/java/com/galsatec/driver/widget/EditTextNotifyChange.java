/*
 * Lets a single listener receive the whole text after each change without adding a TextWatcher.
 * onTextChanged compares the new text with the last recorded string and calls the listener only
 * when they differ, then records the new text whether or not a listener is set.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 内容改变时回调监听的EditText，内容大致如下：<br>
 * <li>支持不调用TextWatch直接监听内容改变，回调函数参数中包含变化后的内容;</li>
 * <li>利用mText存放内容避免重复响应;</li>
 */
public class EditTextNotifyChange extends EditText {
    /**
     * 记录文本内容：<br>
     * 在输入事件可能重复触发响应时，可以利用mText来判定避免了多次响应;
     */
    private String mText = null;
    /**
     * Receives the full text when it differs from mText; while null, changes are only recorded.
     */
    private OnTextChangedListner listener;

    public EditTextNotifyChange(Context context) {
        super(context);
    }

    public EditTextNotifyChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextNotifyChange(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTextChangeListner(OnTextChangedListner listner) {
        this.listener = listner;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (listener != null) {
            // 内容变化
            if (mText == null || !mText.equals(text.toString())) {
                listener.onTextChanged(this, text.toString());
            }
        }

        // 记录文本内容
        mText = text.toString();
    }

    public interface OnTextChangedListner {
        void onTextChanged(EditTextNotifyChange editText, String allInputContent);
    }
}
