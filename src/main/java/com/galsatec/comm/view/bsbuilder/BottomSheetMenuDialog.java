/*
 * Bottom sheet dialog that expands an optional AppBarLayout, with animation, after it is
 * dismissed. The app bar is set after construction; without one, dismiss behaves like the base
 * dialog's.
 */
package com.galsatec.comm.view.bsbuilder;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 带标题的底部菜单; 关闭时展开页面的AppBar
 */
public class BottomSheetMenuDialog extends BottomSheetDialog {

    private AppBarLayout appBarLayout;

    public BottomSheetMenuDialog(Context context) {
        super(context);
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }
}
