/*
 * Shows Android toasts in several styles: plain text toasts built with Toast.makeText, colored
 * message toasts that reuse one inflated layout held by an instance, and tick or cross layouts
 * shown centered through a shared helper. Each path hands the finished Toast to VdsAgent.showToast
 * rather than calling show directly. The instance methods e and i share the one Toast and content
 * view made in the constructor, so each call recolors and retexts the same view.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.galsatec.driver.R;

/**
 * Customizable toast.
 */
public class ToastUtils {
  private static final int TOP = 0x0001;
  private static final int CENTER = 0x0002;
  private static final int BOTTOM = 0x0003;

  private Context context;
  private View contentView;
  private TextView txtMsg;
  private Toast curtomToast;
  private int scale;

  /**
   * Inflates the message layout once with no parent and creates the Toast that e and i reuse;
   * density is cast to int, so 2.75 becomes 2.
   */
  private ToastUtils(Context context) {
    this.context = context;
    contentView = LayoutInflater.from(context).inflate(R.layout.toast_message, null);
    txtMsg = (TextView) contentView.findViewById(R.id.txt_message);
    curtomToast = new Toast(context);
    scale = (int) context.getResources().getDisplayMetrics().density;
  }

  public void setGravity(int gravity) {
  }

  public static void show(Context context, String msg) {
    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
    VdsAgent.showToast(toast);
  }

  public static void show(Context context, String msg, int gravity) {
    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
    // With zero x and y offsets, the toast sits exactly where the gravity flags place it.
    toast.setGravity(gravity, 0, 0);
    VdsAgent.showToast(toast);
  }

  public static void show(Context context, @NonNull int resID) {
    // The resource ID is resolved to text here, so it must name a string resource.
    Toast toast = Toast.makeText(context, context.getString(resID), Toast.LENGTH_LONG);
    VdsAgent.showToast(toast);
  }

  /**
   * Shows the message in red on the shared view; i is the same with green.
   */
  public void e(String msg) {
    txtMsg.setTextColor(context.getResources().getColor(R.color.red));
    txtMsg.setText(msg);
    curtomToast.setDuration(Toast.LENGTH_LONG);
    curtomToast.setView(contentView);
    VdsAgent.showToast(curtomToast);
  }

  public void i(String msg) {
    txtMsg.setTextColor(context.getResources().getColor(R.color.green));
    txtMsg.setText(msg);
    curtomToast.setDuration(Toast.LENGTH_LONG);
    curtomToast.setView(contentView);
    VdsAgent.showToast(curtomToast);
  }

  public static void showTick(Context context, String text) {
    View tickView = LayoutInflater.from(context).inflate(R.layout.view_check, null);
    TextView tvMsg = (TextView) tickView.findViewById(R.id.tv_msg);
    tvMsg.setText(text);
    showCustomView(context, tickView);
  }

  /**
   * Same flow as showTick with the cross layout; both layouts must contain a TextView with ID
   * tv_msg.
   */
  public static void showCross(Context context, String text) {
    View tickView = LayoutInflater.from(context).inflate(R.layout.view_cross, null);
    TextView tvMsg = (TextView) tickView.findViewById(R.id.tv_msg);
    tvMsg.setText(text);
    showCustomView(context, tickView);
  }

  public static void showCustomView(Context context, View customView) {
    Toast toast = new Toast(context);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0); // center the toast vertically
    toast.setView(customView);
    // 60 by 60 is in raw pixels, not scaled by density.
    toast.getView().setLayoutParams(new ViewGroup.LayoutParams(60, 60));
    VdsAgent.showToast(toast);
  }
}
