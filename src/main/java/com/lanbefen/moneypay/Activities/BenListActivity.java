/*
 * Fetches the logged-in user's beneficiary list as soon as the screen opens and shows it in a
 * RecyclerView through HyptoBenListAdapter. benListAPI shows the progress dialog before the
 * request, and both callbacks dismiss it. There is no network check before the call, so a missing
 * connection shows up only in onFailure.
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

import com.lanbefen.moneypay.Adapters.HyptoBenListAdapter;
import com.lanbefen.moneypay.Models.HyptoBenListResponse.Datum;
import com.lanbefen.moneypay.Models.HyptoBenListResponse.HyptoBenListResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BenListActivity extends AppCompatActivity {

    TextView toolBarTitle;
    ImageView backBtn;

    CustomProgressDialog dialog;
    SessionManagement session;

    RecyclerView recyclerView;

    /**
     * Reset to an empty list on each request, then replaced by the response data on success.
     */
    List<Datum> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben_list);

        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        recyclerView = findViewById(R.id.ben_list_recycler);

        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);

        toolBarTitle.setText("Select beneficiary");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs once each time the activity is created, so the list reloads only when the screen is
        // opened again.
        benListAPI();
    }

    void benListAPI(){
        dialog.show();

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        dataList = new ArrayList<>();

        Api.getClient().hyptoBeneficiaryListAPI(uname,token,user_id).enqueue(new Callback<HyptoBenListResponse>() {
            @Override
            public void onResponse(Call<HyptoBenListResponse> call, Response<HyptoBenListResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null){
                    HyptoBenListResponse benListResponse= response.body();
                    // An error value of "0" means success, and the list is shown with a vertical
                    // layout. Any other value shows the server's message as a toast.
                    if (benListResponse.getError().equalsIgnoreCase("0")){
                        dataList = benListResponse.getData();
                        HyptoBenListAdapter adapter = new HyptoBenListAdapter(BenListActivity.this,dataList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(BenListActivity.this));
                        recyclerView.setAdapter(adapter);
                    }
                    else {
                        Toast.makeText(BenListActivity.this, benListResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(BenListActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HyptoBenListResponse> call, Throwable t) {
                // A failure only logs the error and dismisses the dialog, and no message is shown
                // to the user.
                Log.e( "onFailure: ", t.toString());
                dialog.dismiss();
            }
        });

    }
}
