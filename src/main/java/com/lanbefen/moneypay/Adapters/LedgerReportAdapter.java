/*
 * Renders ledger entries as rows showing the date, transaction type, resulting balance and an
 * amount whose colour shows its direction. A row whose debit amount is empty is treated as a
 * credit and shows the credit amount in green. Any other row shows the debit amount in red. The
 * Context supplies the currency symbol and the colour resources.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.LedgerReportResponse.LedgerReport;
import com.lanbefen.moneypay.R;

import java.util.List;

public class LedgerReportAdapter extends RecyclerView.Adapter<LedgerReportAdapter.ViewHolder> {

    Context context;
    List<LedgerReport> ledgerReportList;

    public LedgerReportAdapter(Context context, List<LedgerReport> ledgerReportList) {
        this.context = context;
        this.ledgerReportList = ledgerReportList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_report_cell, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.timeText.setText(ledgerReportList.get(position).getTransactionDate());
        holder.descText.setText(ledgerReportList.get(position).getTransactionType());
        // The balance shown is the user's new balance after this entry, prefixed with the symbol
        // and a space.
        holder.accountBalText.setText(context.getString(R.string.Rs) + " " + ledgerReportList.get(position).getUserNewBalance());
        // Only an empty debit string selects the credit branch, so a debit of "0" still shows as a
        // red debit of the symbol followed by " 0".
        if (ledgerReportList.get(position).getDebitAmount().equalsIgnoreCase("")) {
            holder.amountText.setText(context.getString(R.string.Rs) + " " + ledgerReportList.get(position).getCreditAmount());
            // Both branches set the colour on every bind, so a recycled row never keeps the
            // previous entry's green or red.
            holder.amountText.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.amountText.setText(context.getString(R.string.Rs) + " " + ledgerReportList.get(position).getDebitAmount());
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return ledgerReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView descText;
        TextView amountText;
        TextView accountBalText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.ledger_time_text);
            descText = itemView.findViewById(R.id.ledger_desc_text);
            amountText = itemView.findViewById(R.id.ledger_amount);
            accountBalText = itemView.findViewById(R.id.ledger_account_bal_text);
        }
    }
}
