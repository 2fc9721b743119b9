/*
 * Wraps a slab array with error and error_msg, in the same shape as CommissionStructureModel but
 * typed with the Slab of this package.
 */
package com.lanbefen.moneypay.Models.NewCommissionStructureResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewCommissionStructureResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Stays null when the key is absent.
     */
    @SerializedName("slab")
    @Expose
    private List<Slab> slab = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Slab> getSlab() {
        return slab;
    }

}
