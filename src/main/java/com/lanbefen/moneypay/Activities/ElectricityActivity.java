/*
 * Pays an electricity bill in three network steps. getProviderAPI fills the provider spinner.
 * fetchBillAPI looks up the bill for the chosen provider and account number and opens a
 * confirmation dialog. That dialog's Pay button calls rechargeElectricityAPI with the fetched
 * amount. providersList and providerIdList are parallel and each starts with a placeholder, so a
 * spinner position indexes straight into the id list. A shared CustomProgressDialog is shown at
 * the start of each request and dismissed in every callback, and a successful payment ends in a
 * non-cancelable message dialog whose OK button closes the activity.
 */
package com.lanbefen.moneypay.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.FetchBillResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.Providers;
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

public class ElectricityActivity extends AppCompatActivity {


    CustomProgressDialog dialog;
    Spinner serviceProviderSpinner;
    EditText accountNumberEdt, mobileNumberEdt;
    Button rechargeBtn;
    ImageView backBtn;
    TextView toolbarTitle;

    /**
     * Filled in step by getProviderAPI: index 0 holds the placeholder name and "-", and the name
     * at index i belongs to the provider whose id is at index i. The spinner is bound to
     * providersList, so its selected position is a valid index into providerIdList.
     */
    ArrayList<String> providersList,providerIdList;
    /**
     * Kept as a field so that rechargeElectricityAPI can close the bill dialog once a reply
     * arrives.
     */
    Dialog fetchBillDialog;
    SessionManagement session;
    ArrayList<String> selectCircleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Electricity");

        backBtn = findViewById(R.id.back_btn);
        serviceProviderSpinner = findViewById(R.id.service_provider_spinner);
        accountNumberEdt = findViewById(R.id.e_account_number_edt);
        mobileNumberEdt = findViewById(R.id.e_mobile_number_edt);
        rechargeBtn = findViewById(R.id.recharge_now_btn);


        CheckInternetConnection connection = new CheckInternetConnection(this);

