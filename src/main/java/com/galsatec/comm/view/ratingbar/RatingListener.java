/*
 * Callback fired after a tap on a star sets the bar's rating.
 */
package com.galsatec.comm.view.ratingbar;

/**
 * 评分改变回调
 */
public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
