/*
 * Serializable holder pairing an advertisement set id with its list of slides; Java serialization
 * succeeds only if the list and each of its elements are serializable too.
 */
package com.galsatec.driver.bean.homeconfig;

import java.io.Serializable;
import java.util.List;

/**
 * Advertisement banner set (id and list of banners)
 * 广告集合，有多个 Slides
 */
public class AdvertisementSlides implements Serializable {

    /**
     * Advetisement set id
     */
    private String advertisementSetId;


    /**
     * 具体的一条条的banner信息
     **/
    private List<AdvertisementSide> advertisementSlides;

    public String getAdvertisementSetId() {
        return advertisementSetId;
    }

    public void setAdvertisementSetId(String id) {
        this.advertisementSetId = id;
    }

    public List<AdvertisementSide> getAdvertisementSlides() {
        return advertisementSlides;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setAdvertisementSlides(List<AdvertisementSide> advertisementSlides) {
        this.advertisementSlides = advertisementSlides;
    }
}
