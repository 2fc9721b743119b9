/*
 * Runs the DTH recharge screen. On creation it loads DTH providers into a spinner. It lets the
 * user look up subscriber details for the typed number, and after a PIN prompt it submits a
 * recharge. Provider names and ids sit in two parallel lists, with a placeholder at position 0,
 * and the info, commission and recharge requests each read the id at the spinner's selected
 * position. Each request goes through Retrofit, using credentials from string resources and the
 * user id from the session. The shared progress dialog is shown before the provider, info and
 * recharge requests and dismissed in their callbacks; a commission reply feeds
 * calculateActualPrice, which opens a price breakdown dialog.
 */
package com.lanbefen.moneypay.Fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Models.DthInfoResponse;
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

/**
 * Keeps no saved state: every view creation rebuilds the views and both provider lists, then
 * fetches providers again.
 */
public class DthRechargeFragment extends Fragment
{
    CheckInternetConnection connection;
    SessionManagement session;
    /**
     * Progress dialog shared by the provider, info and recharge requests. Each shows it before
     * enqueueing and dismisses it in both its success and failure callbacks.
     */
    CustomProgressDialog dialog;
    Button proceedToPayBtn;
    EditText amountEdt,dthNumberEdt;
    Spinner dthProviderSpinner;
    /**
     * providersList and providerIdList are index-aligned. Index 0 holds the placeholder name and
     * the id "-", and index i+1 holds the server's i-th provider, so one spinner position indexes
     * both lists.
     */
    ArrayList<String> providersList,providerIdList,circleList;
    /**
     * Replaced on every showPinDialog call, so the recharge success handler dismisses only the
     * most recently built PIN dialog.
     */
    Dialog pinDialog;
    /**
     * Set by calculateActualPrice to the amount after commission or surcharge. It is null until
     * that runs, and it keeps its old value when the type matches no branch.
     */
    Double actualAmount;
    TextView userInfoBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View root = inflater.inflate(R.layout.fragment_dth_recharge,container,false);
        connection = new CheckInternetConnection(getContext());
        dialog = new CustomProgressDialog(getContext());
        session = new SessionManagement(getContext());

        amountEdt = root.findViewById(R.id.dth_amount_edt);
        dthNumberEdt = root.findViewById(R.id.dth_number_edt);
        proceedToPayBtn = root.findViewById(R.id.dth_payment_btn);
        dthProviderSpinner = root.findViewById(R.id.dth_op_spinner);
        userInfoBtn = root.findViewById(R.id.user_info_btn);

