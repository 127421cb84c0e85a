/*
 * Covers what a fresh install reaches from the guide: Login, the service agreement opened from
 * Login, and the hidden server-settings screen. The last test starts a second StubServer, types
 * its URL on that screen and saves it. It then checks that the next activation request reaches
 * that server and not the AppRun's own.
 */
package com.galsatec.driver.ui.login;

import android.webkit.WebView;
import android.widget.TextView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.ui.ConfServerActivity;
import com.galsatec.driver.ui.guide.GuideActivity;
import com.galsatec.driver.ui.webview.ServiceAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The program starts: a fresh install goes from the splash screen through the guide to Login; what Login opens besides activation. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallReachesLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start(GuideActivity.class);
            run.tap("立即体验");
            run.follow(LoginActivity.class);
        }
    }

    @Test
    public void serviceAgreementOpensFromLogin() throws Exception {
        try (AppRun run = new AppRun()) {
            ActivationTest.toLogin(run);
            run.tap(run.app.getString(R.string.webview_service_agreement));
            run.follow(ServiceAgreementActivity.class);
            WebView page = run.current.findViewById(R.id.webView);
            // Robolectric's WebView shadow records the last URL loaded, which must be the
            // agreement address defined in XttClient.
            assertEquals(XttClient.serviceAgreementUrl, Shadows.shadowOf(page).getLastLoadedUrl());
        }
    }

    /** The hidden server screen (three corners of Login) points every later call at the server typed there. */
    @Test
    public void serverSetOnTheHiddenScreenIsUsedByLaterCalls() throws Exception {
        // Started before the try so the finally block can stop it whatever happens inside,
        // including a failure creating the AppRun.
        StubServer other = StubServer.start(0);
        try (AppRun run = new AppRun()) {
            openConfServer(run);
            // The field is prefilled with the server the app is currently using.
            assertEquals(run.server.url(), ((TextView) run.current.findViewById(R.id.et_server)).getText().toString());
            run.type(R.id.et_server, other.url());
            run.tap(R.id.btn_save);
            run.follow(LoginActivity.class);
            run.type(R.id.phone_number, "13800000001");
            run.tap(R.id.activation);
            run.waitUntil(() -> other.lastCode("13800000001") != null);
            // The original server received no code, so the request went only to the saved one.
            assertNull(run.server.lastCode("13800000001"));
        } finally {
            other.stop();
        }
    }

    /**
     * The hidden screen opens only after the three corner views are tapped in this order: left
     * top, right top, left bottom.
     */
    static void openConfServer(AppRun run) {
        ActivationTest.toLogin(run);
        run.tap(R.id.view_left_top);
        run.tap(R.id.view_right_top);
        run.tap(R.id.view_left_bottom);
        run.follow(ConfServerActivity.class);
    }
}
