package com.lanbefen.moneypay.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and type, kept in SharedPreferences so that every screen's new instance
 * reads the same values.
 */
public class SessionManagement {

    private static final String PREF_NAME = "user_session";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TYPE = "user_type";

    SharedPreferences pref;

    public SessionManagement(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user id under the key that getUserId() reads.
     */
    public void createLoginSession(String userId) {
        pref.edit().putString(KEY_USER_ID, userId).apply();
    }

    /**
     * Never null: "" when nobody is logged in, because callers pass it to Log.e as the message.
     */
    public String getUserId() {
        return pref.getString(KEY_USER_ID, "");
    }

    public void setUserType(String userType) {
        pref.edit().putString(KEY_USER_TYPE, userType).apply();
    }

    public String getUserType() {
        return pref.getString(KEY_USER_TYPE, "");
    }

    /**
     * Clears the user id and the user type.
     */
    public void destroyLoginSession() {
        pref.edit().clear().apply();
    }
}
