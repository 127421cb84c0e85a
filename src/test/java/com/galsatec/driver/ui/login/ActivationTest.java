package com.galsatec.driver.ui.login;

import com.galsatec.driver.AppRun;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void activationWithTheSentCodeReachesMain() throws Exception {
        try (AppRun run = new AppRun()) {
            run.startActivated("13800000001", MainActivity.class);
            SHelper helper = new SHelper(run.app);
            assertTrue(helper.getActivated());
            assertEquals(run.server.state().deviceToken("13800000001"), helper.getDeviceToken());
        }
    }
}
