/*
 * Supplies a three-page guide of destination, map and SMS images, with its shown flag stored under
 * SHOW_ORDER_DETAIL_TUTORIAL.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class OrderDetailGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_destination);
        resIds.add(R.drawable.guide_map);
        resIds.add(R.drawable.guide_sms);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "SHOW_ORDER_DETAIL_TUTORIAL";
    }
}
