/*
 * Lets the user recharge a prepaid mobile number. On creation it loads the provider list, and on
 * success the circle list, into two spinners that each keep a placeholder at index 0. Typing a
 * 10-digit number asks the server for that number's provider and circle and preselects them, and
 * View Plans opens a dialog of plans for the chosen provider. Proceed checks the fields and opens
 * a PIN dialog whose send button posts the recharge, shows a result dialog and resets the form.
 * Every request is an asynchronous Retrofit call that shares one progress dialog, and a spinner
 * position indexes the parallel provider-id list. A commission lookup, a TDS/GST lookup and a
 * local price calculation each feed one price-breakdown dialog.
 */
package com.lanbefen.moneypay.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Adapters.ViewPlanAdapter;
import com.lanbefen.moneypay.Models.CheckMobileNumberModel;
import com.lanbefen.moneypay.Models.GetCircleResponse.CircleName;
import com.lanbefen.moneypay.Models.GetCircleResponse.GetCircleResponse;
import com.lanbefen.moneypay.Models.GetCommissionResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.Providers;
import com.lanbefen.moneypay.Models.PrepaidRechargeResponse;
import com.lanbefen.moneypay.Models.TdsGstResponse;
import com.lanbefen.moneypay.Models.ViewPlansResponse.Plan;
import com.lanbefen.moneypay.Models.ViewPlansResponse.ViewPlansResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CheckInternetConnection;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrepaidRechargeFragment extends Fragment {
    Spinner networkProviderSpinner, stateCircleSpinner;
    EditText enterAmountEdt, prepaidNumberEdt;
    /**
     * Parallel lists filled by getProviderAPI: index i of providersList is shown in the provider
     * spinner and index i of providerIdList is the id sent for it. Index 0 is the "Select
     * Provider" / "-" placeholder pair, so the spinner position can be used directly on
     * providerIdList.
     */
    ArrayList<String> providersList, providerIdList;
    /**
     * Circle names for the circle spinner, with "Select Circle" at index 0. It stays null until
     * getCircleAPI runs.
     */
    ArrayList<String> circleList;
    /**
     * One progress dialog shared by every request. The provider and circle calls hand it from one
     * callback to the next.
     */
    CustomProgressDialog dialog;
    Button proceedPaymentButton;
    SessionManagement session;
    /**
     * Plans from the latest View Plans answer. The list is replaced on every request.
     */
    List<Plan> planList;
    Dialog viewPlanDialog;
    RecyclerView planRecycler;
    TextView viewPlansText;
    /**
     * Last price computed by calculateActualPrice: the recharge amount minus a commission or plus
     * a surcharge.
     */
    double actualAmount;
    /**
     * Kept in a field so the recharge callbacks can close the PIN dialog that started the request.
     */
    Dialog pinDialog;
    /**
     * Shown only while the provider spinner holds "Bsnl". Its buttons pick the rechargeType sent
     * with the recharge.
     */
    RadioGroup bsnlRadioGroup;
    RadioButton topUpRadioBtn, specialRadioBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views and wires the listeners. The provider request is
        // started here, so both spinners are empty until the network answers.
        View view = inflater.inflate(R.layout.fragment_prepaid_recharge, container, false);
        networkProviderSpinner = view.findViewById(R.id.np_spinner);
        stateCircleSpinner = view.findViewById(R.id.state_circle_spinner);
        bsnlRadioGroup = view.findViewById(R.id.bsnl_radio_grp);
        enterAmountEdt = view.findViewById(R.id.prepaid_amount_edt);
        prepaidNumberEdt = view.findViewById(R.id.prepaid_number_edt);
        proceedPaymentButton = view.findViewById(R.id.prepaid_payment_btn);
        viewPlansText = view.findViewById(R.id.view_prepaid_plans_txt);

        topUpRadioBtn = view.findViewById(R.id.top_up_radio);
        specialRadioBtn = view.findViewById(R.id.special_recharge_radio);

        dialog = new CustomProgressDialog(getContext());
        session = new SessionManagement(getContext());

        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(getContext());
        // When there is no connection, neither spinner gets an adapter and getSelectedItem returns
        // null. The click handlers check for that null.
        if (checkInternetConnection.isNetworkConnected()) {
            getProviderAPI();
        } else {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        viewPlansText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View Plans needs a number and a loaded provider list. The placeholder counts as
                // a selection here, so with it selected the id sent is "-".
                if (prepaidNumberEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter number", Toast.LENGTH_SHORT).show();
                } else if (networkProviderSpinner.getSelectedItem() == null) {
                    // No provider list (offline at start, or its request failed), so no id to send.
                    Toast.makeText(getContext(), "Please select your network Provider", Toast.LENGTH_SHORT).show();
                } else {
                    viewPlanAPI();
                }
            }
        });

        prepaidNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs on every edit. Any edit that leaves the text at 10 characters
                // starts a new lookup, including replacing one digit with another.
                Log.e("onTextChanged: ", String.valueOf(prepaidNumberEdt.length()));
                // Look up operator and circle once a full 10-digit number is entered
                if (prepaidNumberEdt.length() == 10) {
                    checkMobileNumberAPI(prepaidNumberEdt.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        proceedPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number must be non-blank and exactly 10 characters before the amount,
                // provider and circle are checked in that order. Only the first failing check
                // shows a toast.
                if (!prepaidNumberEdt.getText().toString().trim().equalsIgnoreCase("") && prepaidNumberEdt.getText().toString().length() == 10) {
                    if (enterAmountEdt.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(getContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
                    } else if (networkProviderSpinner.getSelectedItem() == null || networkProviderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Provider")) {
                        Toast.makeText(getContext(), "Please select your network Provider", Toast.LENGTH_SHORT).show();
                    } else if (stateCircleSpinner.getSelectedItem() == null || stateCircleSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Circle")) {
                        Toast.makeText(getContext(), "Please select circle", Toast.LENGTH_SHORT).show();
                    } else
                        showPinDialog();
                } else {
                    Toast.makeText(getContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        networkProviderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The match is case-insensitive. The radio group is shown only for this provider
                // name, and its buttons decide the rechargeType sent with the recharge. Hiding it
                // goes back to top-up, so a hidden Special choice is not sent for another provider.
                if (networkProviderSpinner.getSelectedItem().toString().equalsIgnoreCase("Bsnl")) {
                    bsnlRadioGroup.setVisibility(View.VISIBLE);
                } else {
                    bsnlRadioGroup.setVisibility(View.GONE);
                    // Checking top-up here makes the rechargeType empty again whenever a provider
                    // other than Bsnl is selected, including the reset to the placeholder after a
                    // successful recharge.
                    topUpRadioBtn.setChecked(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Builds a new PIN dialog on each Proceed click and stores it in pinDialog. The recharge
     * callbacks later dismiss the dialog that is current at that moment.
     */
    void showPinDialog() {
        pinDialog = new Dialog(getContext());
        pinDialog.setContentView(R.layout.pin_dialog_design);
        EditText pinEdt = pinDialog.findViewById(R.id.dialog_pinEdt);
        Button dialogSendBtn = pinDialog.findViewById(R.id.dialog_sendBtn);

        dialogSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a checked Special button sends "Special". Top-up or no checked button sends
                // an empty string.
                String rechargeType = "";
                if (specialRadioBtn.isChecked()) {
                    rechargeType = "Special";
                } else if (topUpRadioBtn.isChecked()) {
                    rechargeType = "";
                } else {
                    rechargeType = "";
                }
                // The provider id is read by spinner position from providerIdList, and the circle
                // is sent as its display name. A blank PIN sends nothing.
                if (!pinEdt.getText().toString().trim().equalsIgnoreCase(""))
                    prepaidRechargeAPI(enterAmountEdt.getText().toString(), prepaidNumberEdt.getText().toString(), providerIdList.get(networkProviderSpinner.getSelectedItemPosition()), stateCircleSpinner.getSelectedItem().toString(), rechargeType, pinEdt.getText().toString().trim());
                else
                    Toast.makeText(getContext(), "Please enter your pin", Toast.LENGTH_SHORT).show();
            }
        });

        pinDialog.show();
    }

    /**
     * Creates the plan dialog and binds planRecycler to it. viewPlanAPI calls this before it sets
     * the recycler's layout manager and adapter, because planRecycler is null until then.
     */
    void viewPlanDialog() {
        viewPlanDialog = new Dialog(getContext());
        viewPlanDialog.setContentView(R.layout.select_plan_dialog);
        planRecycler = viewPlanDialog.findViewById(R.id.plan_recycler);

        viewPlanDialog.show();
    }

    /**
     * Requests plans for the entered number and the selected provider id, with the fixed type
     * "Prepaid". A returned plan list opens the selection dialog.
     */
    void viewPlanAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        String number = prepaidNumberEdt.getText().toString().trim();
        String providerId = providerIdList.get(networkProviderSpinner.getSelectedItemPosition());
        // Reset before the call, then replaced by the server list on success.
        planList = new ArrayList<Plan>();

        Api.getClient().viewPlansAPI(uname, token, userId, number, providerId, "Prepaid")
                .enqueue(new Callback<ViewPlansResponse>() {
                    @Override
                    public void onResponse(Call<ViewPlansResponse> call, Response<ViewPlansResponse> response) {
                        dialog.dismiss();
                        // The callback can arrive after the fragment has lost its context.
                        // Returning early avoids building toasts and dialogs without one.
                        if (getContext() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            ViewPlansResponse body = response.body();
                            // An error field of "0" is the success marker. Any other value shows
                            // the server's errorMsg.
                            if (body.getError().equalsIgnoreCase("0")) {
                                planList = body.getPlans();
                                Log.e("size: ", String.valueOf(planList == null ? 0 : planList.size()));
                                // The plan dialog opens when at least one plan comes back. An
                                // empty or missing list falls through to the "No plans available"
                                // toast.
                                if (planList != null && planList.size() > 0) {
                                    viewPlanDialog();
                                    // The adapter receives the amount field and the dialog itself,
                                    // as well as the plans.
                                    ViewPlanAdapter viewPlanAdapter = new ViewPlanAdapter(getContext(), planList, enterAmountEdt, viewPlanDialog);
                                    planRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                                    planRecycler.setAdapter(viewPlanAdapter);
                                } else {
                                    Toast.makeText(getContext(), "No plans available", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getContext(), body.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ViewPlansResponse> call, Throwable t) {
                        // A transport failure only logs and closes the progress dialog. The user
                        // sees no toast.
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fills the provider spinner. The placeholders go into both lists before the request, so
     * server entries start at index 1 in both lists and stay aligned.
     */
    private void getProviderAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();
        providersList.add("Select Provider");
        providerIdList.add("-");
        Api.getClient().getProvidersAPI(uname, token, "1")
                .enqueue(new Callback<GetProviderResponse>() {
                    @Override
                    public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response) {
                        // Every answer closes the progress dialog; a provider list shows it again
                        // until the circle callback closes it. After the user has left the
                        // screen there is no context for the adapter.
                        dialog.dismiss();
                        if (getContext() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            GetProviderResponse body = response.body();
                            if (body.getError().equalsIgnoreCase("0")) {
                                List<Providers> providersList1 = body.getProviders();
                                // For each provider, the name and the id are appended at the same
                                // index. For example, the first server entry lands at position 1
                                // in both lists.
                                for (int i = 0; i < providersList1.size(); i++) {
                                    String providerName = providersList1.get(i).getName();
                                    String providerId = providersList1.get(i).getProviderId();
                                    providerIdList.add(providerId);
                                    providersList.add(providerName);
                                }
                                // The spinner gets its adapter only on success. After an error
                                // answer it has no items and getSelectedItem returns null.
                                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, providersList);
                                networkProviderSpinner.setAdapter(stringArrayAdapter);
                                // Circles are only requested after providers load successfully.
                                dialog.show();
                                getCircleAPI();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetProviderResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Called only from the provider success path, so it shows no progress dialog of its own. It
     * appends each circle name after the "Select Circle" placeholder.
     */
    private void getCircleAPI() {

        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        circleList = new ArrayList<>();
        circleList.add("Select Circle");
        Api.getClient().getCircleAPI(uname, token)
                .enqueue(new Callback<GetCircleResponse>() {
                    @Override
                    public void onResponse(Call<GetCircleResponse> call, Response<GetCircleResponse> response) {
                        // This closes the progress dialog that getProviderAPI shows again on its
                        // success path.
                        dialog.dismiss();
                        if (getContext() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            GetCircleResponse body = response.body();
                            // The body has no error field check here. Whatever circle list the
                            // server returns is loaded as it stands.
                            List<CircleName> circle = body.getCircleName();
                            for (int i = 0; i < circle.size(); i++) {
                                String name = circle.get(i).getCircleName();
                                circleList.add(name);
                            }
                            ArrayAdapter<String> circleArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, circleList);
                            stateCircleSpinner.setAdapter(circleArrayAdapter);
                        }

                    }

                    @Override
                    public void onFailure(Call<GetCircleResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sends the amount and the provider's display name, not its id, with the fixed type "Prepaid".
     * On success the server-computed commission, TDS, GST, profit and pay amounts go to
     * showPriceDivisionDialog.
     */
    private void getTdsGstAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        String amount = enterAmountEdt.getText().toString().trim();
        // This is the name text shown in the spinner, for example "Bsnl", not the entry from
        // providerIdList.
        String serviceProvider = networkProviderSpinner.getSelectedItem().toString();
        Api.getClient().getTdsGstAPI(uname, token, userId, amount, serviceProvider, "Prepaid")
                .enqueue(new Callback<TdsGstResponse>() {
                    @Override
                    public void onResponse(Call<TdsGstResponse> call, Response<TdsGstResponse> response) {
                        dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            TdsGstResponse body = response.body();

                            if (body.getError().equalsIgnoreCase("0")) {
                                String commissionAmount = body.getCommissionAmount();
                                String tdsAmount = body.getTdsAmt();
                                String gstAmount = body.getGstAmt();
                                String netProfit = body.getNetProfit();
                                String payAmount = body.getPayAmount();
                                String logoPath = body.getProvider_logo();

                                // The amount passed is the trimmed text read before the request,
                                // not the field's text when the answer arrives.
                                showPriceDivisionDialog(amount, commissionAmount, tdsAmount, gstAmount, netProfit, payAmount, logoPath);

                            } else {
                                Toast.makeText(getContext(), body.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TdsGstResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                    }
                });

    }

    /**
     * Posts the recharge with the PIN. On success it shows the result and clears the form; on any
     * answer or failure it closes both dialogs.
     */
    private void prepaidRechargeAPI(String amount, String mobile, String providerId, String circleName, String rechargeType, String pin) {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        // The request uses the id re-read from the spinner here. The providerId argument is
        // passed on only to the success dialog.
        String serviceProviderId = providerIdList.get(networkProviderSpinner.getSelectedItemPosition());
        // The fixed service type that goes with every recharge from this screen.
        String serviceType = "1";
        Api.getClient().rechargeAPI(uname, token, userId, amount, mobile, serviceProviderId, circleName, rechargeType, pin, serviceType)
                .enqueue(new Callback<PrepaidRechargeResponse>() {
                    @Override
                    public void onResponse(Call<PrepaidRechargeResponse> call, Response<PrepaidRechargeResponse> response) {
                        dialog.dismiss();
                        // The PIN dialog closes on every server answer, whether the recharge
                        // succeeded or not. A retry opens a fresh dialog through Proceed.
                        pinDialog.dismiss();
                        if (getContext() == null) return;
                        if (response.isSuccessful() && response.body() != null) {
                            PrepaidRechargeResponse body = response.body();

                            if (body.getError().equalsIgnoreCase("0")) {
                                String status = body.getStatus();
                                String oId = body.getOpidId();
                                // showSuccessDialog reads the provider spinner's current
                                // selection, so it must run before the spinners are reset to index
                                // 0 below. Otherwise it would show "Select Provider".
                                showSuccessDialog(amount, mobile, providerId, circleName, status, oId);
                                prepaidNumberEdt.setText("");
                                enterAmountEdt.setText("");
                                // Going back to the placeholder also fires the provider listener,
                                // which hides the Bsnl radio group and checks top-up.
                                networkProviderSpinner.setSelection(0);
                                stateCircleSpinner.setSelection(0);
                            } else {
                                // The recharge response exposes its message through getError_msg.
                                // The other responses use getErrorMsg.
                                Toast.makeText(getContext(), body.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PrepaidRechargeResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                        dialog.dismiss();
                        pinDialog.dismiss();
                        if (getContext() == null) return;
                        // A transport failure gives no answer about whether the payment went
                        // through. The user sees the payment_no_reply string instead of a success
                        // or failure.
                        Toast.makeText(getContext(), R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the recharge result. The providerId parameter is not displayed; the operator line uses
     * the spinner's selected name and the circle passed in as state.
     */
    private void showSuccessDialog(String amount, String number, String providerId, String state, String status, String operatorId) {
        final Dialog dialog1 = new Dialog(getContext());
        dialog1.setContentView(R.layout.recharge_success_dialog);
        dialog1.setCancelable(true);

        TextView recharge = dialog1.findViewById(R.id.success_item);
        TextView numberText = dialog1.findViewById(R.id.success_number);
        TextView operator = dialog1.findViewById(R.id.success_operator);
        TextView operatorIdText = dialog1.findViewById(R.id.success_operator_id);
        final Button ok = dialog1.findViewById(R.id.success_ok_btn);
        TextView amountText = dialog1.findViewById(R.id.success_amount);
        ImageView statusImg = dialog1.findViewById(R.id.statusImage);
        TextView rechargeStatusText = dialog1.findViewById(R.id.recharge_status_text);


        recharge.setText("Prepaid");
        amountText.setText("Rs. " + amount);
        operator.setText(networkProviderSpinner.getSelectedItem() + " (" + state + ")");
        numberText.setText(number);
        rechargeStatusText.setText(status);
        operatorIdText.setText(operatorId);

        // Matches the status case-insensitively. "Success" is green with a check, "Pending" is
        // yellow with a processing image, and "Failed" uses the primary colour with a cancel
        // image. Any other status keeps the layout's default text colour and image.
        if (status.equalsIgnoreCase("Success")) {
            rechargeStatusText.setTextColor(Color.GREEN);
            statusImg.setImageResource(R.drawable.checked);
        } else if (status.equalsIgnoreCase("Pending")) {
            rechargeStatusText.setTextColor(Color.YELLOW);
            statusImg.setImageResource(R.drawable.processing);
        } else if (status.equalsIgnoreCase("Failed")) {
            statusImg.setImageResource(R.drawable.cancel);
            rechargeStatusText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Fills the breakdown dialog with the number, the "Prepaid" type, the amount, the commission,
     * the net profit and the amount to pay. The tdsAmount and gstAmount parameters are not set on
     * any view.
     */
    private void showPriceDivisionDialog(String amount, String commissionAmount, String tdsAmount, String gstAmount, String netProfitAmount, String netpayAmount, String imagePath) {
        final Dialog dialog1 = new Dialog(getContext());
        dialog1.setContentView(R.layout.price_division_dialog);
        dialog1.setCancelable(true);

        TextView numberText = dialog1.findViewById(R.id.price_dialog_number_txt);
        TextView planTypeText = dialog1.findViewById(R.id.price_dialog_type_txt);
        TextView amountText = dialog1.findViewById(R.id.price_dialog_amount_txt);
        TextView commissionText = dialog1.findViewById(R.id.price_dialog_commission_txt);
        TextView netProfitText = dialog1.findViewById(R.id.price_dialog_profit_txt);
        TextView payMoney = dialog1.findViewById(R.id.price_dialog_cost_txt);
        Button payBtn = dialog1.findViewById(R.id.price_dialog_pay_btn);
        ImageView providerImg = dialog1.findViewById(R.id.price_dialog_provider_img);

        numberText.setText(prepaidNumberEdt.getText().toString().trim());
        planTypeText.setText("Prepaid");
        amountText.setText(amount);
        commissionText.setText(commissionAmount);
        netProfitText.setText(netProfitAmount);
        payMoney.setText(netpayAmount);
        Glide.with(getContext()).load("http://" + imagePath).into(providerImg);
        dialog1.show();
    }

    /**
     * Fetches the commission rule for the selected provider id and sends it with the current
     * amount to calculateActualPrice. The progress dialog is not used here.
     */
    void getCommissionAPI() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        String provide_id = providerIdList.get(networkProviderSpinner.getSelectedItemPosition());
        Log.e("user_id", userId);
        Log.e("rechargeProvider: ", provide_id);

        Api.getClient().getCommissionAPI(uname, token, userId, provide_id)
                .enqueue(new Callback<GetCommissionResponse>() {
                    @Override
                    public void onResponse(Call<GetCommissionResponse> call, Response<GetCommissionResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            GetCommissionResponse body = response.body();
                            // This toast shows the server message on every successful HTTP answer,
                            // whatever its error field says.
                            Toast.makeText(getContext(), body.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            if (body.getError().equalsIgnoreCase("0")) {
                                String commissionType = body.getCommissionType();
                                String commissionValue = body.getCommissionValue();
                                String provider_logo = body.getProviderLogo();

                                // The amount is read from the field when the answer arrives, not
                                // when the request was sent.
                                calculateActualPrice(enterAmountEdt.getText().toString().trim(), commissionType, commissionValue, provider_logo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCommissionResponse> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                    }
                });


    }

    /**
     * Applies one of four case-insensitive commission types to the amount. For "commission
     * percentage" with value "2" and amount "100": 2/100 = 0.02, 0.02 × 100 = 2.0, so actualAmount
     * = 98.0 and the dialog shows commission 2.00, TDS and GST 0.00, profit 100 − 98 = 2.00 and
     * pay 98.00. An unmatched type shows nothing and leaves actualAmount unchanged. A non-numeric
     * amount or value throws NumberFormatException.
     */
    void calculateActualPrice(String rechargeAmount, String commissionType, String commissionValue, String logoPath) {
        if (commissionType.equalsIgnoreCase("commission percentage")) {
            Double totalPercent = Double.valueOf(commissionValue) / 100;
            Double finalPercentAmount = totalPercent * Double.valueOf(rechargeAmount);
            actualAmount = Double.valueOf(rechargeAmount) - finalPercentAmount;

            // new BigDecimal(double) takes the exact binary value, and RoundingMode.DOWN cuts
            // toward zero. A result stored just below .x5 therefore loses a cent instead of
            // rounding up.
            showPriceDivisionDialog(rechargeAmount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(rechargeAmount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), logoPath);

        } else if (commissionType.equalsIgnoreCase("commission flat")) {
            // Flat commission subtracts the value as it stands. For amount 100 and value 5:
            // actualAmount = 95.0, profit 5.00, pay 95.00.
            actualAmount = Double.valueOf(rechargeAmount) - Double.valueOf(commissionValue);
            showPriceDivisionDialog(rechargeAmount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(rechargeAmount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), logoPath);
        } else if (commissionType.equalsIgnoreCase("surcharge percentage")) {
            Double totalPercent = Double.valueOf(commissionValue) / 100;
            Double finalPercentAmount = totalPercent * Double.valueOf(rechargeAmount);
            // Surcharge adds to the price. For amount 100 and value 2: 0.02 × 100 = 2.0,
            // actualAmount = 102.0, pay 102.00, and the profit field gets 100 − 102 = −2.00.
            actualAmount = Double.valueOf(rechargeAmount) + finalPercentAmount;
            showPriceDivisionDialog(rechargeAmount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(rechargeAmount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), logoPath);

        } else if (commissionType.equalsIgnoreCase("surcharge flat")) {
            // Flat surcharge adds the value. For amount 100 and value 5: actualAmount = 105.0, and
            // the profit field shows −5.00 because it is the amount minus the pay.
            actualAmount = Double.valueOf(rechargeAmount) + Double.valueOf(commissionValue);
            showPriceDivisionDialog(rechargeAmount.toString(), String.valueOf(new BigDecimal(commissionValue).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(Double.valueOf(rechargeAmount) - actualAmount).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), logoPath);

        }

    }

    /**
     * Asks the server which provider and circle a 10-digit number belongs to, with the fixed "1"
     * and "prepaid" arguments. The spinners are preselected from the answer without touching the
     * progress dialog.
     */
    void checkMobileNumberAPI(String number) {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();

        Api.getClient().checkMobileNumberAPI(uname, token, userId, "1", number, "prepaid")
                .enqueue(new Callback<CheckMobileNumberModel>() {
                    @Override
                    public void onResponse(Call<CheckMobileNumberModel> call, Response<CheckMobileNumberModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            CheckMobileNumberModel body = response.body();
                            try {
                                // The scan does not stop at the first match, so the last matching
                                // id wins. Each setSelection also fires the provider listener,
                                // which shows or hides the Bsnl radio group.
                                for (int i = 0; i < providerIdList.size(); i++) {
                                    if (body.getProviderId().equalsIgnoreCase(providerIdList.get(i))) {
                                        networkProviderSpinner.setSelection(i);
                                    }
                                }
                                // Matches by circle name, ignoring case, against the loaded circle
                                // list. Index 0 is the placeholder text.
                                for (int i = 0; i < circleList.size(); i++) {
                                    if (body.getCircle().equalsIgnoreCase(circleList.get(i))) {
                                        stateCircleSpinner.setSelection(i);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("exception: ", e.toString());
                            }
                        } else {
                            // An HTTP error or an empty body shows a generic toast. A transport
                            // failure only logs.
                            Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckMobileNumberModel> call, Throwable t) {
                        Log.e("onFailure: ", t.toString());
                    }
                });
    }
}
