/*
 * Maps a login reply that returns a full user record: user_id, dealer_code and user_history_id,
 * name, email, balance, user type, last login and a profile picture string, plus error and
 * error_msg. Gson fills the private fields by reflection and only getters exist, so nothing else
 * changes them after parsing.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginOtpResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("dealer_code")
    @Expose
    private String dealerCode;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The balance is text; showing it needs no parse, but arithmetic does, and must cope with null
     * when the key is missing.
     */
    @SerializedName("amount_balance")
    @Expose
    private String amountBalance;
    @SerializedName("user_type")
    @Expose
    private String userType;
    /**
     * last_login is the server's string as sent; nothing here parses it into a date.
     */
    @SerializedName("last_login")
    @Expose
    private String lastLogin;
    @SerializedName("my_profile_pic")
    @Expose
    private String myProfilePic;
    /**
     * user_history_id also appears in LoginResponse, so both login replies expose the same key
     * under the same getter name.
     */
    @SerializedName("user_history_id")
    @Expose
    private String userHistoryId;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUserId() {
        return userId;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getAmountBalance() {
        return amountBalance;
    }

    public String getUserType() {
        return userType;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getMyProfilePic() {
        return myProfilePic;
    }

    public String getUserHistoryId() {
        return userHistoryId;
    }

}
