/*
 * Loads and shows the commission slabs for one service. onCreateView reads "position" and
 * "service_id" from the fragment arguments, creates the session and finds the views. If the
 * network is up, it calls commissionStructureAPI, which fetches the structure asynchronously. The
 * callback then either fills the recycler through CommissionStructureAdapter or shows the no-data
 * text. Arguments must be set before the view is created, because they are read without a null
 * check. The views, session and service id must all be assigned before the request starts, since
 * the callback and the request use them.
 */
package com.lanbefen.moneypay.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.CommissionStructureAdapter;
import com.lanbefen.moneypay.Models.CommissionStructureResponse.CommissionStructureModel;
import com.lanbefen.moneypay.Models.CommissionStructureResponse.Slab;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionFragment extends Fragment {
    RecyclerView commRecycler;
    List<Slab> commissionList;
    TextView noDataTextView;
    SessionManagement session;
    String position;
    /**
     * Context used for the toasts; onCreateView replaces it with getContext(), so a value passed
     * to the second constructor lasts only until the view is created.
     */
    Context activity;
    String serviceId;

    /**
     * The platform re-creates fragments through a public no-argument constructor. The activity
     * field is then set when the view is created.
     */
    public CommissionFragment(){

    }

    /**
     * The lint check is suppressed for this extra constructor; re-creation by the platform still
     * goes through the no-argument one.
     */
    @SuppressLint("ValidFragment")
    public CommissionFragment(Context activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commission, container, false);
        activity = getContext();
        // Only logged below; the request is keyed by service_id.
        position = getArguments().getString("position");
        serviceId = getArguments().getString("service_id");
        session = new SessionManagement(getContext());
        commRecycler = view.findViewById(R.id.comm_recycler);
        noDataTextView = view.findViewById(R.id.comm_no_data_text);
        Log.e("position: ", position);
        // With no network, no request is made and both views keep their layout defaults.
        if (new CheckInternetConnection(activity).isNetworkConnected()) {
            commissionStructureAPI();
        } else {
            Toast.makeText(activity, R.string.no_internet, Toast.LENGTH_SHORT).show();

        }
        return view;
    }

    private void commissionStructureAPI() {
        // The username and token come from string resources, and the user id comes from the saved
        // session.
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String user_id = session.getUserId();
        String service_id = serviceId;
        Log.e("user_id: ", user_id);
        Api.getClient().commissionStructureAPI(uname, token, user_id, service_id).enqueue(new Callback<CommissionStructureModel>() {
            @Override
            public void onResponse(Call<CommissionStructureModel> call, Response<CommissionStructureModel> response) {
                // A non-2xx response or an empty body gives only a generic toast.
                if (response.isSuccessful() && response.body() != null) {
                    CommissionStructureModel model = response.body();
                    // An error value of "0", ignoring case, means success; any other value shows
                    // the server's error message.
                    if (model.getError().equalsIgnoreCase("0")) {
                        commissionList = model.getSlab();
                        // If the slab list is null, neither view's visibility changes and no
                        // message is shown.
                        if (commissionList != null) {
                            // A non-empty list shows the recycler, with a new adapter and layout
                            // manager on each response; an empty list shows the no-data text
                            // instead.
                            if (commissionList.size() > 0) {
                                noDataTextView.setVisibility(View.GONE);
                                commRecycler.setVisibility(View.VISIBLE);
                                CommissionStructureAdapter adapter = new CommissionStructureAdapter(getContext(), commissionList);
                                commRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                commRecycler.setAdapter(adapter);
                            } else {
                                noDataTextView.setVisibility(View.VISIBLE);
                                commRecycler.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        Toast.makeText(activity, model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CommissionStructureModel> call, Throwable t) {
                // On a network failure the views stay as they are.
                Log.e("onFailure: ", t.toString());
                Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
