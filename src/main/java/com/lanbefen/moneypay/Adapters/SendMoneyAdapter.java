/*
 * Binds fund-transfer records into rows that show a summary and a detail section taken from the
 * same record. A tap on the main layout toggles the detail section. The expansion state is kept
 * only in the views' visibility, not in the transfer data.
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

import com.lanbefen.moneypay.Models.SendMoneyReportResponse.FundTransfered;
import com.lanbefen.moneypay.R;

import java.util.List;

/**
 * Send-money report rows, one per transfer. Each row can expand or collapse its details.
 */
public class SendMoneyAdapter extends RecyclerView.Adapter<SendMoneyAdapter.ViewHolder>
{
    Context context;
    List<FundTransfered> transferList;

    public SendMoneyAdapter(Context context, List<FundTransfered> transferList) {
        this.context = context;
        this.transferList = transferList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_money_report_cell_design,parent,false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Every text field is set on each bind, so no text from a reused holder's earlier record
        // stays on screen.
        holder.userDetailText.setText(transferList.get(position).getUserName());
        // The amount is prefixed with the currency string and a space. Balances, reference, remark
        // and date are shown as the model returns them.
        holder.fundReceivedText.setText(context.getString(R.string.Rs) + " " + transferList.get(position).getAmount());
        holder.paymentModeText.setText(transferList.get(position).getTransactionType());
        holder.referenceNumberText.setText(transferList.get(position).getRefNumber());
        holder.previousBalanceText.setText(transferList.get(position).getUserOldBalance());
        holder.newBalanceText.setText(transferList.get(position).getUserNewBalance());
        holder.remarkText.setText(transferList.get(position).getComment());
        holder.dateText.setText(transferList.get(position).getTransactionDate());

        // Every bind collapses the row first and resets its indicator, because ViewHolders are
        // reused. Without this, a row scrolled into view could appear expanded from an earlier
        // position.
        holder.expandedLayout.setVisibility(View.GONE);
        holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        // Each bind replaces the listener from the holder's previous item. The holder is final, so
        // the listener always toggles this row's own views.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decides by reading the current visibility. GONE becomes VISIBLE with
                // the collapse icon, and VISIBLE becomes GONE with the expand icon.
                if (holder.expandedLayout.getVisibility() == View.GONE){
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
                }else if (holder.expandedLayout.getVisibility() == View.VISIBLE){
                    holder.expandedLayout.setVisibility(View.GONE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return transferList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Tapping this layout expands or collapses expandedLayout.
         */
        RelativeLayout mainLayout;
        /**
         * Holds the detail fields. It is hidden on every bind until the row is tapped.
         */
        LinearLayout expandedLayout;
        ImageView expandIndicator;
        TextView userDetailText, fundReceivedText, paymentModeText,referenceNumberText,previousBalanceText,newBalanceText, remarkText, dateText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.comm_main_layout);
            expandedLayout = itemView.findViewById(R.id.comm_expanded_layout);
            expandIndicator = itemView.findViewById(R.id.expand_indicator);
            userDetailText = itemView.findViewById(R.id.smr_userDetails_text);
            fundReceivedText = itemView.findViewById(R.id.smr_amount_txt);
            paymentModeText = itemView.findViewById(R.id.smr_payment_mode_txt);
            referenceNumberText = itemView.findViewById(R.id.smr_reference_number_txt);
            previousBalanceText = itemView.findViewById(R.id.smr_pre_bal_txt);
            newBalanceText = itemView.findViewById(R.id.smr_new_bal_txt);
            remarkText = itemView.findViewById(R.id.smr_remark_text);
            dateText = itemView.findViewById(R.id.smr_date_txt);
        }
    }
}
