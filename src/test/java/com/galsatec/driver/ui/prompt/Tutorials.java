package com.galsatec.driver.ui.prompt;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;

import org.robolectric.Shadows;

/** The driver goes through the tutorials the app opened, page by page, back to the screen under them. */
public class Tutorials {

    /** Waits for the tutorials the app starts, taps through each page of each, and comes back to the screen under them. */
    public static void leaveAll(AppRun run) {
        run.follow(FTutorialActivity.class);
        Intent next;
        // Opens every screen queued after the first tutorial, so stacked tutorials each come on
        // screen in turn.
        while ((next = Shadows.shadowOf(run.app).getNextStartedActivity()) != null) {
            run.open(next);
        }
        // Going back may land on another tutorial, so the loop repeats until a screen that is not
        // a tutorial is current.
        while (run.current instanceof FTutorialActivity) {
            FTutorialActivity tutorial = (FTutorialActivity) run.current;
            ViewPager pager = tutorial.findViewById(R.id.pager);
            // The pager's current page is read afresh each round, so every page's image gets a tap
            // until the tutorial finishes.
            run.waitUntil(() -> {
                tutorial.presenter.getImageViews().get(pager.getCurrentItem()).performClick();
                return tutorial.isFinishing();
            });
            run.back();
        }
    }
}
