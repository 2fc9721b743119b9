/*
 * One element of the bank_details array: account number, holder name, bank name and bank logo,
 * each kept as the string the JSON gives.
 */
package com.lanbefen.moneypay.Models.GetBankResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetail {

    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("account_holder_name")
    @Expose
    private String accountHolderName;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    /**
     * Only the string is stored; nothing here loads or checks it, so whatever shows the logo
     * decides how to read it.
     */
    @SerializedName("bank_logo")
    @Expose
    private String bankLogo;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

}
