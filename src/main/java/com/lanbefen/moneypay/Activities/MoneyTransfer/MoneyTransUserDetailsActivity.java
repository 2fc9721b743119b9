/*
 * Collects a mobile number, first name, last name and pin code and registers them for the
 * session's user. onCreate pre-fills the number from the "number" extra that the number screen
 * sends with code "3", but leaves it editable. onClick validates the four fields in order and only
 * then calls dmrRegisterAPI. That method sends the trimmed values and routes by the response's
 * error code, either to the transfer screen or to OTP verification.
 */
package com.lanbefen.moneypay.Activities.MoneyTransfer;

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

import com.lanbefen.moneypay.Models.DmrRegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransUserDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView title;
    ImageView back;
    EditText numberEdt, firstNameEdt, lastNameEdt, pinCodeEdt;
    Button save;
    CustomProgressDialog dialog;
    SessionManagement session;
    /**
     * Used only to pre-fill the number field; when the extra is absent the field starts empty and
     * the user must type the number.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_trans_user_details);

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);
        title = findViewById(R.id.toolbarTitle);
        back = findViewById(R.id.back_btn);
        back.setOnClickListener(this);
        numberEdt = findViewById(R.id.numberEdt);
        firstNameEdt = findViewById(R.id.firstNameEdt);
        lastNameEdt = findViewById(R.id.lastNameEdt);
        pinCodeEdt = findViewById(R.id.pinCodeEdt);
        save = findViewById(R.id.saveBtn);
        save.setOnClickListener(this);

        phoneNumber = getIntent().getStringExtra("number");
        numberEdt.setText(phoneNumber);
        title.setText("User Details");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.saveBtn:
                String number = numberEdt.getText().toString().trim();
                String firstName = firstNameEdt.getText().toString().trim();
                String lastName = lastNameEdt.getText().toString().trim();
                String pinCode = pinCodeEdt.getText().toString().trim();

                // Checks run in the order number, first name, last name, pin code, and only the
                // first failure is reported. For example, a valid number with blank first and last
                // names shows just the first-name message.
                if (number.isEmpty() || number.length() != 10) {
                    Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
                } else if (firstName.isEmpty()) {
                    Toast.makeText(this, "Please enter your first name", Toast.LENGTH_SHORT).show();
                } else if (lastName.isEmpty()) {
                    Toast.makeText(this, "Please enter your last name", Toast.LENGTH_SHORT).show();
                } else if (pinCode.isEmpty()) {
                    // The pin code is only required to be non-empty; its length and characters are
                    // not checked.
                    Toast.makeText(this, "Please enter your pinCode", Toast.LENGTH_SHORT).show();
                } else {
                    //call register api
                    dmrRegisterAPI();
                }
                break;
        }
    }

    void dmrRegisterAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();

        // The fields are read again from the views and trimmed when the request is built, matching
        // what onClick validated.
        Api.getClient().dmrRegisterAPI(uname, token, user_id, "1",
                numberEdt.getText().toString().trim(), firstNameEdt.getText().toString().trim(),
                lastNameEdt.getText().toString().trim(), pinCodeEdt.getText().toString().trim())
                .enqueue(new Callback<DmrRegisterResponse>() {
                    @Override
                    public void onResponse(Call<DmrRegisterResponse> call, Response<DmrRegisterResponse> response) {
                        // Dismissed before the branches so the dialog always closes; an
                        // unsuccessful response or an empty body ends here with no message.
                        dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            DmrRegisterResponse registerResponse = response.body();
                            // "0" opens the transfer screen with the returned id. "2" sends the
                            // returned id on to OTP verification. "1" shows the server message.
                            if (registerResponse.getError().equalsIgnoreCase("0")) {
                                Intent intent = new Intent(MoneyTransUserDetailsActivity.this, MoneyTransferActivity.class);
                                intent.putExtra("ipay_user_id", registerResponse.getIpayUserId());
                                startActivity(intent);
                            } else if (registerResponse.getError().equalsIgnoreCase("2")) {
                                Intent intent = new Intent(MoneyTransUserDetailsActivity.this, MoneyTransOtpActivity.class);
                                intent.putExtra("ipay_user_id", registerResponse.getIpayUserId());
                                startActivity(intent);
                            } else if (registerResponse.getError().equalsIgnoreCase("1")) {
                                Toast.makeText(MoneyTransUserDetailsActivity.this, registerResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            } else {
                                // Any other code, including "3", which the number screen uses to
                                // send users here, falls into this generic message.
                                Toast.makeText(MoneyTransUserDetailsActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DmrRegisterResponse> call, Throwable t) {
                        dialog.dismiss();
                        // A network failure is only logged; the form stays filled so the user can
                        // tap save again.
                        Log.e("onFailure: ", t.toString());
                    }
                });
    }
}
