/*
 * Lists the logged-in user's bank details, fetched from the server, in a RecyclerView. onCreate
 * sets up the toolbar and calls getBankInfoAPI only when a network connection is present;
 * otherwise it shows the no-internet toast and the list stays empty. The Retrofit callback builds
 * a BankInfoAdapter from the response and attaches it with a vertical LinearLayoutManager.
 */
package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.BankInfoAdapter;
import com.lanbefen.moneypay.Models.GetBankResponse.BankDetail;
import com.lanbefen.moneypay.Models.GetBankResponse.GetBankResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankInfoActivity extends AppCompatActivity {

    TextView toolBarTitle;
    ImageView backBtn;

    SessionManagement session;

    /**
     * Starts as an empty list and is replaced by the server's list once a successful response
     * arrives.
     */
    List<BankDetail> getBankResponseList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_info);

        session = new SessionManagement(this);

        getBankResponseList = new ArrayList<>();

        recyclerView = findViewById(R.id.bank_info_recycler);

        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);

        toolBarTitle.setText("Bank info");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (new CheckInternetConnection(this).isNetworkConnected()){
            getBankInfoAPI();
        }
        else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the app's uname and token string resources together with the session's user id. No
     * progress dialog is shown for this call.
     */
    void getBankInfoAPI(){
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();

        Api.getClient().getBankInfoAPI(uname,token,user_id).enqueue(new Callback<GetBankResponse>() {
            @Override
            public void onResponse(Call<GetBankResponse> call, Response<GetBankResponse> response) {
                if (response.isSuccessful() && response.body()!=null){
                    GetBankResponse getBankResponse = response.body();
                    // An error code of "0" marks success, and any other code shows the server's
                    // message as a toast.
                    if (getBankResponse.getError().equalsIgnoreCase("0")){
                        getBankResponseList = getBankResponse.getBankDetails();
                        // A null list leaves the RecyclerView without an adapter, so no rows are
                        // drawn.
                        if (getBankResponseList!=null){
                            BankInfoAdapter adapter = new BankInfoAdapter(BankInfoActivity.this,getBankResponseList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(BankInfoActivity.this));
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    else {
                        Toast.makeText(BankInfoActivity.this, getBankResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(BankInfoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<GetBankResponse> call, Throwable t) {
                // A failure is only logged, so the screen stays blank and no message is shown.
                Log.e( "onFailure: ", t.toString());
            }
        });

    }
}
