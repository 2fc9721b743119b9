/*
 * Maps a reply whose fund_transfered array, spelled that way in the JSON key, becomes
 * FundTransfered items, with error and error_msg.
 */
package com.lanbefen.moneypay.Models.SendMoneyReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendMoneyReportResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Left null when the key is missing.
     */
    @SerializedName("fund_transfered")
    @Expose
    private List<FundTransfered> fundTransfered = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<FundTransfered> getFundTransfered() {
        return fundTransfered;
    }

}
