/*
 * Registers a periodic JobScheduler job that runs LbsJobService and survives reboots. init builds
 * the job description once; start cancels and reschedules it under the fixed id 1001, and stop
 * cancels that id.
 */
package com.galsatec.driver.lbs.keepalive;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.galsatec.driver.location.HomeIconConfig;
import com.galsatec.driver.lbs.LbsJobService;

public class JobKeepAlive implements KeepAlive {
  JobScheduler jobScheduler;
  JobInfo.Builder jobBuilder;

  @TargetApi(21)
  public void init(Context context) {
    jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    jobBuilder = new JobInfo.Builder(1001, new ComponentName(context, LbsJobService.class));
    jobBuilder.setPeriodic(HomeIconConfig.fiveMinutesMillis);
    // Persisted jobs are restored by the system after a device reboot.
    jobBuilder.setPersisted(true);
  }

  @TargetApi(21)
  public void start() {
    cancelJob();
    jobScheduler.schedule(jobBuilder.build());
  }

  @TargetApi(21)
  public void stop() {
    cancelJob();
  }

  @TargetApi(21)
  public void cancelJob() {
    if (jobBuilder != null) {
      jobScheduler.cancel(1001);
    }
  }

}
