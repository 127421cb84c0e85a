/*
 * Shows each guide once, until its flag is reset, by keeping a per-guide boolean in SHelper under
 * the guide's key. showGuide reads the flag. If it is unset, it launches the tutorial with the
 * guide's images, records the guide as shown at once, and returns whether it launched. The named
 * wrappers only pick which guide to pass.
 */
package com.galsatec.driver.ui.prompt;

import android.app.Activity;

import com.galsatec.driver.data.local.SHelper;

public class PromptHelper {
    
    public static void showInTransitGuide(Activity activity, SHelper sHelper) {
        PromptHelper.showGuide(activity, sHelper, new InTransitGuide());
    }
    
    public static void showPrePickupGuide(Activity activity, SHelper sHelper) {
        PromptHelper.showGuide(activity, sHelper, new PrePickupGuide());
    }
    
    public static void showEpodGuide(Activity activity, SHelper sHelper) {
        PromptHelper.showGuide(activity, sHelper, new EpodGuide());
    }
    
    public static boolean showFunctionGuide(Activity activity, SHelper sHelper) {
        return PromptHelper.showGuide(activity, sHelper, new FunctionTutorialGuide());
    }
    
    public static boolean showOrderDetailGuide(Activity activity, SHelper sHelper) {
        return PromptHelper.showGuide(activity, sHelper, new OrderDetailGuide());
    }
    
    public static boolean showSmsGuide(Activity activity, SHelper sHelper) {
        return PromptHelper.showGuide(activity, sHelper, new SmsGuide());
    }
    
    public static boolean showEtcMainGuide(Activity activity, SHelper sHelper) {
        return PromptHelper.showGuide(activity, sHelper, new EtcMainGuide());
    }
    
    public static boolean showEtcDetailGuide(Activity activity, SHelper sHelper) {
        return PromptHelper.showGuide(activity, sHelper, new EtcDetailGuide());
    }
    
    public static boolean showGuide(Activity activity, SHelper sHelper, Guide guide) {
        boolean isGuideShown = sHelper.getGuideStatus(guide.getGuideKey());
        
        if (!isGuideShown) {
            FTutorialActivity.start(activity, guide.getImageResIds());
            // The flag is written right after the launch request, not when the user finishes, so
            // leaving the tutorial early still counts as shown.
            sHelper.putGuideStatus(guide.getGuideKey(), true);
            return true;
        }
        
        return false;
    }
    
    public static boolean isGuideShown(SHelper sHelper, Guide guide) {
        return sHelper.getGuideStatus(guide.getGuideKey());
    }
    
    /**
     * Passing false makes the next showGuide call launch the guide again.
     */
    public static void setGuideShown(SHelper sHelper, Guide guide, boolean status) {
        sHelper.putGuideStatus(guide.getGuideKey(), status);
    }
}
