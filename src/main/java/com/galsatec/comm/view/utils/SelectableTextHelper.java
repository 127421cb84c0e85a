/*
 * Adds a long-press action to a TextView that pops up a small copy label. Tapping the label puts
 * the whole text on the clipboard, shows a toast and closes the popup. The Builder holds the
 * TextView and the popup gravity, and builder() attaches the listener through the private
 * constructor.
 */
package com.galsatec.comm.view.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 长按文字弹出"复制", 点击把整段文字复制到剪贴板
 */
public class SelectableTextHelper {

    private final TextView textView;
    private final int position;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        position = builder.position;
        // Attached at construction, this replaces any long-click listener set earlier on the
        // TextView.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyPopup();
                // Returning true consumes the long press, so it goes no further to other
                // long-click handling.
                return true;
            }
        });
    }

    /**
     * Creates a new label and popup on each long press; nothing is kept between shows.
     */
    private void showCopyPopup() {
        final Context context = textView.getContext();
        TextView copyView = new TextView(context);
        // 8dp of vertical padding and twice that horizontally, converted to pixels.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        copyView.setPadding(padding * 2, padding, padding * 2, padding);
        copyView.setTextColor(Color.WHITE);
        copyView.setText("复制");
        final PopupWindow popupWindow = new PopupWindow(copyView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        popupWindow.setOutsideTouchable(true);
        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full text, not a selection, with no clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText()));
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        // Shows just below the TextView, aligned by the Builder's gravity, which is 0 unless
        // setPosition was called.
        popupWindow.showAsDropDown(textView, 0, 0, position);
    }

    public static class Builder {
        private final TextView textView;
        private int position;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /**
         * @param position "复制"弹窗相对文字的位置, Gravity 值(如 Gravity.RIGHT)
         */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public SelectableTextHelper builder() {
            return new SelectableTextHelper(this);
        }
    }
}
