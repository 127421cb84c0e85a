/*
 * Group row for appointment lists. It implements Parent so an expandable adapter can list its
 * children, start it expanded and identify it. It keeps a checked flag, a title, a type and a
 * position.
 */
package com.galsatec.driver.bean.dock;

import com.galsatec.comm.view.expandaberecyclerview.model.Parent;

import java.util.List;

/**
 * 月台预约列表的一级项(提货/送货)
 */
public class ApptGroupNode implements Parent<ApptChildNode> {
    /**
     * Public, and also reached through isChecked and setChecked; all of them work on this same
     * field.
     */
    public boolean isChecked;
    private int position;
    private String title;
    private DockApptType type;
    private List<ApptChildNode> childItemList;

    @Override
    public List<ApptChildNode> getChildList() {
        // Returns the stored list itself, which is null until setChildItemList is called.
        return childItemList;
    }

    public void setChildItemList(List<ApptChildNode> childItemList) {
        this.childItemList = childItemList;
    }

    /**
     * 默认展开
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    @Override
    public String getId() {
        // Uses the type's constant name and falls back to the title, so groups of the same type
        // share an id. With neither set, the id is null.
        return type != null ? type.name() : title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DockApptType type) {
        this.type = type;
    }
}
