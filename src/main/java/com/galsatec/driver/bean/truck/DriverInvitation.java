/*
 * Holds an invitation id and its lifeTime, an int that stays 0 when never set, both behind plain
 * getters and setters.
 */
package com.galsatec.driver.bean.truck;

public class DriverInvitation {
    private String invitationId;
    private int lifeTime;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public int getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(int lifeTime) {
        this.lifeTime = lifeTime;
    }
}
