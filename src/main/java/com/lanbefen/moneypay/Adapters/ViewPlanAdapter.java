/*
 * Lists recharge plans and lets the user pick one. Each row shows a plan's description and amount,
 * and tapping the row's select text copies that plan's amount into an EditText given by the
 * caller, then closes the dialog that hosts the list. The EditText and Dialog belong to the
 * caller; the adapter only writes to the field and dismisses the dialog.
 */
package com.lanbefen.moneypay.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.ViewPlansResponse.Plan;
import com.lanbefen.moneypay.R;

import java.util.List;

public class ViewPlanAdapter extends RecyclerView.Adapter<ViewPlanAdapter.ViewHolder> {
    Context context;
    List<Plan> planList;
    /**
     * Target field that receives the chosen plan's amount.
     */
    EditText amountEdt;
    /**
     * Dialog holding this list; it is closed once a plan is selected.
     */
    Dialog viewPlanDialog;

    public ViewPlanAdapter(Context context, List<Plan> planList, EditText amountEdt, Dialog viewPlanDialog) {
        this.context = context;
        this.planList = planList;
        this.amountEdt = amountEdt;
        this.viewPlanDialog = viewPlanDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_design,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.planDesc.setText(planList.get(i).getDesc());
        // The amount is shown after the Rs string resource and a space, while the select action
        // writes the amount without this prefix.
        holder.rechargeAmount.setText(context.getString(R.string.Rs)+" "+planList.get(i).getAmount());
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView planDesc, rechargeAmount, selectBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            planDesc = itemView.findViewById(R.id.plan_desc_text);
            rechargeAmount = itemView.findViewById(R.id.recharge_amount_text);
            selectBtn = itemView.findViewById(R.id.select_plan_text);
            // Attached once per holder, so getAdapterPosition decides which plan the recycled row
            // currently shows.
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The amount is written before the dialog is dismissed, so the caller's field
                    // already holds it when the dialog closes.
                    amountEdt.setText(planList.get(getAdapterPosition()).getAmount());
                    viewPlanDialog.dismiss();
                }
            });
        }
    }
}
