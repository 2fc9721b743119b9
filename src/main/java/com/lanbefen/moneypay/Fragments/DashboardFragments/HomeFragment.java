/*
 * Builds the home dashboard as a grid of icon tiles chosen by the user type stored in the session.
 * The type is shown in a header text view, then matched case-insensitively against Retailer, DSE
 * or Distributor. Each branch fills two lists of labels and drawable ids and hands them to a
 * DashboardIconAdapter, laid out four tiles per row. A type that matches none of these leaves the
 * grid with no adapter or layout manager, so it shows nothing.
 */
package com.lanbefen.moneypay.Fragments.DashboardFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.DashboardIconAdapter;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    TextView userTypeText;
    LinearLayout rechargeBtn, utilityBtn;
    /**
     * The label and icon lists are created fresh on every onCreateView call, so a recreated view
     * never shows duplicate tiles.
     */
    List<String> iconNameList;
    List<Integer> iconList;
    RecyclerView recyclerView;
    SessionManagement session;
    String user_type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.dashboard_icon_recycler);
        session = new SessionManagement(getContext());

        iconList = new ArrayList<>();
        iconNameList = new ArrayList<>();

        // All of the setup runs inside one try block. If getUserType yields null, the logging or
        // string calls throw and the catch logs the exception. The fragment still returns its
        // view, with an empty grid.
        try {
            user_type = session.getUserType();
            Log.e("userTYPE: ", user_type);

            userTypeText = (TextView) view.findViewById(R.id.user_type_text);
            userTypeText.setText(user_type);

            if (user_type.equalsIgnoreCase("Retailer")) {
                // iconNameList and iconList are parallel, so entry i of each forms one tile; both
                // need the same length and order, here 8 entries.
                iconNameList.add("Mobile Prepaid");
                iconNameList.add("Mobile Postpaid");
                iconNameList.add("DTH");
                iconNameList.add("Landline");
                iconNameList.add("Electricity");
                iconNameList.add("Recharge History");
                iconNameList.add("DMR");
                iconNameList.add("Money Transfer");

                // The drawables go in the same order as the labels above, so DMR takes
                // new_money_transfer and Money Transfer takes money_transfer_icon.
                iconList.add(R.drawable.new_prepaid_icon);
                iconList.add(R.drawable.mobile_postpaid_icon);
                iconList.add(R.drawable.new_dth_icon);
                iconList.add(R.drawable.new_landline_icon);
                iconList.add(R.drawable.new_electricity_icon);
                iconList.add(R.drawable.new_recharge_history);
                iconList.add(R.drawable.new_money_transfer);
                iconList.add(R.drawable.money_transfer_icon);

                DashboardIconAdapter iconAdapter = new DashboardIconAdapter(getContext(), iconNameList, iconList);
                // Four columns: the 8 retailer tiles fill two rows of 4.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                recyclerView.setAdapter(iconAdapter);
            } else if (user_type.equalsIgnoreCase("DSE")) {
                iconNameList.add("Add Team");
                iconNameList.add("My Retailer");
                iconNameList.add("Send Money");
                iconNameList.add("Request Money");
                iconNameList.add("Recharge History");

                iconList.add(R.drawable.add_team);
                iconList.add(R.drawable.member_list);
                iconList.add(R.drawable.dash_send_money);
                iconList.add(R.drawable.dash_request_money);
                iconList.add(R.drawable.new_recharge_history);

                DashboardIconAdapter iconAdapter = new DashboardIconAdapter(getContext(), iconNameList, iconList);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                recyclerView.setAdapter(iconAdapter);
            } else if (user_type.equalsIgnoreCase("Distributor")) {
                iconNameList.add("Add Team");
                iconNameList.add("My DSE");
                iconNameList.add("My Retailer");
                iconNameList.add("Send Money");
                iconNameList.add("Request Money");
                iconNameList.add("Recharge History");

                iconList.add(R.drawable.add_team);
                iconList.add(R.drawable.member_list);
                iconList.add(R.drawable.member_list);
                iconList.add(R.drawable.dash_send_money);
                iconList.add(R.drawable.dash_request_money);
                iconList.add(R.drawable.new_recharge_history);

                DashboardIconAdapter iconAdapter = new DashboardIconAdapter(getContext(), iconNameList, iconList);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                recyclerView.setAdapter(iconAdapter);
            }

        } catch (Exception e) {
            // Only the exception text is logged and nothing is shown to the user. The lists filled
            // before the failure are not bound to the grid.
            Log.e("Exception: ", e.toString());
        }

        return view;
    }
}
