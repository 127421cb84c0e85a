/*
 * Supplies a four-page guide, paged in this order: pick, scan, old home and new home images, with
 * its shown flag stored under SHOW_FUNC_TUTORIAL.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class FunctionTutorialGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_pick);
        resIds.add(R.drawable.guide_scan);
        resIds.add(R.drawable.guide_old_home);
        resIds.add(R.drawable.guide_new_home);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "SHOW_FUNC_TUTORIAL";
    }
}
