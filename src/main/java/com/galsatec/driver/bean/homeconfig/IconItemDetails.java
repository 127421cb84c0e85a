/*
 * Serializable holder pairing an icon menu id with its list of icon items, built the same way as
 * the advertisement set holder.
 */
package com.galsatec.driver.bean.homeconfig;

import java.io.Serializable;
import java.util.List;

/**
 * Icon menu (id and list of icon items)
 * 图标菜单集合，有多个图标项
 */
public class IconItemDetails implements Serializable {

    /**
     * Icon menu id
     */
    private String iconMenuId;


    /**
     * 具体的一条条的图标项信息
     **/
    private List<IconItemDetail> iconItemDetails;

    public String getIconMenuId() {
        return iconMenuId;
    }

    public void setIconMenuId(String id) {
        this.iconMenuId = id;
    }

    public List<IconItemDetail> getIconItemDetails() {
        return iconItemDetails;
    }

    /**
     * Keeps the given list reference without copying it, so the caller and this object share the
     * same list.
     */
    public void setIconItemDetails(List<IconItemDetail> iconItemDetails) {
        this.iconItemDetails = iconItemDetails;
    }
}
