/*
 * A RecyclerView whose three constructors pass straight to RecyclerView and which adds only a
 * settable BottomSheetLayout reference. The reference stays null until setBottomSheet is called.
 */
package com.galsatec.driver.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class CustomRecyclerView extends RecyclerView {
    private BottomSheetLayout bottomSheet;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBottomSheet(BottomSheetLayout bottomSheet) {
        this.bottomSheet = bottomSheet;
    }
}
