/*
 * Gson model for one transferred-funds row: the JSON keys in @SerializedName fill the private
 * fields, and the accessors pass them through untouched. The key set matches AllTransaction except
 * that user_name takes the place of api_number, so these rows cannot be parsed into that class
 * without losing the name. All values, including amount and the two balances, are Strings and need
 * parsing before arithmetic.
 */
package com.lanbefen.moneypay.Models.SendMoneyReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FundTransfered {

    /**
     * Left null when the row carries no "user_name" key, so a display must allow for a missing
     * name.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    /**
     * The balances before and after are stored independently of amount; nothing here keeps them
     * consistent with one another.
     */
    @SerializedName("user_old_balance")
    @Expose
    private String userOldBalance;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("user_new_balance")
    @Expose
    private String userNewBalance;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("ref_number")
    @Expose
    private String refNumber;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getUserOldBalance() {
        return userOldBalance;
    }

    public void setUserOldBalance(String userOldBalance) {
        this.userOldBalance = userOldBalance;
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

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
