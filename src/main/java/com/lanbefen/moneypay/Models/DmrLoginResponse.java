/*
 * Maps a login reply from JSON into strings through Gson: an error flag and message, a user id,
 * name and mobile, and remaining and total limit figures. The class holds no logic tying error to
 * the other fields, and a key missing from the reply leaves its field null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DmrLoginResponse {

    /**
     * error is text rather than a boolean, so its value must be compared as a String, and it is
     * null when the key is missing.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("ipay_user_id")
    @Expose
    private String ipayUserId;
    /**
     * remaining and total_limit arrive as strings; convert them before any arithmetic, such as
     * checking an amount against what remains.
     */
    @SerializedName("remaining")
    @Expose
    private String remaining;
    @SerializedName("total_limit")
    @Expose
    private String totalLimit;
    @SerializedName("ipay_user_name")
    @Expose
    private String ipayUserName;
    @SerializedName("ipay_mobile")
    @Expose
    private String ipayMobile;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIpayUserId() {
        return ipayUserId;
    }

    public void setIpayUserId(String ipayUserId) {
        this.ipayUserId = ipayUserId;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }

    public String getIpayUserName() {
        return ipayUserName;
    }

    public void setIpayUserName(String ipayUserName) {
        this.ipayUserName = ipayUserName;
    }

    public String getIpayMobile() {
        return ipayMobile;
    }

    public void setIpayMobile(String ipayMobile) {
        this.ipayMobile = ipayMobile;
    }
}
