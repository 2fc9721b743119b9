package com.lanbefen.moneypay.Models.RequestMoneyReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lanbefen.moneypay.Models.FundRecievedResponse.AllTransaction;

import java.util.List;

public class RequestMoneyReportResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * A request has the same fields as a received fund (FundRequest and AllTransaction), so the
     * list is read as AllTransaction, which FundReceivedAdapter shows.
     */
    @SerializedName("fund_request")
    @Expose
    private List<AllTransaction> fundRequest = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<AllTransaction> getFundRequest() {
        return fundRequest;
    }

}
