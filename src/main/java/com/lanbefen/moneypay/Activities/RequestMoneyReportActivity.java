/*
 * Fetches the logged-in user's money requests once, when the screen is created and a network is
 * up, and shows them in a vertical list. The request carries the uname and token from string
 * resources plus the session user id, under a progress dialog. On error code "0" the list is
 * bound, with an empty-state text when there are no rows; other codes and failed HTTP replies show
 * a toast.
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

import com.lanbefen.moneypay.Adapters.FundReceivedAdapter;
import com.lanbefen.moneypay.Models.FundRecievedResponse.AllTransaction;
import com.lanbefen.moneypay.Models.RequestMoneyReportResponse.RequestMoneyReportResponse;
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

/**
 * Lists the logged-in user's money requests, fetched once on creation. The rows reuse
 * FundReceivedAdapter, since FundRequest has the same fields as AllTransaction.
 */
public class RequestMoneyReportActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView noDataText;
    TextView toolBarTitle;
    ImageView backBtn;
    SessionManagement session;
    /**
     * Shown before the request and dismissed first in both callbacks, so it does not stay up after
     * a reply or failure.
     */
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_money_report);

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);

        recyclerView = findViewById(R.id.request_money_recycler);
        noDataText = findViewById(R.id.request_money_no_data_text);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);

        toolBarTitle.setText("Request money report");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Without a network no request is made, so the recycler gets no adapter and the no-data
        // text keeps its layout visibility.
        if (new CheckInternetConnection(this).isNetworkConnected()) {
            requestMoneyReportAPI();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    void requestMoneyReportAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();

        Api.getClient().requestMoneyReportAPI(uname, token, user_id).enqueue(new Callback<RequestMoneyReportResponse>() {
            @Override
            public void onResponse(Call<RequestMoneyReportResponse> call, Response<RequestMoneyReportResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RequestMoneyReportResponse reportResponse = response.body();
                    if (reportResponse.getError().equalsIgnoreCase("0")) {
                        // A missing list in the reply gives null, so an empty list is used
                        // instead; the isEmpty check and the adapter then never see null.
                        List<AllTransaction> transactionList = reportResponse.getFundRequest() != null ? reportResponse.getFundRequest() : new ArrayList<AllTransaction>();
                        // For example 0 rows makes the text VISIBLE, and 3 rows makes it GONE.
                        noDataText.setVisibility(transactionList.isEmpty() ? View.VISIBLE : View.GONE);
                        // The layout manager and adapter are set only here, after a successful
                        // reply, so the recycler has neither before then.
                        recyclerView.setLayoutManager(new LinearLayoutManager(RequestMoneyReportActivity.this));
                        recyclerView.setAdapter(new FundReceivedAdapter(RequestMoneyReportActivity.this, transactionList));
                    } else {
                        Toast.makeText(RequestMoneyReportActivity.this, reportResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RequestMoneyReportActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RequestMoneyReportResponse> call, Throwable t) {
                // Only logged; the list and the empty-state text are left untouched.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }
}
