/*
 * Collects a payment mode, amount, reference and optional remark, then posts them with the
 * session's user id to the request-money endpoint. Checks run in a fixed order (mode, amount,
 * reference, network) and stop at the first failure with a toast. A progress dialog covers the
 * call; a reply error code of "0" closes the screen, and any other code keeps the form and shows
 * the server message.
 */
package com.lanbefen.moneypay.Activities;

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

import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the user's parent for wallet funds. Uses the send money layout with its mobile and user
 * rows hidden, since a request goes to the parent and not to a chosen user.
 */
public class RequestMoneyActivity extends AppCompatActivity {

    /**
     * Gives the logged-in user id that is sent with the request.
     */
    SessionManagement session;
    CustomProgressDialog dialog;
    /**
     * Created once in onCreate and reused on every press of the button.
     */
    CheckInternetConnection connection;

    Spinner paymentModeSpinner;
    Button saveBtn;
    EditText amountEdt, referenceEdt, remarkEdt;

    //toolbar
    TextView toolBarTitle;
    ImageView backBtn;

    /**
     * The same modes as SendMoneyActivity. Index 0 is a prompt, not a mode.
     */
    String[] paymentModes = {"Select payment mode","NEFT/RTGS","IMPS","Same Bank Transfer","Cash deposit","Cheque"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the send money layout, so its views are found by the send_ ids and the save
        // button's text is changed to Request below.
        setContentView(R.layout.activity_send_money);

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);
        connection = new CheckInternetConnection(this);

        amountEdt = findViewById(R.id.send_amount_edt);
        referenceEdt = findViewById(R.id.send_ref_no_edt);
        remarkEdt = findViewById(R.id.send_remarks_edt);
        saveBtn = findViewById(R.id.send_save_btn);
        saveBtn.setText("Request");
        paymentModeSpinner = findViewById(R.id.payment_mode_spinner);

        // These three views are for picking a recipient; GONE also removes the space they would
        // take.
        findViewById(R.id.send_mobile_layout).setVisibility(View.GONE);
        findViewById(R.id.user_spinner_layout).setVisibility(View.GONE);
        findViewById(R.id.mobile_line).setVisibility(View.GONE);

        /* Toolbar */
        toolBarTitle = findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Request Money");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The spinner starts at position 0, the prompt, so the first check in the click handler
        // fails until a real mode is picked.
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paymentModes);
        paymentModeSpinner.setAdapter(paymentModeAdapter);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the prompt entry and counts as no selection; the remark is not
                // checked, so an empty comment can be sent.
                if (paymentModeSpinner.getSelectedItemPosition() == 0) {
                    Toast.makeText(RequestMoneyActivity.this, "Select payment mode", Toast.LENGTH_SHORT).show();
                }
                else if (amountEdt.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(RequestMoneyActivity.this, "Enter amount", Toast.LENGTH_SHORT).show();
                }
                else if (referenceEdt.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(RequestMoneyActivity.this, "Enter reference number", Toast.LENGTH_SHORT).show();
                }
                else if (connection.isNetworkConnected()) {
                    requestMoneyAPI();
                }
                else {
                    Toast.makeText(RequestMoneyActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Amount and reference are sent as typed, without trimming; payment_mode is the spinner's
     * label text, for example "IMPS" at position 2.
     */
    void requestMoneyAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        String amount = amountEdt.getText().toString();
        String payment_mode = paymentModeSpinner.getSelectedItem().toString();
        String ref_number = referenceEdt.getText().toString();
        String comment = remarkEdt.getText().toString();

        // The reply is read as RegisterResponse, and only its error code and message are used
        // here.
        Api.getClient().requestMoneyAPI(uname, token, user_id, amount, payment_mode, ref_number, comment)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            RegisterResponse requestResponse = response.body();
                            Toast.makeText(RequestMoneyActivity.this, requestResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                            // Only the string "0" counts as success and closes the screen.
                            if (requestResponse.getError().equalsIgnoreCase("0")) {
                                finish();
                            }
                        }
                        else {
                            Toast.makeText(RequestMoneyActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A transport failure only logs and hides the dialog, so the entered
                        // values stay for another try.
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });
    }
}
