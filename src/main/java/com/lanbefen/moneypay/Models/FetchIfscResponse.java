/*
 * Holds one ifsc_code string from a reply along with its error and error_msg; each field stays
 * null when its key is missing from the JSON.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchIfscResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIfscCode() {
        return ifscCode;
    }

}
