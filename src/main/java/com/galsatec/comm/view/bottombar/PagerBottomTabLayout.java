/*
 * Horizontal bottom tab bar assembled in code. Callers get a Builder, add one TabItemBuilder per
 * tab, and call build, which replaces all current children with equally weighted TabView cells and
 * returns a Controller. The controller holds the tab views and the listeners. Clicking the current
 * tab is reported as a repeat click; clicking any other tab goes through setSelect, which repaints
 * every tab and notifies the listeners. Each TabView draws its icon, label and a hidden red dot
 * from its item config and the builder's default color.
 */
package com.galsatec.comm.view.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatec.comm.view.bottombar.listener.OnTabItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: 横向排列的若干Tab(图标 + 文字 + 小红点)
 */
public class PagerBottomTabLayout extends LinearLayout {

    public PagerBottomTabLayout(Context context) {
        this(context, null);
    }

    public PagerBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each call returns a fresh Builder with its own item list. It is an inner class so that build
     * can add views to this layout.
     */
    public Builder builder() {
        return new Builder();
    }

    public class Builder {
        /**
         * Label color of unselected tabs; a selected tab uses its own item's selectedColor.
         */
        private int defaultColor = Color.GRAY;
        private final List<TabItemBuilder> items = new ArrayList<>();

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder addTabItem(TabItemBuilder item) {
            items.add(item);
            return this;
        }

        public Controller build() {
            // Clearing first means a second build replaces the earlier tabs instead of appending
            // to them.
            removeAllViews();
            TabController controller = new TabController(defaultColor);
            for (int i = 0; i < items.size(); i++) {
                TabView tabView = new TabView(getContext(), items.get(i), defaultColor);
                // Copy of the loop counter, so each click listener captures its own tab index,
                // which is also its position in items.
                final int index = i;
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.onTabClick(index);
                    }
                });
                controller.tabs.add(tabView);
                // Width 0 with weight 1 splits the bar evenly; for example, four tabs each get a
                // quarter.
                addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // The first tab is selected at build time, before any listener can be added, so this
            // selection is not reported. With no items nothing is painted, yet selected still
            // becomes 0.
            controller.setSelect(0);
            return controller;
        }
    }

    private static class TabController implements Controller {
        final List<TabView> tabs = new ArrayList<>();
        final List<OnTabItemSelectListener> listeners = new ArrayList<>();
        final int defaultColor;
        /**
         * Stays -1 until build calls setSelect(0).
         */
        int selected = -1;

        TabController(int defaultColor) {
            this.defaultColor = defaultColor;
        }

        /**
         * For example, clicking tab 2 while tab 2 is selected sends onRepeatClick to each listener
         * without repainting; any other index goes through setSelect.
         */
        void onTabClick(int index) {
            if (index == selected) {
                for (OnTabItemSelectListener listener : listeners) {
                    listener.onRepeatClick(index, tabs.get(index).item.text);
                }
            } else {
                setSelect(index);
            }
        }

        @Override
        public void setSelect(int index) {
            // There is no bounds or same-index check. Passing the current index repaints and sends
            // onSelected again. An index outside the tabs throws from tabs.get once a listener is
            // registered.
            selected = index;
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setChecked(i == index);
            }
            for (OnTabItemSelectListener listener : listeners) {
                listener.onSelected(index, tabs.get(index).item.text);
            }
        }

        @Override
        public int getSelected() {
            return selected;
        }

        @Override
        public void setDisplayOval(int index, boolean display) {
            // The index must be a valid tab index, or tabs.get throws.
            tabs.get(index).oval.setVisibility(display ? View.VISIBLE : View.GONE);
        }

        @Override
        public void addTabItemClickListener(OnTabItemSelectListener listener) {
            listeners.add(listener);
        }
    }

    /**
     * One tab cell: a FrameLayout holding a centered column with the icon above the label, with a
     * small red dot laid on top.
     */
    private static class TabView extends FrameLayout {
        final TabItemBuilder item;
        final int defaultColor;
        final ImageView icon;
        final TextView text;
        final View oval;

        TabView(Context context, TabItemBuilder item, int defaultColor) {
            super(context);
            this.item = item;
            this.defaultColor = defaultColor;
            // Sizes below are dp values converted to pixels with this density; for example, 24 dp
            // at density 2.0 gives a 48 px icon.
            float density = context.getResources().getDisplayMetrics().density;

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            content.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
            text = new TextView(context);
            text.setText(item.text);
            // The one-argument setTextSize uses sp units.
            text.setTextSize(12);
            text.setGravity(Gravity.CENTER);
            content.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            oval = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            oval.setBackground(dot);
            // The dot is 8 dp, anchored at top center, then moved 4 dp down and 14 dp right of the
            // cell's horizontal center.
            LayoutParams ovalParams = new LayoutParams((int) (8 * density), (int) (8 * density),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            ovalParams.topMargin = (int) (4 * density);
            ovalParams.leftMargin = (int) (14 * density);
            oval.setVisibility(GONE);
            addView(oval, ovalParams);
            // Starts unselected, so the default icon and color show until the controller selects a
            // tab.
            setChecked(false);
        }

        void setChecked(boolean checked) {
            icon.setImageResource(checked ? item.selectedIcon : item.defaultIcon);
            text.setTextColor(checked ? item.selectedColor : defaultColor);
            // Scale is 1.1 only for the checked tab of an item with supportScale. Resetting to 1
            // when unchecked undoes an earlier enlargement.
            float scale = checked && item.supportScale ? 1.1f : 1f;
            icon.setScaleX(scale);
            icon.setScaleY(scale);
        }
    }
}
