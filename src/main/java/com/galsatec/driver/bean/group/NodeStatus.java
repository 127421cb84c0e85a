/*
 * Mutable per-node state for the order list: checked and read both start false while enabled
 * starts true, so a new node is selectable, unselected and unread.
 */
package com.galsatec.driver.bean.group;

/**
 * description: 订单列表节点的状态(选中/可选/已读)
 */
public class NodeStatus {
    private boolean checked;
    private boolean enabled = true;
    private boolean read;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
