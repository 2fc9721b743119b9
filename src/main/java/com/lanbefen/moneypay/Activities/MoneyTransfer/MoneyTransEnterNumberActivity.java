/*
 * Takes a mobile number, sends it with the session's user id to a login request, and picks the
 * next money-transfer screen from the response's error code. onCreate wires the views and the two
 * click targets. onClick checks the number and only then calls dmrLoginAPI. That method's Retrofit
 * callback dismisses the progress dialog and either starts MoneyTransferActivity ("0"),
 * MoneyTransOtpActivity ("2") or MoneyTransUserDetailsActivity ("3"), or shows a toast.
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

import com.lanbefen.moneypay.Models.DmrLoginResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransEnterNumberActivity extends AppCompatActivity implements View.OnClickListener {


    EditText numberEdt;
    Button nextBtn;
    TextView titleTxt;
    ImageView back;
    /**
     * Shown at the start of each request and dismissed first thing in both callbacks, so it stays
     * up only while a call is pending.
     */
    CustomProgressDialog dialog;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_trans_enter_number);

        dialog = new CustomProgressDialog(MoneyTransEnterNumberActivity.this);
        session = new SessionManagement(MoneyTransEnterNumberActivity.this);
        numberEdt = findViewById(R.id.numberEdt);
        nextBtn = findViewById(R.id.continueBtn);
        nextBtn.setOnClickListener(this);
        titleTxt = findViewById(R.id.toolbarTitle);
        back = findViewById(R.id.back_btn);
        back.setOnClickListener(this);
        titleTxt.setText("Money Transfer");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continueBtn:
                String number = numberEdt.getText().toString().trim();
                // The length is taken after trimming, so "  9876543210 " passes as 10 characters
                // while "98765 43210" is 11 and is rejected; any ten characters pass, since digits
                // are not checked.
                if (number.length() != 10 || number.isEmpty()) {
                    Toast.makeText(MoneyTransEnterNumberActivity.this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    dmrLoginAPI();
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    void dmrLoginAPI() {
        dialog.show();
        // Both values come from string resources and go, along with the session user id, as the
        // first arguments of the request; the other two screens here do the same.
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();

        Log.e("number:::::: ", numberEdt.getText().toString());
        Log.e("user_id:::::: ", session.getUserId());

        // The number is read again from the field and trimmed when the request is built, rather
        // than reused from onClick.
        Api.getClient().dmrLoginAPI(uname, token, user_id, "1", numberEdt.getText().toString().trim()).enqueue(new Callback<DmrLoginResponse>() {
            @Override
            public void onResponse(Call<DmrLoginResponse> call, Response<DmrLoginResponse> response) {
                // Dismissed before anything else so every path clears the dialog; when the
                // response is unsuccessful or has no body, nothing further happens.
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    DmrLoginResponse loginResponse = response.body();
                    if (loginResponse.getError().equalsIgnoreCase("0")) {
                        Intent intent = new Intent(MoneyTransEnterNumberActivity.this, MoneyTransferActivity.class);
                        // Only this branch forwards the remaining amount, total limit, user name
                        // and mobile; the "2" and "3" routes pass just the id.
                        intent.putExtra("ipay_user_id", loginResponse.getIpayUserId());
                        intent.putExtra("remaining", loginResponse.getRemaining());
                        intent.putExtra("total_limit", loginResponse.getTotalLimit());
                        intent.putExtra("ipay_user_name", loginResponse.getIpayUserName());
                        intent.putExtra("ipay_mobile", loginResponse.getIpayMobile());
                        startActivity(intent);
                    } else if (loginResponse.getError().equalsIgnoreCase("1")) {
                        Toast.makeText(MoneyTransEnterNumberActivity.this, loginResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    } else if (loginResponse.getError().equalsIgnoreCase("2")) {
                        Intent intent = new Intent(MoneyTransEnterNumberActivity.this, MoneyTransOtpActivity.class);
                        intent.putExtra("ipay_user_id", loginResponse.getIpayUserId());
                        startActivity(intent);
                    } else if (loginResponse.getError().equalsIgnoreCase("3")) {
                        Intent intent = new Intent(MoneyTransEnterNumberActivity.this, MoneyTransUserDetailsActivity.class);
                        intent.putExtra("ipay_user_id", loginResponse.getIpayUserId());
                        // The typed number goes along so the details screen can pre-fill its own
                        // number field.
                        intent.putExtra("number", numberEdt.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        Toast.makeText(MoneyTransEnterNumberActivity.this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DmrLoginResponse> call, Throwable t) {
                dialog.dismiss();
                // A network failure is only logged; the user sees the dialog close with no
                // message.
                Log.e("onFailure: ", t.toString());
            }
        });
    }
}
