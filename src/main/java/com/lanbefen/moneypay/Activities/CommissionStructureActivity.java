/*
 * Shows commission rates per service as tabs. onCreate sets up the toolbar and tab bar and, if the
 * device is online, calls getService. Its callback adds one tab per returned service and binds a
 * ViewPager whose CommissionPagerAdapter receives the list of service ids. Tab taps and page
 * swipes are linked both ways through the TabLayout listeners attached in that callback.
 * commissionStructureAPI requests one service's slabs, with service id "1", and fills a
 * RecyclerView. Every request carries the uname and token string resources and the session's user
 * id.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Adapters.CommissionPagerAdapter;
import com.lanbefen.moneypay.Adapters.CommissionStructureAdapter;
import com.lanbefen.moneypay.Models.CommissionStructureResponse.CommissionStructureModel;
import com.lanbefen.moneypay.Models.CommissionStructureResponse.Slab;
import com.lanbefen.moneypay.Models.GetServiceResponse.GetServiceResponse;
import com.lanbefen.moneypay.Models.GetServiceResponse.Service;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionStructureActivity extends AppCompatActivity {




    RecyclerView commissionStructureRecycler;
    /**
     * Holds the slabs from commissionStructureAPI. It starts empty and is replaced by the response
     * list, which may be null.
     */
    List<Slab> commissionList = new ArrayList<>();
    SessionManagement session;
    TextView toolbarTitle;
    ImageView backBtn;
    TabLayout tabLayout;

    ViewPager viewPager;
    private List<Service> serviceList;
    /**
     * serviceNameList and serviceIdList are parallel: entry i of each comes from the same service
     * and matches tab i.
     */
    List<String> serviceNameList;

    List<String> serviceIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_structure);

        session = new SessionManagement(this);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Commission structure");

        tabLayout = findViewById(R.id.comm_tab_layout);

        // Scrollable mode lets the bar hold any number of service tabs without squeezing them.
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager = findViewById(R.id.commViewPager);
        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The listener attached here does nothing. Page switching comes from the
        // ViewPagerOnTabSelectedListener added in getService.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        CheckInternetConnection connection = new CheckInternetConnection(this);

        // When offline, no tabs are built and only a toast is shown. The screen does not retry
        // later.
        if (connection.isNetworkConnected()) {
            getService();
        } else {

            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    void commissionStructureAPI(){
        String uname = this.getResources().getString(R.string.uname);
        String token = this.getResources().getString(R.string.token);
        String user_id = session.getUserId();
        // The service id is fixed here rather than taken from the selected tab.
        String service = "1";

        Api.getClient().commissionStructureAPI(uname,token,user_id,service).enqueue(new Callback<CommissionStructureModel>() {
            @Override
            public void onResponse(Call<CommissionStructureModel> call, Response<CommissionStructureModel> response) {


                if (response.isSuccessful()&& response.body() != null){

                    CommissionStructureModel res = response.body();
                    if (res.getError().equalsIgnoreCase("0")){

                         commissionList = res.getSlab();

                        // A null or empty slab list leaves the list unbound instead of showing an
                        // empty adapter.
                        if (commissionList != null && !commissionList.isEmpty()){
                            CommissionStructureAdapter adapter = new CommissionStructureAdapter(
                                    CommissionStructureActivity.this,
                                    commissionList);
                            commissionStructureRecycler.setLayoutManager(new LinearLayoutManager(CommissionStructureActivity.this));
                            commissionStructureRecycler.setAdapter(adapter);
                        }


                    }else {
                        Toast.makeText(CommissionStructureActivity.this, res.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(CommissionStructureActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CommissionStructureModel> call, Throwable t) {

            }
        });
    }

    private void getService() {

        final String uname = this.getResources().getString(R.string.uname);
        final String token = this.getResources().getString(R.string.token);
        final String user_id = session.getUserId();

        // The lists are reset before each request, so names and ids from an earlier call never
        // shift the tab indices.
        serviceList = new ArrayList<>();
        serviceNameList = new ArrayList<>();
        serviceIdList = new ArrayList<>();

        Api.getClient().getServiceAPI(uname, token, user_id).enqueue(new Callback<GetServiceResponse>() {
            @Override
            public void onResponse(Call<GetServiceResponse> call, Response<GetServiceResponse> response) {
                if (response.isSuccessful() && response.body() != null) {

                    GetServiceResponse res = response.body();
                    // A non-"0" error code, or an HTTP error at the check above, adds no tabs and
                    // shows no message.
                    if (res.getError().equalsIgnoreCase("0")) {

                        // The loop walks the response list and adds each name and id in step, so
                        // index i stays aligned with tab i.
                        serviceList = res.getServices();
                        for (int i = 0; i < serviceList.size(); i++) {

                            String service_name = serviceList.get(i).getName();
                            String service_id = serviceList.get(i).getServiceId();
                            serviceNameList.add(serviceList.get(i).getName());
                            serviceIdList.add(serviceList.get(i).getServiceId());

                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(serviceNameList.get(i));
                            tabLayout.addTab(tab);


                            // A new adapter is built on every pass with the tab count so far. With
                            // three services the adapters get counts 1, 2 and 3, and the one left
                            // on the pager covers all tabs and every id in serviceIdList.
                            CommissionPagerAdapter adapter = new CommissionPagerAdapter(getSupportFragmentManager(),
                                    tabLayout.getTabCount(), CommissionStructureActivity.this, serviceIdList);

                            viewPager.setAdapter(adapter);

                            // These two listeners tie swipes to the tab highlight and tab taps to
                            // the page. Both are attached inside the loop, once per service.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                        }


                    }

                }
            }

            @Override
            public void onFailure(Call<GetServiceResponse> call, Throwable t) {

                // A network failure leaves the tab bar empty.
                Log.e("onFailure: ", t.toString());
                Toast.makeText(CommissionStructureActivity.this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();


            }
        });
    }
}
