/*
 * Single-field Gson model: the "circle_name" JSON key fills circleName, which stays null if the
 * key is absent.
 */
package com.lanbefen.moneypay.Models.GetCircleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CircleName {

    @SerializedName("circle_name")
    @Expose
    private String circleName;

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

}
