/*
 * Lists the money-transfer beneficiaries for the user id passed in the intent extra
 * "ipay_user_id", and lets the user add one through a dialog. The screen header shows the account
 * holder's name, mobile number and limits. In the add dialog, the bank list loads into an
 * autocomplete field, and picking a bank fetches an IFSC code into the form. Account verification
 * fills in the beneficiary name, and saving posts the beneficiary and reloads the list. Every
 * request is an asynchronous Retrofit call whose callbacks dismiss the shared progress dialog. The
 * dialog's views are bound only in addBeneficiaryDialog, so the IFSC, verify and add requests must
 * run after it.
 */
package com.lanbefen.moneypay.Activities.MoneyTransfer;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.BeneficiaryListAdapter;
import com.lanbefen.moneypay.Models.BankListModel.BankList;
import com.lanbefen.moneypay.Models.BankListModel.BankListModel;
import com.lanbefen.moneypay.Models.BeneficiaryListModel.BenList;
import com.lanbefen.moneypay.Models.BeneficiaryListModel.BeneficiaryListModel;
import com.lanbefen.moneypay.Models.FetchIfscResponse;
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

/**
 * Screen with two parts: the beneficiary list with its header, and the add-beneficiary dialog,
 * which is rebuilt each time it opens.
 */
public class MoneyTransferActivity extends AppCompatActivity {

