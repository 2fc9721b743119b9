/*
 * Holds one commission setting from a reply: its type, its value and a provider logo string, next
 * to error and error_msg.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCommissionResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("commission_type")
    @Expose
    private String commissionType;
    /**
     * The value is a String even when the JSON holds a number, so arithmetic needs a parse that
     * can fail on null or non-numeric input.
     */
    @SerializedName("commission_value")
    @Expose
    private String commissionValue;
    @SerializedName("provider_logo")
    @Expose
    private String providerLogo;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public String getCommissionValue() {
        return commissionValue;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

}
