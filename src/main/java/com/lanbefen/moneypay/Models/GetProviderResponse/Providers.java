/*
 * One entry of the providers array, pairing a name with its provider_id, both read straight from
 * the JSON as strings.
 */
package com.lanbefen.moneypay.Models.GetProviderResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Providers {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("provider_id")
    @Expose
    private String providerId;

    public String getName() {
        return name;
    }

    public String getProviderId() {
        return providerId;
    }

}
