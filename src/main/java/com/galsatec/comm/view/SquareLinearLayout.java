/*
 * A LinearLayout whose measured size is always square. The side is picked from the incoming
 * measure specs, or from a default dimension when neither side is constrained.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galsatec.comm.R;

public class SquareLinearLayout extends LinearLayout {

  public SquareLinearLayout(Context context) {
    super(context);
  }

  public SquareLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured with the original specs, and only this view's own size is then forced
    // square.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int size;

    // When both sides are UNSPECIFIED, the side comes from R.dimen.default_size.
    if (widthMode == View.MeasureSpec.UNSPECIFIED
        && heightMode == View.MeasureSpec.UNSPECIFIED) {
      size = getContext().getResources().getDimensionPixelSize(R.dimen.default_size);
    } else if (widthMode != View.MeasureSpec.UNSPECIFIED
        && heightMode != View.MeasureSpec.UNSPECIFIED) {
      // both constrained: use the smaller side
      size = width > height ? height : width;
    } else {
      // only one constrained: use the larger side
      size = width <= height ? height : width;
    }

    setMeasuredDimension(size, size);
  }
}
