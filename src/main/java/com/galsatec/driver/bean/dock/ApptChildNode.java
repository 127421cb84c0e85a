/*
 * Child row model for appointment lists. It wraps a DockApptSummary and records its check state,
 * its own position and its parent's position. The positions have setters only, and no method in
 * this class reads them back.
 */
package com.galsatec.driver.bean.dock;

/**
 * 月台预约列表的二级项
 */
public class ApptChildNode {
    private int position;
    private int parentPosition;
    private boolean checked;
    private DockApptSummary dockApptSummary;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DockApptSummary getDockApptSummary() {
        return dockApptSummary;
    }

    public void setDockApptSummary(DockApptSummary dockApptSummary) {
        this.dockApptSummary = dockApptSummary;
    }
}
