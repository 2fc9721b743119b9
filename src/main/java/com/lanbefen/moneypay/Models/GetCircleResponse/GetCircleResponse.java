/*
 * Reads only a circle_name array into CircleName objects; with no error field, a reply without
 * that key just leaves the list null.
 */
package com.lanbefen.moneypay.Models.GetCircleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCircleResponse {

    @SerializedName("circle_name")
    @Expose
    private List<CircleName> circleName = null;

    public List<CircleName> getCircleName() {
        return circleName;
    }

}
