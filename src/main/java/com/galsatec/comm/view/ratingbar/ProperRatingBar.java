/*
 * Builds a horizontal row of five star ImageViews; tapping star n sets the rating to n and
 * notifies the listener. Every change to the rating or to the normal drawable runs redraw, which
 * shows the selected drawable on the first rating stars and the normal drawable on the rest.
 */
package com.galsatec.comm.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatec.comm.R;

/**
 * 五星评分条: 点第几颗星评几分
 */
public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL_TICKS = 5;

    /**
     * Filled once in the constructor; redraw relies on all five being present.
     */
    private final ImageView[] ticks = new ImageView[TOTAL_TICKS];
    private int tickNormalDrawable = R.drawable.ic_star_normal;
    private final int tickSelectedDrawable = R.drawable.ic_star_selected;
    private int rating;
    private boolean clickable = true;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TOTAL_TICKS; i++) {
            // Captured per star so the click handler knows which rating the star stands for
            // (1..5).
            final int tickRating = i + 1;
            ImageView tick = new ImageView(context);
            tick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the bar's own flag, not each star's clickable state, which this class
                    // leaves unchanged.
                    if (!clickable) {
                        return;
                    }
                    setRating(tickRating);
                    // Only taps reach the listener; calling setRating directly does not notify it.
                    if (listener != null) {
                        listener.onRatePicked(ProperRatingBar.this);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(tick, params);
            ticks[i] = tick;
        }
        redraw();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0.
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        redraw();
    }

    public void setTickNormalDrawable(int tickNormalDrawable) {
        this.tickNormalDrawable = tickNormalDrawable;
        redraw();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void removeRatingListener() {
        this.listener = null;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Stored so that the star click handlers, which check this flag, follow the bar's setting.
        this.clickable = clickable;
    }

    private void redraw() {
        for (int i = 0; i < TOTAL_TICKS; i++) {
            // Star i is selected when i < rating, so rating 3 fills indices 0, 1 and 2.
            ticks[i].setImageResource(i < rating ? tickSelectedDrawable : tickNormalDrawable);
        }
    }
}
