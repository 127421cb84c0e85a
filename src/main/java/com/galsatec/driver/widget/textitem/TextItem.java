/*
 * A white, horizontal row that inflates view_text_item with a tag, a title and an editable content
 * field. The first TextItem styleable attribute picks the field's input type and maximum length,
 * applied once from setupViews. Content is trimmed both when set and when read. setEditable
 * toggles editing by removing and restoring the field's KeyListener. The only constructor takes
 * attrs, which setInputType reads later.
 */
package com.galsatec.driver.widget.textitem;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.comm.utils.DisplayUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.Attrs;
import com.galsatec.driver.R;

/**
 * 自定义标题 内容 书写项
 * Supports custom title, content, tag.
 */
public class TextItem extends LinearLayout {

    private ViewGroup root;
    private TextView titleView;
    private EditText contentView;
    /**
     * Holds the field's original KeyListener so editing can be restored; it stays null until
     * setEditable is first called.
     */
    private KeyListener keyListener;
    private Context context;
    private TextView tagView;
    private AttributeSet attrs;

    public TextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        setupViews();
    }



    private void setupViews() {
        // inflate with this as the root returns this, so root is the TextItem itself and the
        // lookups below search the inflated children.
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_text_item, this);
        tagView = (TextView) root.findViewById(R.id.tv_tag);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        contentView = (EditText) root.findViewById(R.id.tv_content);
        // 15dp of top and bottom padding, converted to pixels for the screen density.
        int paddingVertical = DisplayUtil.dip2px(15, context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setPadding(0, paddingVertical,0, paddingVertical);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setInputType();
    }
    public void setTitle(String title){
        titleView.setText(title);
    }
    public void setContent(String content){
        contentView.setText(StringUtils.trimToEmpty(content));
    }
    public void setHintContent(String content){
        contentView.setHint(content);
    }
    public String getContent(){
        return StringUtils.trimToEmpty(contentView.getText().toString());
    }

    public void setEditable(boolean editOrNot) {
        // The listener is cached only while one is set. Two calls of setEditable(false) in a row
        // therefore keep the original listener instead of overwriting it with null.
        if ( contentView.getKeyListener() != null ) keyListener = contentView.getKeyListener();
        contentView.setKeyListener(editOrNot ? keyListener : null);
    }

    public TextView getTagView() {
        return tagView;
    }

    public void setInputType() {
        TypedArray a = context.obtainStyledAttributes(attrs, Attrs.Styleable.TextItem);
        // Mapping of the attribute value: 0 gives plain text limited to 50 characters, 1 gives
        // integers limited to 9, and 2 gives decimals limited to 12. Any other value keeps the
        // inflated input type and a limit of 0.
        int type = a.getInt(0, 0);
        int maxInput = 0;
        if(type == 0) {
            maxInput = 50;
            contentView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if (type == 1) {
            maxInput = 9;
            contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == 2) {
            maxInput = 12;
            contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // setFilters replaces every filter on the field, including a length limit set in the
        // layout XML.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxInput);
        contentView.setFilters(filters);
        a.recycle();
    }

    public EditText getContentView() {
        return contentView;
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Watchers are added, not replaced, so repeated calls stack them on the content field.
        contentView.addTextChangedListener(watcher);
    }

    /**
     * A nested contract with a single validate() method; TextItem itself does not implement it.
     */
    public interface Checkable {
        boolean validate();
    }
}
