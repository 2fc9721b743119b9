/*
 * One element of the data array: beneficiary name, bank name, ifsc code, account number and mobile
 * number, each a string Gson copies from the JSON.
 */
package com.lanbefen.moneypay.Models.HyptoBenListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("beneficiary_name")
    @Expose
    private String beneficiaryName;
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("ifsc_code")
    @Expose
    private String ifscCode;
    /**
     * Account and mobile numbers stay strings, which keeps leading zeros and long digit runs that
     * a numeric type would drop or overflow.
     */
    @SerializedName("account_no")
    @Expose
    private String accountNo;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

}
