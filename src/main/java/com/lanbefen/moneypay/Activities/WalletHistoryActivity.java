/*
 * Lists the user's wallet history, optionally limited to a date range. onCreate binds the views,
 * wires both date fields to a picker and requests the history at once, before any date is set. The
 * filter button repeats the same request with whatever dates the fields hold. Each response with
 * rows replaces the list adapter, and an empty result clears it.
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

import com.lanbefen.moneypay.Adapters.WalletHistoryAdapter;
import com.lanbefen.moneypay.Models.MoneyRequestReportModel.MoneyRequestResponse;
import com.lanbefen.moneypay.Models.MoneyRequestReportModel.WalletHistory;
import com.lanbefen.moneypay.R;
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

public class WalletHistoryActivity extends AppCompatActivity {
    EditText toDateEdt,fromDateEdt;
    Button filterBtn;
    ImageView backBtn;
    /**
     * The list is reset to empty before each request and replaced by the server's rows on success;
     * the adapter receives this same list.
     */
    List<WalletHistory> walletHistoryList;
    RecyclerView recyclerView;
    SessionManagement session;
    /**
     * Read once in onCreate, so both pickers open on the day this screen was created.
     */
    Calendar calendar;
    TextView toolBarTitle;
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);

        calendar=Calendar.getInstance();
        toolBarTitle=findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Wallet History");
        toDateEdt=findViewById(R.id.wallet_to_date);
        fromDateEdt=findViewById(R.id.wallet_from_date);
        filterBtn=findViewById(R.id.wallet_filter_btn);
        backBtn=findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        session=new SessionManagement(this);
        dialog=new CustomProgressDialog(this);

        recyclerView=findViewById(R.id.wallet_history_recycler);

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

        // This call runs before any date is chosen, so both date parameters go out as empty
        // strings.
        walletHistoryApi();
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                walletHistoryApi();
            }
        });
    }

    /**
     * Writes the chosen day into editText as year-month-day, adding 1 to the zero-based month and
     * padding month and day to two digits. For example, monthOfYear 0 and dayOfMonth 9 give
     * "-01-09" after the year.
     */
    private void datePickerDialog(final EditText editText) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {
                editText.setText(year + "-" + String.format(Locale.US, "%02d", (monthOfYear + 1)) + "-" + String.format(Locale.US, "%02d", dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time keeps both fields free of future dates.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Sends the stored user ID and the two dates, with every other filter of
     * receiverMoneyReportsAPI fixed to an empty string. The progress dialog stays up until the
     * call ends either way.
     */
    void walletHistoryApi(){
        dialog.show();
        String uname=getResources().getString(R.string.uname);
        String token=getResources().getString(R.string.token);
        String userId=session.getUserId();
        walletHistoryList=new ArrayList<>();

        Log.e("walletHistoryApi: ",userId );
        Api.getClient().receiverMoneyReportsAPI(uname,token,userId,"","",
                "","",fromDateEdt.getText().toString(),
                toDateEdt.getText().toString(),"").enqueue(new Callback<MoneyRequestResponse>() {
            @Override
            public void onResponse(Call<MoneyRequestResponse> call, Response<MoneyRequestResponse> response) {
                // The dialog is dismissed first so it closes on success, server error and HTTP
                // failure alike.
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    MoneyRequestResponse historyResponse=response.body();
                    if (historyResponse.getError().equalsIgnoreCase("0")){
                        Log.e("onResponse: ", String.valueOf(walletHistoryList.size()));
                        walletHistoryList=historyResponse.getWalletHistory();
                        // getWalletHistory may return null. Both null and an empty list show "No
                        // Data" and clear the list, so earlier rows do not pass for this range.
                        if (walletHistoryList!=null && walletHistoryList.size()>0) {
                            // A new adapter and layout manager are set per response, so rows from
                            // a previous range never mix with these.
                            WalletHistoryAdapter adapter=new WalletHistoryAdapter(WalletHistoryActivity.this,walletHistoryList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(WalletHistoryActivity.this));
                            recyclerView.setAdapter(adapter);
                        }else{
                            Toast.makeText(WalletHistoryActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                            recyclerView.setAdapter(null);
                        }
                    }else{
                        // An error field other than "0" shows the server's message and leaves the
                        // current rows on screen.
                        Toast.makeText(WalletHistoryActivity.this, historyResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(WalletHistoryActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MoneyRequestResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                // On a network failure the dialog is closed and any rows already shown stay in
                // place.
                dialog.dismiss();
                Toast.makeText(WalletHistoryActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
