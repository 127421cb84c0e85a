/*
 * Process-wide in-memory holder for the current user's real name, ID card number and verification
 * flag. Nothing here saves the values, so they read as null and false until set and again after
 * the process restarts. getInstance creates the single instance lazily under the class lock; the
 * accessors take no lock.
 */
package com.galsatec.driver.data.local;

/**
 * 当前用户的实名认证信息（内存中，取用户信息时更新）
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    private String realName;
    private String idCardNumber;
    private boolean realNameVerified;

    private UserInfoManager() {
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public boolean isRealNameVerified() {
        return realNameVerified;
    }

    public void setRealNameVerified(boolean realNameVerified) {
        this.realNameVerified = realNameVerified;
    }
}
