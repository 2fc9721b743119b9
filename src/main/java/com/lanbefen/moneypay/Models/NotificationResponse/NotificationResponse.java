/*
 * Reads a notification array into Notification items alongside error and error_msg.
 */
package com.lanbefen.moneypay.Models.NotificationResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    /**
     * The JSON key is singular though it holds a list; a missing key leaves null.
     */
    @SerializedName("notification")
    @Expose
    private List<Notification> notification = null;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Notification> getNotification() {
        return notification;
    }

}
