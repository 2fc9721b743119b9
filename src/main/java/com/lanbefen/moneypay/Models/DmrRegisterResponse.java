/*
 * Gson target for a registration reply carrying three string fields, an error flag, an error
 * message and a user id; any key missing from the JSON leaves its field null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DmrRegisterResponse {

    /**
     * Field order has no effect on JSON mapping, since Gson matches keys by name.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("ipay_user_id")
    @Expose
    private String ipayUserId;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getIpayUserId() {
        return ipayUserId;
    }

    public void setIpayUserId(String ipayUserId) {
        this.ipayUserId = ipayUserId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
