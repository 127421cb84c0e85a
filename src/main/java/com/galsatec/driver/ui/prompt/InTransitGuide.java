/*
 * Supplies a one-page guide showing the guide_in_transit_event image; its shown flag is stored
 * under GUIDE_IN_TRANSIT.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class InTransitGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_in_transit_event);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "GUIDE_IN_TRANSIT";
    }
}
