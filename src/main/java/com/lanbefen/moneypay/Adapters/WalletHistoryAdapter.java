/*
 * Renders wallet history entries as read-only rows with no click handling. Each bind shows the
 * reference number, date, user name and details of one WalletHistory entry. It also shows the
 * amount, coloured by transaction type, and the balance after that entry. Each row's views are
 * looked up once in the ViewHolder and reused across binds.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.MoneyRequestReportModel.WalletHistory;
import com.lanbefen.moneypay.R;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.ViewHolder> {
    Context context;
    List<WalletHistory> walletHistoryList;

    public WalletHistoryAdapter(Context context, List<WalletHistory> walletHistoryList) {
        this.context = context;
        this.walletHistoryList = walletHistoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_history_design,
                parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The reference number gets a leading "#", so 1234 is shown as "#1234".
        holder.referenceNumberText.setText("#"+walletHistoryList.get(i).getRefNumber());
        holder.dateTimeText.setText(walletHistoryList.get(i).getTransactionDate());
        holder.userNameText.setText(walletHistoryList.get(i).getUserName());
        holder.descText.setText(walletHistoryList.get(i).getTransactionDetails());

        // Only a type equal to "Recieve Money", ignoring case, turns green. Any other type,
        // including one with a different spelling, turns red. Both branches set a colour, so a
        // recycled row never keeps the previous entry's colour.
        if (walletHistoryList.get(i).getTransactionType().equalsIgnoreCase("Recieve Money")){
            holder.amountText.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            holder.amountText.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The amount and the balance both use the Rs string resource followed by a space.
        holder.amountText.setText(context.getResources().getString(R.string.Rs)+" "+walletHistoryList.get(i).getAmount());
        // The balance shown is getUserNewBalance, the balance after this entry.
        holder.balanceAmountText.setText(context.getResources().getString(R.string.Rs)+" "+walletHistoryList.get(i).getUserNewBalance());

    }

    @Override
    public int getItemCount() {
        return walletHistoryList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView referenceNumberText,dateTimeText,userNameText,
                descText,amountText,balanceAmountText;

        /**
         * The views are looked up once per holder, so onBindViewHolder only sets text and colour.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            referenceNumberText=itemView.findViewById(R.id.wallet_ref_no_text);
            dateTimeText=itemView.findViewById(R.id.wallet_date_time_text);
            userNameText=itemView.findViewById(R.id.wallet_uname_text);
            descText=itemView.findViewById(R.id.wallet_desc_text);
            amountText=itemView.findViewById(R.id.wallet_amount_text);
            balanceAmountText=itemView.findViewById(R.id.wallet_balance_amount);
        }
    }
}
