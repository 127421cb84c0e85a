/*
 * Holds one tab's settings for the bottom bar, filled through the nested ConfigBuilder that create
 * returns. Each ConfigBuilder setter writes straight into the enclosing TabItemBuilder, and build
 * returns that same object. So several create calls on one instance all edit the same settings.
 */
package com.galsatec.comm.view.bottombar;

import android.content.Context;

/**
 * 一个Tab的配置: 默认/选中图标, 文字, 选中颜色, 选中时是否放大
 */
public class TabItemBuilder {

    final Context context;
    int defaultIcon;
    int selectedIcon;
    String text;
    /**
     * Opaque ARGB color for the selected label, used unless setSelectedColor overrides it.
     */
    int selectedColor = 0xFF009688;
    boolean supportScale;

    public TabItemBuilder(Context context) {
        this.context = context;
    }

    public ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public class ConfigBuilder {

        public ConfigBuilder setDefaultIcon(int defaultIcon) {
            TabItemBuilder.this.defaultIcon = defaultIcon;
            return this;
        }

        public ConfigBuilder setSelectedIcon(int selectedIcon) {
            TabItemBuilder.this.selectedIcon = selectedIcon;
            return this;
        }

        public ConfigBuilder setText(String text) {
            TabItemBuilder.this.text = text;
            return this;
        }

        public ConfigBuilder setSelectedColor(int selectedColor) {
            TabItemBuilder.this.selectedColor = selectedColor;
            return this;
        }

        public ConfigBuilder setSupportScale(boolean supportScale) {
            TabItemBuilder.this.supportScale = supportScale;
            return this;
        }

        public TabItemBuilder build() {
            return TabItemBuilder.this;
        }
    }
}
