/*
 * Shows the signed-in user's transaction history in a list and lets the user narrow it by service,
 * provider, transaction type, status, date range and a number search. onCreate binds the views and
 * fills the fixed type and status spinners. It then starts two requests together: one loads the
 * service spinner and one loads the unfiltered history. Choosing a service requests that service's
 * providers, and the search button rebuilds the history request from whatever the spinners and
 * fields hold at that moment. The service and provider ID lists run parallel to their spinners'
 * name lists, so one spinner position indexes both, and position 0 stands for no choice.
 */
package com.lanbefen.moneypay.Activities;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.TransactionRecyclerAdapter;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.Providers;
import com.lanbefen.moneypay.Models.GetServiceResponse.GetServiceResponse;
import com.lanbefen.moneypay.Models.GetServiceResponse.Service;
import com.lanbefen.moneypay.Models.TransactionHistoryResponse.AllHistory;
import com.lanbefen.moneypay.Models.TransactionHistoryResponse.TransactionHistoryModel;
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

public class TransactionHistoryActivity extends AppCompatActivity {
    ImageView backBtn;
    Calendar calendar;
    /**
     * Index 0 of this array and of the status array is a prompt, not a value.
     * transactionHistoryAPI sends an empty string when the prompt is selected and otherwise sends
     * the label text itself, so the label text is the filter value.
     */
    String[] transactionType={"Select transaction type","Commission","Recharge","Refund","R Offer Check","User Info Check"};
    String[] status={"Select status","Success","Pending","Failed"};
    RecyclerView recyclerView;
    Spinner  transactionTypeSpinner,statusSpinner;
    EditText fromDateEdt,toDateEdt,searchNumberEdt;
    Button searchBtn;
    LinearLayout filterView;
    TextView filterText,noDataTextView;
    SessionManagement session;
    CheckInternetConnection checkInternetConnection;
    CustomProgressDialog dialog;

    /**
     * Holds the last service list from the server, and only getHistoryServicesAPI writes it; its
     * names and IDs are copied into serviceNameList and serviceIdList.
     */
    List<Service> serviceList;
    Spinner serviceSpinner,providerSpinner;
    /**
     * These are parallel lists behind the service spinner: entry 0 is the prompt with an empty ID,
     * and entry i+1 holds the name and ID of the server's service i.
     */
    ArrayList<String> serviceNameList,serviceIdList;
    ArrayList<String> providersList;
    /**
     * Runs parallel to providersList, so a provider spinner position picks its ID here.
     * getProviderAPI replaces both lists on every service change and puts "-" behind the prompt,
     * which is never sent because only positions above 0 are read.
     */
    ArrayList<String> providerIdList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        // Colouring the status bar needs API 21 or later, so older devices keep their default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        session=new SessionManagement(this);
        checkInternetConnection=new CheckInternetConnection(this);
        dialog=new CustomProgressDialog(this);
        // The calendar is taken once here, so each date picker opens on the day this screen was
        // created rather than on the date already in the field.
        calendar=Calendar.getInstance();

        filterView=findViewById(R.id.transactionFilterView);
        backBtn=findViewById(R.id.back_btn);
        recyclerView=findViewById(R.id.transaction_recycler);
        noDataTextView=findViewById(R.id.no_transactions_text);

        serviceSpinner=findViewById(R.id.service_spinner);
        providerSpinner=findViewById(R.id.provider_spinner);

        transactionTypeSpinner=findViewById(R.id.transaction_type_spinner);
        statusSpinner=findViewById(R.id.status_spinner);
        fromDateEdt=findViewById(R.id.trans_from_date);
        toDateEdt=findViewById(R.id.trans_to_date);
        searchBtn=findViewById(R.id.filter_btn);
        searchNumberEdt=findViewById(R.id.search_mobile_edt);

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

