/*
 * Lets the logged-in user change their password by sending the current, new and confirmation
 * values to the server. The button handler first requires a network connection. It then compares
 * the trimmed new and confirmation values and calls changePasswordAPI only when they are equal.
 * changePasswordAPI shows a progress dialog and posts the three values with the session user id
 * and an is_user flag. The callbacks dismiss the dialog and report the outcome as toasts.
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

public class ChangePasswordActivity extends AppCompatActivity {


    TextView backBtn,title;
    EditText oldPasswordEdt,newPasswordEdt,confirmPasswordEdt;
    ImageView back;
    Button changePasswordBtn;
    CustomProgressDialog dialog;
    SessionManagement session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        oldPasswordEdt = findViewById(R.id.current_password_edt);
        newPasswordEdt = findViewById(R.id.new_password_edt);
        confirmPasswordEdt = findViewById(R.id.confirm_password_edt);
        title = findViewById(R.id.toolbarTitle);
        back = findViewById(R.id.back_btn);

        changePasswordBtn = findViewById(R.id.changePasswordBtn);

        title.setText("Change Password");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection check runs before the match check, so an offline user sees the
                // no-internet toast even when the two passwords differ.
                if (new CheckInternetConnection(ChangePasswordActivity.this).isNetworkConnected()){
                    String newPasswordString = newPasswordEdt.getText().toString().trim();
                    String confirmPasswordString = confirmPasswordEdt.getText().toString().trim();

                    // The comparison is exact and case-sensitive after trimming. For example,
                    // "Pass1 " and "Pass1" match, but "pass1" does not. Two empty fields also
                    // count as a match and go on to the request.
                    if (newPasswordString.equals(confirmPasswordString)){
                        changePasswordAPI();
                    }
                    else {
                        Toast.makeText(ChangePasswordActivity.this, "The new and confirm password did not match", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ChangePasswordActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });





    }

    /**
     * Reads the fields again instead of taking the values the caller compared. The current
     * password is not checked locally and is left to the server.
     */
    void changePasswordAPI(){
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        // The same fixed "1" is sent with every request from this screen.
        String is_user = "1";
        String currentPassword = oldPasswordEdt.getText().toString().trim();
        String newPassword = newPasswordEdt.getText().toString().trim();
        String confirmPassword = confirmPasswordEdt.getText().toString().trim();

        Api.getClient().changePasswordAPI(uname,token,user_id,is_user,currentPassword,newPassword,confirmPassword)
                .enqueue(new Callback<RegisterResponse>() {
                    @Override
                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                        dialog.dismiss();
                        // A 2xx response with a body shows the server's error_msg. A non-2xx
                        // status or an empty body shows a generic message instead.
                        if (response.isSuccessful() && response.body()!=null){
                            RegisterResponse changePasswordResponse = response.body();

                            Toast.makeText(ChangePasswordActivity.this, changePasswordResponse.getError_msg(), Toast.LENGTH_SHORT).show();

                            if (changePasswordResponse.getError().equalsIgnoreCase("0")){
                                Toast.makeText(ChangePasswordActivity.this, changePasswordResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(ChangePasswordActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                        // A failure is only logged. The dialog is still dismissed so the button
                        // can be used again.
                        Log.e( "onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });


    }
}
