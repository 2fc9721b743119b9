/*
 * Shows a form for adding a team member or editing an existing one, and sends the entered details
 * to the server in one add-team request. The intent extra "from" sets the mode: the value
 * "dashboard" means add, and any other value means edit. In edit mode onCreate fills the fields
 * and spinners from more intent extras and hides the password row. The save button's listener
 * checks the required fields in a fixed order, shows a toast for the first one that fails, and
 * calls addTeamAPI only when all pass. addTeamAPI reads the fields again and shows the progress
 * dialog, and the Retrofit callback dismisses it and reports the result as a toast.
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

import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTeamActivity extends AppCompatActivity {

    TextView toolBarTitle;
    ImageView backBtn;
    EditText nameEdt,emailEdt,mobileEdt,passwordEdt,addressEdt,shopNameEdt,gstEdt,panEdt,aadharEdt;
    Spinner userTypeSpinner,statusSpinner;
    Button saveBtn;
    TextView passwordLabelText;
    RelativeLayout passwordLayout;

    SessionManagement session;
    CustomProgressDialog dialog;

    /**
     * Index 0 of each array is a placeholder prompt. The save handler rejects it by comparing the
     * selected text, so the text here and in those checks must stay identical. In edit mode,
     * status "1" maps to index 1 (Active) and "0" maps to index 2 (Blocked).
     */
    String[] status = {"Select status","Active","Blocked"};
    String[] user_type = {"Select user type","DSE","Retailer"};

    /**
     * from chooses between add and edit mode, and edit_user_id is the id sent as the edit argument
     * when editing.
     */
    String from,edit_user_id;

    /**
     * These hold the values received through intent extras in edit mode, and they are used only to
     * fill the form.
     */
    String nameString,emailString,mobileString,addressString,shopNameString,gstNumberString;
    String panString,aadharString,userTypeString,statusString,passwordString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_team);

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        // Both extras are read once here. from is compared with "dashboard" here, in the save
        // handler and in addTeamAPI, so the mode stays fixed for the life of the activity.
        from = getIntent().getStringExtra("from");
        edit_user_id = getIntent().getStringExtra("edit_user_id");

        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        nameEdt = findViewById(R.id.add_mem_name_edt);
        emailEdt = findViewById(R.id.add_mem_email_edt);
        mobileEdt = findViewById(R.id.add_mem_mobile_edt);
        passwordEdt = findViewById(R.id.add_mem_password_edt);
        addressEdt = findViewById(R.id.add_mem_address_edt);
        shopNameEdt = findViewById(R.id.add_mem_shop_edt);
        gstEdt = findViewById(R.id.add_mem_gst_edt);
        panEdt = findViewById(R.id.add_mem_pan_edt);
        aadharEdt = findViewById(R.id.add_mem_aadhar_edt);
        userTypeSpinner = findViewById(R.id.add_mem_userType_spinner);
        statusSpinner = findViewById(R.id.add_mem_status_spinner);
        saveBtn = findViewById(R.id.add_mem_save_btn);

        passwordLabelText = findViewById(R.id.password_label);
        passwordLayout = findViewById(R.id.password_layout);

        // The adapters are attached before the edit-mode branch below, which selects spinner
        // positions by index into these same arrays.
        ArrayAdapter statusAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,status);
        statusSpinner.setAdapter(statusAdapter);

        ArrayAdapter user_typeAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,user_type);
        userTypeSpinner.setAdapter(user_typeAdapter);

        // Any from value other than "dashboard" is treated as edit mode.
        if(!from.equalsIgnoreCase("dashboard")) {
            toolBarTitle.setText("Edit User");
            nameString = getIntent().getStringExtra("name");
            emailString = getIntent().getStringExtra("email");
            mobileString = getIntent().getStringExtra("mobile");
            addressString = getIntent().getStringExtra("address");
            shopNameString = getIntent().getStringExtra("shopName");
            gstNumberString = getIntent().getStringExtra("gstNum");
            panString = getIntent().getStringExtra("panNum");
            aadharString = getIntent().getStringExtra("aadharNum");
            userTypeString = getIntent().getStringExtra("userType");
            statusString = getIntent().getStringExtra("status");

            nameEdt.setText(nameString);
            emailEdt.setText(emailString);
            mobileEdt.setText(mobileString);
            addressEdt.setText(addressString);
            shopNameEdt.setText(shopNameString);
            gstEdt.setText(gstNumberString);
            panEdt.setText(panString);
            aadharEdt.setText(aadharString);


            // This picks the entry whose text matches the received user type, ignoring case; for
            // example, "retailer" selects index 2. If nothing matches, the spinner stays on the
            // placeholder and saving is refused until a type is chosen.
            for (int i=0; i<user_type.length; i++){
                if (userTypeString.equalsIgnoreCase(user_type[i])){
                    userTypeSpinner.setSelection(i);
                }
            }

            // The received status code is mapped to a spinner position. Any value other than "1"
            // or "0" leaves the placeholder selected.
            if (statusString.equalsIgnoreCase("1")){
                statusSpinner.setSelection(1);
            }
            else if (statusString.equalsIgnoreCase("0")){
                statusSpinner.setSelection(2);
            }

            // Hiding both the label and the input takes the password out of the edit form.
            passwordLayout.setVisibility(View.GONE);
            passwordLabelText.setVisibility(View.GONE);

        }else {
            toolBarTitle.setText("Add Member");
        }

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks form an else-if chain, so only the first failing rule is reported.
                // GST, PAN and Aadhaar are not checked, so they may be left empty.
                try {
                    if (nameEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the name field", Toast.LENGTH_SHORT).show();
                    }
                    else if (emailEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the email field", Toast.LENGTH_SHORT).show();
                    }
                    else if (mobileEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the mobile number field", Toast.LENGTH_SHORT).show();
                    }

                    // Required only when adding: edit mode hides the row and sends the password empty.
                    else if (from.equalsIgnoreCase("dashboard") && passwordEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the password field", Toast.LENGTH_SHORT).show();
                    }
                    else if (addressEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the address field", Toast.LENGTH_SHORT).show();
                    }
                    else if (shopNameEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(AddTeamActivity.this, "Please fill the shop name field", Toast.LENGTH_SHORT).show();
                    }

                    else if (userTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("Select user type")){
                        Toast.makeText(AddTeamActivity.this, "Please select user type", Toast.LENGTH_SHORT).show();
                    }
                    else if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase("Select status")){
                        Toast.makeText(AddTeamActivity.this, "Please select status", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addTeamAPI();
                    }
                }
                catch (Exception e){
                    // An exception thrown while validating or starting the request is only logged,
                    // and the user sees no toast.
                    Log.e( "onClick: ", e.toString());
                }
            }
        });
    }

    /**
     * Collects the form values and posts them in one call, which serves both adding and editing;
     * the two are told apart by the edit argument. The dialog shown here is dismissed in both
     * callbacks.
     */
    void addTeamAPI(){
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        String mobile = mobileEdt.getText().toString().trim();
        String email = emailEdt.getText().toString().trim();
        // The spinner text is sent as it is shown, for example "DSE", and isActive below is sent
        // as "Active" or "Blocked".
        String user_type = userTypeSpinner.getSelectedItem().toString();
        String password = passwordEdt.getText().toString().trim();
        String name = nameEdt.getText().toString().trim();
        String address = addressEdt.getText().toString().trim();
        String gstNo = gstEdt.getText().toString().trim();
        String panCard = panEdt.getText().toString().trim();
        String aadharCard = aadharEdt.getText().toString().trim();
        String isActive = statusSpinner.getSelectedItem().toString();
        String companyName = shopNameEdt.getText().toString().trim();

        String edit = from.equalsIgnoreCase("dashboard") ? "" : edit_user_id;

        Log.e( "user_id: ", user_id);
        Log.e( "mobile: ", mobile);
        Log.e( "email: ", email);
        Log.e( "user_type: ", user_type);
        Log.e( "name: ", name);
        Log.e( "address: ", address);
        Log.e( "gstNo: ", gstNo);
        Log.e( "panCard: ", panCard);
        Log.e( "aadharCard: ", aadharCard);
        Log.e( "isActive: ", isActive);
        Log.e( "companyName: ", companyName);
        Log.e( "edit: ", edit);

        //edit id is blank when coming from the dashboard, otherwise the id of the user being edited

        Api.getClient().addTeamAPI(uname,token,user_id,edit,"1"
                ,email,mobile,user_type,password,name,address,gstNo,panCard,aadharCard,isActive
                ,companyName)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        dialog.dismiss();
                        // A non-2xx status or an empty body gets a generic message. Otherwise,
                        // both values of the error flag end in a toast of the server's error_msg,
                        // and the activity stays open either way.
                        if (response.isSuccessful() && response.body()!=null){
                            RegisterResponse registerResponse = response.body();
                            if (registerResponse.getError().equalsIgnoreCase("0")){
                                Toast.makeText(AddTeamActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(AddTeamActivity.this, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(AddTeamActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A network or conversion failure is only logged. The dialog is dismissed
                        // so the form can be used again.
                        Log.e( "onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });


    }
}
