/*
 * Turns push broadcasts into order notifications on a background worker thread. onHandleIntent
 * dispatches on the intent action. A clear action removes all notifications. A
 * received-notification action parses the JSON extra and, for chat (ch) or location request (rql)
 * types, calls showOrderNotification. That method looks the order up by number in the local order
 * table. It then either tells the order screen already in front through EventBus, or builds a
 * notification via showNotification that links to OrderDetailsActivity. onCreate prepares
 * NotifyManager and the stored device token, and on API 26+ runs the service in the foreground.
 */
package com.galsatec.driver.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.MilestoneNumber;
import com.galsatec.comm.tools.notify.NotifyManager;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.bean.TokenOwnerRole;
import com.galsatec.driver.bean.event.ChatNotificationEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.db.OrderTable;
import com.galsatec.driver.ui.orderdetail.OrderDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//IntentService:默认会创建一个工作线程来处理传递给onStartCommand的Intent，
// 我们不需要在work thread中处理多任务的话，这个类可以很简单的开启
public class NotificationService extends IntentService {

  /**
   * Created in onCreate, which runs before any intent is handled, and used by every display and
   * clear path.
   */
  private NotifyManager notifyManager;
  private String deviceToken;

  public NotificationService() {
    super("NotificationService");
  }

  @SuppressLint("WrongConstant")
  @Override
  public void onCreate() {
    super.onCreate();
    // On API 26 and later the service shows a silent foreground notification (id 1) on its own
    // channel, with vibration and sound turned off and 4 passed as the channel importance.
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      NotificationChannel channel = new NotificationChannel("otms.notify.channel.notification.service", "push", 4);
      channel.enableVibration(false);
      channel.setSound(null, null);
      manager.createNotificationChannel(channel);
      startForeground(1, new Notification.Builder(getApplicationContext(),
          "otms.notify.channel.notification.service").
          setContentTitle(getString(R.string.app_name)).
          setContentText("").
          setSmallIcon(R.drawable.launch_logo).build());
    }
    notifyManager = new NotifyManager(this);
    deviceToken = new SHelper(this).getDeviceToken();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Passing true also removes the foreground notification posted in onCreate.
    stopForeground(true);
  }

  public static volatile int activeRowId = -1;
  /**
   * Compared against each incoming order: a match sends a ChatNotificationEvent instead of a
   * notification, and an empty string matches nothing. It is volatile so a value written on
   * another thread is seen by the worker thread.
   */
  public static volatile String activeOrderId = "";

  private void showOrderNotification(String orderType, String orderNum,
                                     String contactName, String role,
                                     String prev_role) {

    // role and prev_role are the mapped source and destination roles from the push; if either is
    // null nothing is shown.
    if (role == null || prev_role == null)
      return;
    String selection = "order_num=?";
    // Queries the order row by its number; only exactly one matching row is handled, while zero or
    // several rows are skipped and the cursor is just closed.
    Cursor cursor = getContentResolver().query(OrderTable.CONTENT_URI,
        new String[]{"_id",
            "order_id",
            "prev_m"}, selection, new String[]{orderNum}, null);
    // Get order task id and display corresponding notification.
    if (cursor != null && cursor.getCount() <= 1 && cursor.getCount() != 0) {
      if (cursor.moveToFirst()) {
        String orderId = cursor.getString(cursor
            .getColumnIndex("order_id"));
        int rowId = Integer.parseInt(cursor.getString(cursor
            .getColumnIndex("_id")));
        // prev_m holds the previous milestone as a number that is compared with MilestoneNumber
        // ordinals below.
        int prevM = Integer.parseInt(cursor.getString(cursor
            .getColumnIndex("prev_m")));
        if (!TextUtils.isEmpty(activeOrderId) && activeOrderId.equals(orderId)) {
          // The current activity is to be displayed.
          EventBus.getDefault().post(new ChatNotificationEvent(orderId));
        }
        else {
          if (orderType == "ch") {
            // For chat, the order number becomes the notification title and the contact text from
            // the push alert fills the body.
            showNotification(role, contactName, orderId, orderNum, orderNum,
                rowId, "otms.notify.channel.normal",
                "CHAT");
          }
          else if (orderType == "rql"
              && prevM >= MilestoneNumber.MILESTONE_4.ordinal()
              && prevM < MilestoneNumber.MILESTONE_5.ordinal()) {
            // A location request is shown only while the order's previous milestone is at least
            // MILESTONE_4 and below MILESTONE_5 by ordinal; outside that range nothing is posted.
            String title = getString(R.string.req_send_posi);
            showNotification(role, title, orderId, orderNum, orderNum, rowId,
                "otms.notify.channel.location",
                "LOCATION");
          }
        }
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    else {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  private void showNotification(String role, String contactName, String orderId,
                                String orderNum, String title, int rowId, String channelId, String channelName) {
    // valueOf requires role to match a TokenOwnerRole constant name exactly, or it throws
    // IllegalArgumentException. Consignee gets the delivery label and Shipper the pickup label,
    // each followed by the contact name; any other role leaves the body empty.
    TokenOwnerRole owner = TokenOwnerRole.valueOf(role);
    // The position name according to the user status attached to notification.
    String positionDetails = "";
    // Check whether to display the role form or to role.
    if (owner == TokenOwnerRole.Consignee) {
      positionDetails = getString(R.string.delivery_role)
          + " : " + contactName;
    }
    else if (TokenOwnerRole.valueOf(role) == TokenOwnerRole.Shipper) {
      positionDetails = getString(R.string.pickup_role)
          + " : " + contactName;
    }

    Intent intent = new Intent(this, OrderDetailsActivity.class);
    intent.putExtra("ORDER_ID", orderId);
    intent.putExtra("ROW_ID",
        Long.valueOf(rowId));
    intent.putExtra("EXTRA_IS_FROM_NOTI", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    VdsAgent.onPendingIntentGetActivityShortBefore(this, rowId, intent,
        PendingIntent.FLAG_CANCEL_CURRENT);
    // Using rowId as the request code gives each order its own PendingIntent, and
    // FLAG_CANCEL_CURRENT replaces an older one for the same row so the extras are current.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, rowId, intent,
        PendingIntent.FLAG_CANCEL_CURRENT);
    VdsAgent.onPendingIntentGetActivityShortAfter(this, rowId, intent,
        PendingIntent.FLAG_CANCEL_CURRENT, pendingIntent);
    if (Build.VERSION.SDK_INT >= 26) {
      notifyManager.createNotificationChannel(channelId, channelName, false);
    }
    NotificationCompat.Builder builder = notifyManager.getDefaultBuilder(channelId,
        title,
        positionDetails,
        false,
        R.drawable.launch_logo,
        false);
    builder.setContentIntent(pendingIntent);
    // The id is offset from the row id: row 7, for example, posts as 1107, so a newer notification
    // for the same order replaces the older one.
    notifyManager.notifyNotify(rowId + 1100, builder.build());
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    LogUtil.verbose("NotificationService", "onHandleIntent "
        + intent.getAction());

    if ("com.galsatec.clear_notification".equals(intent.getAction())) {
      Log.v("LPush-------", "NService---ClearALl");
      notifyManager.clearAll();
    }
    else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
        .getAction())) {
      LogUtil.verbose("NotificationService", "ACTION_MESSAGE_RECEIVED: ");
      Log.v("LPush-------", "NService---接收到推送下来的自定义消息");
    }
    else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
        .getAction())) {
      LogUtil.verbose("NotificationService", "ACTION_NOTIFICATION_OPENED ");
      Log.v("LPush-------", "NService---用户点击打开了通知");
    }
    else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent
        .getAction())) {
      Log.v("LPush-------", "NService---接收到推送下来的通知");
      LogUtil.debug2("NotificationService", "receive the push message");
      // The extra is a JSON string with these keys: t (type), tt (used as order number), a
      // (contact text), and s and d (abbreviated source and destination roles).
      String extra = bundle.getString("cn.jpush.android.EXTRA");
      Log.v("LPush-------", "extras---" + extra);
      try {
        JSONObject json = new JSONObject(extra);
        // Messages without t are ignored; any other missing key throws JSONException, which is
        // logged and drops the message.
        if (!json.has("t")) {
          return;
        }
        String type = json.getString("t");
        String title = json.getString("tt");
        String alert = json.getString("a");
        String abSource = json.getString("s");
        String abDest = json.getString("d");
        String source = TokenOwnerRole.AB_TokenOwnerRole.getTokenOwnerRole(abSource);
        String dest = TokenOwnerRole.AB_TokenOwnerRole.getTokenOwnerRole(abDest);

        Log.v("LPush-------", "NService---type---" + type);
        Log.v("LPush-------", "NService---title--" + title);
        Log.v("LPush-------", "NService---alert--" + alert);
        Log.v("LPush-------", "NService---ab_source-" + abSource);
        Log.v("LPush-------", "NService---ab_dest--" + abDest);
        Log.v("LPush-------", "NService---source--" + source);
        Log.v("LPush-------", "NService---dest--" + dest);
        // Only ch and rql types reach showOrderNotification; other types are logged and ignored.
        if (type.equals("ch")) {
          Log.v("LPush-------", "displayChatNotification");
          showOrderNotification("ch", title,
              alert, source, dest);
        }
        else if (type.equals("rql")) {
          Log.v("LPush-------", "displayChatNotification");
          showOrderNotification("rql", title,
              alert, source, dest);
        }
      } catch (JSONException e) {
        Log.v("LPush-------", "JSONException---" + e);
        e.printStackTrace();
      }
    }
    else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent
        .getAction())) {
      LogUtil.debug2("NotificationService", "用户点击打开了通知");
    }
  }

}
