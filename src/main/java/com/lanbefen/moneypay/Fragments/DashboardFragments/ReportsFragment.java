/*
 * Lists a fixed set of report entries in a vertical RecyclerView. Each label in name_list is
 * paired with the drawable at the same index in image_list, and both arrays go to
 * ReportsRecyclerAdapter.
 */
package com.lanbefen.moneypay.Fragments.DashboardFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.ReportsRecyclerAdapter;
import com.lanbefen.moneypay.R;

public class ReportsFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * name_list and image_list must keep the same length and order, 4 entries each, because entry
     * i of both forms row i.
     */
    String[] name_list = {
            "Recharge & Utility Report",
            "Ledger",
            "Disputes",
            "Wallet History"
    };

    int[] image_list = {
            R.drawable.new_recharge_history,
            R.drawable.new_ledger,
            R.drawable.new_report,
            R.drawable.dash_send_money
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.reportsRecycler);

        ReportsRecyclerAdapter reportsAdapter = new ReportsRecyclerAdapter(getActivity(), name_list, image_list);
        // LinearLayoutManager stacks the rows vertically, one report entry per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(reportsAdapter);

        return view;
    }
}
