/*
 * Maps a user_list reply onto UserList from this package, which is a different class from the
 * same-named one under MemberListResponse.
 */
package com.lanbefen.moneypay.Models.GetUserListResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserListResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * Null when the key is missing, so callers must test it before iterating.
     */
    @SerializedName("user_list")
    @Expose
    private List<UserList> userList = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<UserList> getUserList() {
        return userList;
    }

}
