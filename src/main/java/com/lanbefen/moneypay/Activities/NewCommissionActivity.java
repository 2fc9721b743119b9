/*
 * Lists the commission slabs for the signed-in user, loaded once when the screen opens.
 * commissionStructureAPI sends the session's user id. A response with error "0" and at least one
 * slab puts a NewCommissionAdapter on the RecyclerView. A server-side error shows the server's
 * message. An unsuccessful status, an empty body and a network failure all show the same generic
 * toast.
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

import com.lanbefen.moneypay.Adapters.NewCommissionAdapter;
import com.lanbefen.moneypay.Models.NewCommissionStructureResponse.NewCommissionStructureResponse;
import com.lanbefen.moneypay.Models.NewCommissionStructureResponse.Slab;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewCommissionActivity extends AppCompatActivity {
    ImageView backBtn;
    TextView toolBarTitle;
    CustomProgressDialog dialog;
    SessionManagement session;
    RecyclerView recyclerView;
    /**
     * Holds the slab list from the latest response. It is read only to build the adapter.
     */
    List<Slab> commissionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_commission);
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        backBtn = findViewById(R.id.back_btn);
        recyclerView = findViewById(R.id.commission_recycler);
        toolBarTitle.setText("Commission Structure");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called only from onCreate, so the slabs are not reloaded when the user comes back to
        // this screen.
        commissionStructureAPI();
    }

    void commissionStructureAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        // The user id is read from the session created at login.
        String userId = session.getUserId();
        Api.getClient().commissionStructureAPI(uname, token, userId).enqueue(new Callback<NewCommissionStructureResponse>() {
            @Override
            public void onResponse(Call<NewCommissionStructureResponse> call, Response<NewCommissionStructureResponse> response) {
                // Dismissed first, so every branch below leaves the dialog closed.
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    NewCommissionStructureResponse commissionStructureResponse = response.body();
                    if (commissionStructureResponse.getError().equalsIgnoreCase("0")) {
                        commissionList = commissionStructureResponse.getSlab();
                        // With a null or empty slab list nothing is attached, and the list area
                        // stays blank.
                        if (commissionList != null && commissionList.size() > 0) {
                            NewCommissionAdapter adapter = new NewCommissionAdapter(NewCommissionActivity.this, commissionList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(NewCommissionActivity.this));
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        // Error values other than "0" show the server's own message instead of the
                        // generic text.
                        Toast.makeText(NewCommissionActivity.this, commissionStructureResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(NewCommissionActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NewCommissionStructureResponse> call, Throwable t) {
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
                // Unlike the successful-path branches, a network failure both logs and toasts.
                Toast.makeText(NewCommissionActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
