/*
 * Lists saved payees and drives two server flows from each row, using Retrofit calls on
 * Api.getClient(). NEFT or IMPS opens a send dialog that needs a non-blank amount and PIN, then
 * calls the send API and shows the returned status and message. Deleting takes two steps:
 * deleteBenOTPAPI starts it, and only error code "2" opens the OTP dialog. That dialog's delete
 * action calls deleteBenAPI with the typed OTP, and code "0" removes the row. The shared progress
 * dialog is shown before each call and dismissed in each of its callbacks.
 */
package com.lanbefen.moneypay.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Models.BeneficiaryListModel.BenList;
import com.lanbefen.moneypay.Models.IPaySendMoneyResponse;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.ViewHolder> {


    /**
     * Held by reference, and removeAt changes it in place, so the caller's list shrinks along with
     * the adapter.
     */
    List<BenList> beneficiaryList;
    Context context;
    /**
     * One progress dialog shared by every request from this adapter; it is shown before each call
     * and dismissed in that call's callback.
     */
    CustomProgressDialog dialog;
    SessionManagement session;
    /**
     * Account id on the transfer service, supplied by the screen. It goes with every send and
     * delete call, next to the session user id.
     */
    String ipay_user_id;
    /**
     * Kept in fields so network callbacks can close them: dmrDialog after any send response body,
     * deleteDialog after a confirmed delete. Each show method puts a new Dialog in the field.
     */
    Dialog dmrDialog, deleteDialog;
    /**
     * Set by showDeleteDialog and read by deleteBenAPI, so a delete confirmation only works after
     * the OTP dialog has been built.
     */
    EditText otpEdt;


    public BeneficiaryListAdapter(Context context, List<BenList> beneficiaryList, String ipay_user_id) {
        this.context = context;
        this.beneficiaryList = beneficiaryList;
        this.ipay_user_id = ipay_user_id;
        dialog = new CustomProgressDialog(context);
        session = new SessionManagement(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_design, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.nameText.setText(beneficiaryList.get(position).getBeneficiaryName());
        holder.bankNameText.setText(beneficiaryList.get(position).getBankName());
        holder.accNoText.setText(beneficiaryList.get(position).getAccountNo());
        holder.ifscCodeText.setText(beneficiaryList.get(position).getIfscCode());

        // The listener holds the bind-time position and reads that row's benId on click. The same
        // position is handed on to showDeleteDialog and deleteBenAPI.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteBenOTPAPI(beneficiaryList.get(position).getBenId(), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return beneficiaryList.size();
    }

    /**
     * The NEFT and IMPS handlers are attached once, when the holder is created. They read their
     * row through getAdapterPosition() at click time, so they follow the holder as it is rebound
     * to other rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, deleteText, bankNameText, accNoText, ifscCodeText;
        Button neftBtn, impsBtn;

        public ViewHolder(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.ben_name_txt);
            deleteText = view.findViewById(R.id.delete_ben_txt);
            bankNameText = view.findViewById(R.id.ben_bank_name);
            accNoText = view.findViewById(R.id.ben_account_number_txt);
            ifscCodeText = view.findViewById(R.id.ben_ifsc_txt);
            neftBtn = view.findViewById(R.id.ben_neft_btn);
            impsBtn = view.findViewById(R.id.ben_imps_btn);

            // Each button passes its mode string, which the dialog shows and the send request
            // carries unchanged.
            neftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDmrDialog("NEFT");
                }
            });

            impsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDmrDialog("IMPS");
                }
            });
        }

        /**
         * Builds a new send dialog on each click, filled from the beneficiary at the holder's
         * current adapter position.
         */
        void showDmrDialog(final String mode) {
            dmrDialog = new Dialog(context);
            dmrDialog.setContentView(R.layout.dmr_send_money_dialog);
            TextView userNameText = dmrDialog.findViewById(R.id.dmr_user_name),
                    bankNameText = dmrDialog.findViewById(R.id.dmr_bank_name),
                    accNoText = dmrDialog.findViewById(R.id.dmr_bank_acc_number),
                    ifscText = dmrDialog.findViewById(R.id.dmr_ifsc_code),
                    modeText = dmrDialog.findViewById(R.id.dmr_mode);
            final EditText amountEdt = dmrDialog.findViewById(R.id.dmr_amount_edt);
            Button sendBtn = dmrDialog.findViewById(R.id.dmr_send_btn);
            final EditText userPinEdt = dmrDialog.findViewById(R.id.dmr_pin_edt);


            userNameText.setText(beneficiaryList.get(getAdapterPosition()).getBeneficiaryName());
            bankNameText.setText(beneficiaryList.get(getAdapterPosition()).getBankName());
            accNoText.setText(beneficiaryList.get(getAdapterPosition()).getAccountNo());
            ifscText.setText(beneficiaryList.get(getAdapterPosition()).getIfscCode());
            modeText.setText(mode);

            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both checks trim before comparing, so whitespace alone counts as empty. The
                    // amount is still sent untrimmed, while the PIN is sent trimmed.
                    if (amountEdt.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please fill the amount", Toast.LENGTH_SHORT).show();
                    } else if (userPinEdt.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(context, "Please enter the PIN", Toast.LENGTH_SHORT).show();
                    } else {
                        iPaySendMoneyAPi(amountEdt.getText().toString(), mode, userPinEdt.getText().toString().trim());
                    }
                }
            });

            // Copies the dialog window's attributes and sets the width to match the parent. They
            // are applied after show(), once the window exists on screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dmrDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dmrDialog.show();
            dmrDialog.getWindow().setAttributes(lp);
        }

        /**
         * Sends the transfer. The uname and token come from string resources, the user id from the
         * session, "1" is a fixed argument, and the benId is read at the holder's adapter position
         * when the call is made.
         */
        void iPaySendMoneyAPi(String amount, String mode, String userPin) {
            dialog.show();
            String uname = context.getResources().getString(R.string.uname);
            String token = context.getResources().getString(R.string.token);
            String userId = session.getUserId();
            String benId = beneficiaryList.get(getAdapterPosition()).getBenId();
            Api.getClient().iPaySendMoneyAPI(uname, token, userId, ipay_user_id, "1", benId, amount, mode, userPin).enqueue(new Callback<IPaySendMoneyResponse>() {
                @Override
                public void onResponse(Call<IPaySendMoneyResponse> call, Response<IPaySendMoneyResponse> response) {
                    dialog.dismiss();
                    // Any response body, whatever its error code, shows its status and message in
                    // a dialog and closes the send dialog. Only an HTTP error or an empty body
                    // keeps the send dialog open, with a generic toast.
                    if (response.isSuccessful() && response.body() != null) {
                        IPaySendMoneyResponse iPaySendMoneyResponse = response.body();
                        if (iPaySendMoneyResponse.getError().equalsIgnoreCase("0")) {
                            showMessageDialog(iPaySendMoneyResponse.getStatus(), iPaySendMoneyResponse.getError_msg());
                            dmrDialog.dismiss();
                        } else {
                            showMessageDialog(iPaySendMoneyResponse.getStatus(), iPaySendMoneyResponse.getError_msg());
                            dmrDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<IPaySendMoneyResponse> call, Throwable t) {
                    // On a network failure the send dialog stays open with its inputs intact, and
                    // a toast from resources is shown.
                    dialog.dismiss();
                    Log.e("onFailure: ", t.toString());
                    Toast.makeText(context, R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Asks the server to start deleting a beneficiary. Codes "0" and "1" only toast the server
     * message. Code "2" toasts it and also opens the OTP dialog for this position. Any other code
     * does nothing beyond dismissing the progress dialog.
     */
    void deleteBenOTPAPI(String benId, final int position) {
        dialog.show();
        String uname = context.getResources().getString(R.string.uname);
        String token = context.getResources().getString(R.string.token);
        String userId = session.getUserId();
        Log.e("userID: ", userId);
        Log.e("ipay_user_id: ", ipay_user_id);
        Log.e("benID: ", benId);
        Api.getClient().iPayDeleteBenOtpAPI(
                uname,
                token,
                userId,
                "1",
                ipay_user_id,
                benId
        ).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse registerResponse = response.body();

                    // All three branches show the server's error_msg; they differ only in whether
                    // the OTP step follows.
                    if (registerResponse.getError().equalsIgnoreCase("0")) {
                        Toast.makeText(context, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    } else if (registerResponse.getError().equalsIgnoreCase("1")) {
                        Toast.makeText(context, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    } else if (registerResponse.getError().equalsIgnoreCase("2")) {
                        Toast.makeText(context, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                        showDeleteDialog(position);
                    }
                } else {
                    Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // On a network failure only the progress dialog closes; no message reaches the
                // user.
                dialog.dismiss();
                Log.e("onFailure: ", t.toString());
            }
        });
    }

    /**
     * Confirms the deletion with the OTP currently typed in otpEdt, for the beneficiary at
     * position. Code "0" closes the OTP dialog and removes the row. Code "1" toasts the server
     * message and leaves the dialog open for another try. Any other code, or an HTTP error, shows
     * a generic toast.
     */
    void deleteBenAPI(final int position) {
        dialog.show();
        String uname = context.getResources().getString(R.string.uname);
        String token = context.getResources().getString(R.string.token);
        String userId = session.getUserId();
        Log.e("userID: ", userId);
        Log.e("ipay_user_id: ", ipay_user_id);
        Log.e("benID: ", beneficiaryList.get(position).getBenId());
        Api.getClient().iPayDeleteBenAPI(
                uname,
                token,
                userId,
                "1",
                ipay_user_id,
                beneficiaryList.get(position).getBenId(),
                otpEdt.getText().toString()
        ).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    RegisterResponse registerResponse = response.body();

                    if (registerResponse.getError().equalsIgnoreCase("0")) {
                        deleteDialog.dismiss();
                        Toast.makeText(context, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                        // The row is removed only after the server confirms, so the list on screen
                        // and the server's record stay in step.
                        removeAt(position);
                    } else if (registerResponse.getError().equalsIgnoreCase("1")) {
                        Toast.makeText(context, registerResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the OTP dialog and points otpEdt at its input field. Delete sends whatever text is in
     * the field at that moment; cancel only closes the dialog.
     */
    void showDeleteDialog(final Integer position) {
        deleteDialog = new Dialog(context);
        deleteDialog.setContentView(R.layout.delete_dialog_design);
        TextView deleteTxt = deleteDialog.findViewById(R.id.delete_txt),
                cancelTxt = deleteDialog.findViewById(R.id.cancel_text);
        otpEdt = deleteDialog.findViewById(R.id.delete_otp_edt);

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteBenAPI(position);
            }
        });

        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * The local dialog hides the progress-dialog field, so OK closes only this message. Because
     * setCancelable(false) ignores back presses and taps outside, the user must press OK to close
     * it.
     */
    void showMessageDialog(String head, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.error_message_dialog);
        dialog.setCancelable(false);
        TextView heading = dialog.findViewById(R.id.dialog_heading),
                textMessage = dialog.findViewById(R.id.dialog_message);
        Button okBtn = dialog.findViewById(R.id.ok_btn);

        heading.setText(head);
        textMessage.setText(msg);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Removes the row and asks the rows after it to rebind, so their positions stay current.
     * Example: with 5 rows, removing position 1 leaves 4 and notifies a range of 3 starting at 1,
     * which covers the rows now at positions 1 to 3.
     */
    public void removeAt(int position) {
        beneficiaryList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beneficiaryList.size() - position);
    }
}
