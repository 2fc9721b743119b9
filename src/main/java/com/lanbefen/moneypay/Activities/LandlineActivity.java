/*
 * Lets the user pay a landline bill. onCreate checks the connection and starts getProviderAPI,
 * whose success fills the provider spinner and chains into getCircleAPI for the circle spinner,
 * keeping the shared progress dialog up across both calls. The pay button validates the form, then
 * showPinDialog collects a PIN and rechargeAPI submits the payment, closing the PIN dialog and
 * opening showSuccessDialog when the server answers with error "0". providersList and
 * providerIdList are parallel lists indexed by spinner position, so a change to one must keep the
 * other aligned. getCommissionAPI, calculateActualPrice and showPriceDivisionDialog form a
 * separate chain that fetches the selected provider's commission rule and shows the resulting
 * price breakdown.
 */
package com.lanbefen.moneypay.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Models.GetCircleResponse.CircleName;
import com.lanbefen.moneypay.Models.GetCircleResponse.GetCircleResponse;
import com.lanbefen.moneypay.Models.GetCommissionResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.Providers;
import com.lanbefen.moneypay.Models.PrepaidRechargeResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landline bill payment screen. Providers load first, then circles. The form is validated and a
 * PIN is asked for before rechargeAPI is called with service "3", the one its providers load with.
 */
public class LandlineActivity extends AppCompatActivity {

