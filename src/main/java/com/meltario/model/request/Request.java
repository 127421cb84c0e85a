/*
 * Holds the parameters of a signed server request and signs them. The constructor fills the caller
 * fields, webToken can be set afterwards, and sign() turns every non-null field into a string map,
 * passes it to SignUtils.createSign and stores the result in sign. Call sign() last, once the
 * other fields hold their final values.
 */
package com.meltario.model.request;

import com.google.gson.Gson;
import com.meltario.utils.SignUtils;

import java.util.Map;

public class Request {

    private String sign;
    private String webToken;
    /**
     * There is no setter or getter for this field, but Gson serializes private fields, so its
     * non-null initial value always enters the map that sign() builds.
     */
    private String seckey = "YOUR_SECKEY";
    private String partnerId;
    private String timeStamp;
    private String custUid;
    private String nickName;
    private String avatarUrl;
    private String triggerId;
    private String uniqueID;


    public Request(String partnerId, String timeStamp, String custUid, String nickName, String avatarUrl, String triggerId, String uniqueID) {
        this.partnerId = partnerId;
        this.timeStamp = timeStamp;
        this.custUid = custUid;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.triggerId = triggerId;
        this.uniqueID = uniqueID;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getCustUid() {
        return custUid;
    }

    public void setCustUid(String custUid) {
        this.custUid = custUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getWebToken() {
        return webToken;
    }

    public void setWebToken(String webToken) {
        this.webToken = webToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }


    /**
     * Round-trips this object through Gson JSON to get a field-name-to-value map. Gson skips null
     * fields by default, so an unset webToken is left out, while sign itself is included if it was
     * already set. Setters called after this leave sign out of date.
     */
    public void sign() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        Map<String, String> map = gson.fromJson(json, Map.class);
        String str = SignUtils.createSign(map);
        setSign(str);
    }
}
