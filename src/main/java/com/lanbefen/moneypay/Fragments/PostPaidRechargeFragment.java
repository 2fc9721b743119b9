/*
 * Runs a postpaid mobile recharge screen. On creation it loads providers and then circles into two
 * spinners while a shared progress dialog is shown. Once the number reaches ten characters it asks
 * the server which provider and circle to preselect. The pay button checks the form, then opens a
 * PIN dialog that sends the recharge and shows a result dialog. Provider ids and names are kept in
 * parallel lists, and the provider spinner's position indexes both. A separate chain
 * (getCommissionAPI, calculateActualPrice, showPriceDivisionDialog) turns a commission or
 * surcharge rule into a price breakdown dialog.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Models.CheckMobileNumberModel;
import com.lanbefen.moneypay.Models.GetCircleResponse.CircleName;
import com.lanbefen.moneypay.Models.GetCircleResponse.GetCircleResponse;
import com.lanbefen.moneypay.Models.GetCommissionResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.Providers;
import com.lanbefen.moneypay.Models.PrepaidRechargeResponse;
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

public class PostPaidRechargeFragment extends Fragment {

    Button proceedToPay;
    EditText numberEdt, amountEdt;
    Spinner networkProviderSpinner, stateCircleSpinner;
    /**
     * providersList and providerIdList stay index-aligned: index 0 holds the placeholders "Select
     * Provider" and "-", and index i+1 holds provider i from the response. circleList holds circle
     * display names after its own "Select Circle" placeholder, because the recharge sends the
     * circle by name.
     */
    ArrayList<String> providersList, providerIdList, circleList;
    CheckInternetConnection checkInternetConnection;
    SessionManagement session;
    /**
     * One progress dialog spans two requests: getProviderAPI shows it, and the circle callback or
     * an error path dismisses it. rechargeAPI shows and dismisses it separately.
     */
    CustomProgressDialog dialog;
    /**
     * Kept as a field so the recharge callback can close the PIN dialog after a successful
     * recharge.
     */
    Dialog pinDialog;
    /**
     * Written by calculateActualPrice as the amount after commission is taken off or surcharge is
     * added.
     */
    Double actualAmount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_paid_recharge, container, false);

        dialog = new CustomProgressDialog(getContext());
        checkInternetConnection = new CheckInternetConnection(getContext());
        session = new SessionManagement(getContext());

        numberEdt = view.findViewById(R.id.postpaid_number_edt);
        amountEdt = view.findViewById(R.id.postpaid_amount_edt);
        networkProviderSpinner = view.findViewById(R.id.np_spinner);
        stateCircleSpinner = view.findViewById(R.id.state_circle_spinner);

        numberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChanged: ", String.valueOf(numberEdt.length()));
                // This runs on every edit, so the lookup fires each time the length lands on
                // exactly 10, including after deleting and retyping a digit. If the reply arrives
                // before the lists are built, checkMobileNumberAPI catches and logs the resulting
                // exception.
                if (numberEdt.length() == 10)
                    checkMobileNumberAPI(numberEdt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Without a connection no adapter is ever set, so both spinners return a null selected
        // item, which the pay-button checks treat as "not selected".
        if (checkInternetConnection.isNetworkConnected()) {
            getProviderAPI();
        } else {
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        proceedToPay = view.findViewById(R.id.postpaid_payment_btn);
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failure is shown. The number must be
                // non-blank and its untrimmed text exactly 10 characters long.
                if (numberEdt.getText().toString().trim().equalsIgnoreCase("") || numberEdt.getText().toString().length() != 10) {
                    Toast.makeText(getContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                } else if (networkProviderSpinner.getSelectedItem() == null || networkProviderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Provider")) {
                    Toast.makeText(getContext(), "Please select your network provider", Toast.LENGTH_SHORT).show();
                } else if (stateCircleSpinner.getSelectedItem() == null || stateCircleSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Circle")) {
                    Toast.makeText(getContext(), "Please select circle", Toast.LENGTH_SHORT).show();
                } else if (amountEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
                } else {
                    // The PIN dialog is the only route from this screen to rechargeAPI.
                    showPinDialog();
                }
            }
        });

        return view;
    }

    void showPinDialog() {
        // Each tap builds a new dialog and replaces the field, so rechargeAPI closes the most
        // recently opened one.
        pinDialog = new Dialog(getContext());
        pinDialog.setContentView(R.layout.pin_dialog_design);

        EditText pinEdt = pinDialog.findViewById(R.id.dialog_pinEdt);
        Button payBtn = pinDialog.findViewById(R.id.dialog_sendBtn);

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinEdt.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getContext(), "Please enter your pin", Toast.LENGTH_SHORT).show();
                } else {
                    // The circle is sent by its display name, not an id, and the empty string
                    // fills the special argument. The provider name is for the success dialog.
                    rechargeAPI(amountEdt.getText().toString(), numberEdt.getText().toString(),
                            networkProviderSpinner.getSelectedItem().toString(), stateCircleSpinner.getSelectedItem().toString(),
                            "", pinEdt.getText().toString().trim());
                }
            }
        });

        pinDialog.show();
    }

    /**
     * Loads providers and, on success, chains into getCircleAPI. The progress dialog stays up
     * across both calls and is closed by whichever step ends the chain.
     */
    private void getProviderAPI() {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        // The lists are rebuilt on every call, and the placeholder goes in first so spinner
        // position 0 maps to "-" in providerIdList.
        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();

        providersList.add("Select Provider");
        providerIdList.add("-");

        Call<GetProviderResponse> call = Api.getClient().getProvidersAPI(uname, token, "2");
        call.enqueue(new Callback<GetProviderResponse>() {
            @Override
            public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response) {
                // After the user has left the screen there is no context for the views below.
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    GetProviderResponse model = response.body();

                    // An error code of "0" marks success. Anything else shows the server's message
                    // and ends the chain here.
                    if (model.getError().equalsIgnoreCase("0")) {
                        List<Providers> providers = model.getProviders();
                        for (int i = 0; i < providers.size(); i++) {
                            String name = providers.get(i).getName();
                            String id = providers.get(i).getProviderId();

                            providerIdList.add(id);
                            providersList.add(name);
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, providersList);
                        networkProviderSpinner.setAdapter(adapter);

                        // The circle request starts only after providers have loaded, so the
                        // progress dialog is left open for getCircleAPI to dismiss.
                        getCircleAPI();

                    } else {
                        dialog.dismiss();
                        Toast.makeText(getContext(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetProviderResponse> call, Throwable t) {
                // Network failure only logs and closes the progress dialog, so the spinners stay
                // without adapters.
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills circleList from the response with no error-code check. Every returned name is added
     * after the placeholder.
     */
    private void getCircleAPI() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);

        circleList = new ArrayList<>();
        circleList.add("Select Circle");

        Call<GetCircleResponse> call = Api.getClient().getCircleAPI(uname, token);
        call.enqueue(new Callback<GetCircleResponse>() {
            @Override
            public void onResponse(Call<GetCircleResponse> call, Response<GetCircleResponse> response) {
                // The progress dialog is dismissed before the detached-fragment check so it never
                // stays open once the chain ends.
                dialog.dismiss();
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    GetCircleResponse model = response.body();

                    List<CircleName> list = model.getCircleName();
                    for (int i = 0; i < list.size(); i++) {
                        String circleName = list.get(i).getCircleName();

                        circleList.add(circleName);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, circleList);
                    stateCircleSpinner.setAdapter(adapter);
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
     * Looks up the commission rule for the currently selected provider. Position 0 would send the
     * placeholder id "-".
     */
    void getCommissionAPI() {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        String operatorId = providerIdList.get(networkProviderSpinner.getSelectedItemPosition());

        Call<GetCommissionResponse> call = Api.getClient().getCommissionAPI(uname, token, userId, operatorId);
        call.enqueue(new Callback<GetCommissionResponse>() {
            @Override
            public void onResponse(Call<GetCommissionResponse> call, Response<GetCommissionResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    GetCommissionResponse model = response.body();
                    // The server message is shown whether or not the error code signals success.
                    Toast.makeText(getContext(), model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    if (model.getError().equalsIgnoreCase("0")) {
                        String commissionType = model.getCommissionType();
                        String commissionAmount = model.getCommissionValue();
                        String providerLogo = model.getProviderLogo();
                        // The amount is re-read from the field when the reply arrives, not when
                        // the request was made.
                        calculateActualPrice(amountEdt.getText().toString().trim(), commissionType, commissionAmount, providerLogo);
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
     * Picks one of four rules by case-insensitive match on type; any other type leaves
     * actualAmount unchanged and shows nothing. Money is computed in double and then truncated to
     * two places with RoundingMode.DOWN. A non-numeric amount or value makes Double.valueOf throw
     * NumberFormatException.
     */
    void calculateActualPrice(String amount, String type, String value, String providerLogo) {
        if (type.equalsIgnoreCase("commission percentage")) {
            // For "commission percentage" with amount 199 and value 2.5, temp is 4.975, so
            // actualAmount is 194.025; the dialog then shows profit 4.97 and cost 194.02.
            Double temp = (Double.valueOf(value) / 100) * Double.valueOf(amount);
            actualAmount = Double.valueOf(amount) - temp;

            // The arguments are, in order: amount as typed, rule value, two fixed 0.00 values for
            // tds and gst, amount minus actualAmount as profit, and actualAmount as cost.
            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        } else if (type.equalsIgnoreCase("commission flat")) {
            // For "commission flat" with amount 500 and value 5, actualAmount is 495 and the
            // profit shown is 5.00.
            actualAmount = Double.valueOf(amount) - Double.valueOf(value);

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        } else if (type.equalsIgnoreCase("surcharge percentage")) {
            Double temp = (Double.valueOf(value) / 100) * Double.valueOf(amount);
            // For "surcharge percentage" with amount 500 and value 2, actualAmount is 510. The
            // profit argument, amount minus actualAmount, is therefore -10.00.
            actualAmount = Double.valueOf(amount) + temp;

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        } else if (type.equalsIgnoreCase("surcharge flat")) {
            // For "surcharge flat" with amount 500 and value 5, actualAmount is 505 and the profit
            // argument is -5.00.
            actualAmount = Double.valueOf(amount) + Double.valueOf(value);

            showPriceDivisionDialog(amount.toString(), String.valueOf(new BigDecimal(value).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)), String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(Double.valueOf(amount) - actualAmount).setScale(2, RoundingMode.DOWN)),
                    String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)), providerLogo);

        }
    }

    /**
     * Asks the server for the number's provider id and circle, then selects the matching spinner
     * rows. A match failure leaves the user's current choice in place.
     */
    void checkMobileNumberAPI(String number) {
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();

        // The fixed arguments "1" and "postpaid" are passed as given with every lookup.
        Call<CheckMobileNumberModel> call = Api.getClient().checkMobileNumberAPI(uname, token, userId, "1", number, "postpaid");
        call.enqueue(new Callback<CheckMobileNumberModel>() {
            @Override
            public void onResponse(Call<CheckMobileNumberModel> call, Response<CheckMobileNumberModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    CheckMobileNumberModel model = response.body();
                    // A null provider id or circle in the reply, or lists not yet built, throws
                    // inside this block; the exception is caught and only logged.
                    try {
                        // The loop does not stop at a match, so if ids repeat the last matching
                        // row is selected. Ids are compared case-insensitively against
                        // providerIdList, which shares indices with the spinner.
                        for (int i = 0; i < providerIdList.size(); i++) {
                            if (model.getProviderId().equalsIgnoreCase(providerIdList.get(i))) {
                                networkProviderSpinner.setSelection(i);
                            }
                        }
                        // Circles are matched by display name, because circleList holds only
                        // names.
                        for (int j = 0; j < circleList.size(); j++) {
                            if (model.getCircle().equalsIgnoreCase(circleList.get(j))) {
                                stateCircleSpinner.setSelection(j);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("onResponse: ", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckMobileNumberModel> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
            }
        });
    }

    /**
     * The local dialog shadows the progress dialog field, so this method never touches the
     * progress dialog. The number is read from the input field, not passed in.
     */
    private void showPriceDivisionDialog(String amount, String commission, String tds, String gst, String profit, String cost, String providerLogo) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.price_division_dialog);
        dialog.setCancelable(true);

        TextView number = dialog.findViewById(R.id.price_dialog_number_txt);
        TextView type = dialog.findViewById(R.id.price_dialog_type_txt);
        TextView amountTxt = dialog.findViewById(R.id.price_dialog_amount_txt);
        TextView commissionTxt = dialog.findViewById(R.id.price_dialog_commission_txt);
        TextView profitTxt = dialog.findViewById(R.id.price_dialog_profit_txt);
        TextView costTxt = dialog.findViewById(R.id.price_dialog_cost_txt);
        Button pay = dialog.findViewById(R.id.price_dialog_pay_btn);
        ImageView logo = dialog.findViewById(R.id.price_dialog_provider_img);

        number.setText(numberEdt.getText().toString().trim());

        type.setText("Postpaid");
        amountTxt.setText(amount);
        commissionTxt.setText(commission);
        profitTxt.setText(profit);
        costTxt.setText(cost);
        Glide.with(getContext()).load("http://" + providerLogo).into(logo);

        dialog.show();
    }

    private void rechargeAPI(String amount, String number, String providerName, String circleName, String special, String pin) {
        // The progress dialog covers the request and is dismissed in both callbacks.
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        // The id is read from the spinner position; providerName, from the same position, is
        // only shown in the success dialog.
        String operatorId = providerIdList.get(networkProviderSpinner.getSelectedItemPosition());

        // Circle is sent by name and the last argument is the fixed "2".
        Call<PrepaidRechargeResponse> call = Api.getClient().rechargeAPI(uname, token, userId, amount, number, operatorId,
                circleName, special, pin, "2");
        call.enqueue(new Callback<PrepaidRechargeResponse>() {
            @Override
            public void onResponse(Call<PrepaidRechargeResponse> call, Response<PrepaidRechargeResponse> response) {
                // The progress dialog is dismissed before the detached-fragment check, so it is
                // closed even when the views are gone.
                dialog.dismiss();
                if (getContext() == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    PrepaidRechargeResponse model = response.body();
                    if (model.getError().equalsIgnoreCase("0")) {
                        String status = model.getStatus();

                        // A successful recharge clears both fields and resets the provider spinner
                        // to its placeholder. The circle spinner keeps its selection.
                        numberEdt.setText("");
                        amountEdt.setText("");
                        networkProviderSpinner.setSelection(0);

                        // The PIN dialog closes only on success. On a server error or network
                        // failure it stays open so the user can try again.
                        pinDialog.dismiss();
                        showSuccessDialog(amount, number, providerName, circleName, status);
                    }
                    else {
                        // The server's error message is shown, and the PIN dialog remains for
                        // another attempt.
                        Toast.makeText(getContext(), model.getError_msg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PrepaidRechargeResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
                dialog.dismiss();
                if (getContext() == null) return;
                // A failed call tells the user through a string resource, and the PIN dialog
                // remains open.
                Toast.makeText(getContext(), R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the recharge outcome. The arguments are the values sent with the request and the
     * status the server returned.
     */
    private void showSuccessDialog(String amount, String number, String providerName, String circleName, String status) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.recharge_success_dialog);
        dialog.setCancelable(true);

        TextView item = dialog.findViewById(R.id.success_item);
        TextView numberTxt = dialog.findViewById(R.id.success_number);
        TextView operator = dialog.findViewById(R.id.success_operator);
        TextView operatorId = dialog.findViewById(R.id.success_operator_id);
        Button ok = dialog.findViewById(R.id.success_ok_btn);
        TextView amountTxt = dialog.findViewById(R.id.success_amount);
        TextView recharge_status_text = dialog.findViewById(R.id.recharge_status_text);
        ImageView statusImage = dialog.findViewById(R.id.statusImage);

        item.setText("Postpaid");
        amountTxt.setText("Rs. " + amount);
        operator.setText(providerName + " (" + circleName + ")");
        numberTxt.setText(number);
        recharge_status_text.setText(status);

        // Status is matched case-insensitively against three values. Any other status keeps the
        // text color and image from the layout.
        if (status.equalsIgnoreCase("Success"))
        {
            recharge_status_text.setTextColor(Color.GREEN);
            statusImage.setImageResource(R.drawable.checked);
        }
        else if (status.equalsIgnoreCase("Pending"))
        {
            recharge_status_text.setTextColor(Color.YELLOW);
            statusImage.setImageResource(R.drawable.processing);
        }
        else if (status.equalsIgnoreCase("Failed"))
        {
            statusImage.setImageResource(R.drawable.cancel);
            // The failed color is read from the app's primary color resource rather than a fixed
            // Color constant.
            recharge_status_text.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
