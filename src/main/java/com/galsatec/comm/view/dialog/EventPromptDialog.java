/*
 * Builds a prompt dialog that touches outside its window do not close. It shows the given strings
 * as styled rows, along with a title, an optional warning line, a prompt sentence and a single
 * button. The constructor stores the list, and setView turns it into TextViews once, so later
 * changes to the list are not shown. setView also sizes the window to 80% of the display width and
 * makes the button notify the registered listener with its view id before dismissing the dialog.
 */
package com.galsatec.comm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;

import java.util.List;

/**
 * 自定义交互提醒Dialog
 */
public class EventPromptDialog<T extends View> extends Dialog {
    private View vRootLayout;
    private TextView tvWarn;
    private TextView tvTitle;
    private TextView tvPrompt;
    private Button btnOk;
    private LinearLayout flContent;
    private Context mContext;
    private OnEventPromptDialogClickListener onEventPromptDialogClickListener;
    private List<String> mList = null;


    public EventPromptDialog(Context context, List<String> list) {
        super(context, R.style.MaterialDialog);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        // Both fields are set before setView, because setContent reads mList and mContext during
        // that call.
        this.mList = list;
        setView(context);
    }

    private void setView(Context context) {
        mContext = context;

        vRootLayout = LayoutInflater.from(context).inflate(R.layout.dialog_event_prompt, null);
        tvTitle = (TextView) vRootLayout.findViewById(R.id.dialog_title);
        tvWarn = (TextView) vRootLayout.findViewById(R.id.dialog_warn);
        tvPrompt = (TextView) vRootLayout.findViewById(R.id.dialog_prompt);
        flContent = (LinearLayout) vRootLayout.findViewById(R.id.content);
        // Must follow the lookup of flContent, since the rows are appended to it.
        setContent();
        btnOk = (Button) vRootLayout.findViewById(R.id.btn_ok);

        setContentView(vRootLayout);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: a 1080 px wide display gives an 864 px wide dialog.
        params.width = (int) (metric.widthPixels * 0.8);
        this.getWindow().setAttributes(lp);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener is optional; the dialog is dismissed either way, after the listener
                // runs.
                if (onEventPromptDialogClickListener != null) {
                    onEventPromptDialogClickListener.onCancel(view.getId());
                }
                dismiss();
            }
        });
    }

    /**
     * 动态添加列表到内容区域
     */
    private void setContent() {
        // A null or empty list leaves the content area with no rows.
        if (mList == null || mList.size() <= 0)
            return;
        for (int i = 0; i < mList.size(); i++) {
            final TextView tv = new TextView(mContext);
            tv.setText(mList.get(i));
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.default_btn_press));
            tv.setGravity(Gravity.CENTER);
            // Padding and margins are raw pixels, while setTextSize(14) is in scaled pixels.
            tv.setPadding(0, (int) (16), 0, (int) (16));
            tv.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, (int) (16));
            tv.setLayoutParams(lp);
            flContent.addView(tv);
        }

    }

    /**
     * 设置标题文字内容
     */
    public void setTitleText(String content) {
        tvTitle.setText(content);
    }

    /**
     * 设置警告信息
     */
    public void setWarnText(String content) {
        // The warning view becomes visible only when text is set, and the change is reported to
        // VdsAgent.
        tvWarn.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) tvWarn, View.VISIBLE);
        tvWarn.setText(content);
    }

    /**
     * 设置提示信息
     */
    public void setPromptText(String type) {
        // "pickup" selects the pickup label and any other value selects the delivery label; type
        // must be non-null. The chosen label fills the placeholder in the not_finished_event
        // format string.
        String num = type.equals("pickup") ? mContext.getResources().getString(R.string.pickup) : mContext.getResources().getString(R.string.delivery);
        String prompt = String.format(mContext.getResources().getString(R.string.not_finished_event), num);
        tvPrompt.setText(prompt);
    }

    /**
     * 设置按钮Text
     */
    public void setBtnOk(String btnOk) {
        this.btnOk.setText(btnOk);
    }

    public void setCancelClickListener(OnEventPromptDialogClickListener onEventPromptDialogClickListener) {
        this.onEventPromptDialogClickListener = onEventPromptDialogClickListener;
    }

    /**
     * Its single method receives the id of the clicked button.
     */
    public interface OnEventPromptDialogClickListener {
        void onCancel(int id);
    }
}
