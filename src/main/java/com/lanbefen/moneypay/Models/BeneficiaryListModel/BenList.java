/*
 * Gson model for one saved beneficiary: name, bank, account number, IFSC code and the ben_id key,
 * all kept as strings. Fields are set only by Gson and read through getters, and a key missing
 * from the JSON leaves its getter returning null.
 */
package com.lanbefen.moneypay.Models.BeneficiaryListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BenList {

    @SerializedName("beneficiary_name")
    @Expose
    private String beneficiaryName;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;
    @SerializedName("ben_id")
    @Expose
    private String benId;

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBenId() {
        return benId;
    }

}
