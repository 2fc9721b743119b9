/*
 * One wallet history row: a reference number, date, user name, details text, transaction type,
 * amount and the balance after it, all kept as strings.
 */
package com.lanbefen.moneypay.Models.MoneyRequestReportModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletHistory {

    /**
     * ref_number stays text, so long or zero-padded references keep every digit.
     */
    @SerializedName("ref_number")
    @Expose
    private String refNumber;
    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("transaction_details")
    @Expose
    private String transactionDetails;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * user_new_balance is a separate figure from amount; nothing here derives one from the other,
     * so both are exactly what the server reports.
     */
    @SerializedName("user_new_balance")
    @Expose
    private String userNewBalance;

    public String getRefNumber() {
        return refNumber;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getAmount() {
        return amount;
    }

    public String getUserNewBalance() {
        return userNewBalance;
    }

}