    /**
     * Both spinners stay empty until their API calls succeed and set an adapter, and until then
     * getSelectedItem returns null.
     */
    Spinner providerSpinner, circleSpinner;
    EditText landlineNumberEdt, amountEdt, accountNumberEdt;
    Button payBtn;
    /**
     * The name at a spinner position and the id at the same index in providerIdList belong to one
     * provider. circleList holds names only, and the selected circle name is itself what gets
     * sent.
     */
    List<String> circleList, providersList, providerIdList;
    CustomProgressDialog dialog;
    SessionManagement session;
    TextView toolBarTitle;
    ImageView backBtn;
    /**
     * Holds the most recent PIN dialog; rechargeAPI dismisses whichever one this field points to
     * when the payment succeeds.
     */
    Dialog pinDialog;
    /**
     * Set by calculateActualPrice to the amount after commission or surcharge; null until that
     * runs.
     */
    Double actualAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);

        // One progress dialog is shared by the provider and circle loading and by rechargeAPI.
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        providerSpinner = (Spinner) findViewById(R.id.landline_op_spinner);
        circleSpinner = (Spinner) findViewById(R.id.landline_circle_spinner);
        landlineNumberEdt = (EditText) findViewById(R.id.landline_number_edt);
        accountNumberEdt = (EditText) findViewById(R.id.landline_acc_number_edt);
        amountEdt = (EditText) findViewById(R.id.landline_amount_edt);
        payBtn = (Button) findViewById(R.id.landline_payment_btn);
        toolBarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Landline");

        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order and only the first failing one shows a toast. The number
                // must be exactly 10 characters, while the account number and amount are only
                // checked for being non-empty.
                if (landlineNumberEdt.getText().toString().length() != 10){
                    Toast.makeText(LandlineActivity.this, "Please enter a valid phone number", Toast.LENGTH_SHORT).show();
                }else if (accountNumberEdt.getText().toString().isEmpty()){
                    Toast.makeText(LandlineActivity.this, "Please enter a valid account number", Toast.LENGTH_SHORT).show();
                }else if (amountEdt.getText().toString().isEmpty()){
                    Toast.makeText(LandlineActivity.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
                }else if (providerSpinner.getSelectedItem() == null || providerSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Provider")){
                    Toast.makeText(LandlineActivity.this, "Please select your network Provider", Toast.LENGTH_SHORT).show();
                }else if (circleSpinner.getSelectedItem() == null || circleSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Circle")){
                    Toast.makeText(LandlineActivity.this, "Please select circle", Toast.LENGTH_SHORT).show();
                }else {
                    // Passing every check only opens the PIN dialog; the payment itself is sent
                    // from that dialog's button.
                    showPinDialog();
                }
            }
        });

        // Connectivity is checked only here. Without it neither spinner is filled, so the form
        // cannot pass validation until the screen is created again.
        if (new CheckInternetConnection(this).isNetworkConnected()){
            getProviderAPI();
        }else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    void showPinDialog(){

        // A new dialog is built on each call and replaces the one stored in pinDialog.
        pinDialog = new Dialog(this);
        pinDialog.setContentView(R.layout.pin_dialog_design);

        EditText pinEdt = (EditText) pinDialog.findViewById(R.id.dialog_pinEdt);
        Button sendBtn = (Button) pinDialog.findViewById(R.id.dialog_sendBtn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed PIN must be non-empty; a blank entry shows a toast and keeps the
                // dialog open.
                if (!pinEdt.getText().toString().trim().equalsIgnoreCase("")){

                    // The account number is sent as the customer number. The provider name goes to
                    // the result dialog; rechargeAPI reads the provider id from the same spinner
                    // position, which lines up because of the shared placeholder at index 0.
                    rechargeAPI(amountEdt.getText().toString(), landlineNumberEdt.getText().toString(), providerSpinner.getSelectedItem().toString(), circleSpinner.getSelectedItem().toString(), accountNumberEdt.getText().toString(), pinEdt.getText().toString().trim());


                }else {
                    Toast.makeText(LandlineActivity.this, "Please enter your pin", Toast.LENGTH_SHORT).show();
                }
            }
        });


        pinDialog.show();
    }

    void getCommissionAPI(){

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userid = session.getUserId();
        // Takes the id at the provider spinner's position, which matches providerIdList because
        // both lists start with the placeholder; at position 0 the id is "-".
        String rechargeProvider = providerIdList.get(providerSpinner.getSelectedItemPosition());
        Log.e("recharge_provider: ", rechargeProvider);

        Api.getClient().getCommissionAPI(uname, token, userid, rechargeProvider).enqueue(new Callback<GetCommissionResponse>() {
            @Override
            public void onResponse(Call<GetCommissionResponse> call, Response<GetCommissionResponse> response) {

                if (response.isSuccessful()){
                    if (response.body() != null){
                        GetCommissionResponse getCommissionResponse = response.body();

                        // The server's message is shown whatever the error value is.
                        Toast.makeText(LandlineActivity.this, getCommissionResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();

                        // Only error "0" with a non-null commission type goes on to the
                        // calculation; anything else ends after the toast.
                        if (getCommissionResponse.getError().equalsIgnoreCase("0")){

                            if (getCommissionResponse.getCommissionType() != null){

                                String commissionType = getCommissionResponse.getCommissionType();
                                String commissionValue = getCommissionResponse.getCommissionValue();
                                String providerImg = getCommissionResponse.getProviderLogo();

                                Log.e("commissionType: ", commissionType);
                                Log.e("commissionValue: ", commissionValue);
                                Log.e("providerLogo: ", providerImg);

                                //Do Calculation here..
                                calculateActualPrice(amountEdt.getText().toString().trim(), commissionType, commissionValue, providerImg);
                            }

                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<GetCommissionResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
            }
        });

    }

    /**
     * Turns the entered amount and the server's commission rule into actualAmount, then opens
     * showPriceDivisionDialog. A type matching none of the four strings (compared
     * case-insensitively) leaves actualAmount unchanged and shows nothing.
     */
    void calculateActualPrice(String amount, String commissionType, String commissionValue, String providerLogo){

        // A percentage commission is taken off the amount: 200 at 2 gives a commission of (2 /
        // 100) * 200 = 4, so actualAmount is 196, shown as profit 4.00 and cost 196.00.
        if (commissionType.equalsIgnoreCase("commission percentage")){

            Double hundred = 100.0;
            Double commissionVal = Double.valueOf(commissionValue);
            Double principleAmount = Double.valueOf(amount);

            Double commission = (commissionVal / hundred) * principleAmount;

            actualAmount = principleAmount - commission;

            // The commission argument is the rate or flat value from the server, not the computed
            // commission, so 2% shows as 2.00. TDS and GST are passed as 0.00, and every figure is
            // cut to two places with RoundingMode.DOWN.
            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        }else if (commissionType.equalsIgnoreCase("commission flat")){

            // A flat commission subtracts the value directly: 200 with 5 gives actualAmount 195
            // and profit 5.00.
            actualAmount = Double.valueOf(amount) - Double.valueOf(commissionValue);

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        }else if (commissionType.equalsIgnoreCase("surcharge percentage")){
            Double hundred = 100.0;
            Double commissionVal = Double.valueOf(commissionValue);
            Double principleAmount = Double.valueOf(amount);

            Double commission = (commissionVal / hundred) * principleAmount;

            // A surcharge adds to the amount instead: 200 at 2% gives actualAmount 204, so the
            // profit figure (amount minus actualAmount) comes out as -4.00.
            actualAmount = principleAmount + commission;

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        }else if (commissionType.equalsIgnoreCase("surcharge flat")){
            // A flat surcharge: 200 with 5 gives actualAmount 205 and a profit figure of -5.00.
            actualAmount = Double.valueOf(amount) + Double.valueOf(commissionValue);

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);
        }

    }

    /**
     * Shows the price breakdown: the profit goes to price_dialog_profit_txt and the cost to
     * price_dialog_cost_txt.
     */
    private void showPriceDivisionDialog(String amount, String commission, String tds, String gst, String profit, String cost, String providerLogo) {

        Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.price_division_dialog);
        // The dialog can be closed with back or a touch outside it.
        dialog1.setCancelable(true);

        TextView number = dialog1.findViewById(R.id.price_dialog_number_txt);
        TextView rechargeType = dialog1.findViewById(R.id.price_dialog_type_txt);
        TextView rechargeAmount = dialog1.findViewById(R.id.price_dialog_amount_txt);
        TextView commissionAmount = dialog1.findViewById(R.id.price_dialog_commission_txt);
        TextView profitText = dialog1.findViewById(R.id.price_dialog_profit_txt);
        TextView costText = dialog1.findViewById(R.id.price_dialog_cost_txt);
        Button payButtonDialog = dialog1.findViewById(R.id.price_dialog_pay_btn);
        ImageView imageView = dialog1.findViewById(R.id.price_dialog_provider_img);

        // The number shown is read from the form when the dialog opens, not passed in.
        number.setText(landlineNumberEdt.getText().toString().trim());
        rechargeType.setText("Landline");
        rechargeAmount.setText(amount);
        commissionAmount.setText(commission);
        profitText.setText(profit);
        costText.setText(cost);

        Glide.with(this).load("http://"+ providerLogo).into(imageView);

        dialog1.show();
    }

    private void rechargeAPI(String rechargeAmount, String rechargeNumber, String operator, String circle, String customerNumber, String pin){

        // Dismissed in both callbacks, so it closes on a reply as well as on a failure.
        dialog.show();

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userid = session.getUserId();
        // The position is read when the call is made, so it reflects the spinner as it stands when
        // the PIN is submitted.
        String rechargeProvider = providerIdList.get(providerSpinner.getSelectedItemPosition());
        String rechargeType = "3";

        Api.getClient().rechargeAPI(uname, token, userid, rechargeAmount, rechargeNumber, rechargeProvider, circle, customerNumber, pin, rechargeType).enqueue(new Callback<PrepaidRechargeResponse>() {
            @Override
            public void onResponse(Call<PrepaidRechargeResponse> call, Response<PrepaidRechargeResponse> response) {

                dialog.dismiss();

                // A non-2xx reply or an empty body gets a generic toast, and the PIN dialog stays
                // open.
                if (response.isSuccessful() && response.body() != null){

                    PrepaidRechargeResponse prepaidRechargeResponse = response.body();

                    // The success dialog appears only for error "0", and the PIN dialog closes
                    // with it. Any other error value shows the server's message, and the PIN
                    // dialog stays for another try.
                    if (prepaidRechargeResponse.getError().equalsIgnoreCase("0")){

                        String status = prepaidRechargeResponse.getStatus();

                        // The operator shown in the dialog is the provider name passed in.
                        pinDialog.dismiss();
                        showSuccessDialog(rechargeAmount, rechargeNumber, operator, circle, status);

                    }else {
                        Toast.makeText(LandlineActivity.this, prepaidRechargeResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    }

                }else {
                    Toast.makeText(LandlineActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<PrepaidRechargeResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
                // On a failure the PIN dialog also stays open, so the payment can be sent again
                // from it.
                Toast.makeText(LandlineActivity.this, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showSuccessDialog(String amount, String number, String operator, String circle, String status) {

        // Built fresh for each success; the OK button, back and an outside touch all close it.
        Dialog successDialog = new Dialog(this);
        successDialog.setContentView(R.layout.recharge_success_dialog);
        successDialog.setCancelable(true);

        TextView item = successDialog.findViewById(R.id.success_item);
        TextView mobileNumber = successDialog.findViewById(R.id.success_number);
        TextView operatorName = successDialog.findViewById(R.id.success_operator);
        TextView operatorId = successDialog.findViewById(R.id.success_operator_id);
        Button okButton = successDialog.findViewById(R.id.success_ok_btn);
        TextView rechargeAmount = successDialog.findViewById(R.id.success_amount);
        TextView statusText = successDialog.findViewById(R.id.recharge_status_text);
        ImageView imageView = successDialog.findViewById(R.id.statusImage);

        item.setText("Landline");
        rechargeAmount.setText("Rs. "+amount);
        operatorName.setText(operator +" ("+circle+")");
        mobileNumber.setText(number);
        // The status is shown as sent. Only Success, Pending and Failed, compared
        // case-insensitively, change its colour and icon; any other value keeps what the layout
        // defines.
        statusText.setText(status);

        if (status.equalsIgnoreCase("Success")){
            statusText.setTextColor(Color.GREEN);
            imageView.setImageResource(R.drawable.checked);
        }else if (status.equalsIgnoreCase("Pending")){
            statusText.setTextColor(Color.YELLOW);
            imageView.setImageResource(R.drawable.processing);
        }else if(status.equalsIgnoreCase("Failed")){
            imageView.setImageResource(R.drawable.cancel);
            statusText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }


        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                successDialog.dismiss();
            }
        });

        successDialog.show();
    }


    /**
     * Rebuilds both provider lists from scratch, placeholder first, so that spinner positions and
     * ids stay aligned. Any answer closes the progress dialog; on success it shows again until
     * getCircleAPI's callbacks dismiss it.
     */
    private void getProviderAPI(){

        // Shown here and dismissed at the top of onResponse, then shown again before getCircleAPI,
        // so the indicator stays up while circles load.
        dialog.show();

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        // Fresh lists on each call, so a reload never duplicates entries. Index 0 holds the
        // placeholder name and "-" as its id.
        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();
        providersList.add("Select Provider");
        providerIdList.add("-");

        Api.getClient().getProvidersAPI(uname, token, "3").enqueue(new Callback<GetProviderResponse>() {
            @Override
            public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response) {

                dialog.dismiss();
                if (response.isSuccessful()){

                    if (response.body() != null){
                        GetProviderResponse getProviderResponse = response.body();

                        // For an error other than "0", no adapter is set, the progress dialog
                        // stays dismissed and circles are not requested.
                        if (getProviderResponse.getError().equalsIgnoreCase("0")){

                            List<Providers> providers = getProviderResponse.getProviders();

                            for (int i=0; i<providers.size(); i++){
                                String providerName = providers.get(i).getName();
                                String providerId = providers.get(i).getProviderId();
                                providerIdList.add(providerId);
                                providersList.add(providerName);
                            }

                            // The adapter shows providersList in order, so spinner position i
                            // matches index i in providerIdList.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(LandlineActivity.this, android.R.layout.simple_list_item_1, providersList);
                            providerSpinner.setAdapter(adapter);

                            dialog.show();
                            getCircleAPI();

                        }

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

    private void getCircleAPI(){

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        // Built anew on each call with the placeholder first, the same text that onCreate's
        // validation rejects.
        circleList = new ArrayList<>();
        circleList.add("Select Circle");

        Api.getClient().getCircleAPI(uname, token).enqueue(new Callback<GetCircleResponse>() {
            @Override
            public void onResponse(Call<GetCircleResponse> call, Response<GetCircleResponse> response) {

                // Dismisses the dialog that getProviderAPI showed again, so it closes on any
                // reply.
                dialog.dismiss();

                // Unlike the provider call, no error field is checked; any successful body is read
                // for circle names.
                if (response.isSuccessful()){

                    if (response.body() != null){
                        GetCircleResponse getCircleResponse = response.body();

                        List<CircleName> circleNameList = getCircleResponse.getCircleName();

                        for (int i=0; i<circleNameList.size(); i++){

                            String circleName = circleNameList.get(i).getCircleName();

                            circleList.add(circleName);

                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(LandlineActivity.this, android.R.layout.simple_list_item_1, circleList);
                        // Setting the adapter is what makes the circle spinner selectable; until
                        // then the pay check treats the circle as unselected.
                        circleSpinner.setAdapter(adapter);


                    }

                }

            }

            @Override
            public void onFailure(Call<GetCircleResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });

    }


}
