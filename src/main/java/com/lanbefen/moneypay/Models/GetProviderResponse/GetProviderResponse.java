/*
 * Maps a reply listing providers as Providers objects, each a name and provider_id pair, together
 * with error and error_msg.
 */
package com.lanbefen.moneypay.Models.GetProviderResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProviderResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * A missing providers key leaves null here rather than an empty list.
     */
    @SerializedName("providers")
    @Expose
    private List<Providers> providers = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Providers> getProviders() {
        return providers;
    }

}