        // Only a missing provider list is rejected. With the placeholder selected, the id "-" is
        // sent, and the number goes out as typed, even if empty.
        userInfoBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without a provider list (offline at start, or its request failed) there is no
                // provider id to look up.
                if (dthProviderSpinner.getSelectedItem() == null)
                    Toast.makeText(getContext(), "Please select your network provider ", Toast.LENGTH_SHORT).show();
                else
                    getDthInfo();
            }
        });

        proceedToPayBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Checks run in this order and stop at the first failure: number, amount,
                // provider, then connectivity. Blank means empty after trim, but the values are
                // later sent untrimmed.
                if(dthNumberEdt.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getContext(), "Please enter valid DTH number", Toast.LENGTH_SHORT).show();
                }
                else if(amountEdt.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
                }
                else if (dthProviderSpinner.getSelectedItem() == null || dthProviderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Provider"))
                {
                    Toast.makeText(getContext(), "Please select your network provider ", Toast.LENGTH_SHORT).show();
                }
                else if(connection.isNetworkConnected())
                {
                    showPinDialog();
                }
                else
                    {
                    Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This will call only when internet is working
        if(connection.isNetworkConnected())
        {
            // Providers are requested only here. If the device is offline at this point the
            // spinner stays empty until the view is created again.
            getProviderAPI();
        }

        else
        {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
        return root;
    }

    /**
     * Builds a fresh PIN dialog on each call. Its send button reads the form fields at press time,
     * then passes them to rechargeAPI with empty circle and special strings and the trimmed PIN.
     */
    void showPinDialog()
    {
        pinDialog = new Dialog(getContext());
        pinDialog.setContentView(R.layout.pin_dialog_design);
        EditText dialog_pinEdt=pinDialog.findViewById(R.id.dialog_pinEdt);
        Button dialog_sendBtn=pinDialog.findViewById(R.id.dialog_sendBtn);
        dialog_sendBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(!dialog_pinEdt.getText().toString().trim().equalsIgnoreCase(""))
                {
                    rechargeAPI(amountEdt.getText().toString(),dthNumberEdt.getText().toString(),dthProviderSpinner.getSelectedItem().toString(),"","",dialog_pinEdt.getText().toString().trim());
                }
                else
                    Toast.makeText(getContext(), "Please enter your pin", Toast.LENGTH_SHORT).show();
            }
        });
        pinDialog.show();
    }

    private void getProviderAPI()
    {
        // Both lists are reset to the placeholder entry before the request, so repeated calls
        // never duplicate providers.
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        providersList = new ArrayList<>();
        providerIdList = new ArrayList<>();
        providersList.add("Select Provider");
        providerIdList.add("-");
        // FOR DTH PROVIDER
        Call<GetProviderResponse> getProviderResponseCall = Api.getClient().getProvidersAPI(uname,token,"4");
        getProviderResponseCall.enqueue(new Callback<GetProviderResponse>()
        {
            @Override
            public void onResponse(Call<GetProviderResponse> call, Response<GetProviderResponse> response)
            {
                // Dismiss first, so the progress dialog closes on every response whatever its
                // content. After the user has left the screen there is no context for the adapter.
                dialog.dismiss();
                if (getContext() == null) return;
                if(response.isSuccessful() && response.body()!=null)
                {
                    GetProviderResponse getProviderResponse = response.body();
                    // Only error "0" sets an adapter. Any other code, or an HTTP error, leaves the
                    // spinner with its previous adapter, which on first load is none.
                    if(getProviderResponse.getError().equalsIgnoreCase("0"))
                    {
                        List<Providers> providersList1 = getProviderResponse.getProviders();
                        // Names and ids are appended in pairs to keep the lists aligned. For
                        // example, the provider at server index 2 lands at spinner position 3.
                        for(int i=0;i<providersList1.size();i++)
                        {
                            String providerName = providersList1.get(i).getName();
                            String providerId = providersList1.get(i).getProviderId();
                            providerIdList.add(providerId);
                            providersList.add(providerName);
                        }
                        // The adapter wraps providersList itself, so spinner positions match
                        // providerIdList indexes.
                        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,providersList);
                        dthProviderSpinner.setAdapter(stringArrayAdapter);
                    }
                }

            }

            @Override
            public void onFailure(Call<GetProviderResponse> call, Throwable t)
            {
                // A transport failure only logs and closes the progress dialog; the user sees an
                // empty spinner with no message.
                Log.e( "onFailure: ",t.toString());
                dialog.dismiss();
            }
        });

    }

    /**
     * Fetches the commission rule for the selected provider and passes it, with the trimmed
     * amount, to calculateActualPrice. There is no progress dialog and no connectivity check. It
     * needs a loaded provider list: with no adapter the spinner position is -1 and the list lookup
     * throws.
     */
    void getCommissionAPI()
    {
        // FOR DTH
        String uname = getResources().getString(R.string.uname);
        String token= getResources().getString(R.string.token);
        String userID = session.getUserId();
        String providerID = providerIdList.get(dthProviderSpinner.getSelectedItemPosition());
        Call<GetCommissionResponse> getCommissionResponseCall = Api.getClient().getCommissionAPI(uname,token,userID,providerID);
        getCommissionResponseCall.enqueue(new Callback<GetCommissionResponse>()
        {
            @Override
            public void onResponse(Call<GetCommissionResponse> call, Response<GetCommissionResponse> response)
            {
                if(response.isSuccessful() && response.body()!=null)
                {
                    GetCommissionResponse getCommissionResponse = response.body();
                    // The server message is toasted for every readable reply, including successful
                    // ones, before the error code is checked.
                    Toast.makeText(getContext(), getCommissionResponse.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    if(getCommissionResponse.getError().equalsIgnoreCase("0"))
                    {
                        String type = getCommissionResponse.getCommissionType();
                        String value = getCommissionResponse.getCommissionValue();
                        String logo = getCommissionResponse.getProviderLogo();
                        calculateActualPrice(amountEdt.getText().toString().trim(),type,value,logo);
                    }
                }
            }
            @Override
            public void onFailure(Call<GetCommissionResponse> call, Throwable t)
            {
                // Transport failures are only logged; no dialog or message follows.
                Log.e( "onFailure: ",t.toString());
            }
        });
    }

    /**
     * Requests subscriber details for the typed number and the selected provider id, then shows
     * them in a dialog. An error code shows the server message, and an unreadable reply shows a
     * generic toast.
     */
    void getDthInfo()
    {
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token= getResources().getString(R.string.token);
        String userID = session.getUserId();
        String dish_number = dthNumberEdt.getText().toString();
        String providerID = providerIdList.get(dthProviderSpinner.getSelectedItemPosition());
        Call<DthInfoResponse> dthInfoCall = Api.getClient().dthInfoAPI(uname,token,userID,"1",dish_number,providerID,"dth");
        dthInfoCall.enqueue(new Callback<DthInfoResponse>()
        {
            @Override
            public void onResponse(Call<DthInfoResponse> call, Response<DthInfoResponse> response)
            {
                dialog.dismiss();
                if (getContext() == null) return;
                if(response.isSuccessful() && response.body()!=null)
                {
                    DthInfoResponse body = response.body();
                    // Error "0" marks success here, as in the other requests.
                    if(body.getError().equalsIgnoreCase("0"))
                    {
                        String vc = body.getVC();
                        String dthName = body.getDthName();
                        String mobileNo = body.getDthRmn();
                        String balance = body.getDthBalance();
                        String monthly = body.getDthMonthly();
                        String nextRecharge = body.getDthNextRecharge();
                        String address = body.getDthAddress();
                        String city = body.getDthCity();
                        String activePlan = body.getDthPlan();
                        showDthInfoDialog(vc,dthName,mobileNo,balance,monthly,nextRecharge,address,city,activePlan);
                    }
                    else
                        Toast.makeText(getContext(), body.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<DthInfoResponse> call, Throwable t)
            {
                // Transport failures only log and close the progress dialog, unlike the HTTP error
                // path, which toasts.
                Log.e( "onFailure: ",t.toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Puts the nine server values into their text views as given, with no formatting, and widens
     * the dialog to full screen width.
     */
    void showDthInfoDialog(String vc,String dthName,String mobileNo,String balance,String monthly,String nextRecharge,String address,String city,String activePlan)
    {
        Dialog dthInfoDialog = new Dialog(getContext());
        dthInfoDialog.setContentView(R.layout.dth_info_dialog);
        TextView vcTxt=dthInfoDialog.findViewById(R.id.dth_vc_text);
        TextView nameText=dthInfoDialog.findViewById(R.id.dth_name_text);
        TextView dthMobileText=dthInfoDialog.findViewById(R.id.dth_mobile_text);
        TextView balanceTxt=dthInfoDialog.findViewById(R.id.dth_balance_text);
        TextView monthlyTxt=dthInfoDialog.findViewById(R.id.dth_monthly_text);
        TextView nextRechargeTxt=dthInfoDialog.findViewById(R.id.dth_next_recharge_text);
        TextView addressTxt=dthInfoDialog.findViewById(R.id.dth_address_text);
        TextView cityTxt=dthInfoDialog.findViewById(R.id.dth_city_text);
        TextView activePlanTxt=dthInfoDialog.findViewById(R.id.dth_plan_text);
        Button closeBtn=dthInfoDialog.findViewById(R.id.dth_close_btn);

        vcTxt.setText(vc);
        nameText.setText(dthName);
        dthMobileText.setText(mobileNo);
        balanceTxt.setText(balance);
        monthlyTxt.setText(monthly);
        nextRechargeTxt.setText(nextRecharge);
        addressTxt.setText(address);
        cityTxt.setText(city);
        activePlanTxt.setText(activePlan);

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dthInfoDialog.dismiss();
            }
        });

        // Copies the window's current attributes so that only the width changes, and applies them
        // after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dthInfoDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dthInfoDialog.show();
        dthInfoDialog.getWindow().setAttributes(layoutParams);


    }

    /**
     * Turns a commission rule into the payable cost. Commission types subtract from the amount and
     * surcharge types add to it. Percentage types take commissionVal percent of the amount, and
     * flat types use commissionVal as is. Types match case-insensitively, and any other type opens
     * no dialog. A non-numeric amount or value makes Double.valueOf throw NumberFormatException.
     */
    void calculateActualPrice(String transAmount,String type,String commissionVal,String logo)
    {
        if(type.equalsIgnoreCase("commission percentage"))
        {
            // Example with amount "500" and value "2": 2/100*500 = 10.0, so the cost is 490.0. The
            // dialog shows commission 2.00 (the rate, not 10), profit 10.00 and cost 490.00.
            Double commissionAmount = (Double.valueOf(commissionVal)/100) * Double.valueOf(transAmount);
            actualAmount = Double.valueOf(transAmount) - commissionAmount;
            // Every branch passes zero for tds and gst and computes profit as amount minus cost.
            // Each figure is cut to two decimals with RoundingMode.DOWN, which truncates toward
            // zero, so a value of "2.999" shows as 2.99.
            showPriceDivisionDialog(transAmount.toString(),String.valueOf(new BigDecimal(commissionVal).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(Double.valueOf(transAmount)-actualAmount).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)),logo);
        }
        else if(type.equalsIgnoreCase("commission flat"))
        {
            // Example with amount "500" and value "15": the cost is 485.0, and profit and
            // commission both show 15.00.
            actualAmount = Double.valueOf(transAmount) - Double.valueOf(commissionVal);
            showPriceDivisionDialog(transAmount.toString(),String.valueOf(new BigDecimal(commissionVal).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(Double.valueOf(transAmount)-actualAmount).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)),logo);
        }
        else if(type.equalsIgnoreCase("surcharge percentage"))
        {
            // Example with amount "500" and value "2": the surcharge is 10.0, so the cost is
            // 510.0.
            Double surcharge_amount = (Double.valueOf(commissionVal)/100) * Double.valueOf(transAmount);
            actualAmount = Double.valueOf(transAmount) + surcharge_amount;
            // Profit is amount minus cost, so the 510.0 example shows a profit of -10.00;
            // surcharge rows always show a negative or zero profit.
            showPriceDivisionDialog(transAmount.toString(),String.valueOf(new BigDecimal(commissionVal).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(Double.valueOf(transAmount)-actualAmount).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)),logo);
        }
        else if(type.equalsIgnoreCase("surcharge flat"))
        {
            // Example with amount "500" and value "15": the cost is 515.00 and the profit is
            // -15.00.
            actualAmount = Double.valueOf(transAmount) + Double.valueOf(commissionVal);
            showPriceDivisionDialog(transAmount.toString(),String.valueOf(new BigDecimal(commissionVal).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(0).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(Double.valueOf(transAmount)-actualAmount).setScale(2, RoundingMode.DOWN)),String.valueOf(new BigDecimal(actualAmount).setScale(2, RoundingMode.DOWN)),logo);
        }
    }

    /**
     * Opens a cancelable breakdown dialog. The number is re-read from its field, the type is fixed
     * to DTH, and Glide loads the provider logo from the given string into the image view.
     */
    private void showPriceDivisionDialog(String amount,String commission,String tds,String gst,String profit,String cost,String providerLogo)
    {
        Dialog priceDivisonDialog = new Dialog(getContext());
        priceDivisonDialog.setContentView(R.layout.price_division_dialog);
        priceDivisonDialog.setCancelable(true);
        TextView numberTxt = priceDivisonDialog.findViewById(R.id.price_dialog_number_txt);
        TextView typeTxt = priceDivisonDialog.findViewById(R.id.price_dialog_type_txt);
        TextView amountTxt = priceDivisonDialog.findViewById(R.id.price_dialog_amount_txt);
        TextView commissionTxt = priceDivisonDialog.findViewById(R.id.price_dialog_commission_txt);
        TextView profitTxt = priceDivisonDialog.findViewById(R.id.price_dialog_profit_txt);
        TextView costTxt = priceDivisonDialog.findViewById(R.id.price_dialog_cost_txt);
        Button payBtn = priceDivisonDialog.findViewById(R.id.price_dialog_pay_btn);
        ImageView providerImg = priceDivisonDialog.findViewById(R.id.price_dialog_provider_img);
        numberTxt.setText(dthNumberEdt.getText().toString().trim());
        typeTxt.setText("DTH");
        amountTxt.setText(amount);
        commissionTxt.setText(commission);
        profitTxt.setText(profit);
        costTxt.setText(cost);
        Glide.with(getContext()).load(providerLogo).into(providerImg);
        priceDivisonDialog.show();
    }

    private void rechargeAPI(String prepaidAmount,String number,String provider,String circle,String special,String userPin)
    {
        // The progress dialog closes in both callbacks, but the PIN dialog closes only on server
        // success.
        dialog.show();
        String uname = getResources().getString(R.string.uname);
        String token = getResources().getString(R.string.token);
        String userId = session.getUserId();
        // The id is read from the spinner at send time; the provider argument is the name at the
        // same position, shown in the success dialog.
        String providerId = providerIdList.get(dthProviderSpinner.getSelectedItemPosition());
        Log.e( "user_id: ",userId);
        Log.e( "prepaidAmount: ",prepaidAmount);
        Log.e( "number: ",number);
        Log.e( "providerId: ",providerId);
        Log.e( "circle: ",circle);
        Log.e( "special: ",special);

        // Sends the same "4" value that getProviderAPI uses for its provider query, along with the
        // untrimmed amount and number.
        Call<PrepaidRechargeResponse> rechargeResponseCall = Api.getClient().rechargeAPI(uname,token,userId,prepaidAmount,number,providerId,circle,special,userPin,"4");
        rechargeResponseCall.enqueue(new Callback<PrepaidRechargeResponse>()
        {
            @Override
            public void onResponse(Call<PrepaidRechargeResponse> call, Response<PrepaidRechargeResponse> response)
            {
                dialog.dismiss();
                if (getContext() == null) return;
                if(response.isSuccessful() && response.body()!=null)
                {
                    PrepaidRechargeResponse rechargeResponse = response.body();
                    // An error code shows the server's message and leaves the form and the PIN
                    // dialog as they are, so the user can send again.
                    if(rechargeResponse.getError().equalsIgnoreCase("0"))
                    {
                        String status = rechargeResponse.getStatus();
                        // The form is cleared and the spinner goes back to the placeholder only
                        // after a confirmed success code.
                        dthNumberEdt.setText("");
                        amountEdt.setText("");
                        dthProviderSpinner.setSelection(0);
                        // pinDialog is set here, because only the PIN dialog's send button calls
                        // rechargeAPI.
                        pinDialog.dismiss();
                        // Uses the method's own arguments rather than the fields, because the
                        // fields were cleared just above. The status comes from the server and may
                        // be other than success.
                        showSuccessDialog(prepaidAmount,number,provider,rechargeResponse.getOpidId(),status);
                    }
                    else Toast.makeText(getContext(), rechargeResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                }
                else Toast.makeText(getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PrepaidRechargeResponse> call, Throwable t)
            {
                Log.e( "onFailure: ",t.toString());
                dialog.dismiss();
                if (getContext() == null) return;
                // The toast appears only while the fragment still has a context; the PIN dialog
                // stays open.
                Toast.makeText(getContext(), R.string.payment_no_reply, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a recharge result for any status the server returns, not only success, with a colour
     * and image picked from the status text.
     */
    private void showSuccessDialog(String amount,String number,String operator,String operatorID,String status)
    {
        // Dialog to show recharge success
        Dialog successDialog = new Dialog(getContext());
        successDialog.setContentView(R.layout.recharge_success_dialog);
        successDialog.setCancelable(true);
        TextView successItem = successDialog.findViewById(R.id.success_item);// It sets the service name
        TextView successNumberTxt = successDialog.findViewById(R.id.success_number);
        TextView successOperatorTxt = successDialog.findViewById(R.id.success_operator);
        TextView successOpIdTxt = successDialog.findViewById(R.id.success_operator_id);
        Button okBtn = successDialog.findViewById(R.id.success_ok_btn);
        TextView priceTxt = successDialog.findViewById(R.id.success_amount);
        TextView rechargeStatus = successDialog.findViewById(R.id.recharge_status_text);
        ImageView rechargeStatusImg = successDialog.findViewById(R.id.statusImage);

        successItem.setText("DTH");
        priceTxt.setText("Rs. "+amount);
        successOperatorTxt.setText(operator);
        successOpIdTxt.setText(operatorID);
        successNumberTxt.setText(number);
        rechargeStatus.setText(status);
        // Status matches are case-insensitive. A status other than Success, Pending or Failed
        // keeps the layout's default colour and image.
        if(status.equalsIgnoreCase("Success"))
        {
            rechargeStatus.setTextColor(Color.GREEN);
            rechargeStatusImg.setImageResource(R.drawable.checked);
        }
        else if (status.equalsIgnoreCase("Pending"))
        {
            rechargeStatus.setTextColor(Color.YELLOW);
            rechargeStatusImg.setImageResource(R.drawable.processing);
        }
        else if (status.equalsIgnoreCase("Failed"))
        {
            rechargeStatusImg.setImageResource(R.drawable.cancel);
            rechargeStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                successDialog.dismiss();
            }
        });
        successDialog.show();
    }
}
