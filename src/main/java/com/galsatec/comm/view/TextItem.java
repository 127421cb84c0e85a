/*
 * A white, horizontal, titled input row around an EditText whose input type and length limits come
 * from the input_type attribute. Content is trimmed both when set and when read, and setEditable
 * turns typing on and off by taking away and restoring the field's KeyListener.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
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

import androidx.core.content.ContextCompat;

import com.galsatec.comm.R;
import com.galsatec.comm.utils.DisplayUtil;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.utils.PointLengthFilter;

/**
 * 具有标题的基础Item，一般用于输入框
 */
public class TextItem extends LinearLayout {

  public interface Checkable {

    boolean validate();
  }


  private ViewGroup root;
  private TextView titleView;
  private EditText contentView;
  private TextView tagView;

  private Context context;
  /**
   * attrs is kept so that setInputType can read the XML attributes again after construction.
   */
  private AttributeSet attrs;

  private KeyListener keyListener;

  /**
   * Every constructor chains to the three-argument one, with null attrs and style 0 as defaults.
   */
  public TextItem(Context context) {
    this(context, null);
  }

  public TextItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    this.attrs = attrs;
    setupViews();
  }

  private void setupViews() {
    root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_text_item, this);
    tagView = root.findViewById(R.id.tv_tag);
    titleView = root.findViewById(R.id.tv_title);
    contentView = root.findViewById(R.id.tv_content);

    setMinimumHeight(DisplayUtil.dip2px(45, getContext()));
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    setOrientation(LinearLayout.HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setInputType();
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setHintContent(String hint) {
    contentView.setHint(hint);
  }

  /**
   * Leading and trailing whitespace is dropped, and trimToEmpty gives "" rather than null.
   */
  public String getContent() {
    return StringUtils.trimToEmpty(contentView.getText().toString());
  }

  public void setContent(String value) {
    contentView.setText(StringUtils.trimToEmpty(value));
  }

  public void setEditable(boolean flag) {
    // The field's KeyListener is saved the first time it is non-null. Passing false sets it to
    // null, which stops typing, and true puts the saved one back.
    if (contentView.getKeyListener() != null) {
      keyListener = contentView.getKeyListener();
    }
    KeyListener keyListener = flag ? this.keyListener : null;
    contentView.setKeyListener(keyListener);
  }

  public TextView getTagView() {
    return tagView;
  }

  public void setInputType() {
    // The input_type attribute chooses the mode: 0, or absent, gives text up to 50 characters. 1
    // gives digits up to 9, which keeps values below 1,000,000,000 and inside int range. 2 gives
    // decimals up to 12 characters, with a PointLengthFilter(3). Any other value leaves the
    // layout's settings unchanged.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextItem);
    int inputType = typedArray.getInt(R.styleable.TextItem_input_type, 0);
    switch (inputType) {
      case 0 :
        contentView.setInputType(InputType.TYPE_CLASS_TEXT);
        // setFilters replaces every filter the field had before.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        break;
      case 1 :
        contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        break;
      case 2 :
        contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new PointLengthFilter(3)});
    }
    typedArray.recycle();
  }

  public EditText getContentView() {
    return contentView;
  }

  public void setTextWatcher(TextWatcher textWatcher) {
    contentView.addTextChangedListener(textWatcher);
  }
}
