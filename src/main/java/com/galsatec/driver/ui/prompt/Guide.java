/*
 * Contract for a guide: its page images, in order, and its shown-flag key.
 */
package com.galsatec.driver.ui.prompt;

import java.util.ArrayList;

public interface Guide {
    ArrayList<Integer> getImageResIds();
    String getGuideKey();
}
