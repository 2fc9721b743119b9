/*
 * Holds one parsed JSON response: Gson fills each private field from the key named in its
 * @SerializedName, and the getters and setters only read or replace those fields, with no checks
 * or conversion. Every value except the list is kept as a String, so numeric-looking values such
 * as remaining and total_limit must be parsed by the caller before any arithmetic.
 */
package com.lanbefen.moneypay.Models.BeneficiaryListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BeneficiaryListModel {

    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("ipay_user_id")
    @Expose
    private String ipayUserId;
    @SerializedName("remaining")
    @Expose
    private String remaining;
    @SerializedName("total_limit")
    @Expose
    private String totalLimit;
    /**
     * Stays null when the response has no "ben_list" key or sends null, so callers must check for
     * null before iterating; an empty JSON array yields an empty list instead.
     */
    @SerializedName("ben_list")
    @Expose
    private List<BenList> benList = null;
    /**
     * error and error_msg arrive in the same object as the data fields, and nothing in this class
     * reacts to them, so a caller has to inspect them itself before trusting the rest.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public List<BenList> getBenList() {
        return benList;
    }

    public void setBenList(List<BenList> benList) {
        this.benList = benList;
    }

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


}
