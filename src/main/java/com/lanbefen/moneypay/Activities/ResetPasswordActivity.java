/*
 * Checks that the code and new password are filled and that the confirm field matches, then posts
 * the email from the intent, the code and the new password to the reset endpoint. A progress
 * dialog covers the call. When the reply's error code is "0", the login screen is brought forward
 * with the activities above it cleared and this screen finishes; otherwise the server message is
 * shown and the form stays.
 */
package com.lanbefen.moneypay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password with the code that ForgotPasswordActivity had sent to the "email" extra.
 * On success the login screen opens.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    EditText otpEdt, newPasswordEdt, confirmPasswordEdt;
    Button resetBtn;
    TextView toolBarTitle;
    ImageView backBtn;
    CustomProgressDialog dialog;
    /**
     * Read once from the "email" extra and sent unchanged; it is not shown or checked here, so a
     * missing extra leaves it null.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        dialog = new CustomProgressDialog(this);
        email = getIntent().getStringExtra("email");

        otpEdt = findViewById(R.id.reset_otp_edt);
        newPasswordEdt = findViewById(R.id.reset_new_password_edt);
        confirmPasswordEdt = findViewById(R.id.reset_confirm_password_edt);
        resetBtn = findViewById(R.id.reset_submit_btn);

        toolBarTitle = findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Reset Password");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed before the match test, so "abc " and "abc" count as
                // equal.
                String newPasswordString = newPasswordEdt.getText().toString().trim();
                String confirmPasswordString = confirmPasswordEdt.getText().toString().trim();

                // The confirm field is not checked for emptiness itself: the new password is
                // already known to be non-empty there, so an empty confirm always fails the match
                // test.
                if (otpEdt.getText().toString().trim().equalsIgnoreCase(""))
                    otpEdt.setError("Field required");
                else if (newPasswordString.equalsIgnoreCase(""))
                    newPasswordEdt.setError("Field required");
                else if (!newPasswordString.equals(confirmPasswordString))
                    Toast.makeText(ResetPasswordActivity.this, "The new and confirm password did not match", Toast.LENGTH_SHORT).show();
                else if (new CheckInternetConnection(ResetPasswordActivity.this).isNetworkConnected())
                    resetPasswordAPI();
                else
                    Toast.makeText(ResetPasswordActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the trimmed new password is sent; the confirm value serves just the match check.
     */
    void resetPasswordAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String otp = otpEdt.getText().toString().trim();
        String newPassword = newPasswordEdt.getText().toString().trim();

        Api.getClient().resetPasswordAPI(uname, token, email, otp, newPassword).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse resetResponse = response.body();
                    // The server message is shown whether the reset worked or not.
                    Toast.makeText(ResetPasswordActivity.this, resetResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    if (resetResponse.getError().equalsIgnoreCase("0")) {
                        // Clear top closes ForgotPasswordActivity too, which is still on the stack.
                        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing here also removes this screen when LoginActivity was not on
                        // the stack and a new one was started above it.
                        finish();
                    }
                } else {
                    Toast.makeText(ResetPasswordActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A transport failure only logs and hides the dialog.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }
}
