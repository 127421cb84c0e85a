/*
 * Invitation data, an id and a company name, with getters and no setters.
 */
package com.galsatec.driver.bean;

/**
 * 枢纽(hub)邀请车辆加入的信息
 */
public class HubInvitation {
    private String hubInvitationId;
    private String companyName;

    public String getHubInvitationId() {
        return hubInvitationId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
