/*
 * Holds one dispute-report row as Gson parses it: each JSON key named in @SerializedName fills the
 * matching private field, and the getters and setters only read and write those fields. Every
 * value, dates, amounts and balances included, stays a String, so callers parse numbers
 * themselves, and a key absent from the JSON leaves its field null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DisputeReport {

    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("reference_number")
    @Expose
    private String referenceNumber;
    @SerializedName("opid")
    @Expose
    private String opid;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("provider_circle")
    @Expose
    private String providerCircle;
    /**
     * The old and new balances are kept as raw text, with nothing here relating them to amount;
     * any comparison between them needs numeric parsing first.
     */
    @SerializedName("user_old_balance")
    @Expose
    private String userOldBalance;
    @SerializedName("actual_amount")
    @Expose
    private String actualAmount;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("user_new_balance")
    @Expose
    private String userNewBalance;
    /**
     * Accessors do no conversion or validation, returning null for any field the response lacked.
     */
    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getProviderCircle() {
        return providerCircle;
    }

    public void setProviderCircle(String providerCircle) {
        this.providerCircle = providerCircle;
    }

    public String getUserOldBalance() {
        return userOldBalance;
    }

    public void setUserOldBalance(String userOldBalance) {
        this.userOldBalance = userOldBalance;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserNewBalance() {
        return userNewBalance;
    }

    public void setUserNewBalance(String userNewBalance) {
        this.userNewBalance = userNewBalance;
    }
}
