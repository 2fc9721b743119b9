/*
 * Reads a user_list array into the UserList class of this package, with error beside it; it keeps
 * no error_msg, and a missing array stays null.
 */
package com.lanbefen.moneypay.Models.MemberListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemberListResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("user_list")
    @Expose
    private List<UserList> userList = null;

    public String getError() {
        return error;
    }

    public List<UserList> getUserList() {
        return userList;
    }

}
