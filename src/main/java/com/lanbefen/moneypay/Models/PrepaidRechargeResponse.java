/*
 * Holds a recharge reply: error, status, error_msg and an opid_id string.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrepaidRechargeResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The field keeps the underscored JSON name, so its getter is getError_msg rather than the
     * getErrorMsg of most replies.
     */
    @SerializedName("error_msg")
    @Expose
    private String error_msg;
    @SerializedName("opid_id")
    @Expose
    private String opidId;

    public String getError() {
        return error;
    }

    public String getStatus() {
        return status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getOpidId() {
        return opidId;
    }

}
