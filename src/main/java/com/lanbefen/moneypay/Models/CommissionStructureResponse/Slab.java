/*
 * One entry of a commission table as read by Gson: each field is filled from the JSON key in its
 * @SerializedName, and the accessors pass values through unchanged. Every field, including
 * is_active, the GST, TDS and commission figures and the recharge bounds, is a String, so no
 * numeric or boolean meaning is enforced here. Gson stores a JSON number in a String field as its
 * text, so any comparison or arithmetic needs parsing by the caller.
 */
package com.lanbefen.moneypay.Models.CommissionStructureResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slab {

    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("operator_name")
    @Expose
    private String operatorName;
    @SerializedName("operator_code")
    @Expose
    private String operatorCode;
    /**
     * Kept as text rather than a boolean, so a check against it must be a string comparison; the
     * set of values the server sends is not defined in this class.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * The type and the commission value are stored separately and nothing here ties one to the
     * other, so how ret_commission is applied depends entirely on the code that reads both.
     */
    @SerializedName("ret_commission_type")
    @Expose
    private String retCommissionType;
    @SerializedName("billing_model")
    @Expose
    private String billingModel;
    @SerializedName("hsn_sac_code")
    @Expose
    private String hsnSacCode;
    @SerializedName("ret_gst")
    @Expose
    private String retGst;
    @SerializedName("ret_tds")
    @Expose
    private String retTds;
    @SerializedName("ret_commission")
    @Expose
    private String retCommission;
    /**
     * The bounds are two independent strings with no check that the minimum does not exceed the
     * maximum; a JSON value 5000 is stored as "5000", and a missing key leaves the field null, so
     * parse with a null guard before comparing an amount against them.
     */
    @SerializedName("recharge_min")
    @Expose
    private String rechargeMin;
    @SerializedName("recharge_max")
    @Expose
    private String rechargeMax;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }



    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getRetCommissionType() {
        return retCommissionType;
    }

    public void setRetCommissionType(String retCommissionType) {
        this.retCommissionType = retCommissionType;
    }

    public String getBillingModel() {
        return billingModel;
    }

    public void setBillingModel(String billingModel) {
        this.billingModel = billingModel;
    }

    public String getHsnSacCode() {
        return hsnSacCode;
    }

    public void setHsnSacCode(String hsnSacCode) {
        this.hsnSacCode = hsnSacCode;
    }

    public String getRetGst() {
        return retGst;
    }

    public void setRetGst(String retGst) {
        this.retGst = retGst;
    }

    public String getRetTds() {
        return retTds;
    }

    public void setRetTds(String retTds) {
        this.retTds = retTds;
    }

    public String getRetCommission() {
        return retCommission;
    }

    public void setRetCommission(String retCommission) {
        this.retCommission = retCommission;
    }

    public String getRechargeMin() {
        return rechargeMin;
    }

    public void setRechargeMin(String rechargeMin) {
        this.rechargeMin = rechargeMin;
    }

    public String getRechargeMax() {
        return rechargeMax;
    }

    public void setRechargeMax(String rechargeMax) {
        this.rechargeMax = rechargeMax;
    }

}
