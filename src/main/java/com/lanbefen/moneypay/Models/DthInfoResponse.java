/*
 * Collects a DTH lookup as Gson fills fourteen string fields from JSON keys: name, Rmn, balance,
 * monthly, next recharge, address, plan, city, state, pin, district and VC, plus error and
 * error_msg. No field is converted or validated, and the accessors pass values through unchanged,
 * so a key absent from the reply stays null.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DthInfoResponse {

    /**
     * Gson matches keys case-sensitively, so the mixed-case names such as dth_Name must match the
     * JSON exactly; a key sent as dth_name would leave this field null.
     */
    @SerializedName("dth_Name")
    @Expose
    private String dthName;
    @SerializedName("dth_Rmn")
    @Expose
    private String dthRmn;
    @SerializedName("dth_Balance")
    @Expose
    private String dthBalance;
    @SerializedName("dth_Monthly")
    @Expose
    private String dthMonthly;
    @SerializedName("dth_Next_recharge")
    @Expose
    private String dthNextRecharge;
    @SerializedName("dth_Address")
    @Expose
    private String dthAddress;
    /**
     * The key is upper-case VC while the field is vC and the accessors are getVC and setVC; only
     * the annotation decides the JSON key, so renaming the field does not change parsing.
     */
    @SerializedName("VC")
    @Expose
    private String vC;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("dth_Plan")
    @Expose
    private String dthPlan;
    @SerializedName("dth_City")
    @Expose
    private String dthCity;
    @SerializedName("dth_State")
    @Expose
    private String dthState;
    /**
     * The pin is kept as a String, so a leading zero survives and no numeric range is enforced.
     */
    @SerializedName("dth_Pin")
    @Expose
    private String dthPin;
    @SerializedName("dth_District")
    @Expose
    private String dthDistrict;

    /**
     * Accessors appear in a different order from the fields but map one to one, each returning the
     * raw stored string.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getVC() {
        return vC;
    }

    public void setVC(String vC) {
        this.vC = vC;
    }

    public String getDthName() {
        return dthName;
    }

    public void setDthName(String dthName) {
        this.dthName = dthName;
    }

    public String getDthRmn() {
        return dthRmn;
    }

    public void setDthRmn(String dthRmn) {
        this.dthRmn = dthRmn;
    }

    public String getDthBalance() {
        return dthBalance;
    }

    public void setDthBalance(String dthBalance) {
        this.dthBalance = dthBalance;
    }

    public String getDthMonthly() {
        return dthMonthly;
    }

    public void setDthMonthly(String dthMonthly) {
        this.dthMonthly = dthMonthly;
    }

    public String getDthNextRecharge() {
        return dthNextRecharge;
    }

    public void setDthNextRecharge(String dthNextRecharge) {
        this.dthNextRecharge = dthNextRecharge;
    }

    public String getDthAddress() {
        return dthAddress;
    }

    public void setDthAddress(String dthAddress) {
        this.dthAddress = dthAddress;
    }

    public String getDthPlan() {
        return dthPlan;
    }

    public void setDthPlan(String dthPlan) {
        this.dthPlan = dthPlan;
    }

    public String getDthCity() {
        return dthCity;
    }

    public void setDthCity(String dthCity) {
        this.dthCity = dthCity;
    }

    public String getDthState() {
        return dthState;
    }

    public void setDthState(String dthState) {
        this.dthState = dthState;
    }

    public String getDthPin() {
        return dthPin;
    }

    public void setDthPin(String dthPin) {
        this.dthPin = dthPin;
    }

    public String getDthDistrict() {
        return dthDistrict;
    }

    public void setDthDistrict(String dthDistrict) {
        this.dthDistrict = dthDistrict;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
