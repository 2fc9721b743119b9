/*
 * Shows received fund transfers as expandable rows, with a main row that reveals a detail section
 * when tapped. Each bind copies eight fields of an AllTransaction into the row's text views,
 * resets the row to collapsed, and installs a toggle on the main layout. The toggle flips both the
 * detail section's visibility and the arrow icon. The Context passed in supplies the currency
 * symbol placed before the received amount.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.FundRecievedResponse.AllTransaction;
import com.lanbefen.moneypay.R;

import java.util.List;

public class FundReceivedAdapter extends RecyclerView.Adapter<FundReceivedAdapter.ViewHolder> {

    Context context;
    List<AllTransaction> transactionList;

    public FundReceivedAdapter(Context context, List<AllTransaction> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_received_cell_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The transaction id shown is the model's API number; the reference number has its own
        // view below.
        holder.transactionIdText.setText(transactionList.get(position).getApiNumber());
        // Unlike the other symbol-prefixed fields in these adapters, no space separates symbol and
        // amount, so 500 appears as the symbol directly followed by "500".
        holder.fundReceivedText.setText(context.getString(R.string.Rs) +""+ transactionList.get(position).getAmount());
        holder.paymentModeText.setText(transactionList.get(position).getTransactionType());
        holder.referenceNumberText.setText(transactionList.get(position).getRefNumber());
        // Balances, remark and date are set as returned, and none of them carries the currency
        // prefix used for the amount above.
        holder.previousBalanceText.setText(transactionList.get(position).getUserOldBalance());
        holder.newBalanceText.setText(transactionList.get(position).getUserNewBalance());
        holder.remarkText.setText(transactionList.get(position).getComment());
        holder.dateText.setText(transactionList.get(position).getTransactionDate());
        // Every bind collapses the details and resets the indicator, so a reused holder never
        // opens showing an earlier row's details or icon.
        holder.expandedLayout.setVisibility(View.GONE);
        holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        // A new listener on each bind replaces the previous one on the recycled holder. Because it
        // reads the holder's current visibility, two taps return the row to its starting state.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.expandedLayout.getVisibility() == View.GONE){
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
                }else if(holder.expandedLayout.getVisibility() == View.VISIBLE){
                    holder.expandedLayout.setVisibility(View.GONE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * mainLayout is the tap target, expandedLayout is the detail section it shows and hides,
         * and expandIndicator is the arrow that shows which state is current.
         */
        RelativeLayout mainLayout;
        LinearLayout expandedLayout;
        ImageView expandIndicator;

        TextView transactionIdText;
        TextView fundReceivedText;
        TextView paymentModeText;
        TextView referenceNumberText;
        TextView previousBalanceText;
        TextView newBalanceText;
        TextView remarkText;
        TextView dateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.comm_main_layout);
            expandedLayout = itemView.findViewById(R.id.comm_expanded_layout);
            expandIndicator = itemView.findViewById(R.id.expand_indicator);
            transactionIdText = itemView.findViewById(R.id.fund_trans_id_txt);
            fundReceivedText = itemView.findViewById(R.id.fund_amount_txt);
            paymentModeText = itemView.findViewById(R.id.fund_payment_mode_txt);
            referenceNumberText = itemView.findViewById(R.id.fund_reference_number_txt);
            previousBalanceText = itemView.findViewById(R.id.fund_pre_bal_txt);
            newBalanceText = itemView.findViewById(R.id.fund_new_bal_txt);
            remarkText = itemView.findViewById(R.id.fund_remark_text);
            dateText = itemView.findViewById(R.id.fund_date_txt);
        }
    }
}
