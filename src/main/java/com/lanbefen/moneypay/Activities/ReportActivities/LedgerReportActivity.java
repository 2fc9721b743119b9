/*
 * Lists ledger entries fetched from the server for the user ID held in the session, optionally
 * narrowed by a from date and a to date. onCreate binds the views and, if a network is available,
 * calls ledgerReportAPI once; the filter button repeats the call after checking connectivity
 * again. Each call shows the progress dialog and reads both date fields at that moment. The
 * Retrofit callback dismisses the dialog whether the call succeeds or fails. A result with rows
 * goes to the RecyclerView through LedgerReportAdapter, while an empty result or a failed call
 * hides the list and shows the no-data text.
 */
package com.lanbefen.moneypay.Activities.ReportActivities;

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

import com.lanbefen.moneypay.Adapters.LedgerReportAdapter;
import com.lanbefen.moneypay.Models.LedgerReportResponse.LedgerReport;
import com.lanbefen.moneypay.Models.LedgerReportResponse.LedgerReportResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LedgerReportActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView toolBarTitle, nodata;
    ImageView backBtn;
    EditText toDateEdt, fromDateEdt;
    Button filterBtn;
    Calendar calendar;
    /**
     * Emptied before each request and replaced by the server's list when rows come back.
     */
    List<LedgerReport> ledgerReportList;
    SessionManagement session;
    /**
     * Shown at the start of every ledgerReportAPI call and dismissed by whichever callback runs.
     */
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_report);
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        // Captured once, so each date picker opens on the day the screen was created.
        calendar = Calendar.getInstance();
        recyclerView = findViewById(R.id.ledger_recycler);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        toDateEdt = findViewById(R.id.ledger_to_date);
        fromDateEdt = findViewById(R.id.ledger_from_date);
        filterBtn = findViewById(R.id.ledger_filter_btn);
        nodata = findViewById(R.id.ledger_no_data_text);
        toolBarTitle.setText("Ledger Report");
        CheckInternetConnection connection = new CheckInternetConnection(this);
        if (connection.isNetworkConnected())
            ledgerReportAPI();
        else
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(toDateEdt);
            }
        });

        fromDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(fromDateEdt);
            }
        });

        // Set here, not after the first request, so a screen opened offline can still filter.
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at click time, since it may have changed after the
                // screen opened.
                CheckInternetConnection connection = new CheckInternetConnection(LedgerReportActivity.this);
                if (connection.isNetworkConnected())
                    ledgerReportAPI();
                else
                    Toast.makeText(LedgerReportActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The local dialog here shadows the progress dialog field, so inside this method it refers
     * only to the date picker.
     */
    private void datePickerDialog(EditText editText) {
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, hence the +1; with %02d padding,
                        // monthOfYear 0 and dayOfMonth 7 become year-01-07.
                        editText.setText(year + "-" + String.format(Locale.US, "%02d", monthOfYear + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth));
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current time so days after today cannot be chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    void ledgerReportAPI() {
        // Shown before the request is built so it covers the whole round trip until a callback
        // dismisses it.
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        // Both fields are read into locals in this order but passed to the client as from date,
        // then to date; empty fields go out as empty strings.
        String toDate = toDateEdt.getText().toString().trim();
        String fromDate = fromDateEdt.getText().toString().trim();
        ledgerReportList = new ArrayList<>();
        // The request runs asynchronously; only the two callbacks below update the views or close
        // the progress dialog.
        Api.getClient().getLedgerReportAPI(uname, token, userId, fromDate, toDate).enqueue(new Callback<LedgerReportResponse>() {
            @Override
            public void onResponse(Call<LedgerReportResponse> call, Response<LedgerReportResponse> response) {
                // A non-2xx status or a missing body changes no views, but the dialog is still
                // dismissed below.
                if (response.isSuccessful() && response.body() != null) {
                    LedgerReportResponse ledgerReportResponse = response.body();
                    // Only an error value of "0", compared ignoring case, updates the list or the
                    // no-data text.
                    if (ledgerReportResponse.getError().equalsIgnoreCase("0")) {
                        if (ledgerReportResponse.getLedgerReport().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                            ledgerReportList = ledgerReportResponse.getLedgerReport();
                            LedgerReportAdapter adapter = new LedgerReportAdapter(LedgerReportActivity.this, ledgerReportList);
                            // A new layout manager and adapter are set on each successful filter,
                            // replacing the previous result in full.
                            recyclerView.setLayoutManager(new LinearLayoutManager(LedgerReportActivity.this));
                            recyclerView.setAdapter(adapter);
                        } else {
                            Toast.makeText(LedgerReportActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                            recyclerView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Placed outside every branch so the dialog closes whichever way the response
                // turned out.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<LedgerReportResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                // Dismissed here too, because onResponse is not called when the request fails.
                dialog.dismiss();
                // A failed call switches to the no-data text, with a toast that says it failed.
                nodata.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(LedgerReportActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
