/*
 * Plain event carrying five string values set once by the constructor; the fields are public and
 * mutable, and no Gson annotations apply.
 */
package com.lanbefen.moneypay.Models;

public class MessageEvent {
    public String amount;
    public String forcedLogout;
    public String notificationCount;
    public String user_type;
    public String user_name;

    public MessageEvent(String amount, String forcedLogout, String notificationCount,String user_type,String user_name) {
        this.amount = amount;
        this.forcedLogout = forcedLogout;
        this.notificationCount = notificationCount;
        this.user_type = user_type;
        this.user_name = user_name;
    }
}
