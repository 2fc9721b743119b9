/*
 * Shows transaction history entries as cards, one per AllHistory item, and opens a detail screen
 * when a card is tapped. onCreateViewHolder inflates a report row, and the ViewHolder looks up its
 * views once and attaches the card's click listener. onBindViewHolder then fills those views from
 * the list entry at the bound position. The context and list are shared by the binding code and
 * the click handler, so a tap reads the entry at the holder's current adapter position, not the
 * position it had when first bound.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Activities.TransactionDetailActivity;
import com.lanbefen.moneypay.Models.TransactionHistoryResponse.AllHistory;
import com.lanbefen.moneypay.R;

import java.util.List;

public class TransactionRecyclerAdapter extends RecyclerView.Adapter<TransactionRecyclerAdapter.ViewHolder> {
    /**
     * Used for colour lookups, Glide loading and starting the detail activity.
     */
    Context context;
    /**
     * Held by reference; the item count and every bind read it directly, so list changes appear
     * only after the adapter is notified.
     */
    List<AllHistory> transactionList;

    public TransactionRecyclerAdapter(Context context, List<AllHistory> transactionList) {
        this.context = context;
        this.transactionList = transactionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, while
        // RecyclerView does the attaching itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_report_design,
                parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
       holder.dateText.setText(transactionList.get(i).getTransactionDate());
       holder.statusText.setText(transactionList.get(i).getStatus());
       holder.numberText.setText(transactionList.get(i).getMobileNumber());
       // The amount gets a fixed prefix, so an amount of 100 reads "Rs. 100".
       holder.amountText.setText("Rs. "+transactionList.get(i).getAmount());
       holder.providerNameText.setText(transactionList.get(i).getProviderName());

       // Status matching ignores case, so "FAILED" turns red. Failed, Success and Pending have a
       // colour; any other status gets the layout's black, as holders are recycled.
       if (transactionList.get(i).getStatus().equalsIgnoreCase("Failed")){
           holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
       }

       else if (transactionList.get(i).getStatus().equalsIgnoreCase("Success")){
           holder.statusText.setTextColor(context.getResources().getColor(R.color.green));
       }

        else if (transactionList.get(i).getStatus().equalsIgnoreCase("Pending")){
            holder.statusText.setTextColor(context.getResources().getColor(R.color.yellow));
        }
        else {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.black));
        }
       Glide.with(context).load("http://"+transactionList.get(i).getProvider_image()).into(holder.providerImage);

       // A user name X and transaction type Y are shown as "X(Y)", with no space before the
       // bracket.
       holder.earningText.setText(transactionList.get(i).getUser_name() +
               "("+ transactionList.get(i).getTransactionType()+")");

    }

    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * Inner (non-static) class, so the click listener can reach the adapter's context and
     * transactionList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView numberText;
        TextView statusText;
        TextView amountText;
        TextView providerNameText;
        TextView earningText;
        ImageView providerImage;
        CardView transactionView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText=itemView.findViewById(R.id.report_date_time_text);
            numberText=itemView.findViewById(R.id.report_number_text);
            amountText=itemView.findViewById(R.id.report_amount_text);
            statusText=itemView.findViewById(R.id.report_status_text);
            providerNameText=itemView.findViewById(R.id.report_provider_name_text);
            earningText=itemView.findViewById(R.id.report_earning_text);
            providerImage=itemView.findViewById(R.id.report_provider_image);
            transactionView= itemView.findViewById(R.id.transaction_view);
            // The listener is attached once per holder at creation, not on each bind, so it must
            // ask getAdapterPosition which entry the recycled holder shows at click time.
            transactionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, TransactionDetailActivity.class);

                    intent.putExtra("wallet_id",transactionList.get(getAdapterPosition()).getWalletId());
                    intent.putExtra("status",transactionList.get(getAdapterPosition()).getStatus());
                    intent.putExtra("provider",transactionList.get(getAdapterPosition()).getProviderName());
                    intent.putExtra("number",transactionList.get(getAdapterPosition()).getMobileNumber());
                    intent.putExtra("amount",transactionList.get(getAdapterPosition()).getAmount());
                    // The earning extra is taken from the text on screen, which is the
                    // "name(type)" string set in onBindViewHolder, not a model field.
                    intent.putExtra("earning",earningText.getText().toString());
                    intent.putExtra("opid",transactionList.get(getAdapterPosition()).getOpid());
                    intent.putExtra("pre",transactionList.get(getAdapterPosition()).getUserOldBalance());
                    intent.putExtra("post",transactionList.get(getAdapterPosition()).getUserNewBalance());
                    intent.putExtra("dateTime",transactionList.get(getAdapterPosition()).getTransactionDate());
                    intent.putExtra("mode",transactionList.get(getAdapterPosition()).getRechargePath());
                    intent.putExtra("provider_image","http://"+transactionList.get(getAdapterPosition()).getProvider_image());

                    context.startActivity(intent);
                }
            });
        }
    }
}
