/*
 * Holds a payout breakdown parsed by Gson: pay amount, TDS, GST, commission and net profit, an
 * error flag and message, and a provider logo value, all as strings. No figure is computed here;
 * net_profit is whatever the JSON sent rather than derived from the other amounts, and a missing
 * key leaves null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TdsGstResponse {

    /**
     * The amounts are text, so any arithmetic across them needs parsing first, for example new
     * BigDecimal("10.50").
     */
    @SerializedName("pay_amount")
    @Expose
    private String payAmount;
    @SerializedName("tds_amt")
    @Expose
    private String tdsAmt;
    @SerializedName("gst_amt")
    @Expose
    private String gstAmt;
    @SerializedName("commission_amount")
    @Expose
    private String commissionAmount;
    @SerializedName("net_profit")
    @Expose
    private String netProfit;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    /**
     * provider_logo keeps its snake-case JSON name in the field and accessors, unlike the
     * camelCase fields above; the annotation alone fixes the key.
     */
    @SerializedName("provider_logo")
    @Expose
    private String provider_logo;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTdsAmt() {
        return tdsAmt;
    }

    public void setTdsAmt(String tdsAmt) {
        this.tdsAmt = tdsAmt;
    }

    public String getGstAmt() {
        return gstAmt;
    }

    public void setGstAmt(String gstAmt) {
        this.gstAmt = gstAmt;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getProvider_logo() {
        return provider_logo;
    }

    public void setProvider_logo(String provider_logo) {
        this.provider_logo = provider_logo;
    }
}
