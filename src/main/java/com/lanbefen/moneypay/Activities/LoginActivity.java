/*
 * Signs a user in. On Android M and later onCreate asks for location and phone-state permissions.
 * After checking connectivity and that both fields are filled, the send button calls loginAPI with
 * the number, password, phone model and last-known coordinates. A reply with error "0" stores the
 * user id and type in SessionManagement, opens the retailer dashboard and finishes this screen,
 * while error "2" passes the number and user history id to the OTP screen. Refusing the location
 * permissions exits the process.
 */
package com.lanbefen.moneypay.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanbefen.moneypay.Models.LoginResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    EditText mobileEdt, passwordEdt;
    Button sendOtpBtn;
    TextView registerText, forgotPasswordText;
    CustomProgressDialog dialog;
    SessionManagement session;
    /**
     * Request codes matched in onRequestPermissionsResult; the location request also carries
     * READ_PHONE_STATE.
     */
    public final int LOCATION_PERMISSION_CODE = 100;
    public final int READ_PHONE_STATE_PERMISSION_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Only logs the model here; loginAPI builds the string again when it sends it.
        getPhoneModel();

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        registerText = (TextView) findViewById(R.id.register_text);
        sendOtpBtn = (Button) findViewById(R.id.send_otp_btn);
        mobileEdt = (EditText) findViewById(R.id.login_mobile_edt);
        passwordEdt = (EditText) findViewById(R.id.login_password_edt);

        // Below M no request is made and no location is read here. The request goes out only when
        // neither location permission is held, so holding one of them also skips asking for phone
        // state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check the permission for GPS, Phone State
            if (ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //request the location and phone state permissions
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, LOCATION_PERMISSION_CODE);
            } else {
                getGPS();
            }
        }

        sendOtpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new CheckInternetConnection(LoginActivity.this).isNetworkConnected()) {
                    // Both fields are checked after trimming, so input made only of spaces counts
                    // as empty.
                    if (mobileEdt.getText().toString().trim().equalsIgnoreCase("") || passwordEdt.getText().toString().trim().equalsIgnoreCase("")){
                        Toast.makeText(LoginActivity.this,"Field required",Toast.LENGTH_SHORT).show();
                    }else {
                        loginAPI();
                    }
                }else {
                    Toast.makeText(LoginActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });

        forgotPasswordText = (TextView) findViewById(R.id.forgot_password_text);
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent( LoginActivity.this,ForgotPasswordActivity.class));
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // grantResults[0] and [1] belong to ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION,
                // the first entries in the request array; either one is enough, as in onCreate. The
                // READ_PHONE_STATE result in the same request is not checked. An empty array means
                // the request was cancelled, which neither grants nor refuses.
                if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    //you have the permission now.
                    getGPS();
                } else if (grantResults.length > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Refusing both location permissions ends the whole process, not just this
                        // screen.
                        System.exit(0);
                    }
                }
                break;

            case READ_PHONE_STATE_PERMISSION_CODE:
                // An empty result lets the app carry on; only an explicit refusal exits.
                if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //you have the permission now.
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        System.exit(0);
                    }
                }
                break;
        }

    }

    //get the imei here
    private String getIMEI(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, which is only requested together with the location
        // permissions.
        return telephonyManager.getDeviceId();

    }


    private void loginAPI(){
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String mobileNumber = mobileEdt.getText().toString();
        // getGPS returns {0.0, 0.0} when no provider has a last-known fix, so in that case the
        // server gets "0.0" for both values.
        double[] gpsLocation = getGPS();
        String lat = String.valueOf(gpsLocation[0]);
        String lon = String.valueOf(gpsLocation[1]);
        String phoneModel = getPhoneModel();
        String imei = "";
        String pass = passwordEdt.getText().toString();
        String siteId = "1";

        Api.getClient().loginAPI(uname, token, mobileNumber, pass, imei,  phoneModel, lat, lon, siteId).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                dialog.dismiss();

                if (response.isSuccessful() && response.body() != null){

                    LoginResponse loginResponse = response.body();

                    if (loginResponse.getError().equalsIgnoreCase("0")){

                        Intent intent = new Intent(getApplicationContext(), NewRetailerDashboardActivity.class);
                        intent.putExtra("mobile", mobileNumber);

                        // The session is written before the dashboard starts, so the dashboard can
                        // read the user id and type. finish removes the login screen from the back
                        // stack.
                        session.createLoginSession(loginResponse.getUserId());
                        session.setUserType(loginResponse.getUserType());
                        startActivity(intent);
                        finish();

                    } else if (loginResponse.getError().equalsIgnoreCase("2")) {
                        // A login from another phone needs the second step, the OTP.
                        Intent otpIntent = new Intent(LoginActivity.this, LoginOtpActivity.class);
                        otpIntent.putExtra("mobile", mobileNumber);
                        otpIntent.putExtra("user_history_id", loginResponse.getUserHistoryId());
                        // This screen is not finished, so backing out of the OTP screen returns
                        // here.
                        startActivity(otpIntent);
                    }

                    // The server's message is shown for every parsed reply, including success and
                    // any other error value.
                    Toast.makeText(LoginActivity.this, loginResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(LoginActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A transport failure is only logged; the user gets no toast.
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
            }
        });

    }

    /**
     * Reads cached fixes only and never requests a new one, so the result can be stale or left at
     * zero.
     */
    @SuppressLint("MissingPermission")
    private double[] getGPS() {
        double[] coordinates = new double[2];
        LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location location = null;
        // Enabled providers are tried from the end of the list backwards, and the first non-null
        // last-known location wins.
        for (int i = providers.size() - 1; i >= 0; i--) {
            location = locationManager.getLastKnownLocation(providers.get(i));
            if (location != null)
                break;
        }

        if (location != null){

            coordinates[0] = location.getLatitude();
            coordinates[1] = location.getLongitude();

            Log.e("lat:::: ", String.valueOf(location.getLatitude()));
            Log.e("long:::: ", String.valueOf(location.getLongitude()));
        }
        return coordinates;
    }

    private String getPhoneModel() {
         // The manufacturer is upper-cased and the model appended, e.g. "abc" and "X1" give "ABC
         // X1".
         String phoneModel = Build.MANUFACTURER.toUpperCase()+" "+Build.MODEL;
         Log.e("getPhoneModel: ", phoneModel);
         return phoneModel;
    }



}
