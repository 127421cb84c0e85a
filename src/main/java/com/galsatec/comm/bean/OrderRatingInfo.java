/*
 * Extends DriverInfo with public fields describing one rating: text, date, stars, tags and the
 * rated order tokens.
 */
package com.galsatec.comm.bean;

import java.util.Date;
import java.util.List;

public class OrderRatingInfo extends DriverInfo {
    public String comment;
    public Date date;
    public int stars;
    public List<Integer> ratingTagIds;
    public List<String> orderTokens;
    public List<RatingTag> ratingTags;
}
