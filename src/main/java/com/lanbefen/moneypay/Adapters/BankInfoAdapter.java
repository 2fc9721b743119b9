/*
 * Shows bank account records in a RecyclerView, one inflated cell per record. The adapter keeps
 * the caller's list by reference, so getItemCount and every bind read that same list directly.
 * Each bind fills in the account number, holder name and bank name, then has Glide load the bank
 * logo into the cell's image.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Models.GetBankResponse.BankDetail;
import com.lanbefen.moneypay.R;

import java.util.List;

public class BankInfoAdapter extends RecyclerView.Adapter<BankInfoAdapter.ViewHolder> {


    /**
     * Used only as the Glide context when logos load; cells are inflated from the parent's own
     * context.
     */
    Context context;
    List<BankDetail> bankDetailList;


    public BankInfoAdapter(Context context, List<BankDetail> bankDetailList) {
        this.context = context;
        this.bankDetailList = bankDetailList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_info_cell_design, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.accountNumberText.setText(bankDetailList.get(position).getAccountNo());
        holder.personNameText.setText(bankDetailList.get(position).getAccountHolderName());
        holder.bankNameText.setText(bankDetailList.get(position).getBankName());
        Glide.with(context).load("http://" + bankDetailList.get(position).getBankLogo()).into(holder.bankImage);

    }

    @Override
    public int getItemCount() {
        return bankDetailList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView accountNumberText, personNameText, bankNameText;
        ImageView bankImage;

        /**
         * Looks up the four cell views once per inflated row, so each bind reuses them.
         */
        public ViewHolder(@NonNull View view) {
            super(view);

            accountNumberText = view.findViewById(R.id.bank_account_number_text);
            personNameText = view.findViewById(R.id.bank_account_name);
            bankNameText = view.findViewById(R.id.bank_name);
            bankImage = view.findViewById(R.id.bank_image);

        }
    }

}
