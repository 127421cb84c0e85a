/*
 * Supplies a one-page guide showing the guide_etc image; its shown flag is stored under the key
 * GUIDE_ETC_MAIN_PAGER.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class EtcMainGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_etc);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "GUIDE_ETC_MAIN_PAGER";
    }
}
