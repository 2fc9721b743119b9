/*
 * Maps a reply whose all_transactions array Gson turns into AllTransaction objects, with error and
 * error_msg beside it.
 */
package com.lanbefen.moneypay.Models.FundRecievedResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundReceivedResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Stays null, not empty, when the key is missing, so a list consumer must check for null
     * before sizing or iterating.
     */
    @SerializedName("all_transactions")
    @Expose
    private List<AllTransaction> allTransactions = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<AllTransaction> getAllTransactions() {
        return allTransactions;
    }

}
