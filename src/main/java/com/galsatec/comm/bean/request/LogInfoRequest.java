/*
 * Request bean describing one device log upload: phone number, application, phone model, platform,
 * the full log text, device token, phone IP, and creation time and author, all as Strings. Fields
 * are package-private and start null; the no-argument constructor and plain getters and setters do
 * no checking, so callers must fill whatever the receiver needs.
 */
package com.galsatec.comm.bean.request;

public class LogInfoRequest {
    String mobilePhone;
    String mobileApplication;
    String mobilePhoneModel;
    String mobilePlatform;
    /**
     * Holds the whole log as a single String, so its size is bounded only by memory.
     */
    String logFileContent;
    String deviceToken;
    String mobilePhoneIp;
    /**
     * A String, not a Date, so the caller chooses its text format.
     */
    String createdAt;
    String createdBy;

    public LogInfoRequest() {
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobileApplication() {
        return mobileApplication;
    }

    public void setMobileApplication(String mobileApplication) {
        this.mobileApplication = mobileApplication;
    }

    public String getMobilePlatform() {
        return mobilePlatform;
    }

    public void setMobilePlatform(String mobilePlatform) {
        this.mobilePlatform = mobilePlatform;
    }

    public String getMobilePhoneModel() {
        return mobilePhoneModel;
    }

    public void setMobilePhoneModel(String mobilePhoneModel) {
        this.mobilePhoneModel = mobilePhoneModel;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getMobilePhoneIp() {
        return mobilePhoneIp;
    }

    public void setMobilePhoneIp(String mobilePhoneIp) {
        this.mobilePhoneIp = mobilePhoneIp;
    }

    public String getLogFileContent() {
        return logFileContent;
    }

    public void setLogFileContent(String logFileContent) {
        this.logFileContent = logFileContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
