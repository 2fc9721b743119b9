/*
 * Shows team members in a RecyclerView and handles two row actions: editing a member in
 * AddTeamActivity and sending money through a dialog. The send dialog's amount field and payment
 * spinner are stored in adapter fields, so sendMoneyAPI reads whatever the most recently opened
 * dialog holds. A successful transfer resets and closes that dialog, turns on the
 * SwipeRefreshLayout indicator and asks the hosting MemberListActivity to reload members, whose
 * results can be pushed back through swap. The progress dialog and session helper are built once
 * in the constructor and shared by every transfer.
 */
package com.lanbefen.moneypay.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanbefen.moneypay.Activities.AddTeamActivity;
import com.lanbefen.moneypay.Activities.MemberListActivity;
import com.lanbefen.moneypay.Models.MemberListResponse.UserList;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists team members. Each row opens AddTeamActivity to edit the member, or a send-money dialog
 * that posts a transfer and then reloads the list on success.
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder>
{
    Context context;
    List<UserList> userList;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Spinner choices. Index 0 is a prompt that the send button rejects, so only Debit or Credit
     * is ever posted.
     */
    String[] payment = {"Select payment","Debit","Credit"};
    /**
     * A new Dialog is assigned here each time showSendMoneyDialog runs, and the response callback
     * dismisses whichever one is current at that moment.
     */
    Dialog sendMoneyDialog;
    /**
     * Amount field and spinner of the latest dialog. sendMoneyAPI reads them when the request is
     * built, and they are reset after a successful transfer.
     */
    EditText amountEdt;
    Spinner paymentSpinner;
    CustomProgressDialog dialog;
    SessionManagement session;

    public MemberListAdapter(Context context, List<UserList> userList, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.userList = userList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        dialog = new CustomProgressDialog(context);
        session=new SessionManagement(context);
    }

    /**
     * Empties and refills userList in place, so the list handed to the constructor changes too. If
     * list is that same object, clear() empties it before addAll runs, leaving no rows.
     */
    public void swap(ArrayList<UserList> list){
        userList.clear();
        userList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_design,parent,false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Name in bold, then the mobile number on the next line, rendered as HTML through
        // Html.fromHtml.
        String str = "<b>"+userList.get(position).getName()+"</b>"+"<br>"+userList.get(position).getMobile();
        holder.userDetailsText.setText(Html.fromHtml(str));
        holder.userTypeText.setText(userList.get(position).getUserName()+"\n"+userList.get(position).getUserType());
        holder.userBalanceText.setText(context.getString(R.string.Rs)+" "+userList.get(position).getAmountBalance());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView userDetailsText, userTypeText, userBalanceText,editUserText,sendMoneyText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userDetailsText = itemView.findViewById(R.id.user_detail_text);
            userTypeText = itemView.findViewById(R.id.user_type_text);
            userBalanceText = itemView.findViewById(R.id.user_balance);
            editUserText =itemView.findViewById(R.id.edit_user_Text);
            sendMoneyText=itemView.findViewById(R.id.send_money_text);

            editUserText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so a row that has moved
                    // since it was bound still opens its current member. Each field goes in as a
                    // string extra, together with from set to edit and the member's id.
                    Intent intent=new Intent(context, AddTeamActivity.class);
                    intent.putExtra("name",userList.get(getAdapterPosition()).getName());
                    intent.putExtra("email",userList.get(getAdapterPosition()).getEmail());
                    intent.putExtra("mobile",userList.get(getAdapterPosition()).getMobile());
                    intent.putExtra("address",userList.get(getAdapterPosition()).getUserAddress());
                    intent.putExtra("shopName",userList.get(getAdapterPosition()).getCompanyName());
                    intent.putExtra("gstNum",userList.get(getAdapterPosition()).getGstNo());
                    intent.putExtra("panNum",userList.get(getAdapterPosition()).getPancard());
                    intent.putExtra("aadharNum",userList.get(getAdapterPosition()).getAdhaarCard());
                    intent.putExtra("userType",userList.get(getAdapterPosition()).getUserType());
                    intent.putExtra("status",userList.get(getAdapterPosition()).getIsActive());
                    intent.putExtra("edit_user_id",userList.get(getAdapterPosition()).getUserId());
                    intent.putExtra("from","edit");
                    context.startActivity(intent);
                }
            });

            sendMoneyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendMoneyDialog(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Builds a fresh dialog for the member at position and fills its read-only details. The send
     * button checks the input before it calls sendMoneyAPI.
     */
    void showSendMoneyDialog(final Integer position) {
        sendMoneyDialog = new Dialog(context);
        sendMoneyDialog.setContentView(R.layout.send_money_dialog);
        TextView sm_name_text, sm_user_name_text, sm_mobile_text, sm_email_text, sm_balance_text;
        Button sendBtn;

        sm_name_text = (TextView) sendMoneyDialog.findViewById(R.id.sm_name_text);
        sm_user_name_text = (TextView) sendMoneyDialog.findViewById(R.id.sm_user_name_text);
        sm_mobile_text = (TextView) sendMoneyDialog.findViewById(R.id.sm_mobile_text);
        sm_email_text = (TextView) sendMoneyDialog.findViewById(R.id.sm_email_text);
        sm_balance_text = (TextView) sendMoneyDialog.findViewById(R.id.sm_balance_text);
        amountEdt = (EditText) sendMoneyDialog.findViewById(R.id.sm_amount_edt);
        paymentSpinner = (Spinner) sendMoneyDialog.findViewById(R.id.select_payment_spinner);
        sendBtn = (Button) sendMoneyDialog.findViewById(R.id.sm_send_btn);

        sm_name_text.setText(userList.get(position).getName());
        sm_user_name_text.setText(userList.get(position).getUserName());
        sm_mobile_text.setText(userList.get(position).getMobile());
        sm_email_text.setText(userList.get(position).getEmail());
        sm_balance_text.setText(context.getString(R.string.Rs) + " " + userList.get(position).getAmountBalance());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,payment);
        paymentSpinner.setAdapter(adapter);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank input is rejected. The untrimmed text is what gets sent, so " 50 "
                // passes this check and goes out with its spaces.
                if (amountEdt.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(context, "Please fill amount", Toast.LENGTH_SHORT).show();
                }else if(paymentSpinner.getSelectedItem().toString().equalsIgnoreCase("Select payment")){
                    Toast.makeText(context, "Please select payment", Toast.LENGTH_SHORT).show();
                }else {
                    sendMoneyAPI(position);
                }
            }
        });
        // Copies the window's current attributes so only the width changes. They are applied after
        // show() so the dialog spans the full screen width.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(sendMoneyDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        sendMoneyDialog.show();
        sendMoneyDialog.getWindow().setAttributes(params);
    }

    /**
     * Posts the transfer for the member at position, using the logged-in user id from the session
     * and the amount and payment type from the current dialog. The progress dialog is shown first
     * and dismissed in both callbacks.
     */
    void sendMoneyAPI(int position){
        dialog.show();
        String uname = context.getResources().getString(R.string.uname);
        String auth = context.getResources().getString(R.string.token);
        String logged_in_id = session.getUserId();
        String validateString = "1";
        String user_id = userList.get(position).getUserId();
        String payment_type = paymentSpinner.getSelectedItem().toString();
        String amount = amountEdt.getText().toString();
        Log.e("transfer_money: ",userList.get(position).getUserId() );
        Log.e("transfer_money: ",userList.get(position).getUserId() );
        Log.e("transfer_money: ",userList.get(position).getUserId() );
        Log.e("transfer_money: ",userList.get(position).getUserId() );
        Api.getClient().sendMoneyAPI(uname,auth,logged_in_id,validateString,user_id,payment_type,amount).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                // A non-2xx reply or an empty body only shows a generic toast, and the send dialog
                // stays open with its input.
                if (response.isSuccessful() && response.body() != null){
                    RegisterResponse obj = response.body();
                    // An error value of "0" marks success. Any other value shows the server's
                    // message and closes the dialog without reloading the list.
                    if (obj.getError().equalsIgnoreCase("0")){
                        Toast.makeText(context, obj.getError_msg(), Toast.LENGTH_SHORT).show();
                        amountEdt.setText("");
                        paymentSpinner.setSelection(0);
                        sendMoneyDialog.dismiss();
                        // The host must be a MemberListActivity, because context is cast to it to
                        // reload the members. The refresh indicator is switched on here, before
                        // that reload starts.
                        swipeRefreshLayout.setRefreshing(true);
                        ((MemberListActivity) context).memberListAPI();
                    }else {
                        Toast.makeText(context, obj.getError_msg(), Toast.LENGTH_SHORT).show();
                        sendMoneyDialog.dismiss();
                    }
                }else {
                    Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // The send dialog stays open. The transfer may have reached the server, so the
                // toast asks the user to check before sending again.
                Log.e("onFailure: ",t.toString());
                dialog.dismiss();
                Toast.makeText(context, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
