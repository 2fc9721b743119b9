/*
 * Shows commission slabs as expandable rows. Each row shows the service, the operator with its
 * upper-cased code, the retailer commission, billing model, HSN/SAC code, TDS and the recharge
 * range. Tapping the row header shows or hides a detail section. Whether a row is expanded is
 * stored only in the recycled views, not in the slab data.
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

import com.lanbefen.moneypay.Models.CommissionStructureResponse.Slab;
import com.lanbefen.moneypay.R;

import java.util.List;

public class CommissionStructureAdapter extends RecyclerView.Adapter<CommissionStructureAdapter.ViewHolder> {


    Context context;
    List<Slab> commissionList;

    public CommissionStructureAdapter(Context context, List<Slab> commissionList) {
        this.context = context;
        this.commissionList = commissionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commission_structure_cell_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.serviceText.setText(commissionList.get(position).getService());
        // Shows the operator as "name (CODE)". The operator code must be non-null, because
        // toUpperCase is called on it directly.
        holder.providerNameText.setText(commissionList.get(position).getOperatorName() + " (" + commissionList.get(position).getOperatorCode().toUpperCase() + ")");
        // Joins the commission type and rate, then always adds a percent sign. For example, type T
        // with rate 2 shows as "T @ 2%".
        holder.marginText.setText(commissionList.get(position).getRetCommissionType() + " @ " + commissionList.get(position).getRetCommission() + "%");
        holder.billingModelText.setText(commissionList.get(position).getBillingModel());
        holder.hsnSacCodeText.setText(commissionList.get(position).getHsnSacCode());
        holder.tdsText.setText(commissionList.get(position).getRetTds());
        // Joins minimum and maximum with a hyphen, so 10 and 500 show as "10-500".
        holder.rangeText.setText(commissionList.get(position).getRechargeMin() + "-" + commissionList.get(position).getRechargeMax());

        // Every bind collapses the row and resets its indicator, because holders are recycled. An
        // expanded row comes back collapsed after scrolling off screen.
        holder.expandedLayout.setVisibility(View.GONE);
        holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
        // The click reads the holder's current visibility and flips it, keeping the icon in step:
        // expand-more while collapsed, expand-less while expanded. A fresh listener replaces the
        // old one on every bind.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.expandedLayout.getVisibility() == View.GONE) {
                    holder.expandedLayout.setVisibility(View.VISIBLE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_less_black_24dp);
                } else if (holder.expandedLayout.getVisibility() == View.VISIBLE) {
                    holder.expandedLayout.setVisibility(View.GONE);
                    holder.expandIndicator.setImageResource(R.drawable.ic_expand_more_black_24dp);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return commissionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainLayout;
        LinearLayout expandedLayout;
        ImageView expandIndicator;
        TextView serviceText, providerNameText, marginText, billingModelText, hsnSacCodeText, rangeText, gstText, tdsText;

        /**
         * The casts are explicit, so the cell layout must use a RelativeLayout and a LinearLayout
         * for the two layout ids, or binding the holder throws.
         */
        public ViewHolder(@NonNull View view) {
            super(view);


            mainLayout = (RelativeLayout) view.findViewById(R.id.comm_main_layout);
            expandedLayout = (LinearLayout) view.findViewById(R.id.comm_expanded_layout);
            expandIndicator = (ImageView) view.findViewById(R.id.expand_indicator);
            serviceText = (TextView) view.findViewById(R.id.comm_serviceText);
            providerNameText = (TextView) view.findViewById(R.id.comm_provider_text);
            marginText = (TextView) view.findViewById(R.id.comm_commission_text);
            billingModelText = (TextView) view.findViewById(R.id.comm_billing_model_text);
            hsnSacCodeText = (TextView) view.findViewById(R.id.comm_hsnSacCodeText);
            rangeText = (TextView) view.findViewById(R.id.comm_rangeText);
            gstText = (TextView) view.findViewById(R.id.comm_gstText);
            tdsText = (TextView) view.findViewById(R.id.comm_tdsText);
        }
    }
}
