/*
 * Lists saved beneficiaries and lets the user pick one. Each row shows the name with the bank in
 * parentheses, the IFSC code, the account number and the bank name. A tap packs that beneficiary's
 * details into a result Intent, sets RESULT_OK on the hosting Activity and finishes it. The screen
 * that started this list then receives the choice in its activity result.
 */
package com.lanbefen.moneypay.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.HyptoBenListResponse.Datum;
import com.lanbefen.moneypay.R;

import java.util.List;

public class HyptoBenListAdapter extends RecyclerView.Adapter<HyptoBenListAdapter.ViewHolder> {

    /**
     * Has to be an Activity, because the click handler casts it to Activity in order to set the
     * result and close.
     */
    Context context;
    List<Datum> dataList;

    public HyptoBenListAdapter(Context context, List<Datum> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmr3_ben_list_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bank name appears twice, once in parentheses after the beneficiary name and once in
        // its own view.
        holder.nameText.setText(dataList.get(position).getBeneficiaryName() + " (" + dataList.get(position).getBankName() + ")");
        holder.ifscText.setText(dataList.get(position).getIfscCode());
        holder.accountText.setText(dataList.get(position).getAccountNo());
        holder.bankText.setText(dataList.get(position).getBankName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView ifscText;
        TextView accountText;
        TextView bankText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.dmr3_ben_name_txt);
            ifscText = itemView.findViewById(R.id.dmr3_ben_ifsc_txt);
            accountText = itemView.findViewById(R.id.dmr3_ben_account_number_txt);
            bankText = itemView.findViewById(R.id.dmr3_ben_bank_name);
            // Registered once in the holder constructor rather than on each bind. The row index is
            // therefore read at tap time via getAdapterPosition, which picks the beneficiary
            // currently shown in this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("name", dataList.get(getAdapterPosition()).getBeneficiaryName());
                    // The mobile number goes into the result even though no row view displays it.
                    // The extras use the keys name, mobile, ifsc, account and bank.
                    returnIntent.putExtra("mobile", dataList.get(getAdapterPosition()).getMobileNo());
                    returnIntent.putExtra("ifsc", dataList.get(getAdapterPosition()).getIfscCode());
                    returnIntent.putExtra("account", dataList.get(getAdapterPosition()).getAccountNo());
                    returnIntent.putExtra("bank", dataList.get(getAdapterPosition()).getBankName());
                    ((Activity) context).setResult(Activity.RESULT_OK,returnIntent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
