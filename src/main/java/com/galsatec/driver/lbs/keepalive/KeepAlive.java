/*
 * Lifecycle shared by keep-alive strategies: init with a Context, then start or stop.
 */
package com.galsatec.driver.lbs.keepalive;

import android.content.Context;

public interface KeepAlive {
  void init(Context context);
  void start();
  void stop();
}
