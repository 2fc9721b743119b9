/*
 * Shows the commission structure as swipeable tabs, one per service the server returns for the
 * logged-in user. onCreateView sets up a scrollable TabLayout and a ViewPager and checks
 * connectivity before it calls getService. getService posts an asynchronous Retrofit request using
 * a name and token from string resources and the session's user id. When the reply carries error
 * code "0", the callback builds one tab per service, binds a CommissionPagerAdapter holding the
 * collected service ids, and links tabs and pager in both directions.
 */
package com.lanbefen.moneypay.Fragments.DashboardFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Adapters.CommissionPagerAdapter;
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

public class CommissionStructureFragment extends Fragment {
    SessionManagement session;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * serviceList, serviceNameList and serviceIdList are parallel, so entry i of each belongs to
     * the same service and to tab i. getService resets all three before every request.
     */
    private List<Service> serviceList;
    List<String> serviceNameList, serviceIdList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commission_structure, container, false);

        session = new SessionManagement(getContext());
        tabLayout = (TabLayout) view.findViewById(R.id.comm_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.commViewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(getContext());
        // Without a connection no request is made and the tab strip stays empty; the toast is the
        // only feedback.
        if (checkInternetConnection.isNetworkConnected()) {
            getService();
        } else {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    private void getService() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();

        serviceList = new ArrayList<>();
        serviceNameList = new ArrayList<>();
        serviceIdList = new ArrayList<>();

        Call<GetServiceResponse> call = Api.getClient().getServiceAPI(uname, token, userId);
        call.enqueue(new Callback<GetServiceResponse>() {
            @Override
            public void onResponse(Call<GetServiceResponse> call, Response<GetServiceResponse> response) {
                // Tabs appear only for an HTTP success that has a body and error code "0". Any
                // other reply is dropped without a message to the user.
                if (response.isSuccessful() && response.body() != null) {
                    GetServiceResponse serviceResponse = response.body();

                    if (serviceResponse.getError().equalsIgnoreCase("0")) {
                        serviceList = serviceResponse.getServices();

                        for (int i = 0; i < serviceList.size(); i++) {
                            String serviceName = serviceList.get(i).getName();
                            String serviceId = serviceList.get(i).getServiceId();

                            serviceNameList.add(serviceList.get(i).getName());
                            serviceIdList.add(serviceList.get(i).getServiceId());

                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(serviceNameList.get(i));
                            tabLayout.addTab(tab);

                            // Each pass rebuilds the adapter with the current tab count and the
                            // ids gathered so far. With three services, the last pass leaves an
                            // adapter built for three tabs and three ids, so tab i opens the page
                            // for serviceIdList entry i.
                            final CommissionPagerAdapter adapter = new CommissionPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), getContext(), serviceIdList);
                            viewPager.setAdapter(adapter);
                            // These two listeners keep pager and tabs in step both ways: swiping
                            // the pager moves the selected tab, and tapping a tab scrolls the
                            // pager.
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetServiceResponse> call, Throwable t) {
                // On a failure the user sees no tabs.
                Log.e("onFailure: ", t.toString());
                // The null check skips the toast when the callback arrives after the fragment has
                // been detached and getContext returns null.
                if (getContext() != null) Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