    /**
     * The name, amount and phone views are filled by beneficiaryListAPI; showAccountInfoText lives
     * inside the add dialog and is rebound whenever the dialog is rebuilt.
     */
    TextView toolBarTitle, addBeneficiaryBtn, nameText, amountText, phoneNumberText, showAccountInfoText;
    ImageView backBtn;
    RecyclerView recyclerView;
    SessionManagement session;
    CustomProgressDialog dialog;
    /**
     * Replaced on every list load, first with an empty list and then with the server's list.
     */
    List<BenList> beneficiaryList;
    Dialog addBenDialog;
    /**
     * Bound to the views of the current add dialog; the request callbacks read and write these
     * fields, so they always refer to the most recently built dialog.
     */
    EditText nameEdt, ifscEdt, accountNoEdt, mobileEdt;
    AutoCompleteTextView bankSpinner;
    /**
     * Parallel lists filled in the same loop by getBankList: the name at index j belongs to the id
     * at index j, which is how a picked name is turned back into an id.
     */
    List<String> bankNameList, bankIdList;
    Button verifyAccountText;
    /**
     * Set only when a bank is picked from the dropdown and read by addBeneficiaryAPI; until the
     * first pick it is null, and afterwards it keeps the last matched id.
     */
    String  bankID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        session = new SessionManagement(this);
        dialog = new CustomProgressDialog(this);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        recyclerView = findViewById(R.id.ben_recycler);
        nameText = findViewById(R.id.name_text);
        amountText = findViewById(R.id.amount_text);
        phoneNumberText = findViewById(R.id.phone_number_text);

        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolBarTitle.setText("Beneficiary List");
        addBeneficiaryBtn = findViewById(R.id.create_beneficiary_btn);
        addBeneficiaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addBeneficiaryDialog();
            }
        });

        // The list is requested on every creation of the activity, with no cached copy.
        beneficiaryListAPI();
    }

    /**
     * Loads the beneficiary list and header details, then binds a new adapter; it is also called
     * again after a successful add so the new entry appears.
     */
    void beneficiaryListAPI(){
        dialog.show();
        String username = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID= session.getUserId();
        // Every request method reads the same intent extra, so the whole screen is scoped to the
        // user id the caller passed in.
        String ipayUserID = getIntent().getStringExtra("ipay_user_id");

        Log.e("userId:::::: ", userID);
        Log.e("ipay_user_id:::::: ", ipayUserID);
        // Reset before the call so the field never holds a stale list while the request is in
        // flight.
        beneficiaryList = new ArrayList<>();

        // Credentials come from string resources and the session; the literal "1" is passed in
        // this same position by every request in this class.
        Call<BeneficiaryListModel> call = Api.getClient().beneficiaryListAPI(username, token,userID, ipayUserID, "1");
        call.enqueue(new Callback<BeneficiaryListModel>() {
            @Override
            public void onResponse(Call<BeneficiaryListModel> call, Response<BeneficiaryListModel> response) {
                dialog.dismiss();
                // A result is used only when the HTTP status is a success and a body was parsed;
                // inside it, an error value of "0" marks success, and any other value shows the
                // server's message.
                if(response.isSuccessful() && response.body() != null){
                    BeneficiaryListModel listBenModel = response.body();
                    if(listBenModel.getError().equalsIgnoreCase("0")){
                        Log.e("name: ", listBenModel.getUserName());
                        Log.e("phoneNumber: ", listBenModel.getMobileNumber());
                        Log.e("amount: ", listBenModel.getTotalLimit()+" + "+listBenModel.getRemaining());
                        nameText.setText(listBenModel.getUserName());
                        phoneNumberText.setText(listBenModel.getMobileNumber());
                        // Shows the remaining amount first, then the total: a remaining of 2500
                        // and a total of 25000 read as the currency string followed by "2500 +
                        // 25000". The log line above prints them in the opposite order.
                        amountText.setText(getResources().getString(R.string.Rs)+" "+listBenModel.getRemaining()+" + "+listBenModel.getTotalLimit());
                        beneficiaryList = listBenModel.getBenList();
                        // A new adapter and layout manager are set on each load, so a reload
                        // replaces the whole displayed list.
                        BeneficiaryListAdapter adapter = new BeneficiaryListAdapter(MoneyTransferActivity.this, beneficiaryList, ipayUserID);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MoneyTransferActivity.this));
                        recyclerView.setAdapter(adapter);

                    }else {
                        Toast.makeText(MoneyTransferActivity.this, listBenModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(MoneyTransferActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeneficiaryListModel> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ",t.toString());
            }
        });
    }


    /**
     * Builds and shows a fresh add-beneficiary dialog, wires its listeners, and starts the bank
     * list request that fills its dropdown.
     */
    void addBeneficiaryDialog(){
        addBenDialog = new Dialog(this);
        addBenDialog.setContentView(R.layout.add_beneficiary_dialog_design);
        nameEdt = addBenDialog.findViewById(R.id.ben_name_edt);
        mobileEdt = addBenDialog.findViewById(R.id.mobile_number_edt);
        ifscEdt = addBenDialog.findViewById(R.id.ben_ifsc_edt);
        accountNoEdt = addBenDialog.findViewById(R.id.ben_account_number_edt);
        bankSpinner = addBenDialog.findViewById(R.id.ben_bank_spinner);
        Button save_btn= addBenDialog.findViewById(R.id.ben_save_btn);
        verifyAccountText = addBenDialog.findViewById(R.id.ben_verify_acc_text);
        showAccountInfoText = addBenDialog.findViewById(R.id.acc_verification_info_text);

        // Maps the chosen bank name to its id by comparing the trimmed field text,
        // case-insensitively, against every name. With duplicate names the last match wins. For
        // example, picking the name at index 3 sets bankID to bankIdList.get(3).
        bankSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for(int j=0; j<bankNameList.size(); j++){
                    if(bankSpinner.getText().toString().trim().equalsIgnoreCase(bankNameList.get(j))){
                        bankID = bankIdList.get(j);
                    }
                }
                // Called whether or not a name matched; with no match, the previous bankID (or
                // null) is sent.
                getIfscCode(bankID);
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks name, then IFSC, then account number, and reports only the first empty
                // one; the mobile number is not checked and may be sent empty.
                if(nameEdt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(MoneyTransferActivity.this, "Please enter beneficiary name", Toast.LENGTH_SHORT).show();
                }else
                    if(ifscEdt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(MoneyTransferActivity.this, "Please enter IFSC code", Toast.LENGTH_SHORT).show();
                }else
                    if(accountNoEdt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(MoneyTransferActivity.this, "Please enter account number", Toast.LENGTH_SHORT).show();
                }else {
                    addBeneficiaryAPI();
                }
            }
        });
        // Verification needs only the IFSC and account number; all three values are passed
        // untrimmed, unlike the save path, which trims them.
        verifyAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ifscEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MoneyTransferActivity.this, "Please enter IFSC code", Toast.LENGTH_SHORT).show();
                } else
                if (accountNoEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(MoneyTransferActivity.this, "Please enter account number", Toast.LENGTH_SHORT).show();
                } else {
                    verifyAccountAPI(nameEdt.getText().toString(), ifscEdt.getText().toString(), accountNoEdt.getText().toString());
                }
            }
        });

        // Runs before the dialog is shown; the dropdown gets its adapter only when the response
        // arrives, so it is empty until then.
        getBankList();

        // Copies the dialog window's current attributes and widens them to the full screen width;
        // they are applied after show() so they take effect on the created window.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(addBenDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        addBenDialog.show();
        addBenDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Fetches the banks and fills the parallel name and id lists, then attaches them to the
     * autocomplete field.
     */
    void getBankList(){
        dialog.show();
        String username = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID= session.getUserId();
        String ipayUserID = getIntent().getStringExtra("ipay_user_id");
        // Fresh lists on each call keep names from piling up when the dialog is opened more than
        // once.
        bankNameList = new ArrayList<>();
        bankIdList = new ArrayList<>();

        Call<BankListModel> call = Api.getClient().iPayGetBankAPI(username, token,userID, ipayUserID, "1" );
        call.enqueue(new Callback<BankListModel>() {
            @Override
            public void onResponse(Call<BankListModel> call, Response<BankListModel> response) {
                dialog.dismiss();
                if(response.isSuccessful() && response.body() != null){
                    BankListModel bankListModel = response.body();
                    // When the error value is not "0", nothing is shown and the dropdown stays
                    // without an adapter.
                    if(bankListModel.getError().equalsIgnoreCase("0")){
                        List<BankList> bankListModels =  bankListModel.getBankList();
                        for(int i=0; i<bankListModels.size(); i++){
                            bankNameList.add(bankListModels.get(i).getBankName());
                            bankIdList.add(bankListModels.get(i).getBankId());
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, bankNameList);
                        // A threshold of 1 makes suggestions appear after the first typed
                        // character.
                        bankSpinner.setThreshold(1);
                        bankSpinner.setAdapter(arrayAdapter);
                    }
                }else{
                    Toast.makeText(MoneyTransferActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BankListModel> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ",t.toString());
            }
        });
    }

    /**
     * Requests the IFSC code for a bank id and writes it into the dialog's IFSC field, overwriting
     * whatever the user typed; the field stays editable afterwards.
     */
    void getIfscCode(String bank_id){
        String username = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID= session.getUserId();
        String ipayUserID = getIntent().getStringExtra("ipay_user_id");

        Call<FetchIfscResponse> call = Api.getClient().fetchIFSCAPI(username, token,userID, ipayUserID, "1", bank_id);
        call.enqueue(new Callback<FetchIfscResponse>() {
            @Override
            public void onResponse(Call<FetchIfscResponse> call, Response<FetchIfscResponse> response) {
                dialog.dismiss();
                // With an unsuccessful HTTP status or an empty body, this callback shows nothing.
                if(response.isSuccessful() && response.body() != null){
                    FetchIfscResponse fetchIfscResponse = response.body();
                    if(fetchIfscResponse.getError().equalsIgnoreCase("0")){
                        String ifscCode = fetchIfscResponse.getIfscCode();
                        ifscEdt.setText(ifscCode);
                    }else{
                        Toast.makeText(MoneyTransferActivity.this, fetchIfscResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FetchIfscResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ",t.toString());
            }
        });
    }

    /**
     * Asks the server to verify the account. On success, the server's message goes into the
     * dialog's info text, and the name field is replaced with the returned name, so a later save
     * sends that name.
     */
    void verifyAccountAPI(String benName, String ifsc_code, String acc_num) {
        dialog.show();
        String username = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID = session.getUserId();
        String ipayUserID = getIntent().getStringExtra("ipay_user_id");

        Call<VerifyAccountResponse> call = Api.getClient().verifyAccountAPI(username, token,userID, ipayUserID, "1", benName, ifsc_code, acc_num);
        call.enqueue(new Callback<VerifyAccountResponse>() {
            @Override
            public void onResponse(Call<VerifyAccountResponse> call, Response<VerifyAccountResponse> response) {
                dialog.dismiss();
                if(response.isSuccessful() && response.body()!=null){
                    VerifyAccountResponse verifyAccountResponse = response.body();
                    if(verifyAccountResponse.getError().equalsIgnoreCase("0")){
                        // The message field is displayed as the success text here, even though it
                        // is also the error text elsewhere.
                        showAccountInfoText.setText(verifyAccountResponse.getErrorMsg());
                        nameEdt.setText(verifyAccountResponse.getBenName());
                    }else{
                        Toast.makeText(MoneyTransferActivity.this, verifyAccountResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyAccountResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ",t.toString());
            }
        });
    }

    /**
     * Sends the dialog's trimmed fields plus the last picked bank id. On success it closes the
     * dialog, shows the server message and reloads the list; on failure the dialog stays open so
     * the user can correct the entries.
     */
    void addBeneficiaryAPI(){
        dialog.show();
        String username = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userID= session.getUserId();
        String ipayUserID = getIntent().getStringExtra("ipay_user_id");

        String beneficiaryName = nameEdt.getText().toString().trim();
        String accIFSC =  ifscEdt.getText().toString().trim();
        String accNo = accountNoEdt.getText().toString().trim();
        String mobileNo =  mobileEdt.getText().toString().trim();
        // Taken from the field rather than the dropdown text, so editing the bank text without
        // picking an item leaves the previously picked id in place.
        String bankId = bankID;

        Call<RegisterResponse> call = Api.getClient().addBeneficiaryAPI(username, token,userID, ipayUserID, "1", beneficiaryName, accIFSC, accNo, mobileNo, bankId);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if(response.isSuccessful() && response.body() != null){
                    RegisterResponse registerResponse = response.body();
                    if(registerResponse.getError().equalsIgnoreCase("0")){
                        addBenDialog.dismiss();
                        Toast.makeText(MoneyTransferActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                        // Reloading shows the progress dialog again and rebinds the list with a
                        // new adapter.
                        beneficiaryListAPI();
                    }else{
                        Toast.makeText(MoneyTransferActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(MoneyTransferActivity.this, "Something went wrong. Please wait again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ",t.toString());
            }
        });
    }




}
