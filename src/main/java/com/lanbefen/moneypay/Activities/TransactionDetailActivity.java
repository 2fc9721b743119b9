/*
 * Shows one transaction's details, all passed in as string extras on the launching intent, and
 * lets the user file a dispute against it. onCreate copies the extras into fields, sets them on
 * text views with fixed prefixes, and loads the provider image with Glide. The dispute button
 * opens a dialog; a non-blank entry is sent by disputeAPI together with the stored wallet ID while
 * a progress dialog covers the request. Any parsed server reply closes the dispute dialog and
 * shows the server's message.
 */
package com.lanbefen.moneypay.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDetailActivity extends AppCompatActivity {

    SessionManagement session;
    /**
     * Progress dialog for the dispute request, separate from disputeDialog, which holds the text
     * input.
     */
    CustomProgressDialog dialog;

    TextView toolBarTitle;
    ImageView backBtn, providerImageView;

    TextView walletIdText,
            statusText,
            providerText,
            numberText,
            amountText,
            modeText,
            earningText,
            opidText,
            preText,
            postText,
            debitText,
            requestTimeText;

    Button haveDisputeBtn;

    /**
     * Replaced with a new Dialog on each open, so the callback dismisses the one most recently
     * created.
     */
    Dialog disputeDialog;

    /**
     * Copied from intent extras in onCreate; walletId is also sent with any dispute. A missing
     * extra leaves its field null, and a prefixed label such as "Amount: " then reads "Amount:
     * null".
     */
    String walletId, status, provider, number, amount, mode, earning, opid, pre, post, dateTime, providerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);

        // Keys must match those used by the screen that starts this one; no defaults are applied.
        walletId = getIntent().getStringExtra("wallet_id");
        status = getIntent().getStringExtra("status");
        provider = getIntent().getStringExtra("provider");
        number = getIntent().getStringExtra("number");
        amount = getIntent().getStringExtra("amount");
        earning = getIntent().getStringExtra("earning");
        opid = getIntent().getStringExtra("opid");
        pre = getIntent().getStringExtra("pre");
        post = getIntent().getStringExtra("post");
        dateTime = getIntent().getStringExtra("dateTime");
        mode = getIntent().getStringExtra("mode");
        providerImage = getIntent().getStringExtra("provider_image");

        walletIdText = findViewById(R.id.td_wallet_id);
        statusText = findViewById(R.id.td_status);
        providerText = findViewById(R.id.td_provider);
        numberText = findViewById(R.id.td_number);
        amountText = findViewById(R.id.td_amount);
        modeText = findViewById(R.id.td_mode);
        earningText = findViewById(R.id.td_earning);
        opidText = findViewById(R.id.td_opid);
        preText = findViewById(R.id.td_pre);
        postText = findViewById(R.id.td_post);
        debitText = findViewById(R.id.td_debit);
        requestTimeText = findViewById(R.id.td_req_time);

        providerImageView = findViewById(R.id.td_provider_image);

        haveDisputeBtn = findViewById(R.id.td_dispute_btn);

        haveDisputeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDisputeDialog();
            }
        });

        /* Toolbar */
        toolBarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Transaction Details");

        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        walletIdText.setText("Wallet ID: "+walletId);
        statusText.setText(status);
        providerText.setText(provider);
        numberText.setText(number);
        amountText.setText("Amount: "+amount);
        modeText.setText("MODE: "+mode);
        earningText.setText(earning);
        opidText.setText("Operator ID: "+opid);
        preText.setText("PRE: "+pre);
        postText.setText("POST: "+post);
        // The debit line reuses amount; no separate debit extra is read.
        debitText.setText("DEBIT: "+amount);
        requestTimeText.setText("REQ TIME: "+dateTime);

        // Glide loads providerImage asynchronously, so the image can appear after the rest of the
        // screen.
        Glide.with(this).load(providerImage).into(providerImageView);
    }

    /* Open dispute dialog to add new dispute */
    void showDisputeDialog(){

        // A fresh dialog is built on every tap; an earlier one is not reused.
        disputeDialog = new Dialog(this);
        disputeDialog.setContentView(R.layout.dispute_dialog_design);

        EditText disputeEdt;
        Button disputeBtn;

        disputeEdt = disputeDialog.findViewById(R.id.dispute_edt);
        disputeBtn = disputeDialog.findViewById(R.id.dispute_btn);

        disputeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed both for the emptiness test and for sending, so surrounding
                // spaces never reach the server, and a blank entry only shows a toast.
                if(!disputeEdt.getText().toString().trim().equalsIgnoreCase("")){
                    disputeAPI(disputeEdt.getText().toString().trim());
                }
                else {
                    Toast.makeText(TransactionDetailActivity.this, "Please enter your dispute", Toast.LENGTH_SHORT).show();
                }

            }
        });


        disputeDialog.show();

    }


    /* To post new dispute */
    void disputeAPI(String dispute){

        dialog.show();

        String uNameValue = getResources().getString(R.string.uname);
        String tokenValue = getResources().getString(R.string.token);
        String userIdValue = session.getUserId();
        // The product ID is fixed at "1" for every dispute sent from this screen.
        String productIdValue = "1";
        final String walletIdValue = walletId;
        String disputeValue = dispute;

        Log.e("wallet_id: ", walletIdValue);

        Api.getClient().saveDisputeAPI(uNameValue, tokenValue, userIdValue, productIdValue, walletIdValue, disputeValue)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                        // Dismissed first, so the progress dialog closes on every reply path
                        // below.
                        dialog.dismiss();

                        if(response.isSuccessful() && response.body() != null){

                            RegisterResponse registerResponse = response.body();

                            // Error "0" means the server accepted the dispute. The dispute dialog
                            // closes for any parsed reply, and the server's message is shown.
                            if(registerResponse.getError().equalsIgnoreCase("0")){

                                Toast.makeText(TransactionDetailActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                                disputeDialog.dismiss();
                            }
                            else {
                                Toast.makeText(TransactionDetailActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                                disputeDialog.dismiss();
                            }

                        }
                        else {
                            // On an HTTP error or an empty body the dispute dialog stays open with
                            // its text, so the user can submit again.
                            Toast.makeText(TransactionDetailActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A failure dismisses only the progress dialog; the dispute dialog stays
                        // open and no message is shown.
                        dialog.dismiss();
                        Log.e("onFailure: ", t.toString());
                    }
                });
    }

}
