/*
 * Builds a dialog with a title bar, a content frame for a view the caller supplies, and a bottom
 * area that holds an OK button. The constructor inflates the layout, caches its parts, and
 * registers a one-time layout listener that caps the content frame at half the screen height.
 * Callers fill the frame with setCustomView, change text and visibility through the setters, and
 * attach behaviour to the button from getBtnOk, because the dialog gives that button no click
 * handler.
 */
package com.galsatec.comm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.tools.ViewUtils;

/**
 * 自定义Dialog
 */
public class CustomDialog<T extends View> extends Dialog {
    private View vRootLayout;
    private LinearLayout llTitle;
    private TextView tvTitle;
    private T customView;
    private FrameLayout flContent;
    private LinearLayout llBottom;
    private Button btnOk;


    public CustomDialog(Context context) {
        super(context, R.style.MaterialDialog);
        setView(context);
        // Must come after setView, since the listener is registered on flContent.
        setContentHeight();
    }

    private void setView(Context context) {
        vRootLayout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);

        llTitle = (LinearLayout) vRootLayout.findViewById(R.id.ll_title);
        tvTitle = (TextView) vRootLayout.findViewById(R.id.tv_title_content);

        flContent = (FrameLayout) vRootLayout.findViewById(R.id.content);

        llBottom = (LinearLayout) vRootLayout.findViewById(R.id.ll_bottom);

        btnOk = (Button) vRootLayout.findViewById(R.id.btn_ok);

        setContentView(vRootLayout);
    }

    /**
     * 当内容过多时，设置内容的最大高度
     */
    private void setContentHeight() {
        // The listener removes itself after its first call, so the cap is checked only on the
        // first layout pass; content must be added before then for the cap to apply to it.
        flContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Half of the real screen height, e.g. a 1920 px screen gives 960 px.
                float maxHeight = ViewUtils.getRealScreenSize(getContext()).y * 0.5F;

                if (maxHeight > 0) {
                    // The check only shrinks the frame: a 1200 px content frame becomes 960 px,
                    // while a 500 px frame keeps its height.
                    if (flContent.getMeasuredHeight() > maxHeight) {
                        ViewGroup.LayoutParams layoutParams = flContent.getLayoutParams();
                        layoutParams.height = (int) (maxHeight);
                        flContent.setLayoutParams(layoutParams);
                    }
                }

                flContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 设置内容
     *
     * @param layoutResID
     */
    public void setCustomView(int layoutResID) {
        // The inflated view is cast to T without a check, and the caller chooses T.
        customView = (T) LayoutInflater.from(getContext()).inflate(layoutResID, null);

        // Views are added, not replaced, so calling setCustomView twice stacks both views in the
        // frame.
        flContent.addView(customView);
    }

    /**
     * 设置内容
     *
     * @param view
     */
    public void setCustomView(View view) {
        customView = (T) view;

        flContent.addView(view);
    }

    /**
     * 获得底部确认区的确定按钮
     *
     * @return
     */
    public Button getBtnOk() {
        return btnOk;
    }

    /**
     * 设置title的可见性
     */
    public void setTitleVisibility(int visibility) {
        llTitle.setVisibility(visibility);
        // Each visibility change is also reported to VdsAgent.
        VdsAgent.onSetViewVisibility((View) llTitle, visibility);
    }

    /**
     * 设置底部确认区域的可见性
     */
    public void setBottomVisibility(int visibility) {

        llBottom.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) llBottom, visibility);
    }

    /**
     * 设置标题文字内容
     */
    public void setTitleText(String content) {
        tvTitle.setText(content);
    }

    /**
     * 设置确认按钮Text
     */
    public void setBtnOk(String btnOk) {
        this.btnOk.setText(btnOk);
    }
}
