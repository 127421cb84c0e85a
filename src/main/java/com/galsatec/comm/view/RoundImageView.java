/*
 * An image view that clips its content and draws its border along a rounded rectangle. The corner
 * radius comes from the borderRadius attribute, or 10 by default, and is shrunk to fit the view's
 * size.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galsatec.comm.R;

public class RoundImageView extends HoverImageView {
  /**
   * default is 10f
   */
  private float radius = 10;

  public RoundImageView(Context context) {
    super(context);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup(attrs);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setup(attrs);
  }

  /**
   * Only constructors that receive attrs call this, so the single-argument constructor keeps the
   * default radius of 10.
   */
  protected void setup(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundImageView);
    radius = a.getDimension(R.styleable.RoundImageView_borderRadius, radius);
    a.recycle();
  }

  @Override
  public void buildBoundPath(Path path) {
    path.reset();
    final int w = getWidth();
    final int h = getHeight();
    // The radius is capped at half the shorter side and written back to the field, so it can only
    // shrink. For example, a radius of 10 on a 12x40 view becomes 6, and it stays 6 if the view
    // later grows.
    radius = Math.min(radius, Math.min(w, h) * 0.5f);
    final RectF boundRect = new RectF(0f, 0f, w, h);
    path.addRoundRect(boundRect, radius, radius, Path.Direction.CW);
  }

  @Override
  public void buildBorderPath(Path path) {
    path.reset();
    // The border rectangle is inset by half the border width, so a stroke centered on this path
    // stays inside the view's bounds.
    final float inset = getBorderWidth() * 0.5f;
    final int w = getWidth();
    final int h = getHeight();
    radius = Math.min(radius, Math.min(w, h) * 0.5f);
    final RectF boundRect = new RectF(inset, inset, w - inset, h - inset);
    path.addRoundRect(boundRect, radius, radius, Path.Direction.CW);
  }

}
