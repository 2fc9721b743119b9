/*
 * Checks a one-time password for the id handed over by the screen that launched it and, on
 * success, opens the transfer screen. onCreate reads ipay_user_id from the launching intent before
 * any request can run. onClick rejects a blank entry and otherwise calls verifyDmrOtpAPI. That
 * method's callback dismisses the dialog and either starts MoneyTransferActivity or shows a toast.
 */
package com.lanbefen.moneypay.Activities.MoneyTransfer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransOtpActivity extends AppCompatActivity implements View.OnClickListener {

    EditText otpEdt;
    Button submit;
    CustomProgressDialog dialog;
    /**
     * Set once in onCreate from the "ipay_user_id" extra, which both the number screen and the
     * user-details screen put in when they get code "2"; it is sent with the request and forwarded
     * on success.
     */
    String ipay_user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_trans_otp);
        ipay_user_id = getIntent().getStringExtra("ipay_user_id");

        dialog = new CustomProgressDialog(MoneyTransOtpActivity.this);
        otpEdt = findViewById(R.id.otpEdt);
        submit = findViewById(R.id.submitBtn);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitBtn:
                // Only blankness is checked here, on the trimmed text; there is no length or digit
                // rule.
                if (otpEdt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(MoneyTransOtpActivity.this, "Please enter your one time password", Toast.LENGTH_SHORT).show();
                } else {
                    verifyDmrOtpAPI();
                }
                break;
        }
    }


    void verifyDmrOtpAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        Log.e("ipay_user_id: ", ipay_user_id);

        // The password is passed without trimming, so "1234 " is sent as typed even though the
        // blank check used the trimmed value.
        Api.getClient().dmrOtpAPI(uname, token, ipay_user_id, "1", otpEdt.getText().toString()).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse registerResponse = response.body();
                    if (registerResponse.getError().equalsIgnoreCase("0")) {
                        Intent intent = new Intent(MoneyTransOtpActivity.this, MoneyTransferActivity.class);
                        // The id forwarded is the one this screen received, not one read from the
                        // response; only the error code and message of the response are used.
                        intent.putExtra("ipay_user_id", ipay_user_id);
                        startActivity(intent);
                    } else if (registerResponse.getError().equalsIgnoreCase("1")) {
                        Toast.makeText(MoneyTransOtpActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MoneyTransOtpActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful response or an empty body gets the same generic message as
                    // an unknown error code.
                    Toast.makeText(MoneyTransOtpActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                dialog.dismiss();
                // A network failure is only logged, with no toast.
                Log.e("onFailure: ", t.toString());
            }
        });
    }
}
