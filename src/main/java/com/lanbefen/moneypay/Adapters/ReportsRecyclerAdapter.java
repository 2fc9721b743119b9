/*
 * Shows a list of report entries, each a label with an icon taken from two parallel arrays, and
 * opens the matching report screen when an entry is tapped. The screen is chosen by comparing the
 * tapped label's text, ignoring case, against five fixed titles.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Activities.ReportActivities.DayBookReportActivity;
import com.lanbefen.moneypay.Activities.ReportActivities.DisputeReportActivity;
import com.lanbefen.moneypay.Activities.ReportActivities.LedgerReportActivity;
import com.lanbefen.moneypay.Activities.TransactionHistoryActivity;
import com.lanbefen.moneypay.Activities.WalletHistoryActivity;
import com.lanbefen.moneypay.R;

public class ReportsRecyclerAdapter extends RecyclerView.Adapter<ReportsRecyclerAdapter.ViewHolder>
{
    Context context;
    String[] list;
    /**
     * Read at the same position as list, so it needs at least list.length entries. The item count
     * comes from list alone.
     */
    int[] imageList;

    public ReportsRecyclerAdapter(Context context, String[] list,int[] imageList) {
        this.context = context;
        this.list = list;
        this.imageList= imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_cell_design,parent,false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.reportText.setText(list[position]);
        holder.reportImage.setImageResource(imageList[position]);
        // The listener is set again on every bind and captures that bind's position. The arrays
        // never change here, so that position still points at the same label when the tap comes.
        holder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label that matches none of the titles does nothing when tapped. The titles all
                // differ, so at most one activity starts per tap.
                if (list[position].equalsIgnoreCase("Recharge & Utility Report")){
                    context.startActivity(new Intent(context, TransactionHistoryActivity.class));
                }
                if (list[position].equalsIgnoreCase("Ledger")){
                    context.startActivity(new Intent(context, LedgerReportActivity.class));
                }
                if (list[position].equalsIgnoreCase("Day Book Report")){
                    context.startActivity(new Intent(context,DayBookReportActivity.class));
                }
                if (list[position].equalsIgnoreCase("Disputes")){
                    context.startActivity(new Intent(context,DisputeReportActivity.class));
                }
                if (list[position].equalsIgnoreCase("Wallet History")){
                    context.startActivity(new Intent(context, WalletHistoryActivity.class));
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView reportText;
        ImageView reportImage;
        RelativeLayout reportLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            reportText = itemView.findViewById(R.id.report_text);
            reportImage = itemView.findViewById(R.id.report_icon);
            reportLayout = itemView.findViewById(R.id.report_list_layout);
        }
    }
}
