/*
 * Reads a services array into Service objects next to an error string; there is no error_msg key,
 * so no message text is kept with the error value.
 */
package com.lanbefen.moneypay.Models.GetServiceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetServiceResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("services")
    @Expose
    private List<Service> services = null;

    public String getError() {
        return error;
    }

    public List<Service> getServices() {
        return services;
    }

}
