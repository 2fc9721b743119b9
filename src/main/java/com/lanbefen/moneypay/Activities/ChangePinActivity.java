/*
 * Lets a signed-in user change their PIN. The button handler checks connectivity and that the new
 * PIN matches its confirmation, then changePinAPI sends the user id, old PIN and new PIN through
 * the Retrofit client and reports the server's message. The progress dialog is shown before the
 * request and dismissed in both callbacks, so it never outlives the call. The user id comes from
 * SessionManagement, and the uname and token credentials come from string resources.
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
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePinActivity extends AppCompatActivity {


    ImageView back;
    TextView title;
    EditText oldPinEdt, newPinEdt, confirmPinEdt;
    Button changePinBtn;
    /**
     * Supplies the user id sent with the request. It is created in onCreate, before any click can
     * reach changePinAPI.
     */
    SessionManagement session;
    CheckInternetConnection connection;
    CustomProgressDialog dialog;
    TextView backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        // The three helpers are built before the click listener is attached, because the handler
        // and changePinAPI both use connection, session and dialog.
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        connection = new CheckInternetConnection(this);

        title = findViewById(R.id.toolbarTitle);
        back = findViewById(R.id.back_btn);
        oldPinEdt = findViewById(R.id.current_pin_edt);
        newPinEdt = findViewById(R.id.new_pin_edt);
        confirmPinEdt = findViewById(R.id.confirm_pin_edt);
        changePinBtn = findViewById(R.id.changePinBtn);

        changePinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is made while offline. The user only gets a toast and can press the
                // button again. Nor is one made while the new PIN and its confirmation differ.
                if (connection.isNetworkConnected()){
                    // Both sides are trimmed before comparing, so "1234 " equals "1234". Two empty
                    // fields also count as equal and go on to the request.
                    if (newPinEdt.getText().toString().trim().equals(confirmPinEdt.getText().toString().trim())){
                        changePinAPI();
                    }else {
                        Toast.makeText(ChangePinActivity.this, "The new and confirm PIN did not match", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ChangePinActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        title.setText("Change Pin");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void changePinAPI(){
        dialog.show();
        final String uname = this.getResources().getString(R.string.uname);
        final String token = this.getResources().getString(R.string.token);
        final String user_id = session.getUserId();

        // Values are trimmed the same way as in the match check, so the PIN sent is exactly the
        // one that was compared.
        final String oldpin = oldPinEdt.getText().toString().trim();
        final String newpin = newPinEdt.getText().toString().trim();
        final String confirmpin = confirmPinEdt.getText().toString().trim();

        Api.getClient().changePinAPI(uname,token,user_id,oldpin,newpin).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();

                // An HTTP error status or an empty body falls through to the generic toast. Only a
                // parsed body reaches the server's own error code.
                if (response.isSuccessful()&& response.body() != null){

                    RegisterResponse res = response.body();
                    // The server signals success with error "0". Its message is shown either way,
                    // but the fields are cleared only on success, so a failed attempt keeps the
                    // user's input for a retry.
                    if (res.getError().equalsIgnoreCase("0")){
                        Toast.makeText(ChangePinActivity.this, res.getError_msg(), Toast.LENGTH_SHORT).show();

                        oldPinEdt.setText("");
                        newPinEdt.setText("");
                        confirmPinEdt.setText("");

                    }else {
                        Toast.makeText(ChangePinActivity.this, res.getError_msg(), Toast.LENGTH_SHORT).show();
                    }


                }else {
                    Toast.makeText(ChangePinActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // A transport failure only dismisses the spinner and logs the exception. No toast
                // is shown.
                dialog.dismiss();
                Log.e("onFailure: ", t.toString() );
            }
        });
    }
}
