/*
 * Shows the signed-in user's notifications in a vertical list fetched from the server. onCreate
 * binds the views and the back button, then checks connectivity. With no network it shows a
 * snackbar; otherwise it calls notificationAPI. That method shows the progress dialog and sends
 * the string-resource credentials plus the session's user id through the Retrofit client. A reply
 * whose error code is "0" is shown through a NotificationAdapter on a LinearLayoutManager, and any
 * other outcome ends in a toast.
 */
package com.lanbefen.moneypay.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lanbefen.moneypay.Adapters.NotificationAdapter;
import com.lanbefen.moneypay.Models.NotificationResponse.Notification;
import com.lanbefen.moneypay.Models.NotificationResponse.NotificationResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    RecyclerView notificationRecycler;
    ImageView backBtn;
    SessionManagement session;
    /**
     * Shown before the request and dismissed in both the response and the failure callback, so a
     * finished call leaves no spinner on screen.
     */
    CustomProgressDialog dialog;
    CheckInternetConnection checkInternetConnection;

    TextView toolbarTitle;

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        notificationRecycler = findViewById(R.id.notification_recycler);

        backBtn = findViewById(R.id.back_btn);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(" Your Notifications");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);
        checkInternetConnection = new CheckInternetConnection(this);

        // The request is sent only if a connection is reported at creation time; in the offline
        // branch the recycler is never given an adapter and stays empty.
        if (!checkInternetConnection.isNetworkConnected()) {
            Snackbar.make(findViewById(R.id.layout), "No internet connection", Snackbar.LENGTH_LONG)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            notificationAPI();
        }

    }


    /**
     * Runs asynchronously through enqueue; on Android, Retrofit delivers the callbacks on the main
     * thread, which is why they can touch views and show toasts directly.
     */
    void notificationAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        Call<NotificationResponse> responseCall = Api.getClient()
                .notificationAPI(uname, token, id);

        responseCall.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {

                dialog.dismiss();

                // An HTTP error status or an empty body falls through to the generic toast without
                // reading any fields.
                if (response.isSuccessful() && response.body() != null) {
                    NotificationResponse responseBody = response.body();
                    // Success is signalled by the string "0" in the error field; any other value
                    // shows the server's own message instead of a list.
                    if (responseBody.getError().equalsIgnoreCase("0")) {
                        List<Notification> notificationList = new ArrayList<>();

                        notificationList = responseBody.getNotification();

                        // A new adapter and layout manager are set on each successful reply, so
                        // the list is replaced rather than appended to.
                        NotificationAdapter notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationList);
                        notificationRecycler.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
                        notificationRecycler.setAdapter(notificationAdapter);

                    } else {

                        Toast.makeText(NotificationActivity.this, responseBody.getErrorMsg(), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    Toast.makeText(NotificationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                // Covers transport and parsing failures; the throwable is logged before the user
                // sees the generic message.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
                Toast.makeText(NotificationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
