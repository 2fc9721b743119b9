/*
 * One slab entry: provider, service, a type and an amount, all strings copied from the JSON.
 */
package com.lanbefen.moneypay.Models.NewCommissionStructureResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slab {

    @SerializedName("provider")
    @Expose
    private String provider;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * amount is text whatever its JSON type, so any arithmetic on it needs a parse that copes with
     * null or non-numeric input.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getProvider() {
        return provider;
    }

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

}
