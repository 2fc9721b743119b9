/*
 * Renders commission slabs, one per row, showing the provider with its service in parentheses and
 * a signed amount derived from the slab type. Commissions get a plus sign and surcharges a minus
 * sign. Percentage types end in % and flat types are prefixed with the currency string.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.NewCommissionStructureResponse.Slab;
import com.lanbefen.moneypay.R;

import java.util.List;

public class NewCommissionAdapter extends RecyclerView.Adapter<NewCommissionAdapter.ViewHolder>
{
    Context context;
    List<Slab> commissionList;

    public NewCommissionAdapter(Context context, List<Slab> commissionList) {
        this.context = context;
        this.commissionList = commissionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.commission_structure_cell,parent,false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For example, provider A with service B shows as A(B), with no space.
        holder.providerNameText.setText(commissionList.get(position).getProvider()+"("+commissionList.get(position).getService()+")");
        // The type is compared without case. An amount of 2 with type Commission Percentage shows
        // +2%, and an amount of 5 with type Surcharge Flat shows a minus sign, the Rs string, then
        // 5. Any other type sets no text on commissionText.
        if (commissionList.get(position).getType().equalsIgnoreCase("Commission Percentage")){
            holder.commissionText.setText("+"+commissionList.get(position).getAmount()+"%");
        }else if(commissionList.get(position).getType().equalsIgnoreCase("Commission Flat")){
            holder.commissionText.setText("+"+context.getString(R.string.Rs)+commissionList.get(position).getAmount());
        }else if(commissionList.get(position).getType().equalsIgnoreCase("Surcharge Percentage")){
            holder.commissionText.setText("-"+commissionList.get(position).getAmount()+"%");
        }else if(commissionList.get(position).getType().equalsIgnoreCase("Surcharge Flat")){
            holder.commissionText.setText("-"+context.getString(R.string.Rs)+commissionList.get(position).getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView providerNameText, commissionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            providerNameText = itemView.findViewById(R.id.providerNameText);
            commissionText = itemView.findViewById(R.id.commissionText);
        }
    }
}
