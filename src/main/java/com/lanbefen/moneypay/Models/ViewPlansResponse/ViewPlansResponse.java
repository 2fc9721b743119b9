/*
 * Wraps a plans array of Plan entries with error and error_msg; a reply without plans leaves the
 * list null, so callers check before listing.
 */
package com.lanbefen.moneypay.Models.ViewPlansResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewPlansResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("plans")
    @Expose
    private List<Plan> plans = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Plan> getPlans() {
        return plans;
    }

}
