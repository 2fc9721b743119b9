/*
 * One entry of the user_list array with name, company name, user name, mobile and user_id, all
 * held as strings.
 */
package com.lanbefen.moneypay.Models.GetUserListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserList {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * Kept as a String, so an id sent as a JSON number still reads into this field as its digit
     * text.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

}
