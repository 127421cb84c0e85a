/*
 * Supplies a one-page guide showing the guide_sms image; its shown flag is stored under the key
 * GUIDE_SMS.
 */
package com.galsatec.driver.ui.prompt;

import com.galsatec.driver.R;

import java.util.ArrayList;

public class SmsGuide implements Guide {
    @Override
    public ArrayList<Integer> getImageResIds() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.guide_sms);
        return resIds;
    }
    
    @Override
    public String getGuideKey() {
        return "GUIDE_SMS";
    }
}
