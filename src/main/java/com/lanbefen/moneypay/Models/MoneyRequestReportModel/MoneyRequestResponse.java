/*
 * Maps a reply carrying error, error_msg and a wallet_history array of WalletHistory rows.
 */
package com.lanbefen.moneypay.Models.MoneyRequestReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoneyRequestResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Null, not empty, when the key is missing, so a list display must check before use.
     */
    @SerializedName("wallet_history")
    @Expose
    private List<WalletHistory> walletHistory = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<WalletHistory> getWalletHistory() {
        return walletHistory;
    }

}
