/*
 * One element of the services array: a name and a service_id, both strings exactly as the JSON
 * gives them.
 */
package com.lanbefen.moneypay.Models.GetServiceResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Service {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("service_id")
    @Expose
    private String serviceId;

    public String getName() {
        return name;
    }

    public String getServiceId() {
        return serviceId;
    }

}
