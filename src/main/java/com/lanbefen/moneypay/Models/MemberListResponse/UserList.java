/*
 * One member record from the user_list array, with more fields than the UserList under
 * GetUserListResponse: contact details, user type, balance, address, company, GST, PAN and Aadhaar
 * numbers, and an activity flag. Every field is a String that only Gson sets, and a key absent
 * from the JSON leaves its field null.
 */
package com.lanbefen.moneypay.Models.MemberListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserList {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * Balance is text; sorting or summing members by it needs a parse, since string order puts
     * "100" before "20".
     */
    @SerializedName("amount_balance")
    @Expose
    private String amountBalance;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("user_address")
    @Expose
    private String userAddress;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("gst_no")
    @Expose
    private String gstNo;
    @SerializedName("pancard")
    @Expose
    private String pancard;
    @SerializedName("adhaar_card")
    @Expose
    private String adhaarCard;
    /**
     * is_active is held as text, not a boolean, so testing it means comparing strings; Gson reads
     * a JSON true into this field as the text true.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getAmountBalance() {
        return amountBalance;
    }

    public String getEmail() {
        return email;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getPancard() {
        return pancard;
    }

    public String getAdhaarCard() {
        return adhaarCard;
    }

    public String getIsActive() {
        return isActive;
    }

}
