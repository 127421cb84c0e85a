/*
 * One advertisement banner holding an image address and a link address, both read-only;
 * Serializable so an instance can be written out whole.
 */
package com.galsatec.driver.bean.homeconfig;

import java.io.Serializable;

/**
 * 一条广告 banner
 */
public class AdvertisementSide implements Serializable {

    /**
     * banner 图片地址
     */
    private String imageUrl;

    /**
     * 点击后打开的链接
     */
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
