/*
 * Base for scan modes. Subclasses in this package implement onSelected and handleCode, and
 * scanFailed shows the text last passed to setWarning as a long toast.
 */
package com.galsatec.comm.ui.scan;

import android.content.Context;
import android.widget.Toast;

/**
 * 扫码方式(二维码/条码/多条码)的控制: 选中时切换扫码模式, 处理扫到的码, 扫码失败时提示
 */
public abstract class Controller {

    private final Context context;
    private String warning;

    public Controller(Context context) {
        this.context = context;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    abstract void onSelected();

    abstract void handleCode(String result);

    public void scanFailed() {
        Toast.makeText(context, warning, Toast.LENGTH_LONG).show();
    }
}
