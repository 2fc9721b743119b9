package com.lanbefen.moneypay.Models.RequestMoneyReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestMoneyReportResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("fund_request")
    @Expose
    private List<FundRequest> fundRequest = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<FundRequest> getFundRequest() {
        return fundRequest;
    }

}
