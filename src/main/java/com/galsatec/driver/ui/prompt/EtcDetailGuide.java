/*
 * Supplies a one-page guide showing the guide_etc_detail image; its shown flag is stored under
 * GUIDE_ETC_DETAIL_PAGER.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class EtcDetailGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_etc_detail);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "GUIDE_ETC_DETAIL_PAGER";
    }
}
