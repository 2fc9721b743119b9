/*
 * Checks four sign-up fields in order and then the network, and posts the trimmed values with the
 * uname and token from string resources through Api's client. A progress dialog covers the call.
 * The reply's error field decides the outcome: "0" closes the screen, and any other value leaves
 * the form as typed with the server message shown as a toast.
 */
package com.lanbefen.moneypay.Activities;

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
 * Sign-up form opened from the login screen. On success it closes, back to the login screen.
 */
public class RegisterActivity extends AppCompatActivity {

    EditText nameEdt, emailEdt, mobileEdt, passwordEdt;
    Button registerBtn;
    TextView toolBarTitle;
    ImageView backBtn;
    /**
     * One dialog for the screen, shown before the request and dismissed first in both callbacks.
     */
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        dialog = new CustomProgressDialog(this);

        nameEdt = findViewById(R.id.register_name_edt);
        emailEdt = findViewById(R.id.register_email_edt);
        mobileEdt = findViewById(R.id.register_mobile_edt);
        passwordEdt = findViewById(R.id.register_password_edt);
        registerBtn = findViewById(R.id.register_btn);

        toolBarTitle = findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Register");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fields are checked top to bottom and the network last, so registerAPI runs only when all
        // four trimmed fields are non-empty and a connection exists.
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first empty field is marked.
                if (nameEdt.getText().toString().trim().equalsIgnoreCase(""))
                    nameEdt.setError("Field required");
                else if (emailEdt.getText().toString().trim().equalsIgnoreCase(""))
                    emailEdt.setError("Field required");
                else if (mobileEdt.getText().toString().trim().equalsIgnoreCase(""))
                    mobileEdt.setError("Field required");
                else if (passwordEdt.getText().toString().trim().equalsIgnoreCase(""))
                    passwordEdt.setError("Field required");
                else if (new CheckInternetConnection(RegisterActivity.this).isNetworkConnected())
                    registerAPI();
                else
                    Toast.makeText(RegisterActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the trimmed values, so a name typed as "  Ann " goes as "Ann"; the password is trimmed
     * the same way.
     */
    void registerAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String name = nameEdt.getText().toString().trim();
        String email = emailEdt.getText().toString().trim();
        String mobile = mobileEdt.getText().toString().trim();
        String password = passwordEdt.getText().toString().trim();

        // Retrofit's enqueue runs the request off the main thread and delivers both callbacks on
        // it, so views, toasts and finish can be used there directly.
        Api.getClient().registerAPI(uname, token, name, email, mobile, password).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                // A non-2xx status or an empty body gives only a generic toast, since there is no
                // server message to show.
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse registerResponse = response.body();
                    // The server message is shown for both outcomes, before the error code is
                    // checked.
                    Toast.makeText(RegisterActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    // The code is compared as a string, and only "0" counts as success.
                    if (registerResponse.getError().equalsIgnoreCase("0")) {
                        finish();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A transport failure only logs and hides the dialog, so the form keeps its values
                // and Register can be pressed again.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }
}
