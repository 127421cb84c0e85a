/*
 * Shows a ProperRatingBar with a label that turns the picked star count into a text string. An
 * internal listener updates the label and then passes the rating to an optional OnClickListener.
 * setAvailable swaps the star drawable and detaches or reattaches that internal listener to lock
 * or unlock the bar.
 */
package com.galsatec.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.comm.R;
import com.galsatec.comm.view.ratingbar.ProperRatingBar;
import com.galsatec.comm.view.ratingbar.RatingListener;

public class RatingView extends LinearLayout {
    private ProperRatingBar ratingBar;
    private TextView textView;

    private OnClickListener onClickListener;
    private Context context;
    private ViewGroup root;

    /**
     * Separate from View.OnClickListener; setOnClickListener below takes this type, so it does not
     * register a view click handler.
     */
    public interface OnClickListener {
        void onRatePicked(int rate);
    }

    /**
     * Single listener kept as a field so swicthStates can reattach the same instance after a
     * disable.
     */
    private RatingListener ratingListener = new RatingListener() {
        @Override
        public void onRatePicked(ProperRatingBar ratingBar) {
            showRateText(ratingBar.getRating());
            if (onClickListener != null) {
                onClickListener.onRatePicked(ratingBar.getRating());
            }
        }
    };

    public RatingView(Context context) {
        super(context);
        this.context = context;
        setupViews(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are dropped and replaced by
        // WRAP_CONTENT in addView.
        root = (ViewGroup) inflater.inflate(R.layout.view_rating, null);
        ratingBar = root.findViewById(R.id.customRatingBar);
        textView = root.findViewById(R.id.tv_title);
        ratingBar.setListener(ratingListener);
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ratings 1 to 5 pick star1 to star5; any other value, such as 0 or 6, keeps star0.
     */
    public void showRateText(int rate){
        int res = R.string.star0;
        switch (rate){
            case 1:
                res = R.string.star1;
                break;
            case 2:
                res = R.string.star2;
                break;
            case 3:
                res = R.string.star3;
                break;
            case 4:
                res = R.string.star4;
                break;
            case 5:
                res = R.string.star5;
                break;
        }
        textView.setText(context.getString(res));
    }

    public int getRating() {
        return ratingBar.getRating();
    }

    public void setAvailable(boolean available){
        swicthStates(available);
    }

    /**
     * Disabling shows the unavailable drawable, detaches the listener and blocks clicks; enabling
     * restores all three and reattaches the internal listener, replacing any listener set by
     * setOnRatingListener.
     */
    private void swicthStates(boolean available){
        int drawableResId = available ? R.drawable.ic_star_normal : R.drawable.ic_star_unavailable;
        ratingBar.setTickNormalDrawable(drawableResId);
        if (available){
            ratingBar.setListener(ratingListener);
        }else{
            ratingBar.removeRatingListener();
        }
        ratingBar.setClickable(available);
    }
    public void setText(String text){
        textView.setText(text);
    }
    public void setRate(int rate){
        ratingBar.setRating(rate);
    }
    /**
     * Replaces the internal listener, so the label and OnClickListener stop updating until
     * setAvailable(true) reattaches it.
     */
    public void setOnRatingListener(RatingListener listener){
        ratingBar.setListener(listener);
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void removeOnClickListener() {
        this.onClickListener = null;
    }

}
