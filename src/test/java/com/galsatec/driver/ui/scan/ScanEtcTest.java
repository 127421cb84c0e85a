/*
 * Opens the ETC scan screen in the ETC-to-order direction with two allowed device numbers passed
 * as one string extra. It then scans a number outside that list and, after the refusal dialog, a
 * number inside it. The screen must finish with RESULT_OK and return a list holding only the
 * matched number, under the same extra key it was given.
 */
package com.galsatec.driver.ui.scan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galsatec.driver.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/** ScanEtcActivity returns the scanned device number to the screen that asked (as OrderEtcBindPresenter starts it). */
@RunWith(RobolectricTestRunner.class)
public class ScanEtcTest {

    @Test
    public void aScannedDeviceNumberOfTheListIsReturned() throws Exception {
        try (AppRun run = new AppRun()) {
            Activity scanner = run.open(new Intent(run.app, ScanEtcActivity.class)
                    .putExtra("EXTRA_ETC_TYPE", ScanEtcActivity.ScanDirection.ETC2ORDER.ordinal())
                    .putExtra("EXTRA_ETC_DEVICE", "[ETC-001, ETC-002]"));
            // A number that is not in the given list must not end the scan: it only raises a
            // dialog whose text contains 未找到设备, which is dismissed with 确定.
            run.scan("ETC-404");
            run.waitUntil(() -> ScanCodeTest.dialogText().contains("未找到设备"));
            ScanCodeTest.tapInDialog(run, "确定");   // the scanner goes on
            run.scan("ETC-002");
            run.waitUntil(scanner::isFinishing);
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
            assertEquals(Arrays.asList("ETC-002"),
                    Shadows.shadowOf(scanner).getResultIntent().getStringArrayListExtra("EXTRA_ETC_DEVICE"));
        }
    }
}
