/*
 * Checks the login OTP with the server and, if it is accepted, signs the user in. The mobile
 * number and user_history_id come from the launching intent. The button checks the field and the
 * network before verifyMobileOTPApi sends them with the trimmed OTP. An accepted OTP stores the
 * user in SessionManagement and opens the dashboard as a new task. A rejected one keeps this
 * screen open and stores the server's newer history id for the next try.
 */
package com.lanbefen.moneypay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.LoginOtpResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOtpActivity extends AppCompatActivity {
    SessionManagement session;
    Button verifyOtp;
    EditText mobileOtpText;
    /**
     * Both are read with getStringExtra, so each is null when its extra is absent. user_history_id
     * is replaced after every rejected attempt.
     */
    String mobile, user_history_id;
    /**
     * Shown while a verify request is pending and dismissed in both callbacks, so every outcome
     * closes it.
     */
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);
        mobile = getIntent().getStringExtra("mobile");
        user_history_id = getIntent().getStringExtra("user_history_id");

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);


        verifyOtp = findViewById(R.id.verify_login_otp_btn);
        mobileOtpText = findViewById(R.id.mobile_otp);
        verifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only field is stopped here, as the OTP is sent trimmed.
                if (mobileOtpText.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginOtpActivity.this, "Please enter the otp", Toast.LENGTH_SHORT).show();
                } else {
                    // When offline, the tap shows a toast and sends nothing.
                    if (new CheckInternetConnection(LoginOtpActivity.this).isNetworkConnected()) {
                        verifyMobileOTPApi();
                    } else {
                        Toast.makeText(LoginOtpActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void verifyMobileOTPApi() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String otp = mobileOtpText.getText().toString().trim();
        // uname and token are read from string resources and go with every call. The body's error
        // field decides the outcome, not the HTTP status alone.
        Api.getClient().verifyMobileOTPApi(uname, token, otp, mobile, user_history_id).enqueue(new Callback<LoginOtpResponse>() {
            @Override
            public void onResponse(Call<LoginOtpResponse> call, Response<LoginOtpResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    LoginOtpResponse otpResponse = response.body();
                 // The server's message is toasted for both outcomes, before the error code is
                 // checked.
                 Toast.makeText(LoginOtpActivity.this, otpResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    // "0" means the OTP was accepted. Any other value is treated as a rejection.
                    if (otpResponse.getError().equalsIgnoreCase("0")) {
                            // The dashboard and every screen read the user from the session.
                            session.createLoginSession(otpResponse.getUserId());
                            session.setUserType(otpResponse.getUserType());

                            Intent intent =new Intent(getApplicationContext(),NewRetailerDashboardActivity.class);
                            intent.putExtra("user_id", otpResponse.getUserId());
                            intent.putExtra("dealer_code", otpResponse.getDealerCode());
                            intent.putExtra("user_name", otpResponse.getUserName());
                            intent.putExtra("email", otpResponse.getEmail());
                            intent.putExtra("amount_balance", otpResponse.getAmountBalance());
                            intent.putExtra("user_type", otpResponse.getUserType());
                            intent.putExtra("last_login", otpResponse.getLastLogin());
                            intent.putExtra("my_profile_pic", otpResponse.getMyProfilePic());
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back on
                            // the dashboard cannot return to this OTP screen or to the screens
                            // before it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                    }else {
                        // A rejection carries a new history id. Keeping it here means the next
                        // verify call sends that id instead of the one from the intent.
                        user_history_id = otpResponse.getUserHistoryId();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginOtpResponse> call, Throwable t) {
                dialog.dismiss();
                // A network failure is only logged. The user sees no message and can tap again.
                Log.e("onFailure: ", t.toString());
            }
        });
    }
}
