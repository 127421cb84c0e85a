package com.galsatec.driver.lbs;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * Scheduled job that wakes the keep-live path by sending an explicit job_scheduler broadcast to
 * KeepLiveReceiver.
 */
public class LbsJobService extends JobService {

    public static final String TAG = "LbsJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        LbsManager.logInfo(TAG, "onStartJob");
        Intent intent = new Intent(this, KeepLiveReceiver.class);
        intent.setAction("com.galsatec.driver.ui.keeplive.job_scheduler");
        sendBroadcast(intent);
        // Returning false tells the scheduler the job finished within this call.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        LbsManager.logInfo(TAG, "onStopJob");
        // Returning true asks the scheduler to run the job again if it is stopped early.
        return true;
    }
}
