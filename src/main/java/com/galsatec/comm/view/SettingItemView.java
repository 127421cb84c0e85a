/*
 * A settings row with a title, a content text and a right arrow, inflated from view_setting_item
 * and filled from the siv_title, siv_content and siv_show_arrow attributes. The arrow's visibility
 * follows the attribute at first and later follows setClickable.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;

public class SettingItemView extends LinearLayout {
	TextView tvTitle;
	TextView tvContent;
	View rightArrow;

	public SettingItemView(Context context) {
		super(context);
		initLayout(context);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs);
	}


	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context, attrs, defStyle);
	}

	/**
	 * The shorter initLayout overloads pass null attrs and style 0, so every constructor ends up
	 * in the three-argument version.
	 */
	private void initLayout(Context context) {
		initLayout(context, null);
	}

	private void initLayout(Context context, AttributeSet attrs) {
		initLayout(context, attrs, 0);
	}

	private void initLayout(Context context, AttributeSet attrs, int defStyle) {
		// Inflating with this as the parent attaches the layout's views directly under this row.
		LayoutInflater.from(getContext()).inflate(R.layout.view_setting_item, this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvContent = (TextView) findViewById(R.id.tv_content);
		rightArrow = findViewById(R.id.right_arrow);

		// set height
		setMinimumHeight((int) context.getResources().getDimension(R.dimen.d_45));

		// When attrs is null, obtainStyledAttributes still returns an array, so each value falls
		// back to its default.
		TypedArray typedArray  = context.obtainStyledAttributes(attrs,R.styleable.SettingItemView);
		// When siv_show_arrow is not set, the arrow is shown.
		boolean showArrow 		  = typedArray.getBoolean(R.styleable.SettingItemView_siv_show_arrow,true);
		int arrowVisibility = showArrow ? View.VISIBLE : View.GONE;
		rightArrow.setVisibility(arrowVisibility);
		VdsAgent.onSetViewVisibility(rightArrow, arrowVisibility);
		// Only attributes actually present are visited, so a missing title or content leaves the
		// text from the layout.
		int n   = typedArray.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.SettingItemView_siv_title) {
				tvTitle.setText(typedArray.getText(attr));
			} else if (attr == R.styleable.SettingItemView_siv_content) {
				tvContent.setText(typedArray.getText(attr));
			}
		}
		typedArray.recycle();
	}

	public String getContent() {
		return tvContent.getText().toString();
	}

	public void setContent(int resId) {
		tvContent.setText(resId);
	}

	public void setContent(String text) {
		tvContent.setText(text);
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// Changing clickability also shows or hides the arrow, which overrides the value from
		// siv_show_arrow.
		int arrowVisibility = clickable ? View.VISIBLE : View.GONE;
		rightArrow.setVisibility(arrowVisibility);
		VdsAgent.onSetViewVisibility(rightArrow, arrowVisibility);
	}
}
