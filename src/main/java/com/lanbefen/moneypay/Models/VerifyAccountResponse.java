/*
 * Receives an account-verification reply via Gson: a ben_name value, an error flag and message,
 * and two balance figures, each a raw String left null when its key is absent.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyAccountResponse {

    @SerializedName("ben_name")
    @Expose
    private String benName;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * ipay_balance and ipay_balance_limit are unparsed text; comparing them needs numeric
     * conversion, since string order puts "9" after "10".
     */
    @SerializedName("ipay_balance")
    @Expose
    private String ipayBalance;
    @SerializedName("ipay_balance_limit")
    @Expose
    private String ipayBalanceLimit;

    public String getBenName() {
        return benName;
    }

    public void setBenName(String benName) {
        this.benName = benName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getIpayBalance() {
        return ipayBalance;
    }

    public void setIpayBalance(String ipayBalance) {
        this.ipayBalance = ipayBalance;
    }

    public String getIpayBalanceLimit() {
        return ipayBalanceLimit;
    }

    public void setIpayBalanceLimit(String ipayBalanceLimit) {
        this.ipayBalanceLimit = ipayBalanceLimit;
    }

}
