/*
 * Robolectric tests that open each web page a signed-in driver can reach and check which address
 * the page's WebView loads. Each test builds an AppRun with its test server, opens MainActivity as
 * the driver through Activated.main, and triggers the page from Settings, an advertisement slide
 * or a home icon. It then takes the activity started by that action with run.follow. Finally it
 * compares the URL last loaded by the first WebView in that activity's window. Activated.leave
 * runs after every test.
 */
package com.galsatec.driver.ui.webview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.R;
import com.galsatec.driver.ui.handshake.Drive;
import com.galsatec.driver.ui.main.MainActivity;
import com.galsatec.driver.ui.me.Activated;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Web pages the driver opens: "contact us" from Settings (on the app's server), an advertisement and a web-page home icon from the order tab. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Phone number used as the driver's account in all three tests; the contact test also waits
     * for it to appear on the Settings tab.
     */
    private static final String DRIVER = "13800000001";

    @After
    public void leave() throws Exception {
        Activated.leave();
    }

    /**
     * Depth-first, pre-order search: the view itself is checked before its children, so the
     * outermost match wins. With clickable set, a view must also have a click listener. Gives null
     * when nothing in the tree matches.
     */
    private static <T extends View> T first(View view, Class<T> type, boolean clickable) {
        if (type.isInstance(view) && (!clickable || view.hasOnClickListeners())) return type.cast(view);
        // The instanceof test sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type, clickable);
            if (found != null) return found;
        }
        return null;
    }

    private static String loaded(Activity page) {
        // Reads the URL Robolectric's WebView shadow recorded for the last load of the first
        // WebView found under the decor view.
        return Shadows.shadowOf(first(page.getWindow().getDecorView(), WebView.class, false)).getLastLoadedUrl();
    }

    @Test
    public void contactUsLoadsTheContactPageOfTheAppsServer() throws Exception {
        try (AppRun run = new AppRun()) {
            MainActivity main = Activated.main(run, DRIVER);
            run.tapTab("设置");
            // The number showing on the Settings tab marks it as filled in, so the contact row is
            // in place before it is tapped.
            run.waitUntil(() -> AppRun.texts(main).contains(DRIVER));
            // Clears Robolectric's record of activities started so far, so only what the tap
            // starts is left for follow to find.
            Shadows.shadowOf(run.app).clearNextStartedActivities();
            run.tap(R.id.tv_contact);
            ContactActivity contact = run.follow(ContactActivity.class);
            // The expected address is the test server's base URL plus a fixed help path, so the
            // page must be served from the app's own server.
            assertEquals(run.server.url() + "/help/kaka/1.1/zh-cn/kaka-android/contact.html", loaded(contact));
        }
    }

    @Test
    public void advertisementOpensItsLinkInTheAppsWebView() throws Exception {
        try (AppRun run = new AppRun()) {
            String link = run.server.url() + "/news/1";
            // Rewrites the first slide's linkUrl in the server seed before MainActivity opens, so
            // the advertisement the app loads carries this link.
            run.server.state().seed.getAsJsonObject("advertisements").getAsJsonArray("advertisementSlides")
                    .get(0).getAsJsonObject().addProperty("linkUrl", link);
            MainActivity main = Activated.main(run, DRIVER);
            // A one-element array lets the lambda below hand out the slide it finds, since a
            // lambda can only capture effectively final locals.
            ImageView[] slide = new ImageView[1];
            // Waits until the banner exists, is shown and holds an ImageView with a click
            // listener; slides without a listener are skipped.
            run.waitUntil(() -> main.findViewById(R.id.banner_ad) != null && main.findViewById(R.id.banner_ad).isShown()
                    && (slide[0] = first(main.findViewById(R.id.banner_ad), ImageView.class, true)) != null);
            slide[0].performClick();
            OtherWebViewActivity page = run.follow(OtherWebViewActivity.class);
            assertEquals(link, loaded(page));
        }
    }

    @Test
    public void webPageHomeIconOpensItsLinkInTheAppsWebView() throws Exception {
        try (AppRun run = new AppRun()) {
            Activated.main(run, DRIVER);
            Drive.click(run, "Help");   // the seed's H5 icon
            OtherWebViewActivity page = run.follow(OtherWebViewActivity.class);
            // This literal must match the link the seed gives its web-page icon.
            assertEquals("https://help.fleet.example", loaded(page));
        }
    }
}
