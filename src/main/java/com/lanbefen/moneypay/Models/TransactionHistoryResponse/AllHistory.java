/*
 * Gson model for one entry of a transaction history list: each private field is filled from the
 * JSON key in its @SerializedName and read back through plain getters and setters. All nineteen
 * fields are Strings, so status, amounts, balances, dates and flags keep the server's text form
 * and any parsing or comparison is left to the caller. The last three fields and their accessors
 * use underscore names, but the JSON mapping comes only from the annotation strings, so Java names
 * and JSON keys can change independently.
 */
package com.lanbefen.moneypay.Models.TransactionHistoryResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllHistory {

    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("circle_name")
    @Expose
    private String circleName;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("opid")
    @Expose
    private String opid;
    @SerializedName("provider_name")
    @Expose
    private String providerName;
  /**
   * The date is kept as the server's text; no format is assumed or parsed here, so sorting by it
   * sorts strings, not times.
   */
  @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    @SerializedName("wallet_id")
    @Expose
    private String walletId;
    @SerializedName("transaction_type")
    @Expose
    private String transactionType;
    /**
     * Balances and amount are separate strings with no consistency check between old balance,
     * amount and new balance.
     */
    @SerializedName("user_old_balance")
    @Expose
    private String userOldBalance;
    @SerializedName("user_new_balance")
    @Expose
    private String userNewBalance;
    @SerializedName("ref_number")
    @Expose
    private String refNumber;
    @SerializedName("recharge_path")
    @Expose
    private String rechargePath;
    @SerializedName("ip_address")
    @Expose
    private String ipAddress;
    /**
     * disputed is a String rather than a boolean, so callers compare text and must allow for null
     * when the key is missing.
     */
    @SerializedName("disputed")
    @Expose
    private String disputed;
    @SerializedName("provider_type")
    @Expose
    private String providerType;
    /**
     * Held as one String: Gson reads only scalar JSON values into a String field, so a nested
     * object under this key would make parsing of the whole response fail.
     */
    @SerializedName("transaction_details")
    @Expose
    private String transactionDetails;

    /**
     * JSON key matching is case-sensitive, so the key must be exactly "Commission_rt" with a
     * capital C; a lowercase "commission_rt" in the response would leave this field null.
     */
    @SerializedName("Commission_rt")
    @Expose
    private String Commission_rt;

    /**
     * The JSON key and the field share the underscore name, and the accessors below carry it too,
     * so renaming those accessors breaks every caller using them even though the mapping itself
     * would be unaffected.
     */
    @SerializedName("user_name")
    @Expose
    private String user_name;

    /**
     * provider_image is copied as text; nothing checks what it points to or that it is present.
     */
    @SerializedName("provider_image")
    @Expose
    private String provider_image;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCommission_rt() {
        return Commission_rt;
    }

    /**
     * The parameter name differs from the field, so this bare assignment reaches the field without
     * needing this.
     */
    public void setCommission_rt(String commissionRt) {
        Commission_rt = commissionRt;
    }

    public String getProvider_image() {
        return provider_image;
    }

    public void setProvider_image(String provider_image) {
        this.provider_image = provider_image;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    /**
     * opid is returned exactly as received, with no parsing or validation.
     */
    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(String transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * recharge_path and ip_address are opaque strings here, stored and returned without
     * interpretation.
     */
    public String getRechargePath() {
        return rechargePath;
    }

    public void setRechargePath(String rechargePath) {
        this.rechargePath = rechargePath;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDisputed() {
        return disputed;
    }

    public void setDisputed(String disputed) {
        this.disputed = disputed;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getUserOldBalance() {
        return userOldBalance;
    }

    public void setUserOldBalance(String userOldBalance) {
        this.userOldBalance = userOldBalance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUserNewBalance() {
        return userNewBalance;
    }

    public void setUserNewBalance(String userNewBalance) {
        this.userNewBalance = userNewBalance;
    }
  }
