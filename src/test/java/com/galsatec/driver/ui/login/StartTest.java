package com.galsatec.driver.ui.login;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.ui.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program starts: a fresh install goes from the splash screen through the guide to Login. */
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
}
