/*
 * Creates one bottom menu row as a single TextView with the item's icon drawn to the left of its
 * title. A click calls the given listener with the item itself as the argument.
 */
package com.galsatec.comm.view.bsbuilder.viewbinder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galsatec.comm.view.bsbuilder.bean.BsMenuItem;

/**
 * 生成底部菜单中一项的视图(图标 + 标题)
 */
public class MenuItemViewBinder {

    public interface BottomSheetItemClickListener {
        void onBottomSheetItemClick(BsMenuItem bsMenuItem);
    }

    public static View createView(Context context, final BsMenuItem item,
                                  final BottomSheetItemClickListener listener) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setCompoundDrawablePadding(padding);
        // Only the left drawable is set, at the drawable's intrinsic size; a null icon leaves a
        // text-only row.
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setText(item.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the row still takes clicks but does nothing.
                if (listener != null) {
                    listener.onBottomSheetItemClick(item);
                }
            }
        });
        return view;
    }
}
