/*
 * Gson model for the bank list reply: a string error code and the bank_list array, which stays
 * null when that key is absent.
 */
package com.lanbefen.moneypay.Models.BankListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankListModel {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("bank_list")
    @Expose
    private List<BankList> bankList = null;

    public String getError() {
        return error;
    }

    public List<BankList> getBankList() {
        return bankList;
    }

}
