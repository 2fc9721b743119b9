/*
 * Form screen for sending money to a bank account, with helpers to verify an account, save a
 * beneficiary and pick a saved one. onCreate binds the views and starts getBankList. It also
 * attaches validating click listeners that call verifyAccountAPI, iPaySendMoneyAPi or
 * addBeneficiaryAPI once the required fields are filled. Picking a bank from the autocomplete maps
 * its name to an id through two parallel lists, then getIfscCode fills the IFSC field. Choosing a
 * saved beneficiary opens BenListActivity for a result and copies the returned extras into the
 * form. Requests use the string-resource credentials and the session user id.
 */
package com.lanbefen.moneypay.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.Models.BankListModel.BankList;
import com.lanbefen.moneypay.Models.BankListModel.BankListModel;
import com.lanbefen.moneypay.Models.FetchIfscResponse;
import com.lanbefen.moneypay.Models.IPaySendMoneyResponse;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.Models.VerifyAccountResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PzDmrActivity extends AppCompatActivity {

    TextView toolBarTitle, verifyBtn, saveBtn, selectBenBtn, showAccountInfoText;
    ImageView backBtn;

    CustomProgressDialog dialog;
    SessionManagement session;
    EditText ifscEdt, accNoEdt, benNameEdt, mobileEdt, amountEdt, userPinEdt;
    AutoCompleteTextView bankSpinner;
    Button sendBtn;

    /**
     * Id of the bank last matched by name in the autocomplete; it stays null until a suggestion is
     * picked and is what getIfscCode receives.
     */
    String bankID;

    /**
     * Parallel lists filled together by getBankList, where index i of the names belongs to index i
     * of the ids; the item-click lookup depends on this pairing.
     */
    List<String> bankNameList;
    List<String> bankIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pz_dmr);

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        ifscEdt = findViewById(R.id.pz_ifsc_edt);
        accNoEdt = findViewById(R.id.pz_account_number_edt);
        benNameEdt = findViewById(R.id.pz_ben_name_edt);
        mobileEdt = findViewById(R.id.pz_mobile_number_edt);
        amountEdt = findViewById(R.id.pz_amount_edt);
        bankSpinner = findViewById(R.id.pz_bank_spinner);
        sendBtn = findViewById(R.id.pz_dmr_send_btn);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        showAccountInfoText = findViewById(R.id.show_verified_info);
        verifyBtn = findViewById(R.id.verify_account_btn);
        userPinEdt = findViewById(R.id.pz_user_pin_edt);
        saveBtn = findViewById(R.id.save_ben_btn);

        selectBenBtn = findViewById(R.id.select_ben_btn);


        toolBarTitle.setText("DMR");

        backBtn = findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        selectBenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 ties this launch to the check in onActivityResult.
                startActivityForResult(new Intent(PzDmrActivity.this, BenListActivity.class),100);
            }
        });

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty field, which alone gets the error; verifying
                // needs only bank, IFSC and account number, so with a bank filled but a blank IFSC
                // only the IFSC field is flagged.
                if (bankSpinner.getText().toString().equalsIgnoreCase(""))
                    bankSpinner.setError("Enter bank name");
                else if (ifscEdt.getText().toString().equalsIgnoreCase(""))
                    ifscEdt.setError("Enter IFSC code");
                else if (accNoEdt.getText().toString().equalsIgnoreCase(""))
                    accNoEdt.setError("Enter account number");
                else
                    verifyAccountAPI();
            }
        });

        // Runs after the listeners are attached; until its reply arrives the autocomplete has no
        // adapter and bankNameList is empty.
        getBankList();

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending needs every field including the pin; values are compared untrimmed, so a
                // field holding only spaces counts as filled here.
                if (bankSpinner.getText().toString().equalsIgnoreCase(""))
                    bankSpinner.setError("Enter bank name");
                else if (ifscEdt.getText().toString().equalsIgnoreCase(""))
                    ifscEdt.setError("Enter IFSC code");
                else if (accNoEdt.getText().toString().equalsIgnoreCase(""))
                    accNoEdt.setError("Enter account number");
                else if (benNameEdt.getText().toString().equalsIgnoreCase(""))
                    benNameEdt.setError("Enter beneficiary name");
                else if (mobileEdt.getText().toString().equalsIgnoreCase(""))
                    mobileEdt.setError("Enter mobile number");
                else if (amountEdt.getText().toString().equalsIgnoreCase(""))
                    amountEdt.setError("Enter amount number");
                else if (userPinEdt.getText().toString().equalsIgnoreCase(""))
                    userPinEdt.setError("Enter pin");
                else
                    iPaySendMoneyAPi();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs the same fields as sending except amount and pin; only the mobile
                // check trims its text.
                if (bankSpinner.getText().toString().equalsIgnoreCase(""))
                    bankSpinner.setError("Enter bank name");
                else if (ifscEdt.getText().toString().equalsIgnoreCase(""))
                    ifscEdt.setError("Enter IFSC code");
                else if (accNoEdt.getText().toString().equalsIgnoreCase(""))
                    accNoEdt.setError("Enter account number");
                else if (benNameEdt.getText().toString().equalsIgnoreCase(""))
                    benNameEdt.setError("Enter name");
                else if (mobileEdt.getText().toString().trim().equalsIgnoreCase(""))
                    mobileEdt.setError("Enter mobile");
                else
                    addBeneficiaryAPI();

            }
        });


        bankSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loop scans every name without stopping, so the last case-insensitive match
                // decides bankID; if nothing matches, bankID keeps its earlier value. For example,
                // choosing a suggestion equal to bankNameList.get(2) sets bankID to
                // bankIdList.get(2).
                for (int i = 0; i < bankNameList.size(); i++) {
                    if (bankSpinner.getText().toString().trim().equalsIgnoreCase(bankNameList.get(i))) {
                        bankID = bankIdList.get(i);
                    }
                }

                // Fetches the IFSC as soon as a bank is picked, so the user does not have to type
                // it.
                getIfscCode(bankID);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply from the beneficiary picker is applied; a cancelled pick leaves
        // the form unchanged.
        if (requestCode==100&&resultCode==RESULT_OK) {
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            String ifsc = data.getStringExtra("ifsc");
            String account = data.getStringExtra("account");
            String bank = data.getStringExtra("bank");

            benNameEdt.setText(name);
            mobileEdt.setText(mobile);
            ifscEdt.setText(ifsc);
            accNoEdt.setText(account);
            // Setting the autocomplete text does not fire the item-click listener, so bankID and
            // the IFSC lookup are left untouched and the IFSC comes from the extras instead.
            bankSpinner.setText(bank);
        }
    }

    void getBankList() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        // Both lists are recreated before each request, so a reload starts from empty instead of
        // adding to old entries.
        bankNameList = new ArrayList<>();
        bankIdList = new ArrayList<>();

        Call<BankListModel> responseCall = Api.getClient()
                .iPayGetBankAPI(uname, token, id, "", "");

        responseCall.enqueue(new Callback<BankListModel>() {
            @Override
            public void onResponse(Call<BankListModel> call, Response<BankListModel> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    BankListModel responseBody = response.body();

                    // Only error code "0" fills the suggestions, in the order the server returns
                    // them; other codes leave both lists empty.
                    if (responseBody.getError().equalsIgnoreCase("0")) {

                        List<BankList> bankList = responseBody.getBankList();

                        for (int i = 0; i < bankList.size(); i++) {
                            bankNameList.add(bankList.get(i).getBankName());
                            bankIdList.add(bankList.get(i).getBankId());
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, bankNameList);
                        bankSpinner.setThreshold(1);//will start working from first character
                        bankSpinner.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView

                    }
                } else {
                    Toast.makeText(PzDmrActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<BankListModel> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
                Toast.makeText(PzDmrActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Verifies the account using the IFSC and account number from the form, with the empty strings
     * and "1" as fixed arguments. On code "0" the server message goes into the info text, and the
     * returned holder name replaces the beneficiary name, so a later send or save uses it.
     */
    void verifyAccountAPI() {

        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        Call<VerifyAccountResponse> responseCall = Api.getClient()
                .hyptoVerifyAccountAPI(uname, token, id, "", "1", "", ifscEdt.getText().toString(), accNoEdt.getText().toString());

        responseCall.enqueue(new Callback<VerifyAccountResponse>() {
            @Override
            public void onResponse(Call<VerifyAccountResponse> call, Response<VerifyAccountResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    VerifyAccountResponse responseBody = response.body();
                    if (responseBody.getError().equalsIgnoreCase("0")) {
                        showAccountInfoText.setText(responseBody.getErrorMsg());
                        benNameEdt.setText(responseBody.getBenName());
                    } else {
                        Toast.makeText(PzDmrActivity.this, responseBody.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<VerifyAccountResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
            }
        });
    }


    /**
     * Not cancellable, so the OK button is the only way out, and it dismisses the dialog and
     * finishes this activity. The local Dialog shadows the progress-dialog field only inside this
     * method.
     */
    void showMessageDialog(String heading, String message) {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.error_message_dialog);
        dialog.setCancelable(false);

        TextView dialog_heading, dialog_message;
        Button okBtn;

        dialog_heading = dialog.findViewById(R.id.dialog_heading);
        dialog_message = dialog.findViewById(R.id.dialog_message);

        okBtn = dialog.findViewById(R.id.ok_btn);

        dialog_heading.setText(heading);
        dialog_message.setText(message);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();

    }


    /**
     * Sends the transfer with the form values as typed, passing the bank by its displayed name
     * rather than bankID. Both branches of the parsed reply open showMessageDialog with the
     * server's status and message, so any parsed reply closes the screen once OK is pressed. An
     * HTTP error or a transport failure leaves the form open with a toast.
     */
    void iPaySendMoneyAPi() {

        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        Call<IPaySendMoneyResponse> responseCall = Api.getClient()
                .hyptoSendMoneyAPI(uname, token, id, benNameEdt.getText().toString(), "1", accNoEdt.getText().toString()
                        , mobileEdt.getText().toString(), ifscEdt.getText().toString(), bankSpinner.getText().toString()
                        , amountEdt.getText().toString(), userPinEdt.getText().toString());

        responseCall.enqueue(new Callback<IPaySendMoneyResponse>() {
            @Override
            public void onResponse(Call<IPaySendMoneyResponse> call, Response<IPaySendMoneyResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    IPaySendMoneyResponse responseBody = response.body();
                    if (responseBody.getError().equalsIgnoreCase("0")) {
                        showMessageDialog(responseBody.getStatus(), responseBody.getError_msg());
                    } else {
                        showMessageDialog(responseBody.getStatus(), responseBody.getError_msg());
                    }
                } else {
                    Toast.makeText(PzDmrActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<IPaySendMoneyResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
                // Uses its own string resource rather than the generic text used by the other
                // callbacks.
                Toast.makeText(PzDmrActivity.this, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Saves the beneficiary with trimmed values and toasts the server's message whatever the error
     * code; the form is kept, so the user can go on to send.
     */
    void addBeneficiaryAPI() {

        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        String ben_name = benNameEdt.getText().toString().trim();
        String mobile = mobileEdt.getText().toString().trim();
        String bank = bankSpinner.getText().toString().trim();
        String ifsc = ifscEdt.getText().toString().trim();
        String account_number = accNoEdt.getText().toString().trim();

        Call<RegisterResponse> responseCall = Api.getClient()
                .hyptoAddBeneficiaryAPI(uname, token, id, "1", ben_name, mobile, bank, ifsc, account_number);

        responseCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse responseBody = response.body();
                    if (responseBody.getError().equalsIgnoreCase("0")) {
                        Toast.makeText(PzDmrActivity.this, responseBody.getError_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PzDmrActivity.this, responseBody.getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });

    }

    /**
     * Looks up the IFSC for the chosen bank id. It does not show the progress dialog itself, but
     * its callbacks still dismiss it.
     */
    void getIfscCode(String bankID) {

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String id = session.getUserId();

        Call<FetchIfscResponse> responseCall = Api.getClient()
                .fetchIFSCAPI(uname, token, id, "", "1", bankID);

        responseCall.enqueue(new Callback<FetchIfscResponse>() {
            @Override
            public void onResponse(Call<FetchIfscResponse> call, Response<FetchIfscResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    FetchIfscResponse responseBody = response.body();

                    if (responseBody.getError().equalsIgnoreCase("0")) {
                        String ifsc_code = responseBody.getIfscCode();
                        // Overwrites the IFSC field, replacing anything typed or copied from a
                        // saved beneficiary.
                        ifscEdt.setText(ifsc_code);

                    } else {
                        Toast.makeText(PzDmrActivity.this, responseBody.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<FetchIfscResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
            }
        });

    }



}
