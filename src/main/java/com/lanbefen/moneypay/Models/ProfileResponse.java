/*
 * Maps a profile reply: user name, email, mobile, user type, balance, company and address, plus
 * forced_logout and notification_count, beside error and error_msg. Every value is a String set
 * only by Gson, and any key the reply omits leaves its field null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("amount_balance")
    @Expose
    private String amountBalance;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    /**
     * forced_logout arrives as text, not a boolean, so a check must compare strings; a JSON true
     * reads in as the text true.
     */
    @SerializedName("forced_logout")
    @Expose
    private String forcedLogout;
    /**
     * notification_count is text too, so showing it as a badge needs no parse but comparing it
     * with zero does.
     */
    @SerializedName("notification_count")
    @Expose
    private String notificationCount;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserType() {
        return userType;
    }

    public String getAmountBalance() {
        return amountBalance;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getForcedLogout() {
        return forcedLogout;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

}