        filterText=findViewById(R.id.filterText);
        // Tapping the filter label toggles the filter panel between shown and removed from the
        // layout.
        filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterView.getVisibility()== View.VISIBLE){
                    filterView.setVisibility(View.GONE);
                }else {
                    filterView.setVisibility(View.VISIBLE);
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search runs only while a network is reported; otherwise a toast is shown and
                // the current list stays.
                if (checkInternetConnection.isNetworkConnected()) {
                    transactionHistoryAPI();
                } else {
                    Toast.makeText(TransactionHistoryActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ArrayAdapter arrayAdapter=new ArrayAdapter(this, android.R.layout.simple_list_item_1, transactionType);
        transactionTypeSpinner.setAdapter(arrayAdapter);

        ArrayAdapter statusAdapter=new ArrayAdapter(this, android.R.layout.simple_list_item_1, status);
        statusSpinner.setAdapter(statusAdapter);

        // Each service selection reloads the provider list for that service. This includes the
        // selection Android reports once getHistoryServicesAPI sets the adapter, which arrives at
        // position 0 and so sends an empty service ID.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getProviderAPI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both requests start together without waiting on each other. The history call reads the
        // service and provider spinners before they have adapters, so the first list carries no
        // service or provider filter.
        getHistoryServicesAPI();
        transactionHistoryAPI();
    }

    /**
     * Opens a date picker and writes the chosen date into editText as zero-padded year-month-day.
     * The picker's month is zero-based, so monthOfYear 2 and dayOfMonth 5 give "-03-05" after the
     * year.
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
        // Days after the current time cannot be picked, so neither date field can hold a future
        // date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Builds the history request from the current filter state. On a response whose error field is
     * "0", it replaces the list adapter with the returned rows or shows the empty-data text.
     */
    private void transactionHistoryAPI(){
        dialog.show();
        // The user name and token come from string resources and stay the same for every user;
        // only the user ID comes from the session.
        String uname=getResources().getString(R.string.uname);
        String token=getResources().getString(R.string.token);
        String userId=session.getUserId();
        String serviceId ="";
        String providerId;
        // position is -1 while the spinner has no adapter yet
        if (serviceSpinner.getSelectedItemPosition() > 0) {
            serviceId = serviceIdList.get(serviceSpinner.getSelectedItemPosition());
        }
        // Position 0 is the prompt with ID "-", and -1 means the spinner has no adapter, so both
        // cases send an empty provider ID.
        if (providerSpinner.getSelectedItemPosition() > 0) {
            providerId = providerIdList.get(providerSpinner.getSelectedItemPosition());
        } else {
            providerId = "";
        }

        String transaction_type="";
        // Position 0 is the prompt and sends an empty string. Choosing "Refund" at position 3
        // sends the text "Refund".
        if (transactionTypeSpinner.getSelectedItemPosition()!=0){
            transaction_type=transactionTypeSpinner.getSelectedItem().toString();
        }

        String status="";
        if (statusSpinner.getSelectedItemPosition()!=0){
            status=statusSpinner.getSelectedItem().toString();
        }
        // Dates go out exactly as the picker wrote them, and an untouched field sends an empty
        // string.
        String from_date=fromDateEdt.getText().toString();
        String to_date=toDateEdt.getText().toString();
        // The number is trimmed so that spaces around it in the search box do not reach the
        // request.
        String number=searchNumberEdt.getText().toString().trim();

        Log.e("providerID::::::: ", providerId);

        Api.getClient().getTransactionHistoryAPI(uname,token,userId,serviceId,providerId,transaction_type,status,
                from_date,to_date,number).enqueue(new Callback<TransactionHistoryModel>() {
            @Override
            public void onResponse(Call<TransactionHistoryModel> call, Response<TransactionHistoryModel> response) {
                // The dialog is dismissed before any branch so it closes on every kind of
                // response. getProviderAPI shows the same dialog, so either response can close it
                // while the other request is still pending.
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    TransactionHistoryModel historyModel=response.body();
                    // An error field of "0" marks success. Any other value shows the server's own
                    // message and leaves the list as it was.
                    if (historyModel.getError().equalsIgnoreCase("0")){
                        if (historyModel.getAllHistory().size()>0) {
                            noDataTextView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            List<AllHistory> historyList = historyModel.getAllHistory();
                            Log.e("HistoryList: ", String.valueOf(historyList.size()));
                            // A new adapter and layout manager are set on each successful search,
                            // so the list shows only the latest results.
                            TransactionRecyclerAdapter recyclerAdapter = new TransactionRecyclerAdapter(TransactionHistoryActivity.this, historyList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(TransactionHistoryActivity.this));
                            recyclerView.setAdapter(recyclerAdapter);
                        }else{
                            noDataTextView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        Toast.makeText(TransactionHistoryActivity.this, historyModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(TransactionHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TransactionHistoryModel> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                // On a network failure the list is hidden behind the empty-data text rather than
                // left showing older results.
                noDataTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(TransactionHistoryActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
    /**
     * Starts the service lists over with only the prompt entry, then appends the server's services
     * and sets the spinner adapter. Setting the adapter leads to getProviderAPI through the
     * selection listener. If the error field is not "0", the spinner is left without an adapter.
     */
    void getHistoryServicesAPI(){
        String uname=getResources().getString(R.string.uname);
        String token=getResources().getString(R.string.token);
        String userId=session.getUserId();

        serviceList=new ArrayList<>();
        serviceNameList = new ArrayList<>();
        serviceIdList=new ArrayList<>();
        serviceNameList.add("Select service");
        serviceIdList.add("");
        Api.getClient().getHistoryServicesAPI(uname,token,userId).enqueue(new Callback<GetServiceResponse>() {
            @Override
            public void onResponse(Call<GetServiceResponse> call, Response<GetServiceResponse> response) {
                if (response.isSuccessful() && response.body()!=null){
                    GetServiceResponse serviceResponse=response.body();
                    if (serviceResponse.getError().equalsIgnoreCase("0")){
                        serviceList=serviceResponse.getServices();
                        Log.e("serviceListSize:", String.valueOf(serviceList.size()));
                        for (int i = 0; i < serviceList.size(); i++) {
                            Log.e("Name: ",serviceList.get(i).getName());
                            Log.e("ServiceId: ",serviceList.get(i).getServiceId());
                            serviceNameList.add(serviceList.get(i).getName());
                            serviceIdList.add(serviceList.get(i).getServiceId());
                        }
                        ArrayAdapter serviceAdapter = new ArrayAdapter<>(getApplicationContext(),
                                android.R.layout.simple_list_item_1, serviceNameList);
                        serviceSpinner.setAdapter(serviceAdapter);

                    }
                }else{
                    Toast.makeText(TransactionHistoryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetServiceResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
            }
        });
    }
    /**
     * Loads the providers for the selected service into providersList and providerIdList. It sets
     * them on the provider spinner once the server answers with error "0".
     */
    private void getProviderAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        // serviceIdList is filled before the service adapter is set, so the selected position has
        // a matching entry; position 0 sends an empty service ID.
        String serviceId = serviceIdList.get(serviceSpinner.getSelectedItemPosition());
        // The lists are replaced before the request, and the spinner is emptied with them, so a
        // search before a successful response sends no provider.
        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();
        providerSpinner.setAdapter(null);
        providersList.add("Select provider");
        providerIdList.add("-");

        Api.getClient().getProvidersAPI(uname, token, serviceId).enqueue(new Callback<GetProviderResponse>() {
            @Override
            public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response) {
                // The dialog closes on any response, including one whose error field is not "0",
                // which leaves the provider spinner empty.
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    GetProviderResponse providerResponse = response.body();
                    if (providerResponse.getError().equalsIgnoreCase("0")) {
                        List<Providers> providersList1 = providerResponse.getProviders();
                        // Provider i from the server lands at position i+1 in both lists, behind
                        // the prompt.
                        for (int i = 0; i < providersList1.size(); i++) {
                            String providerName = providersList1.get(i).getName();
                            String pId = providersList1.get(i).getProviderId();
                            providerIdList.add(pId);
                            providersList.add(providerName);
                        }
                        ArrayAdapter operatorAdapter = new ArrayAdapter<>(getApplicationContext(),
                                android.R.layout.simple_list_item_1, providersList);
                        providerSpinner.setAdapter(operatorAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetProviderResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }
}
