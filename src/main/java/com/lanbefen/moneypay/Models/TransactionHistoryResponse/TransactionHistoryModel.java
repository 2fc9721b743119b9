/*
 * Reads an all_history array into AllHistory items plus error and error_msg, each field set by
 * Gson through reflection.
 */
package com.lanbefen.moneypay.Models.TransactionHistoryResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHistoryModel {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Null rather than empty when absent, so callers test before iterating.
     */
    @SerializedName("all_history")
    @Expose
    private List<AllHistory> allHistory = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<AllHistory> getAllHistory() {
        return allHistory;
    }

}
