/*
 * Lists the funds the logged-in user has received, filtered by a from date, a to date and a
 * reference number. Tapping either date field opens a date picker that writes a yyyy-MM-dd string
 * into that field. The search button, and also onCreate once at start, call fundReceivedAPI after
 * a connectivity check. That method sends the field contents with the session user id and fills
 * the RecyclerView from the reply. The no-data text and the list are toggled so that only one of
 * them is visible after a successful or failed call.
 */
package com.lanbefen.moneypay.Activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.FundReceivedAdapter;
import com.lanbefen.moneypay.Models.FundRecievedResponse.AllTransaction;
import com.lanbefen.moneypay.Models.FundRecievedResponse.FundReceivedResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReceivedActivity extends AppCompatActivity {
    EditText toDateEditText, fromDateEditText, referenceNumberEdt;
    TextView noDataText;
    Button searchBtn;
    RecyclerView recyclerView;
    TextView toolBarTitle;
    ImageView backBtn;
    SessionManagement session;

    /**
     * Read once in onCreate, so every picker opens on the day the screen was created, not on a
     * previously chosen date.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_received);
        session = new SessionManagement(FundReceivedActivity.this);
        calendar = Calendar.getInstance();
        recyclerView = findViewById(R.id.fund_recycler);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);

        toDateEditText = findViewById(R.id.fund_to_date);
        fromDateEditText = findViewById(R.id.fund_from_date);
        referenceNumberEdt = findViewById(R.id.fund_trans_id_edt);
        noDataText = findViewById(R.id.fund_no_data_text);

        toolBarTitle.setText("Fund received");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Each date field opens the picker on tap, and the picker's callback writes into the same
        // EditText it was given.
        toDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(toDateEditText);
            }
        });
        fromDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(fromDateEditText);
            }
        });
        searchBtn = findViewById(R.id.fund_search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckInternetConnection checkInternetConnection = new CheckInternetConnection(FundReceivedActivity.this);
                if (checkInternetConnection.isNetworkConnected()) {
                    fundReceivedAPI();
                } else {
                    Toast.makeText(FundReceivedActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The first search runs as soon as the screen opens, before the user has picked any
        // filter, so the fields are sent in their initial state.
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(this);
        if (checkInternetConnection.isNetworkConnected()) {
            fundReceivedAPI();
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Shared by both date fields. The chosen value goes back into the EditText that was passed in.
     */
    private void datePickerDialog(EditText editText) {

        DatePickerDialog datePickerDialog = new DatePickerDialog(FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, hence month + 1. Month and day are zero-padded
                // to two digits with Locale.US so the digits stay ASCII: month index 0 with day 5
                // becomes "-01-05".
                editText.setText(year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        // The picker's upper limit is the current time, so future days cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();

    }

    /**
     * The field texts are sent untrimmed, and empty fields go as empty strings. Note the argument
     * order in the call: to date before from date.
     */
    private void fundReceivedAPI(){
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();
        String todate = toDateEditText.getText().toString();
        String fromdate = fromDateEditText.getText().toString();
        String referenceno = referenceNumberEdt.getText().toString();

        // Unlike the forgot-password screen, no progress dialog is shown while this request runs.
        Api.getClient().getFundReceivedAPI(uname,token,id,todate,fromdate,referenceno).enqueue(new Callback<FundReceivedResponse>() {
            @Override
            public void onResponse(Call<FundReceivedResponse> call, Response<FundReceivedResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    FundReceivedResponse fundReceivedResponse = response.body();
                    if (fundReceivedResponse.getError().equalsIgnoreCase("0")) {
                        // A fresh adapter and LinearLayoutManager are set on every non-empty
                        // reply, replacing whatever list was shown before.
                        if (fundReceivedResponse.getAllTransactions().size() > 0) {

                            noDataText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            Toast.makeText(FundReceivedActivity.this, "has Data", Toast.LENGTH_SHORT).show();
                            List<AllTransaction> allTransactionList = fundReceivedResponse.getAllTransactions();
                            FundReceivedAdapter adapter = new FundReceivedAdapter(FundReceivedActivity.this, allTransactionList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(FundReceivedActivity.this));
                            recyclerView.setAdapter(adapter);

                        } else {
                            //show no data found
                            Toast.makeText(FundReceivedActivity.this, "no Data", Toast.LENGTH_SHORT).show();
                            // An empty transaction list hides the RecyclerView and shows the
                            // no-data text instead.
                            noDataText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // When the server returns a non-"0" error, only its message is shown, and
                        // the list and no-data text keep their previous visibility.
                        Toast.makeText(FundReceivedActivity.this, fundReceivedResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An HTTP error status or an empty body also leaves the visibility unchanged.
                    Toast.makeText(FundReceivedActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<FundReceivedResponse> call, Throwable t) {
                // A transport failure is logged and then shown to the user as the no-data state,
                // the same as an empty result.
                Log.e("onFailure: ", t.toString());
                //show no data found
                noDataText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }
        });
    }
}
