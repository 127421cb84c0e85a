/*
 * Immutable value for one bottom menu entry: an int id, a Drawable icon that may be null, and a
 * title, all fixed in the constructor and read through getters.
 */
package com.galsatec.comm.view.bsbuilder.bean;

import android.graphics.drawable.Drawable;

/**
 * 底部菜单的一项: id, 图标(可为空), 标题
 */
public class BsMenuItem {

    private final int id;
    private final Drawable icon;
    private final String title;

    public BsMenuItem(int id, Drawable icon, String title) {
        this.id = id;
        this.icon = icon;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
