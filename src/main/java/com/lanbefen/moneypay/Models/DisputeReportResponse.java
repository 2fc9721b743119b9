/*
 * Reads a reply holding an error value and a dispute_report array; unlike most replies here it has
 * no error_msg key, so no server message is kept.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisputeReportResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("dispute_report")
    @Expose
    private List<DisputeReport> disputeReport = null;

    public String getError() {
        return error;
    }

    public List<DisputeReport> getDisputeReport() {
        return disputeReport;
    }

}
