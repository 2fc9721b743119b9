/*
 * Runs the forgot-password step: a button tap checks that the email field is not blank and that a
 * network is present, then forgotPasswordAPI sends the email to the server asynchronously. A
 * progress dialog is shown before the request and dismissed in both the response and failure
 * callbacks. A server reply with error "0" opens ResetPasswordActivity with the same email. Any
 * other reply shows a toast.
 */
package com.lanbefen.moneypay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {
    EditText emailEdt;
    Button resetPasswordBtn;
    TextView backText;
    CustomProgressDialog dialog;
    SessionManagement session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        emailEdt = findViewById(R.id.forgot_email_edt);
        resetPasswordBtn = findViewById(R.id.reset_password_btn);
        backText = findViewById(R.id.back_text);
        // The on-screen back text behaves exactly like the system back button.
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so a field holding only spaces counts as empty and
                // gets the "Field Required" toast instead of a request.
                if (!emailEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    // Connectivity is checked on every tap rather than once at start, so a network
                    // that drops after the screen opens is still caught.
                    CheckInternetConnection checkInternetConnection = new CheckInternetConnection(ForgotPasswordActivity.this);
                    if (checkInternetConnection.isNetworkConnected()) {
                        forgotPasswordAPI();
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(ForgotPasswordActivity.this, "Field Required", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Called only after the email check passes. It reads the credential strings from resources,
     * sends them with the trimmed email and a fixed "1", and handles the result in the callbacks
     * below.
     */
    void forgotPasswordAPI(){
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        // Held in a local so the callback can pass the exact email that was sent on to the next
        // screen.
        String forgot_email = emailEdt.getText().toString().trim();
        Api.getClient().forgotPasswordAPI(uname,token,forgot_email,"1").enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse registerResponse = response.body();
                    // Only "0" is treated as success. Any other code shows the server's own error
                    // text.
                    if (registerResponse.getError().equalsIgnoreCase("0")) {
                        Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                        // The next screen gets the email under the key "email".
                        intent.putExtra("email",forgot_email);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ForgotPasswordActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A transport failure is only logged and the dialog closed, so the user sees no
                // message.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }

}
