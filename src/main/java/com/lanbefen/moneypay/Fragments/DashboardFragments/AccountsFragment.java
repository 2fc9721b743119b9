/*
 * Builds the accounts dashboard page. It inflates a fixed layout and turns six tappable rows into
 * shortcuts, each opening one screen of the app. No data is loaded or passed: every click listener
 * starts its target activity with an empty intent from the host activity. The only state kept is
 * the six view references set during onCreateView.
 */
package com.lanbefen.moneypay.Fragments.DashboardFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.Activities.BankInfoActivity;
import com.lanbefen.moneypay.Activities.FundReceivedActivity;
import com.lanbefen.moneypay.Activities.RequestMoneyActivity;
import com.lanbefen.moneypay.Activities.RequestMoneyReportActivity;
import com.lanbefen.moneypay.Activities.SendMoneyActivity;
import com.lanbefen.moneypay.Activities.SendMoneyReportActivity;
import com.lanbefen.moneypay.R;

public class AccountsFragment extends Fragment {
    /**
     * View references for the six shortcut rows. They are filled in onCreateView and each gets its
     * own click listener there, so none of them is set before the view is created.
     */
    LinearLayout sendMoneyBtn, requestMoneyBtn, bankInfoBtn, fundReceivedBtn, sendMoneyReportBtn, requestMoneyReportBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);

        sendMoneyReportBtn = (LinearLayout) view.findViewById(R.id.send_money_report_btn);
        requestMoneyReportBtn = (LinearLayout) view.findViewById(R.id.request_money_report_btn);

        sendMoneyBtn = (LinearLayout) view.findViewById(R.id.send_money_layout_btn);
        // Each listener follows the same pattern. It builds an explicit intent naming one activity
        // class, adds no extras, and starts it from the host activity's context obtained through
        // getActivity().
        sendMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SendMoneyActivity.class));
            }
        });

        requestMoneyBtn = (LinearLayout) view.findViewById(R.id.request_money_layout_btn);
        requestMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RequestMoneyActivity.class));
            }
        });

        bankInfoBtn = (LinearLayout) view.findViewById(R.id.bank_info_layout_btn);
        bankInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BankInfoActivity.class));
            }
        });

        fundReceivedBtn = (LinearLayout) view.findViewById(R.id.fund_received_layout_btn);
        fundReceivedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FundReceivedActivity.class));
            }
        });

        sendMoneyReportBtn = (LinearLayout) view.findViewById(R.id.send_money_report_btn);
        sendMoneyReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SendMoneyReportActivity.class));
            }
        });

        requestMoneyReportBtn = (LinearLayout) view.findViewById(R.id.request_money_report_btn);
        requestMoneyReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RequestMoneyReportActivity.class));
            }
        });

        // Returning the inflated layout hands it to the fragment framework. The six listeners stay
        // attached for as long as this view exists.
        return view;
    }
}
