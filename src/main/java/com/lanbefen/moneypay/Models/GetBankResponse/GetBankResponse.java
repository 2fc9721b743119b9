/*
 * Wraps a list of BankDetail entries read from the bank_details key, plus the error and error_msg
 * strings.
 */
package com.lanbefen.moneypay.Models.GetBankResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBankResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * The null initializer is what a caller sees when the key is absent; Gson replaces it only
     * when the key appears.
     */
    @SerializedName("bank_details")
    @Expose
    private List<BankDetail> bankDetails = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<BankDetail> getBankDetails() {
        return bankDetails;
    }

}
