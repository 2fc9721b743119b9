/*
 * One plan entry with a desc text and an amount, both kept as the strings the JSON gives.
 */
package com.lanbefen.moneypay.Models.ViewPlansResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Plan {

    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("amount")
    @Expose
    private String amount;

    public String getDesc() {
        return desc;
    }

    public String getAmount() {
        return amount;
    }

}
