/*
 * A white, clickable menu row with a title from the menu_title attribute and a switch. Check
 * state, check listeners and click listeners all go to the switch, not the row itself.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.galsatec.comm.R;

public class SwitchMenuItemView extends LinearLayout {

  private ViewGroup root;
  private TextView titleView;
  private SwitchCompat switchBtn;
  private Context context;

  /**
   * This is the only constructor, so the view must be built with attrs, usually by inflation from
   * XML.
   */
  public SwitchMenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    setupViews(context, attrs);
  }

  private void setupViews(Context context, AttributeSet attrs) {
    // The layout is inflated into this view, so root is this view itself.
    root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_switch_menu_item, this);
    titleView = root.findViewById(R.id.tv_title);
    switchBtn = root.findViewById(R.id.btn_switch);
    setOrientation(LinearLayout.VERTICAL);
    setClickable(true);
    // These params take effect only until a parent gives the view its own layout params.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    // The title is read from the shared MenuItem styleable. When menu_title is absent, getText
    // returns null and the title is empty.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItem);
    CharSequence title = typedArray.getText(R.styleable.MenuItem_menu_title);
    titleView.setText(title);
    typedArray.recycle();
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public boolean isChecked() {
    return switchBtn.isChecked();
  }

  public void setChecked(boolean checked) {
    switchBtn.setChecked(checked);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    switchBtn.setOnCheckedChangeListener(listener);
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    // The listener goes on the switch, so a tap on the rest of the row does not reach it.
    switchBtn.setOnClickListener(listener);
  }
}
