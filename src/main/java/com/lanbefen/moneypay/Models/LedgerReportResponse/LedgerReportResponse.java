/*
 * Reads a ledger_report array into LedgerReport rows plus an error string; there is no error_msg
 * key, and a missing array leaves the list null.
 */
package com.lanbefen.moneypay.Models.LedgerReportResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LedgerReportResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("ledger_report")
    @Expose
    private List<LedgerReport> ledgerReport = null;

    public String getError() {
        return error;
    }

    public List<LedgerReport> getLedgerReport() {
        return ledgerReport;
    }

}
