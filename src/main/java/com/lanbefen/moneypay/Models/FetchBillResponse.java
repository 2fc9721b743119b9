/*
 * Carries the result of a bill lookup: error and error_msg for the outcome, and service, account,
 * name and amount describing the bill.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchBillResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("account")
    @Expose
    private String account;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Amount is a String, so a JSON number is kept as its text; code that adds or compares it must
     * parse it and cope with null when the key is absent.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getService() {
        return service;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

}
