/*
 * Gson model for one bank in a bank list reply, mapping the bank_name and bank_id keys to
 * read-only string getters.
 */
package com.lanbefen.moneypay.Models.BankListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankList {

    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("bank_id")
    @Expose
    private String bankId;

    public String getBankName() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }

}
