/*
 * Gson fills the two private fields from the provider_id and circle keys of a JSON reply; a key
 * the reply lacks leaves its field null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckMobileNumberModel {

    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("circle")
    @Expose
    private String circle;

    public String getProviderId() {
        return providerId;
    }

    public String getCircle() {
        return circle;
    }

}
