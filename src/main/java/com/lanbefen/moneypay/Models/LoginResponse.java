/*
 * Holds a smaller login reply: error and error_msg with user_id, user_type and user_history_id,
 * but none of the profile fields LoginOtpResponse carries.
 */
package com.lanbefen.moneypay.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * user_type is a String, so any check of its value compares text, not a number.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;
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

    public String getUserType() {
        return userType;
    }

    public String getUserHistoryId() {
        return userHistoryId;
    }

}
