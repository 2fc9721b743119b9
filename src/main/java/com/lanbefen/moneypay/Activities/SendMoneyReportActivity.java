/*
 * Sets up the toolbar and a vertical list in onCreate, then makes a single report request with the
 * session user's ID. A reply with error "0" and at least one row hands the rows to
 * SendMoneyAdapter; every other outcome leaves the list empty. Server-side problems show a toast,
 * and network failures are only logged.
 */
package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.SendMoneyAdapter;
import com.lanbefen.moneypay.Models.SendMoneyReportResponse.SendMoneyReportResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the transfers the logged-in user has sent, fetched once on creation.
 */
public class SendMoneyReportActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    //toolbar
    TextView toolBarTitle;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_report);

        recyclerView = findViewById(R.id.send_money_recycler);

        /* Toolbar */
        toolBarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Send Money Report");

        backBtn = (ImageView)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A RecyclerView cannot lay out rows without a layout manager; a LinearLayoutManager with
        // default settings stacks them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sendMoneyReportAPI();

    }

    /**
     * uname and token come from string resources; a new SessionManagement is built here because
     * this screen keeps no session field.
     */
    void sendMoneyReportAPI() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = new SessionManagement(this).getUserId();

        Api.getClient().sendMoneyReportAPI(uname, token, user_id).enqueue(new Callback<SendMoneyReportResponse>() {
            @Override
            public void onResponse(Call<SendMoneyReportResponse> call, Response<SendMoneyReportResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    SendMoneyReportResponse reportResponse = response.body();
                    // An empty list shows the server's message instead of rows.
                    if (reportResponse.getError().equalsIgnoreCase("0") && reportResponse.getFundTransfered().size() > 0) {
                        /* Recycler view for Send money report */
                        recyclerView.setAdapter(new SendMoneyAdapter(SendMoneyReportActivity.this, reportResponse.getFundTransfered()));
                    } else {
                        // Covers both a server error and an empty list; in either case the text
                        // shown is whatever message the server sent.
                        Toast.makeText(SendMoneyReportActivity.this, reportResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // HTTP errors and empty bodies get a generic message instead.
                    Toast.makeText(SendMoneyReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SendMoneyReportResponse> call, Throwable t) {
                // Failures are only logged, so the list stays empty and no message appears.
                Log.e("onFailure: ", t.toString());
            }
        });
    }
}
