/*
 * Describes one first-level row of an order list: a group with a name, group row id, group type,
 * dock appointment summary, remark, child rows and running cargo sums for total, quantity, kg and
 * cmb. It meets the expandable list's Parent contract by handing back its child list and using its
 * name as the id. The cargo sums grow through increaseCargoInfo, which adds one set of figures to
 * the current values and logs them before and after.
 */
package com.galsatec.driver.bean.group;

import com.galsatec.comm.utils.BigDecimalUtil;
import com.galsatec.comm.view.expandaberecyclerview.model.Parent;
import com.galsatec.driver.bean.dock.DockApptSummary;
import com.galsatec.driver.bean.groupconfig.GroupType;
import com.galsatec.driver.location.LogUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * description: 订单列表的一级列表
 */

public class OrderParentNode extends NodeStatus implements Parent<OrderChildNode> {
    private static final String TAG = "OrderParentNode";

    private int position;
    private String name; // 组名
    private int groudRowId; // 组ID
    // 一级列表的货物信息
    private String cargoInfo;
    private int total;
    private BigDecimal quantity;
    private float kg;
    private float cmb;
    private DockApptSummary dockApp;
    private String remark; // 备注信息
    private List<OrderChildNode> childItems;
    private GroupType mGroupType;

    /**
     * 默认不展开
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public void setChildItems(List<OrderChildNode> childItems) {
        this.childItems = childItems;
    }

    /**
     * 累加货物汇总信息
     */
    public void increaseCargoInfo(int total, BigDecimal quantity, float kg, float cmb) {
        LogUtil.info2(TAG, "original is " + this.total + "," + this.quantity + "," + this.kg + "," + this.cmb);
        // Plain int addition, so a total of 3 plus 4 gives 7 and an extremely large sum would wrap
        // around.
        this.setTotal(this.total + total);
        // Quantity starts out null, so the first addition passes null as the left operand; the
        // result then depends on how BigDecimalUtil.add treats null.
        this.setQuantity(BigDecimalUtil.add(this.quantity, quantity));
        // kg and cmb are floats, so repeated sums may drift: adding 0.1f ten times does not give
        // exactly 1.0.
        this.setKg(this.kg + kg);
        this.setCmb(this.cmb + cmb);
        LogUtil.info2(TAG, "current is " + this.total + "," + this.quantity + "," + this.kg + "," + this.cmb);

    }

    @Override
    public List<OrderChildNode> getChildList() {
        // Returns the stored list itself, which stays null until setChildItems is called.
        return childItems;
    }

    @Override
    public String getId() {
        // The group name doubles as the id, so two groups with the same name report the same id.
        return this.name;
    }

    public void setGroudRowId(int groupId) {
        this.groudRowId = groupId;
    }

    public int getGroupRowId() {
        return groudRowId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCargoInfo() {
        return cargoInfo;
    }

    public void setCargoInfo(String cargoInfo) {
        this.cargoInfo = cargoInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public GroupType getGroupType() {
        return mGroupType;
    }

    public void setGroupType(GroupType groupType) {
        mGroupType = groupType;
    }

    public DockApptSummary getDockApp() {
        return dockApp;
    }

    public void setDockApp(DockApptSummary dockApp) {
        this.dockApp = dockApp;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public float getKg() {
        return kg;
    }

    public void setKg(float kg) {
        this.kg = kg;
    }

    public float getCmb() {
        return cmb;
    }

    public void setCmb(float cmb) {
        this.cmb = cmb;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
