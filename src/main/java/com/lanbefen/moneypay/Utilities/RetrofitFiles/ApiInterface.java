/*
 * Declares the backend endpoints as a Retrofit service interface; Api.getClient turns it into a
 * live implementation with retrofit.create, so nothing here runs on its own. Each method only
 * builds a Call, and no request is sent until the caller runs execute or enqueue. With enqueue,
 * results arrive through the main-looper executor set up in Api. Gson decodes each response body
 * into the method's model type, and that type can be shared with other endpoints. Each call
 * carries uname and token as its first two form fields; most then carry user_id, and the ipay and
 * dmr calls add ipay_user_id and flag.
 */
package com.lanbefen.moneypay.Utilities.RetrofitFiles;

import com.lanbefen.moneypay.Models.BankListModel.BankListModel;
import com.lanbefen.moneypay.Models.BeneficiaryListModel.BeneficiaryListModel;
import com.lanbefen.moneypay.Models.CheckMobileNumberModel;
import com.lanbefen.moneypay.Models.CommissionStructureResponse.CommissionStructureModel;
import com.lanbefen.moneypay.Models.DisputeReportResponse;
import com.lanbefen.moneypay.Models.DmrLoginResponse;
import com.lanbefen.moneypay.Models.DmrRegisterResponse;
import com.lanbefen.moneypay.Models.DthInfoResponse;
import com.lanbefen.moneypay.Models.FetchBillResponse;
import com.lanbefen.moneypay.Models.FetchIfscResponse;
import com.lanbefen.moneypay.Models.FundRecievedResponse.FundReceivedResponse;
import com.lanbefen.moneypay.Models.GetBankResponse.GetBankResponse;
import com.lanbefen.moneypay.Models.GetCircleResponse.GetCircleResponse;
import com.lanbefen.moneypay.Models.GetCommissionResponse;
import com.lanbefen.moneypay.Models.GetProviderResponse.GetProviderResponse;
import com.lanbefen.moneypay.Models.GetServiceResponse.GetServiceResponse;
import com.lanbefen.moneypay.Models.GetUserListResponse.UserListResponse;
import com.lanbefen.moneypay.Models.HyptoBenListResponse.HyptoBenListResponse;
import com.lanbefen.moneypay.Models.IPaySendMoneyResponse;
import com.lanbefen.moneypay.Models.LedgerReportResponse.LedgerReportResponse;
import com.lanbefen.moneypay.Models.LoginOtpResponse;
import com.lanbefen.moneypay.Models.LoginResponse;
import com.lanbefen.moneypay.Models.MemberListResponse.MemberListResponse;
import com.lanbefen.moneypay.Models.MoneyRequestReportModel.MoneyRequestResponse;
import com.lanbefen.moneypay.Models.NewCommissionStructureResponse.NewCommissionStructureResponse;
import com.lanbefen.moneypay.Models.NotificationResponse.NotificationResponse;
import com.lanbefen.moneypay.Models.PrepaidRechargeResponse;
import com.lanbefen.moneypay.Models.ProfileResponse;
import com.lanbefen.moneypay.Models.RegisterResponse;
import com.lanbefen.moneypay.Models.RequestMoneyReportResponse.RequestMoneyReportResponse;
import com.lanbefen.moneypay.Models.SendMoneyReportResponse.SendMoneyReportResponse;
import com.lanbefen.moneypay.Models.TdsGstResponse;
import com.lanbefen.moneypay.Models.TransactionHistoryResponse.TransactionHistoryModel;
import com.lanbefen.moneypay.Models.VerifyAccountResponse;
import com.lanbefen.moneypay.Models.ViewPlansResponse.ViewPlansResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Backend calls. Every call is a form POST to the path named after the method; every field is a String.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("loginAPI")
    Call<LoginResponse> loginAPI(@Field("uname") String uname,
                                 @Field("token") String token,
                                 @Field("mobile") String mobile,
                                 @Field("password") String password,
                                 @Field("imei") String imei,
                                 @Field("phone_model") String phone_model,
                                 @Field("lat") String lat,
                                 @Field("lon") String lon,
                                 @Field("site_id") String site_id);

    /**
     * The relative path is sent exactly as written, ending in "Api" rather than "APIs" like the
     * neighbouring paths. It is appended to the base URL because it has no leading slash. Retrofit
     * requires that base URL to end in "/", which is why the default in Api ends with one. The
     * request carries a user_history_id field next to the otp and mobile.
     */
    @FormUrlEncoded
    @POST("verifyMobileOTPApi")
    Call<LoginOtpResponse> verifyMobileOTPApi(@Field("uname") String uname,
                                              @Field("token") String token,
                                              @Field("otp") String otp,
                                              @Field("mobile") String mobile,
                                              @Field("user_history_id") String user_history_id);

    /**
     * Decodes into RegisterResponse, the same model used by most write calls in this interface
     * (password, pin, team, dispute, beneficiary, transfer, profile). A change to that model's
     * fields affects the parsing of all of them at once.
     */
    @FormUrlEncoded
    @POST("forgotPasswordAPI")
    Call<RegisterResponse> forgotPasswordAPI(@Field("uname") String uname,
                                             @Field("token") String token,
                                             @Field("email") String email,
                                             @Field("flag") String flag);

    /**
     * The current, new and confirm password strings go out as three separate fields. Nothing here
     * compares new_password with confirm_password, so any such check belongs to the caller or to
     * the server. Retrofit URL-encodes each value by default, so characters such as "&" or "=" in
     * a password cannot split a field.
     */
    @FormUrlEncoded
    @POST("changePasswordAPI")
    Call<RegisterResponse> changePasswordAPI(@Field("uname") String uname,
                                             @Field("token") String token,
                                             @Field("user_id") String user_id,
                                             @Field("is_user") String is_user,
                                             @Field("current_password") String current_password,
                                             @Field("new_password") String new_password,
                                             @Field("confirm_password") String confirm_password);

    /**
     * Old and new pin are plain String fields. A leading zero survives, because no numeric
     * conversion happens between the caller and the form body.
     */
    @FormUrlEncoded
    @POST("changePinAPI")
    Call<RegisterResponse> changePinAPI(@Field("uname") String uname,
                                        @Field("token") String token,
                                        @Field("user_id") String user_id,
                                        @Field("old_pin") String old_pin,
                                        @Field("new_pin") String new_pin);

    /**
     * Sixteen String fields in a fixed order, from uname through company_name, with many of them
     * next to each other. A caller that passes, say, pan_card and aadhar_card in swapped order
     * still compiles and sends each value under the other's name. The user_id and edit_user_id
     * fields are distinct values sent side by side.
     */
    @FormUrlEncoded
    @POST("addTeamAPI")
    Call<RegisterResponse> addTeamAPI(@Field("uname") String uname,
                                      @Field("token") String token,
                                      @Field("user_id") String user_id,
                                      @Field("edit_user_id") String edit_user_id,
                                      @Field("flag") String flag,
                                      @Field("email") String email,
                                      @Field("mobile") String mobile,
                                      @Field("user_type") String user_type,
                                      @Field("password") String password,
                                      @Field("name") String name,
                                      @Field("address") String address,
                                      @Field("gst_no") String gst_no,
                                      @Field("pan_card") String pan_card,
                                      @Field("aadhar_card") String aadhar_card,
                                      @Field("is_active") String is_active,
                                      @Field("company_name") String company_name);

    /**
     * Decodes into MemberListResponse and filters by the user_type field. This is the only call
     * here whose model is MemberListResponse.
     */
    @FormUrlEncoded
    @POST("dseUserListAPI")
    Call<MemberListResponse> dseUserListAPI(@Field("uname") String uname,
                                            @Field("token") String token,
                                            @Field("user_id") String user_id,
                                            @Field("user_type") String user_type);

    /**
     * Sends two separate identifiers, logged_in_id and user_id, along with validate, payment_type
     * and amount. The amount is text, so its format is whatever the caller builds: for example,
     * the string "100.50" is URL-encoded and sent unchanged, and no rounding or parsing happens
     * here.
     */
    @FormUrlEncoded
    @POST("sendMoneyAPI")
    Call<RegisterResponse> sendMoneyAPI(@Field("uname") String uname,
                                        @Field("token") String token,
                                        @Field("logged_in_id") String logged_in_id,
                                        @Field("validate") String validate,
                                        @Field("user_id") String user_id,
                                        @Field("payment_type") String payment_type,
                                        @Field("amount") String amount);

    /**
     * Takes only the two common fields plus user_id and decodes into UserListResponse.
     */
    @FormUrlEncoded
    @POST("getUserListAPI")
    Call<UserListResponse> getUserListAPI(@Field("uname") String uname,
                                          @Field("token") String token,
                                          @Field("user_id") String user_id);

    /**
     * Has the same three fields and the same GetServiceResponse model as getHistoryServicesAPI
     * below, so the two differ only in the path posted to. Code that shows either result can reuse
     * one parsing path.
     */
    @FormUrlEncoded
    @POST("getServiceAPI")
    Call<GetServiceResponse> getServiceAPI(@Field("uname") String uname,
                                           @Field("token") String token,
                                           @Field("user_id") String user_id);

    /**
     * Has the same signature and model as getServiceAPI. Swapping which of the two a screen calls
     * changes only the relative path in the request.
     */
    @FormUrlEncoded
    @POST("getHistoryServicesAPI")
    Call<GetServiceResponse> getHistoryServicesAPI(@Field("uname") String uname,
                                                   @Field("token") String token,
                                                   @Field("user_id") String user_id);

    /**
     * Keyed by the service field rather than by user_id; it is one of the few calls here that
     * sends no user identifier.
     */
    @FormUrlEncoded
    @POST("getProvidersAPI")
    Call<GetProviderResponse> getProvidersAPI(@Field("uname") String uname,
                                              @Field("token") String token,
                                              @Field("service") String service);

    /**
     * The smallest request in the interface: only uname and token, with no user or service
     * parameter.
     */
    @FormUrlEncoded
    @POST("getCircleAPI")
    Call<GetCircleResponse> getCircleAPI(@Field("uname") String uname,
                                         @Field("token") String token);

    /**
     * Sends user_id and provider_id and decodes into GetCommissionResponse. This model is separate
     * from the two commission-structure models further down.
     */
    @FormUrlEncoded
    @POST("getCommissionAPI")
    Call<GetCommissionResponse> getCommissionAPI(@Field("uname") String uname,
                                                 @Field("token") String token,
                                                 @Field("user_id") String user_id,
                                                 @Field("provider_id") String provider_id);

    /**
     * Amount, service_provider and recharge_type are sent as text alongside user_id. Any numeric
     * result comes back in TdsGstResponse rather than being computed on the client side here.
     */
    @FormUrlEncoded
    @POST("getTdsGstAPI")
    Call<TdsGstResponse> getTdsGstAPI(@Field("uname") String uname,
                                      @Field("token") String token,
                                      @Field("user_id") String user_id,
                                      @Field("amount") String amount,
                                      @Field("service_provider") String service_provider,
                                      @Field("recharge_type") String recharge_type);

    /**
     * Sends flag, number and type in that order after user_id. dthInfoAPI adds provider_id between
     * number and type, so the two orders differ where callers copy one call into the other.
     */
    @FormUrlEncoded
    @POST("checkMobileNumberAPI")
    Call<CheckMobileNumberModel> checkMobileNumberAPI(@Field("uname") String uname,
                                                      @Field("token") String token,
                                                      @Field("user_id") String user_id,
                                                      @Field("flag") String flag,
                                                      @Field("number") String number,
                                                      @Field("type") String type);

    /**
     * Sends number, provider_id and type after user_id and decodes into ViewPlansResponse.
     */
    @FormUrlEncoded
    @POST("viewPlansAPI")
    Call<ViewPlansResponse> viewPlansAPI(@Field("uname") String uname,
                                         @Field("token") String token,
                                         @Field("user_id") String user_id,
                                         @Field("number") String number,
                                         @Field("provider_id") String provider_id,
                                         @Field("type") String type);

    /**
     * Ten fields, including a pin and a service_type. The amount is placed before the number, so a
     * caller passing the phone number first would send it as the amount with no compile-time
     * error.
     */
    @FormUrlEncoded
    @POST("rechargeAPI")
    Call<PrepaidRechargeResponse> rechargeAPI(@Field("uname") String uname,
                                              @Field("token") String token,
                                              @Field("user_id") String user_id,
                                              @Field("amount") String amount,
                                              @Field("number") String number,
                                              @Field("provider_id") String provider_id,
                                              @Field("circle") String circle,
                                              @Field("special") String special,
                                              @Field("pin") String pin,
                                              @Field("service_type") String service_type);

    /**
     * Has the same leading fields as checkMobileNumberAPI, plus provider_id between number and
     * type, and decodes into DthInfoResponse.
     */
    @FormUrlEncoded
    @POST("dthInfoAPI")
    Call<DthInfoResponse> dthInfoAPI(@Field("uname") String uname,
                                     @Field("token") String token,
                                     @Field("user_id") String user_id,
                                     @Field("flag") String flag,
                                     @Field("number") String number,
                                     @Field("provider_id") String provider_id,
                                     @Field("type") String type);

    /**
     * Decodes into FetchBillResponse, the same model returned by rechargeElectricityAPI. A change
     * to that model affects both the bill lookup and the payment result.
     */
    @FormUrlEncoded
    @POST("fetchBillAPI")
    Call<FetchBillResponse> fetchBillAPI(@Field("uname") String uname,
                                         @Field("token") String token,
                                         @Field("user_id") String user_id,
                                         @Field("account_number") String account_number,
                                         @Field("provider_id") String provider_id);

    /**
     * Uses the field names "account" and "bill_amount", not the "account_number" and "amount" used
     * by fetchBillAPI. The values from a fetched bill must therefore be passed under these
     * different keys.
     */
    @FormUrlEncoded
    @POST("rechargeElectricityAPI")
    Call<FetchBillResponse> rechargeElectricityAPI(@Field("uname") String uname,
                                                   @Field("token") String token,
                                                   @Field("user_id") String user_id,
                                                   @Field("service") String service,
                                                   @Field("bill_amount") String bill_amount,
                                                   @Field("account") String account,
                                                   @Field("provider_id") String provider_id);

    /**
     * This four-argument overload posts to commissionStructureAPI with a service field. Java picks
     * the overload by argument count, so passing service selects this path and
     * CommissionStructureModel.
     */
    @FormUrlEncoded
    @POST("commissionStructureAPI")
    Call<CommissionStructureModel> commissionStructureAPI(@Field("uname") String uname,
                                                          @Field("token") String token,
                                                          @Field("user_id") String user_id,
                                                          @Field("service") String service);

    /**
     * Shares its Java name with the method above but posts to newCommissionStructureAPI and
     * decodes into NewCommissionStructureResponse. Calling it with three arguments (no service)
     * selects this endpoint; adding a fourth String argument at a call site switches to the other
     * endpoint and model.
     */
    @FormUrlEncoded
    @POST("newCommissionStructureAPI")
    Call<NewCommissionStructureResponse> commissionStructureAPI(@Field("uname") String uname,
                                                                @Field("token") String token,
                                                                @Field("user_id") String user_id);

    /**
     * Ten fields ending in from_date, to_date and number. The dates are free text, so their format
     * is fixed by the caller and the server, not here. The parameter list is identical to
     * receiverMoneyReportsAPI's.
     */
    @FormUrlEncoded
    @POST("getTransactionHistoryAPI")
    Call<TransactionHistoryModel> getTransactionHistoryAPI(@Field("uname") String uname,
                                                           @Field("token") String token,
                                                           @Field("user_id") String user_id,
                                                           @Field("service_id") String service_id,
                                                           @Field("provider_id") String provider_id,
                                                           @Field("transaction_type") String transaction_type,
                                                           @Field("status") String status,
                                                           @Field("from_date") String from_date,
                                                           @Field("to_date") String to_date,
                                                           @Field("number") String number);

    /**
     * Has the same ten fields in the same order as getTransactionHistoryAPI but decodes into
     * MoneyRequestResponse. The filter-building code can feed either call unchanged.
     */
    @FormUrlEncoded
    @POST("receiverMoneyReportsAPI")
    Call<MoneyRequestResponse> receiverMoneyReportsAPI(@Field("uname") String uname,
                                                       @Field("token") String token,
                                                       @Field("user_id") String user_id,
                                                       @Field("service_id") String service_id,
                                                       @Field("provider_id") String provider_id,
                                                       @Field("transaction_type") String transaction_type,
                                                       @Field("status") String status,
                                                       @Field("from_date") String from_date,
                                                       @Field("to_date") String to_date,
                                                       @Field("number") String number);

    /**
     * Sends a date range as from_date then to_date after user_id, the same layout
     * getDisputeReportAPI uses.
     */
    @FormUrlEncoded
    @POST("getLedgerReportAPI")
    Call<LedgerReportResponse> getLedgerReportAPI(@Field("uname") String uname,
                                                  @Field("token") String token,
                                                  @Field("user_id") String user_id,
                                                  @Field("from_date") String from_date,
                                                  @Field("to_date") String to_date);

    /**
     * Has the same five fields and order as getLedgerReportAPI and decodes into
     * DisputeReportResponse.
     */
    @FormUrlEncoded
    @POST("getDisputeReportAPI")
    Call<DisputeReportResponse> getDisputeReportAPI(@Field("uname") String uname,
                                                    @Field("token") String token,
                                                    @Field("user_id") String user_id,
                                                    @Field("from_date") String from_date,
                                                    @Field("to_date") String to_date);

    /**
     * Unlike the other report calls, to_date comes before from_date here. A caller that passes
     * (from, to) in the usual order sends the range reversed, and the types give no warning.
     * reference_no is the last field.
     */
    @FormUrlEncoded
    @POST("getFundReceivedAPI")
    Call<FundReceivedResponse> getFundReceivedAPI(@Field("uname") String uname,
                                                  @Field("token") String token,
                                                  @Field("user_id") String user_id,
                                                  @Field("to_date") String to_date,
                                                  @Field("from_date") String from_date,
                                                  @Field("reference_no") String reference_no);

    /**
     * Sends product_id, wallet_id and the dispute text as form fields. The text is URL-encoded by
     * Retrofit, so spaces and punctuation in it are carried intact.
     */
    @FormUrlEncoded
    @POST("saveDisputeAPI")
    Call<RegisterResponse> saveDisputeAPI(@Field("uname") String uname,
                                          @Field("token") String token,
                                          @Field("user_id") String user_id,
                                          @Field("product_id") String product_id,
                                          @Field("wallet_id") String wallet_id,
                                          @Field("dispute") String dispute);

    /**
     * Takes only user_id beyond the common pair and decodes into GetBankResponse. This model is
     * separate from the BankListModel returned by iPayGetBankAPI.
     */
    @FormUrlEncoded
    @POST("getBankInfoAPI")
    Call<GetBankResponse> getBankInfoAPI(@Field("uname") String uname,
                                         @Field("token") String token,
                                         @Field("user_id") String user_id);

    /**
     * Has the same three fields as getProfileAPI and decodes into NotificationResponse.
     */
    @FormUrlEncoded
    @POST("notificationAPI")
    Call<NotificationResponse> notificationAPI(@Field("uname") String uname,
                                               @Field("token") String token,
                                               @Field("user_id") String user_id);

    /**
     * Sends user_id, flag and mobile, and decodes into DmrLoginResponse.
     */
    @FormUrlEncoded
    @POST("dmrLoginAPI")
    Call<DmrLoginResponse> dmrLoginAPI(@Field("uname") String uname,
                                       @Field("token") String token,
                                       @Field("user_id") String user_id,
                                       @Field("flag") String flag,
                                       @Field("mobile") String mobile);

    /**
     * Sends ipay_user_id in place of user_id, then flag and otp. The identifier it expects is the
     * ipay one, not the app's own user_id.
     */
    @FormUrlEncoded
    @POST("dmrOtpAPI")
    Call<RegisterResponse> dmrOtpAPI(@Field("uname") String uname,
                                     @Field("token") String token,
                                     @Field("ipay_user_id") String ipay_user_id,
                                     @Field("flag") String flag,
                                     @Field("otp") String otp);

    /**
     * Sends mobile, first_name, last_name and pin_code after user_id and flag, and decodes into
     * DmrRegisterResponse.
     */
    @FormUrlEncoded
    @POST("dmrRegisterAPI")
    Call<DmrRegisterResponse> dmrRegisterAPI(@Field("uname") String uname,
                                             @Field("token") String token,
                                             @Field("user_id") String user_id,
                                             @Field("flag") String flag,
                                             @Field("mobile") String mobile,
                                             @Field("first_name") String first_name,
                                             @Field("last_name") String last_name,
                                             @Field("pin_code") String pin_code);

    /**
     * Starts with the user_id, ipay_user_id, flag sequence that iPayGetBankAPI, fetchIFSCAPI,
     * verifyAccountAPI, addBeneficiaryAPI and iPaySendMoneyAPI also follow.
     */
    @FormUrlEncoded
    @POST("beneficiaryListAPI")
    Call<BeneficiaryListModel> beneficiaryListAPI(@Field("uname") String uname,
                                                  @Field("token") String token,
                                                  @Field("user_id") String user_id,
                                                  @Field("ipay_user_id") String ipay_user_id,
                                                  @Field("flag") String flag);

    /**
     * Has the same five fields as beneficiaryListAPI and differs only in path and in its
     * BankListModel result.
     */
    @FormUrlEncoded
    @POST("iPayGetBankAPI")
    Call<BankListModel> iPayGetBankAPI(@Field("uname") String uname,
                                       @Field("token") String token,
                                       @Field("user_id") String user_id,
                                       @Field("ipay_user_id") String ipay_user_id,
                                       @Field("flag") String flag);

    /**
     * Adds bank_id after the shared prefix and decodes into FetchIfscResponse.
     */
    @FormUrlEncoded
    @POST("fetchIFSCAPI")
    Call<FetchIfscResponse> fetchIFSCAPI(@Field("uname") String uname,
                                         @Field("token") String token,
                                         @Field("user_id") String user_id,
                                         @Field("ipay_user_id") String ipay_user_id,
                                         @Field("flag") String flag,
                                         @Field("bank_id") String bank_id);

    /**
     * Sends ben_name, ifsc_code and account_number after the shared prefix. hyptoVerifyAccountAPI
     * has an identical parameter list and model, so the two differ only in the path.
     */
    @FormUrlEncoded
    @POST("verifyAccountAPI")
    Call<VerifyAccountResponse> verifyAccountAPI(@Field("uname") String uname,
                                                 @Field("token") String token,
                                                 @Field("user_id") String user_id,
                                                 @Field("ipay_user_id") String ipay_user_id,
                                                 @Field("flag") String flag,
                                                 @Field("ben_name") String ben_name,
                                                 @Field("ifsc_code") String ifsc_code,
                                                 @Field("account_number") String account_number);

    /**
     * Extends the verifyAccountAPI fields with mobile and bank_id. The last five values are all
     * Strings, so their order has to be matched field by field at the call site.
     */
    @FormUrlEncoded
    @POST("addBeneficiaryAPI")
    Call<RegisterResponse> addBeneficiaryAPI(@Field("uname") String uname,
                                             @Field("token") String token,
                                             @Field("user_id") String user_id,
                                             @Field("ipay_user_id") String ipay_user_id,
                                             @Field("flag") String flag,
                                             @Field("ben_name") String ben_name,
                                             @Field("ifsc_code") String ifsc_code,
                                             @Field("account_number") String account_number,
                                             @Field("mobile") String mobile,
                                             @Field("bank_id") String bank_id);

    /**
     * Decodes into IPaySendMoneyResponse, which hyptoSendMoneyAPI also returns, so one result
     * handler can serve both transfer paths. The pin is sent last, after mode.
     */
    @FormUrlEncoded
    @POST("iPaySendMoneyAPI")
    Call<IPaySendMoneyResponse> iPaySendMoneyAPI(@Field("uname") String uname,
                                                 @Field("token") String token,
                                                 @Field("user_id") String user_id,
                                                 @Field("ipay_user_id") String ipay_user_id,
                                                 @Field("flag") String flag,
                                                 @Field("ben_id") String ben_id,
                                                 @Field("amount") String amount,
                                                 @Field("mode") String mode,
                                                 @Field("pin") String pin);

    /**
     * Here flag precedes ipay_user_id, the reverse of the prefix used from beneficiaryListAPI to
     * iPaySendMoneyAPI. A caller reusing that argument order would swap the two values.
     */
    @FormUrlEncoded
    @POST("iPayDeleteBenOtpAPI")
    Call<RegisterResponse> iPayDeleteBenOtpAPI(@Field("uname") String uname,
                                               @Field("token") String token,
                                               @Field("user_id") String user_id,
                                               @Field("flag") String flag,
                                               @Field("ipay_user_id") String ipay_user_id,
                                               @Field("ben_id") String ben_id);

    /**
     * Has the same order as iPayDeleteBenOtpAPI (flag before ipay_user_id) plus a trailing otp, so
     * the otp call and this delete call can share their leading arguments.
     */
    @FormUrlEncoded
    @POST("iPayDeleteBenAPI")
    Call<RegisterResponse> iPayDeleteBenAPI(@Field("uname") String uname,
                                            @Field("token") String token,
                                            @Field("user_id") String user_id,
                                            @Field("flag") String flag,
                                            @Field("ipay_user_id") String ipay_user_id,
                                            @Field("ben_id") String ben_id,
                                            @Field("otp") String otp);

    /**
     * Takes only user_id and decodes into HyptoBenListResponse. Unlike beneficiaryListAPI, it
     * sends no ipay_user_id or flag.
     */
    @FormUrlEncoded
    @POST("hyptoBeneficiaryListAPI")
    Call<HyptoBenListResponse> hyptoBeneficiaryListAPI(@Field("uname") String uname,
                                                       @Field("token") String token,
                                                       @Field("user_id") String user_id);

    /**
     * Still sends ipay_user_id and flag, and has the same fields in the same order as
     * verifyAccountAPI, even though the other hypto calls here omit ipay_user_id.
     */
    @FormUrlEncoded
    @POST("hyptoVerifyAccountAPI")
    Call<VerifyAccountResponse> hyptoVerifyAccountAPI(@Field("uname") String uname,
                                                      @Field("token") String token,
                                                      @Field("user_id") String user_id,
                                                      @Field("ipay_user_id") String ipay_user_id,
                                                      @Field("flag") String flag,
                                                      @Field("ben_name") String ben_name,
                                                      @Field("ifsc_code") String ifsc_code,
                                                      @Field("account_number") String account_number);

    /**
     * Eleven fields with ben_name before flag, and with the beneficiary's account details sent
     * inline instead of as a ben_id. There is no ipay_user_id, and the pin comes last, after
     * amount.
     */
    @FormUrlEncoded
    @POST("hyptoSendMoneyAPI")
    Call<IPaySendMoneyResponse> hyptoSendMoneyAPI(@Field("uname") String uname,
                                                  @Field("token") String token,
                                                  @Field("user_id") String user_id,
                                                  @Field("ben_name") String ben_name,
                                                  @Field("flag") String flag,
                                                  @Field("account_number") String account_number,
                                                  @Field("mobile") String mobile,
                                                  @Field("ifsc_code") String ifsc_code,
                                                  @Field("bank_name") String bank_name,
                                                  @Field("amount") String amount,
                                                  @Field("pin") String pin);

    /**
     * Identifies the bank by bank_name rather than the bank_id used by addBeneficiaryAPI, and
     * sends no ipay_user_id. Mobile comes before the bank and account fields.
     */
    @FormUrlEncoded
    @POST("hyptoAddBeneficiaryAPI")
    Call<RegisterResponse> hyptoAddBeneficiaryAPI(@Field("uname") String uname,
                                                  @Field("token") String token,
                                                  @Field("user_id") String user_id,
                                                  @Field("flag") String flag,
                                                  @Field("ben_name") String ben_name,
                                                  @Field("mobile") String mobile,
                                                  @Field("bank_name") String bank_name,
                                                  @Field("ifsc_code") String ifsc_code,
                                                  @Field("account_number") String account_number);

    /**
     * Sends name, email, mobile and password with the common pair, and no user_id, since none is
     * passed for this call.
     */
    @FormUrlEncoded
    @POST("registerAPI")
    Call<RegisterResponse> registerAPI(@Field("uname") String uname,
                                       @Field("token") String token,
                                       @Field("name") String name,
                                       @Field("email") String email,
                                       @Field("mobile") String mobile,
                                       @Field("password") String password);

    /**
     * Keyed by email together with an otp and a single new_password. Unlike changePasswordAPI,
     * there is no confirm field and no current password.
     */
    @FormUrlEncoded
    @POST("resetPasswordAPI")
    Call<RegisterResponse> resetPasswordAPI(@Field("uname") String uname,
                                            @Field("token") String token,
                                            @Field("email") String email,
                                            @Field("otp") String otp,
                                            @Field("new_password") String new_password);

    /**
     * Has the same three fields as notificationAPI and decodes into ProfileResponse.
     */
    @FormUrlEncoded
    @POST("getProfileAPI")
    Call<ProfileResponse> getProfileAPI(@Field("uname") String uname,
                                        @Field("token") String token,
                                        @Field("user_id") String user_id);

    /**
     * Sends the address under the field name "user_address", while addTeamAPI uses "address". A
     * value moved between the two forms has to change key.
     */
    @FormUrlEncoded
    @POST("updateProfileAPI")
    Call<RegisterResponse> updateProfileAPI(@Field("uname") String uname,
                                            @Field("token") String token,
                                            @Field("user_id") String user_id,
                                            @Field("name") String name,
                                            @Field("email") String email,
                                            @Field("user_address") String user_address,
                                            @Field("company_name") String company_name);

    /**
     * Sends to_user_id as the recipient next to user_id, plus amount, payment_mode, ref_number and
     * comment. Its fields match requestMoneyAPI apart from to_user_id.
     */
    @FormUrlEncoded
    @POST("fundTransferAPI")
    Call<RegisterResponse> fundTransferAPI(@Field("uname") String uname,
                                           @Field("token") String token,
                                           @Field("user_id") String user_id,
                                           @Field("to_user_id") String to_user_id,
                                           @Field("amount") String amount,
                                           @Field("payment_mode") String payment_mode,
                                           @Field("ref_number") String ref_number,
                                           @Field("comment") String comment);

    /**
     * Has the same trailing fields as fundTransferAPI but no to_user_id. Removing the recipient
     * argument at a call site shifts every later value one field earlier.
     */
    @FormUrlEncoded
    @POST("requestMoneyAPI")
    Call<RegisterResponse> requestMoneyAPI(@Field("uname") String uname,
                                           @Field("token") String token,
                                           @Field("user_id") String user_id,
                                           @Field("amount") String amount,
                                           @Field("payment_mode") String payment_mode,
                                           @Field("ref_number") String ref_number,
                                           @Field("comment") String comment);

    /**
     * Has the three-field pattern shared with requestMoneyReportAPI and decodes into
     * SendMoneyReportResponse.
     */
    @FormUrlEncoded
    @POST("sendMoneyReportAPI")
    Call<SendMoneyReportResponse> sendMoneyReportAPI(@Field("uname") String uname,
                                                     @Field("token") String token,
                                                     @Field("user_id") String user_id);

    /**
     * Same fields as sendMoneyReportAPI, but a different path and RequestMoneyReportResponse
     * model. A Call built here, like any other, can be executed only once; clone() gives a fresh
     * one for a retry.
     */
    @FormUrlEncoded
    @POST("requestMoneyReportAPI")
    Call<RequestMoneyReportResponse> requestMoneyReportAPI(@Field("uname") String uname,
                                                           @Field("token") String token,
                                                           @Field("user_id") String user_id);
}
