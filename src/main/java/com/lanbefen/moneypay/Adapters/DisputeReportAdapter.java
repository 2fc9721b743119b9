/*
 * Lists dispute report entries as expandable cards, where a tappable top row shows or hides a
 * bottom section holding the rest of the transaction details. The adapter takes a list of
 * DisputeReport models and an Activity that supplies the currency-symbol string. Each bind resets
 * the card to collapsed, wires the toggle, then writes every field as text. Money fields are
 * prefixed with that symbol and a space, so an amount of 150 shows as the symbol followed by "
 * 150".
 */
package com.lanbefen.moneypay.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.DisputeReport;
import com.lanbefen.moneypay.R;

import java.util.List;

public class DisputeReportAdapter extends RecyclerView.Adapter<DisputeReportAdapter.MyViewHolder> {

    List<DisputeReport> disputeReportList;
    /**
     * Used only to read the R.string.Rs currency symbol placed before amount and balance fields.
     */
    Activity activity;

    public DisputeReportAdapter(Activity activity, List<DisputeReport> disputeReportList) {
        this.disputeReportList = disputeReportList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_dispute_rec_layout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every bind starts collapsed, because holders are recycled.
        holder.bottomLayout.setVisibility(View.GONE);
        holder.arrowDown.setImageResource(R.drawable.ic_expand_more_black_24dp);
        // The listener closes over this holder, so it toggles whichever card the holder currently
        // shows. The arrow switches to expand-less when the card is open and to expand-more when
        // it is closed.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.bottomLayout.getVisibility() == View.GONE) {
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.arrowDown.setImageResource(R.drawable.ic_expand_less_black_24dp);
                } else if (holder.bottomLayout.getVisibility() == View.VISIBLE) {
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.arrowDown.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        });
        holder.transDate.setText(disputeReportList.get(position).getTransactionDate());
        holder.mobileNumber.setText(disputeReportList.get(position).getMobileNumber());
        holder.refNo.setText(disputeReportList.get(position).getReferenceNumber());
        // Amount and actual amount come from two separate model fields and are shown side by side
        // as returned, with no parsing or rounding.
        holder.amount.setText(activity.getString(R.string.Rs) + " " + disputeReportList.get(position).getAmount());
        holder.actualAmount.setText(activity.getString(R.string.Rs) + " " + disputeReportList.get(position).getActualAmount());
        holder.transType.setText(disputeReportList.get(position).getTransactionType());
        holder.provideCircle.setText(disputeReportList.get(position).getProviderCircle());
        // The old and new balances get the same symbol-and-space prefix as the amounts.
        holder.oldBalance.setText(activity.getString(R.string.Rs) + " " + disputeReportList.get(position).getUserOldBalance());
        holder.newBalance.setText(activity.getString(R.string.Rs) + " " + disputeReportList.get(position).getUserNewBalance());
    }

    @Override
    public int getItemCount() {
        return disputeReportList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * topLayout is the always-shown header that receives taps; bottomLayout is the section it
         * shows and hides.
         */
        LinearLayout topLayout, bottomLayout;
        ImageView arrowDown;
        TextView transDate, mobileNumber, refNo, amount, actualAmount, transType, provideCircle, oldBalance, newBalance;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            topLayout = itemView.findViewById(R.id.topLayout);
            bottomLayout = itemView.findViewById(R.id.bottomLayout);
            arrowDown = itemView.findViewById(R.id.arrowDown);
            transDate = itemView.findViewById(R.id.transDate);
            mobileNumber = itemView.findViewById(R.id.mobileNumber);
            refNo = itemView.findViewById(R.id.refNo);
            amount = itemView.findViewById(R.id.amount);
            actualAmount = itemView.findViewById(R.id.actualAmount);
            transType = itemView.findViewById(R.id.transType);
            provideCircle = itemView.findViewById(R.id.provideCircle);
            oldBalance = itemView.findViewById(R.id.oldBalance);
            newBalance = itemView.findViewById(R.id.newBalance);
        }
    }
}
