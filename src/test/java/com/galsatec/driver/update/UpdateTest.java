/*
 * Robolectric tests of the app-version check. Each test publishes a version on the test server
 * with publishAppVersion, activates the driver on MainActivity and leaves the tutorials. It then
 * reads the MaterialDialog prompt that follows, or the toast from the manual check in Settings.
 * Its title tells a forced prompt from an optional one. The negative button of a forced prompt
 * finishes MainActivity, while on an optional prompt it only dismisses. "Update now" starts
 * UpdateService, which downloads the package, posts a notification and opens the installer.
 */
package com.galsatec.driver.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.push.Steps;
import com.galsatec.driver.service.UpdateService;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.prompt.Tutorials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Main checks the server's latest app version when the driver comes back from the tutorials (and on demand in Settings). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerForcedVersionStopsMain() throws Exception {
        try (AppRun run = new AppRun()) {
            // The third argument is true here, which makes the prompt forced.
            run.server.state().publishAppVersion(1262, 1261, true);
            MainActivity main = Steps.activate(run, "13800000001", MainActivity.class);
            Tutorials.leaveAll(run);
            MaterialDialog prompt = prompt(run);
            assertEquals("当前版本过低，请更新后使用", prompt.getTitleView().getText().toString());
            assertEquals("退出", prompt.getActionButton(DialogAction.NEGATIVE).getText().toString());
            prompt.getActionButton(DialogAction.NEGATIVE).performClick();
            // Polled rather than asserted at once: finishing is checked until it happens or
            // waitUntil gives up.
            run.waitUntil(main::isFinishing);
        }
    }

    /** Update now: the package downloads from the server (install notification) and the installer opens with it. */
    @Test
    public void updateNowDownloadsAndInstalls() throws Exception {
        try (AppRun run = new AppRun()) {
            run.server.state().publishAppVersion(1262, 1261, true);
            // Makes Robolectric's package manager report that this app may request package
            // installs.
            Shadows.shadowOf(run.app.getPackageManager()).setCanRequestPackageInstalls(true);
            // each test has its own data dir; FileProvider keeps the roots of the first one that used it
            ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
            Steps.activate(run, "13800000001", MainActivity.class);
            Tutorials.leaveAll(run);
            prompt(run).getActionButton(DialogAction.POSITIVE).performClick();
            // Robolectric only records started services. This runs the UpdateService the click
            // started, which does the download.
            Steps.runStartedServices(run, UpdateService.class);
            Intent[] install = new Intent[1];
            // Polls until some activity is started and keeps that first intent as the installer
            // request.
            run.waitUntil(() -> (install[0] = Shadows.shadowOf(run.app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The standard MIME type of an Android package.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The download lands in the cache directory under this fixed name.
            File apk = new File(run.app.getCacheDir(), "driver_update.apk");
            // The test server serves this text as the package body; 3.0.1262 is the same name the
            // optional prompt shows in its title.
            assertEquals("APK 3.0.1262", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            NotificationManager nm = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 2 carries the download; once the package is saved, its text reads
            // "tap to install".
            assertEquals("点击安装", Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(2)).getContentText().toString());
        }
    }

    /** Same version: no prompt (manual check: a toast); optional newer version can wait; below minVersion it is forced. */
    @Test
    public void versionRules() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Steps.activate(run, "13800000001", MainActivity.class);
            Tutorials.leaveAll(run);
            // Waits for an appVersion request in the server log, so the check has already run.
            // Without it, the no-prompt assertion could pass before any check happened.
            run.waitUntil(() -> run.server.log().stream().anyMatch(l -> l.contains("appVersion")));
            // Holds when the latest dialog is not a MaterialDialog or is not showing, that is,
            // when no update prompt is up.
            assertTrue(!(ShadowDialog.getLatestDialog() instanceof MaterialDialog) || !ShadowDialog.getLatestDialog().isShowing());

            run.tapTab("设置");
            run.tap(R.id.tv_check_update);
            // With no newer version published, the manual check only shows the "already the latest
            // version" toast.
            run.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            // Published after MainActivity started; the next manual check reads the new value from
            // the server.
            run.server.state().publishAppVersion(1262, 1261, false);
            run.tap(R.id.tv_check_update);
            MaterialDialog optional = prompt(run);
            assertEquals("发现新版本 3.0.1262", optional.getTitleView().getText().toString());
            optional.getActionButton(DialogAction.NEGATIVE).performClick();
            run.waitUntil(() -> !optional.isShowing());
            // Dismissing an optional prompt leaves MainActivity running.
            assertFalse(main.isFinishing());

            // Worked example: (1262, 1261, false) gave the optional prompt, but (1263, 1262,
            // false) is forced although the third argument is still false. Raising the second
            // number alone therefore forces the update.
            run.server.state().publishAppVersion(1263, 1262, false);
            run.tap(R.id.tv_check_update);
            MaterialDialog forced = prompt(run);
            assertEquals("当前版本过低，请更新后使用", forced.getTitleView().getText().toString());
            forced.getActionButton(DialogAction.NEGATIVE).performClick();
            run.waitUntil(main::isFinishing);
        }
    }

    private static MaterialDialog prompt(AppRun run) {
        // A one-element array so the lambda can store the dialog it saw.
        Dialog[] shown = new Dialog[1];
        // Waits for a showing MaterialDialog whose positive button reads "update now". Both the
        // forced and the optional prompt carry this label, which sets them apart from any other
        // dialog.
        run.waitUntil(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof MaterialDialog && shown[0].isShowing()
                && ((MaterialDialog) shown[0]).getActionButton(DialogAction.POSITIVE).getText().toString().equals("立即更新"));
        return (MaterialDialog) shown[0];
    }
}
