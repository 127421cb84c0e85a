/*
 * Checks that Main's tutorial screens open on the first activation only. Tutorials.leaveAll steps
 * through the first ones. The test then logs out through the settings tab's confirmation dialog
 * and logs in again. Once a second pushlist POST has been logged, it drains every started activity
 * and fails if any is FTutorialActivity.
 */
package com.galsatec.driver.ui.prompt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.push.Steps;
import com.galsatec.driver.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Main's tutorials show on the first start only, and not again after the driver logs out and in. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void tutorialShowsOnceAndNotAgainAfterLogout() throws Exception {
        try (AppRun run = new AppRun()) {
            Steps.activate(run, "13800000001", MainActivity.class);
            Tutorials.leaveAll(run);

            run.tapTab("设置");
            run.tap(R.id.btn_logout);
            run.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            run.login("13800000001", MainActivity.class);
            // The second pushlist request marks the second login's start-up sync.
            run.waitUntil(() -> run.server.log().stream().filter(l -> l.contains("POST /ws/driver/v1/pushlist")).count() == 2);

            Intent next;
            while ((next = Shadows.shadowOf(run.app).getNextStartedActivity()) != null) {
                // assertEquals(null, …) passes for every other screen and fails by printing the
                // tutorial's intent.
                assertEquals(null, FTutorialActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null);
            }
        }
    }
}
