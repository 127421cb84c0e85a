/*
 * Builds a bottom menu dialog in code: a white vertical column with a bold title followed by one
 * view per menu item. The column is wrapped in a ScrollView so long lists can scroll, and set as
 * the content of a BottomSheetMenuDialog. The dialog is returned without being shown, so the
 * caller must call show.
 */
package com.galsatec.comm.view.bsbuilder.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsatec.comm.view.bsbuilder.BottomSheetMenuDialog;
import com.galsatec.comm.view.bsbuilder.bean.BsMenuItem;
import com.galsatec.comm.view.bsbuilder.viewbinder.MenuItemViewBinder;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * 创建底部菜单: 标题 + 菜单项
 */
public class BsBuilderUtils {

    public static BottomSheetMenuDialog createDialog(Context context, String title, List<BsMenuItem> items,
                                                     AppBarLayout appBarLayout,
                                                     MenuItemViewBinder.BottomSheetItemClickListener listener) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        // 16 dp converted to pixels and applied as padding on all four sides of the title.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        content.addView(titleView);

        for (BsMenuItem item : items) {
            // Rows appear in list order, and all of them report clicks to the same listener.
            content.addView(MenuItemViewBinder.createView(context, item, listener));
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);

        BottomSheetMenuDialog dialog = new BottomSheetMenuDialog(context);
        dialog.setContentView(scrollView);
        // appBarLayout may be null; the dialog then skips expanding anything on dismiss.
        dialog.setAppBarLayout(appBarLayout);
        return dialog;
    }
}
