/*
 * Shows the members of one user type under the signed-in user, as a list fetched from the server.
 * The type comes from the launching intent and also forms the toolbar title. memberListAPI sends
 * it with the session's user id, and each successful load installs a new MemberListAdapter. The
 * same call runs on create, on pull-to-refresh and on every return to this screen. Each response
 * or failure closes both the progress dialog and the refresh spinner.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbefen.moneypay.Adapters.MemberListAdapter;
import com.lanbefen.moneypay.Models.MemberListResponse.MemberListResponse;
import com.lanbefen.moneypay.Models.MemberListResponse.UserList;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CustomProgressDialog dialog;
    SessionManagement session;
    /**
     * Emptied at the start of each load, then replaced by the list from the server's body.
     */
    List<UserList> userList;
    ImageView backBtn;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as the list filter and shown as "<type> List" in the toolbar. For example, "DSE" gives
     * "DSE List".
     */
    String user_type;
    TextView noDataText, toolBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        user_type = getIntent().getStringExtra("user_type");
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);
        recyclerView = findViewById(R.id.member_list_recycler);
        swipeRefreshLayout = findViewById(R.id.refresh_members);
        noDataText = findViewById(R.id.no_member_text);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the whole request. The refresh indicator is turned off
                // when any response or a failure arrives.
                memberListAPI();
            }
        });

        toolBarTitle = findViewById(R.id.toolbarTitle);
        toolBarTitle.setText(user_type +" List");
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        memberListAPI();
    }

    /** Back from editing a member: reload, so a second edit starts from the saved values. */
    @Override
    protected void onRestart() {
        super.onRestart();
        memberListAPI();
    }

    public void memberListAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        // The user id comes from the session that the OTP screen created at login.
        String userId = session.getUserId();

        userList = new ArrayList<>();
        Api.getClient().dseUserListAPI(uname, token, userId, user_type).enqueue(new Callback<MemberListResponse>() {
            @Override
            public void onResponse(Call<MemberListResponse> call, Response<MemberListResponse> response) {
                dialog.dismiss();
                // Cleared on every response so that the swipe gesture can start a new refresh.
                // When the load did not come from a swipe, this has nothing to stop.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    MemberListResponse memberListResponse = response.body();
                    if (memberListResponse.getError().equalsIgnoreCase("0")) {
                        userList = memberListResponse.getUserList();
                        // A null or empty list hides the RecyclerView and shows the no-data text
                        // in its place.
                        if (userList != null && userList.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                            // The adapter also gets the refresh layout. A new adapter and layout
                            // manager replace the old ones on each load, so stale rows never mix
                            // with new ones.
                            MemberListAdapter adapter = new MemberListAdapter(MemberListActivity.this, userList, swipeRefreshLayout);
                            recyclerView.setLayoutManager(new LinearLayoutManager(MemberListActivity.this));
                            recyclerView.setAdapter(adapter);

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // Only an unsuccessful HTTP status or an empty body reaches this toast. A body
                    // whose error is not "0" leaves the views as the previous load set them.
                    Toast.makeText(MemberListActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MemberListResponse> call, Throwable t) {
                dialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // A failure is only logged. The list already on screen stays.
                Log.e("onFailure: ", t.toString());
            }
        });
    }
}
