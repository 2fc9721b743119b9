/*
 * One ledger row: when it happened, its type, the balance after it, and separate debit and credit
 * amounts, all as strings.
 */
package com.lanbefen.moneypay.Models.LedgerReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LedgerReport {

    /**
     * transaction_date is kept as unparsed text; no date format is enforced here.
     */
    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("user_new_balance")
    @Expose
    private String userNewBalance;
    /**
     * Debit and credit come as separate strings, each null if its key is absent, so summing a row
     * means parsing both and handling a null in either.
     */
    @SerializedName("debit_amount")
    @Expose
    private String debitAmount;
    @SerializedName("credit_amount")
    @Expose
    private String creditAmount;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getUserNewBalance() {
        return userNewBalance;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

}
