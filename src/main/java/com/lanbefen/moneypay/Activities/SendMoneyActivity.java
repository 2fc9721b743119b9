/*
 * Starts the user-list request in onCreate when online and fills the payment-mode spinner from a
 * fixed array. getUserAPI builds two parallel lists, spinner labels and server user IDs, each
 * seeded with a placeholder at index 0, so a spinner position indexes straight into the ID list.
 * The Save button checks that amount and reference are filled and that the device is online before
 * fundTransferAPI reads the current selections and posts them. The transfer request shows a
 * progress dialog that each callback dismisses, and a reply with error "0" closes the screen.
 */
package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.GetUserListResponse.UserList;
import com.lanbefen.moneypay.Models.GetUserListResponse.UserListResponse;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for entering a send-money request: a fixed list of payment modes and a user list loaded
 * from the server, each shown in its own spinner. Save sends the transfer to the picked user.
 */
public class SendMoneyActivity extends AppCompatActivity {

    /**
     * Supplies the logged-in user's ID, which both requests send.
     */
    SessionManagement session;
    /**
     * Shown only while the transfer request runs; the user-list load runs without it.
     */
    CustomProgressDialog dialog;
    /**
     * Checked before each network call; when offline a toast is shown and no request is made.
     */
    CheckInternetConnection connection;

    Spinner paymentModeSpinner, userSpinner;

    Button saveBtn;

    EditText mobileEdt, amountEdt, referenceEdt, remarkEdt;
    RelativeLayout sendMobileEdtLayout, userSpinnerLayout;
    View mobile_line;

    List<UserList> userList;
    /**
     * Spinner labels, kept index-aligned with userIdList so that label i and ID i describe the
     * same user; both stay null until getUserAPI runs.
     */
    List<String> userSpinnerList;
    List<String> userIdList;

    //toolbar
    TextView toolBarTitle;
    ImageView backBtn;

    /**
     * The selected entry's own text is sent as payment_mode, so these strings are what the server
     * receives.
     */
    String[] paymentModes = {"Select payment mode","NEFT/RTGS","IMPS","Same Bank Transfer","Cash deposit","Cheque"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);

        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);
        connection = new CheckInternetConnection(this);

        mobileEdt = findViewById(R.id.send_mobile_edt);
        amountEdt = findViewById(R.id.send_amount_edt);
        referenceEdt = findViewById(R.id.send_ref_no_edt);
        remarkEdt = findViewById(R.id.send_remarks_edt);

        saveBtn = findViewById(R.id.send_save_btn);

        paymentModeSpinner = findViewById(R.id.payment_mode_spinner);
        userSpinner = findViewById(R.id.user_spinner);

        sendMobileEdtLayout = findViewById(R.id.send_mobile_layout);
        userSpinnerLayout = findViewById(R.id.user_spinner_layout);

        mobile_line = findViewById(R.id.mobile_line);

        /* Toolbar */
        toolBarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Send Money");

        backBtn = (ImageView)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        /* Load user list */
        if(connection.isNetworkConnected()){

            // Asynchronous: onCreate carries on, and the user spinner gets its adapter later,
            // inside the callback.
            getUserAPI();

        }
        else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

        /* Payment mode spinner */
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paymentModes);
        // No separate drop-down layout is set, so simple_list_item_1 is used both for the closed
        // spinner and for its drop-down rows.
        paymentModeSpinner.setAdapter(paymentModeAdapter);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first empty field, so one tap gives at most
                // one toast; remarks may be left empty.
                if(amountEdt.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SendMoneyActivity.this, "Enter amount", Toast.LENGTH_SHORT).show();
                }
                else if(referenceEdt.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(SendMoneyActivity.this, "Enter reference number", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Connectivity is checked again at tap time because it may have changed since
                    // onCreate.
                    if(connection.isNetworkConnected()){
                        fundTransferAPI();
                    }
                    else {
                        Toast.makeText(SendMoneyActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }


    /**
     * Resets all three lists, seeds the placeholder pair, then asks the server for users on behalf
     * of the session user. The adapter is set only when the reply has error "0" and a non-null
     * list; an empty list leaves just "Select User" in the spinner.
     */
    private void getUserAPI(){

        // uname and token come from string resources, so they are the same for every user; only
        // the user ID varies by session.
        String uNameValue = getResources().getString(R.string.uname);
        String tokenValue = getResources().getString(R.string.token);
        String userIdValue = session.getUserId();

        userSpinnerList = new ArrayList<>();
        userIdList = new ArrayList<>();
        userList = new ArrayList<>();
        // The prompt label is paired with an empty ID at index 0, which keeps label i and ID i
        // aligned for every user added below.
        userSpinnerList.add("Select User");
        userIdList.add("");

        Api.getClient().getUserListAPI(uNameValue, tokenValue, userIdValue)
                .enqueue(new Callback<UserListResponse>() {
                    @Override
                    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {


                        if(response.isSuccessful() && response.body() != null){

                            UserListResponse userListResponse = response.body();

                            // Error "0" means success; any other value shows the server's message
                            // and leaves the spinner unfilled.
                            if(userListResponse.getError().equalsIgnoreCase("0")){

                                userList = userListResponse.getUserList();

                                if(userList != null){
                                    if(userList.size() > 0){

                                        // Example: a user with name A, user name a1 and company C
                                        // becomes the label "A - a1 - C" at position 1, with their
                                        // ID at userIdList index 1.
                                        for(int i=0; i<userList.size(); i++){

                                            String name = userList.get(i).getName();
                                            String companyName = userList.get(i).getCompanyName();
                                            String userName = userList.get(i).getUserName();
                                            String mobile = userList.get(i).getMobile();
                                            String userId = userList.get(i).getUserId();

                                            userIdList.add(userId);
                                            userSpinnerList.add(name + " - " + userName + " - " + companyName);
                                        }

                                    }

                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SendMoneyActivity.this, android.R.layout.simple_list_item_1, userSpinnerList);
                                    userSpinner.setAdapter(adapter);

                                }

                            }
                            else {
                                Toast.makeText(SendMoneyActivity.this, userListResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<UserListResponse> call, Throwable t) {
                        // Network failures are only logged; the spinner stays unfilled and no
                        // message is shown.
                        Log.e("onFailure: ", t.toString());
                    }
                });

    }

    /**
     * Reads every value from the views at call time. The recipient ID is taken from userIdList at
     * the user spinner's selected position, which depends on the alignment set up in getUserAPI.
     */
    void fundTransferAPI(){
        // Shown before the request and dismissed in each callback.
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        // Position 0 yields the empty placeholder ID.
        String to_user_id = userIdList.get(userSpinner.getSelectedItemPosition());
        String amount = amountEdt.getText().toString();
        String payment_mode = paymentModeSpinner.getSelectedItem().toString();
        String ref_number = referenceEdt.getText().toString();
        String comment = remarkEdt.getText().toString();

        Api.getClient().fundTransferAPI(uname, token, user_id, to_user_id, amount, payment_mode, ref_number, comment)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            // The server's message is shown whether or not the transfer succeeded.
                            // Only error "0" closes the screen, so on any other result the form
                            // keeps its input for another try.
                            Toast.makeText(SendMoneyActivity.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                            if (response.body().getError().equalsIgnoreCase("0")) {
                                finish();
                            }
                        }
                        else {
                            // An HTTP error or an empty body leaves the screen open with its
                            // input.
                            Toast.makeText(SendMoneyActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                        // Here no reply reached the app, so the app does not know how the transfer
                        // ended on the server; the text comes from the payment_no_reply resource.
                        Toast.makeText(SendMoneyActivity.this, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