        // When offline, providers are not requested and no retry follows. The toast is the only
        // signal.
        if (connection.isNetworkConnected()){
            getProviderAPI();

        }else {
            Toast.makeText(this,R.string.no_internet,Toast.LENGTH_SHORT).show();
        }


        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Position 0 is the placeholder entry and -1 an empty spinner (providers not
                // loaded), so this blocks submission until a real provider is picked. The checks
                // run in order, and only the first failing one shows its toast.
                if (serviceProviderSpinner.getSelectedItemPosition() <= 0) {
                    Toast.makeText(ElectricityActivity.this, "Please select provider", Toast.LENGTH_SHORT).show();
                } else if (accountNumberEdt.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ElectricityActivity.this, "Please enter account number", Toast.LENGTH_SHORT).show();
                } else if (mobileNumberEdt.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(ElectricityActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                }else {
                    fetchBillAPI();

                }

            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        serviceProviderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String provider = serviceProviderSpinner.getSelectedItem().toString();

                if(provider.equalsIgnoreCase("Bsnl")){

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    /**
     * Runs once, from onCreate. The callback binds the adapter only when the server returns error
     * "0", so on any other outcome the spinner keeps no entries.
     */
    private void getProviderAPI() {

        dialog.show();
        final String uname = this.getResources().getString(R.string.uname);
        final String token = this.getResources().getString(R.string.token);
        String service = "7";


        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();

        // The placeholder is added before the request so it sits at index 0 whatever the server
        // returns. With providers A and B, the spinner shows Select Provider, A and B at positions
        // 0 to 2, and their ids sit at indices 1 and 2.
        providersList.add("Select Provider");
        providerIdList.add("-");

        Api.getClient().getProvidersAPI(uname, token, service).enqueue(new Callback<GetProviderResponse>() {
            @Override
            public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    GetProviderResponse responseParams = response.body();

                    if (responseParams.getError().equalsIgnoreCase("0")) {

                        List<Providers> providers_list = responseParams.getProviders();



                        for (int i = 0; i < providers_list.size(); i++) {

                            String provider_name = providers_list.get(i).getName();
                            String provider_id = providers_list.get(i).getProviderId();

                            providerIdList.add(provider_id);

                            providersList.add(provider_name);
                        }

                        // The adapter is built after the loop, so it holds the placeholder and
                        // every returned provider at once.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                android.R.layout.simple_list_item_1, providersList);

                        serviceProviderSpinner.setAdapter(dataAdapter);

                    } else {
                        Toast.makeText(ElectricityActivity.this,
                                responseParams.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(ElectricityActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GetProviderResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Called only after the click handler has checked the provider and both fields. The spinner
     * position it reads is then at least 1, so the id looked up is a real provider id and never
     * the "-" placeholder.
     */
    void fetchBillAPI(){

        dialog.show();
        final String uname = this.getResources().getString(R.string.uname);
        final String token = this.getResources().getString(R.string.token);
        final String account_number = accountNumberEdt.getText().toString();
        final String user_id = session.getUserId();
        final String provider = providerIdList.get(serviceProviderSpinner.getSelectedItemPosition());

        Log.e("user_id:::::: ", session.getUserId() );
        Log.e("provider:::: ", provider );

        Api.getClient().fetchBillAPI(uname,token,user_id,account_number,provider).enqueue(new Callback<FetchBillResponse>() {
            @Override
            public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {

                dialog.dismiss();
                if (response.isSuccessful()&& response.body() != null){

                    FetchBillResponse res = response.body();
                    // Only error "0" opens the bill dialog, passing the service, account, name and
                    // amount from the response. Any other code shows the server's message and
                    // nothing else happens.
                    if (res.getError().equalsIgnoreCase("0")){
                        showFetchBillDialog(res.getService(),res.getAccount(),res.getName(),res.getAmount());
                    }else {
                        Toast.makeText(ElectricityActivity.this, res.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {

                    Toast.makeText(ElectricityActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString() );
                dialog.dismiss();

            }
        });


    }

    /**
     * Builds a fresh dialog on each call and stores it in fetchBillDialog, replacing any earlier
     * reference. The amount is prefixed with the Rs string resource and a space, so an amount of
     * 450 appears as that symbol followed by " 450" on both the amount and total lines.
     */
    private void showFetchBillDialog(String billProvider, String billNumber,String billName,String fetchBillAmount){

        fetchBillDialog = new Dialog(this);
        fetchBillDialog.setContentView(R.layout.fetch_bill_dialog_design);

        TextView providerText = fetchBillDialog.findViewById(R.id.fb_provider_text);
        TextView billNumberText = fetchBillDialog.findViewById(R.id.fb_bill_number_text);
        TextView dueDateText = fetchBillDialog.findViewById(R.id.fb_due_date_text);
        TextView customerNameText = fetchBillDialog.findViewById(R.id.fb_customer_name_text);
        TextView amountText = fetchBillDialog.findViewById(R.id.fb_amount_text);
        TextView fbTotalText = fetchBillDialog.findViewById(R.id.fb_total_text);

        Button paynowBtn = fetchBillDialog.findViewById(R.id.elec_dialog_pay_btn);

        paynowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount passed is the one from the fetched bill, not user input, so the
                // payment matches what the dialog shows.
                rechargeElectricityAPI(fetchBillAmount);
            }
        });

        providerText.setText(billProvider);
        billNumberText.setText(billNumber);
        customerNameText.setText(billName);
        amountText.setText(this.getResources().getString(R.string.Rs)+" "+fetchBillAmount);
        fbTotalText.setText(this.getResources().getString(R.string.Rs)+" "+fetchBillAmount);


        fetchBillDialog.show();
    }


    /**
     * Re-reads the account from the edit text and the provider from the spinner's current
     * position, not from the fetched bill. Both must therefore still hold the values that were
     * used for the lookup.
     */
    void rechargeElectricityAPI(String amount){
        dialog.show();
        String uname = this.getResources().getString(R.string.uname);
        String token = this.getResources().getString(R.string.token);
        String user_id = session.getUserId();
        String service = "1";
        String bill_amount = amount;
        String account = accountNumberEdt.getText().toString().trim();
        String provider = providerIdList.get(serviceProviderSpinner.getSelectedItemPosition());


        Api.getClient().rechargeElectricityAPI(uname,token,user_id,service,bill_amount,account,provider).enqueue(new Callback<FetchBillResponse>() {
            @Override
            public void onResponse(Call<FetchBillResponse> call, Response<FetchBillResponse> response) {
                dialog.dismiss();
                // The bill dialog closes as soon as a parsed body arrives, whatever its error
                // code. On an HTTP error or a transport failure it stays open, so Pay can be
                // pressed again.
                if (response.isSuccessful()&& response.body() != null){

                    FetchBillResponse rechargeResponse = response.body();
                    fetchBillDialog.dismiss();
                    if (rechargeResponse.getError().equalsIgnoreCase("0")){

                        // Success is reported in the blocking message dialog, whose OK button ends
                        // the activity. Failure codes only show a toast and leave the user on this
                        // screen.
                        showMessageDialog("Status",rechargeResponse.getErrorMsg());

                    }else {
                        Toast.makeText(ElectricityActivity.this, rechargeResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ElectricityActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FetchBillResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString() );
                // Unlike the other failure callbacks in this activity, this one also shows the
                // payment_no_reply message instead of only logging.
                Toast.makeText(ElectricityActivity.this, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();

            }
        });

    }



    /**
     * Used after a successful payment. setCancelable(false) means back or an outside tap cannot
     * close it, so OK is the only way out, and OK also finishes the activity.
     */
    void showMessageDialog(String heading, String message){

        final Dialog messageDialog = new Dialog(this);
        messageDialog.setContentView(R.layout.error_message_dialog);
        messageDialog.setCancelable(false);

        TextView dialogHeading = messageDialog.findViewById(R.id.dialog_heading);
        TextView msg = messageDialog.findViewById(R.id.dialog_message);
        Button okBtn = messageDialog.findViewById(R.id.ok_btn);

        dialogHeading.setText(heading);
        msg.setText(message);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                finish();
            }
        });

        messageDialog.show();
    }


}
