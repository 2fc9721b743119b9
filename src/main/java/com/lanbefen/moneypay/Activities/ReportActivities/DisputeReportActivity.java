/*
 * Lists dispute records fetched from the server for the user ID held in the session, filtered by a
 * from date and a to date that the user picks. onCreate binds the views and, if a network is
 * available, runs disputeReportApi once with whatever the date fields hold, which is empty text at
 * first. Tapping either date field opens datePickerDialog, which writes the chosen day back as
 * text. The search button reruns disputeReportApi, which reads both fields at the moment it is
 * called. The Retrofit callback then either shows the rows through DisputeReportAdapter or
 * replaces the list with the no-data text.
 */
package com.lanbefen.moneypay.Activities.ReportActivities;

import android.app.Activity;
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

import com.lanbefen.moneypay.Adapters.DisputeReportAdapter;
import com.lanbefen.moneypay.Models.DisputeReport;
import com.lanbefen.moneypay.Models.DisputeReportResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisputeReportActivity extends AppCompatActivity {
    RecyclerView recyclerViewDispute;
    /**
     * Reset to an empty list before each request and replaced by the server's list when rows come
     * back; the adapter is built over this list.
     */
    List<DisputeReport> disputeReportList;
    EditText fromDate, toDate;
    Button search;
    SessionManagement session;
    TextView title;
    ImageView back;
    Activity activity;
    /**
     * Taken once in onCreate, so every picker opens on the day the screen was created.
     */
    Calendar calendar;
    CheckInternetConnection connection;
    TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_activity);
        calendar = Calendar.getInstance();
        session = new SessionManagement(this);
        activity = this;
        connection = new CheckInternetConnection(this);
        recyclerViewDispute = findViewById(R.id.dispute_recycler);
        fromDate = findViewById(R.id.dispute_from_date);
        toDate = findViewById(R.id.dispute_to_date);
        search = findViewById(R.id.dispute_filter_btn);
        noData = findViewById(R.id.dispute_no_data_text);
        title = findViewById(R.id.toolbarTitle);
        back = findViewById(R.id.back_btn);
        title.setText("Disputes");
        // Only this first load checks connectivity; the search button below calls the API
        // directly.
        if (connection.isNetworkConnected())
            disputeReportApi();
        else
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(fromDate);
            }
        });

        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog(toDate);
            }
        });

        // Set here, not after the first request, so a screen opened offline can still search.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disputeReportApi();
            }
        });
    }

    /**
     * One method serves both date fields: the listener writes the chosen day back into the same
     * field that opened the picker.
     */
    private void datePickerDialog(EditText editText) {
        DatePickerDialog dialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, hence the +1; with %02d padding,
                        // monthOfYear 0 and dayOfMonth 7 produce year-01-07, the text later sent
                        // to the server.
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

    /**
     * Sends the stored name and token resources, the session user ID and the two date texts, then
     * fills the list from the asynchronous response; the dates are sent exactly as the fields show
     * them, as empty strings if none was picked.
     */
    void disputeReportApi() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID = session.getUserId();
        String startDate = fromDate.getText().toString().trim();
        String endDate = toDate.getText().toString().trim();
        disputeReportList = new ArrayList<>();
        Api.getClient().getDisputeReportAPI(uname, token, userID, startDate, endDate).enqueue(new Callback<DisputeReportResponse>() {
            @Override
            public void onResponse(Call<DisputeReportResponse> call,
                                   Response<DisputeReportResponse> response) {
                // A non-2xx status or a missing body leaves the screen as it was.
                if (response.isSuccessful() && response.body() != null) {
                    DisputeReportResponse report = response.body();
                    // Rows are shown only when the error field reads "0", compared ignoring case;
                    // any other value changes nothing on screen.
                    if (report.getError().equalsIgnoreCase("0")) {
                        if (report.getDisputeReport().size() > 0) {
                            recyclerViewDispute.setVisibility(View.VISIBLE);
                            noData.setVisibility(View.GONE);
                            disputeReportList = report.getDisputeReport();
                            DisputeReportAdapter adapter = new DisputeReportAdapter(DisputeReportActivity.this, disputeReportList);
                            // A new layout manager and adapter are set on each successful search,
                            // so the previous result is replaced in full.
                            recyclerViewDispute.setLayoutManager(new LinearLayoutManager(DisputeReportActivity.this));
                            recyclerViewDispute.setAdapter(adapter);

                        } else {
                            Toast.makeText(DisputeReportActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                            // An empty result hides the list and shows the no-data text instead.
                            recyclerViewDispute.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<DisputeReportResponse> call, Throwable t) {
                // The screen keeps whatever it last showed.
                Log.e("onFailure: ", t.toString());
                Toast.makeText(DisputeReportActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
