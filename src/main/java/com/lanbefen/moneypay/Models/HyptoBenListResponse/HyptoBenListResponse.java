/*
 * Wraps the data array as Datum objects along with error and error_msg; Gson sets every field by
 * reflection because there are no setters.
 */
package com.lanbefen.moneypay.Models.HyptoBenListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HyptoBenListResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Datum> getData() {
        return data;
    }

}
