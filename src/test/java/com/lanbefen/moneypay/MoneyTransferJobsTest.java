/*
 * Drives both transfer flows from the retailer's dashboard against the local backend. The DMR tile
 * is one form that picks a bank, verifies an account, saves or selects a beneficiary and sends.
 * The Money Transfer tile looks a remitter up by mobile and, by the backend's answer, opens the
 * beneficiary list, an OTP screen or a registration screen; the list's rows then open send and
 * delete dialogs. Helpers open each flow by logging in and tapping a tile, pick banks through the
 * dropdown's own item listener and wait for the heading-and-message dialog that reports a
 * transfer's result. Balances and limits are read again from a freshly opened dashboard or list,
 * so checks see what the backend now reports; two tests stop the backend part way to check the
 * no-reply toast.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbefen.moneypay.Activities.BenListActivity;
import com.lanbefen.moneypay.Activities.MoneyTransfer.MoneyTransEnterNumberActivity;
import com.lanbefen.moneypay.Activities.MoneyTransfer.MoneyTransOtpActivity;
import com.lanbefen.moneypay.Activities.MoneyTransfer.MoneyTransUserDetailsActivity;
import com.lanbefen.moneypay.Activities.MoneyTransfer.MoneyTransferActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.PzDmrActivity;
import org.junit.Test;

/** The DMR tile (saved beneficiaries) and the Money Transfer tile (remitters). */
public class MoneyTransferJobsTest extends AppTestBase {

    // ---- helpers ----

    private PzDmrActivity openDmr() {
        // Each call logs in anew, so each test starts from a freshly built dashboard.
        tapTile(login(RETAILER, "ret123"), "DMR");
        // The tile starts PzDmrActivity, and waitForNext opens it with that intent.
        return waitForNext(PzDmrActivity.class);
    }

    private MoneyTransEnterNumberActivity openMoneyTransfer() {
        // This tile opens the number entry screen, not the list; the remitter is looked up from
        // there.
        tapTile(login(RETAILER, "ret123"), "Money Transfer");
        return waitForNext(MoneyTransEnterNumberActivity.class);
    }

    private static void enterNumber(MoneyTransEnterNumberActivity screen, String mobile) {
        type(screen, R.id.numberEdt, mobile);
        // Continue sends the lookup, and the screen it starts depends on the backend's answer.
        click(screen, R.id.continueBtn);
    }

    /** Finds the remitter and waits for its beneficiary list. */
    private MoneyTransferActivity openList(String mobile) {
        enterNumber(openMoneyTransfer(), mobile);
        // waitForNext fails unless the number belongs to a verified remitter, since only those go
        // straight to the list.
        return listed(waitForNext(MoneyTransferActivity.class));
    }

    private static MoneyTransferActivity listed(MoneyTransferActivity list) {
        // The amount text stays empty until the remitter's details arrive, so non-empty marks the
        // list as loaded.
        waitFor("beneficiary list", () -> !text(list, R.id.amount_text).isEmpty());
        return list;
    }

    /** Picks a bank as a tap on its dropdown row does: the text becomes the name, then the item click. */
    private static void pickBank(AutoCompleteTextView spinner, String name) {
        // The dropdown gets its adapter only when the bank list arrives from the backend.
        waitFor("bank list", () -> spinner.getAdapter() != null);
        ListAdapter banks = spinner.getAdapter();
        for (int i = 0; i < banks.getCount(); i++) {
            // Items are matched by equals against the name, so they must be the bank names
            // themselves.
            if (name.equals(banks.getItem(i))) {
                // false keeps the dropdown from filtering and popping up while the text is set.
                spinner.setText(name, false);
                // The listener gets a null parent and view, so this works only while it reads the
                // position alone; position and id are both the index.
                spinner.getOnItemClickListener().onItemClick(null, null, i, i);
                // Idling lets the IFSC request that the pick sends get its answer posted.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item equals the name.
        fail("no bank " + name);
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Like click but from any root view, such as a list row or a dialog's decor view, which
        // activity lookups would not reach.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        // Dialog views are not in the activity's hierarchy, so they are looked up through the
        // dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for the message dialog (heading, message) and returns it. */
    private static Dialog messageDialog() {
        // The dialog_heading check tells the result dialog apart from send, add or delete dialogs,
        // which are also reported as the latest dialog.
        waitFor("message dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.dialog_heading) != null);
        return latestDialog();
    }

    private static Intent waitForNextIntent() {
        // A one-slot array lets the lambda keep the intent it popped; a plain local could not be
        // assigned inside it.
        Intent[] started = new Intent[1];
        waitFor("a started screen", () -> (started[0] = nextIntent()) != null);
        // The intent is only returned, not opened, so the caller can check its target and extras.
        return started[0];
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null means the field carries no error.
        return error == null ? null : error.toString();
    }

    /** A dashboard opened now shows the balance the stand-in reports. */
    private static void assertBalance(String expected) {
        // A new dashboard fetches the balance again, so it shows the backend's current figure
        // rather than a cached one.
        NewRetailerDashboardActivity dashboard = start(NewRetailerDashboardActivity.class);
        // The expected text is the rupee sign, a space and the figure: after sending 100 from
        // 5014.98 it is "₹ 4914.98".
        waitFor("balance " + expected, () -> ("₹ " + expected).equals(text(dashboard, R.id.new_acc_bal_txt)));
    }

    /** Opens the NEFT or IMPS dialog of a beneficiary and sends. */
    private static Dialog send(MoneyTransferActivity list, String ben, int modeBtn, String amount, String pin) {
        // The mode button sits in the beneficiary's row, and tapping it opens the send dialog for
        // that mode.
        tap(row(list.findViewById(R.id.ben_recycler), ben), modeBtn);
        // Taken right after the tap, this is the send dialog just opened.
        Dialog sendDialog = latestDialog();
        type(sendDialog.getWindow().getDecorView(), R.id.dmr_amount_edt, amount);
        type(sendDialog.getWindow().getDecorView(), R.id.dmr_pin_edt, pin);
        // The dialog is returned so the caller can check what it showed or type again after a
        // local refusal.
        tap(sendDialog.getWindow().getDecorView(), R.id.dmr_send_btn);
        return sendDialog;
    }

    // ---- DMR tile: one test per job ----

    @Test
    public void sendToABankAccount() {
        PzDmrActivity dmr = openDmr();
        pickBank(dmr.findViewById(R.id.pz_bank_spinner), "Green Field Bank");
        // Picking a bank fills its IFSC from the backend, so the code is awaited.
        waitFor("IFSC", () -> text(dmr, R.id.pz_ifsc_edt).equals("GFBK0000001"));
        type(dmr, R.id.pz_account_number_edt, "400000000004");
        type(dmr, R.id.pz_ben_name_edt, "Farah Khan");
        type(dmr, R.id.pz_mobile_number_edt, "9811111111");
        type(dmr, R.id.pz_amount_edt, "100");
        type(dmr, R.id.pz_user_pin_edt, "3333");
        click(dmr, R.id.pz_dmr_send_btn);
        Dialog done = messageDialog();
        assertEquals("Success", text(done, R.id.dialog_heading));
        // The amount is shown with two decimals, followed by name and account.
        assertTrue(text(done, R.id.dialog_message).startsWith("Rs 100.00 sent to Farah Khan, A/c 400000000004"));
        tap(done.getWindow().getDecorView(), R.id.ok_btn);
        // OK on the success dialog closes the DMR screen.
        assertTrue(dmr.isFinishing());
        // 5014.98 minus the 100 sent gives 4914.98.
        assertBalance("4914.98");
    }

    @Test
    public void verifyAnAccount() {
        PzDmrActivity dmr = openDmr();
        pickBank(dmr.findViewById(R.id.pz_bank_spinner), "River Valley Bank");
        waitFor("IFSC", () -> text(dmr, R.id.pz_ifsc_edt).equals("RVBK0000001"));
        type(dmr, R.id.pz_account_number_edt, "200000000002");
        // Verifying needs a bank and an account number, and its answer fills the holder's name
        // field.
        click(dmr, R.id.verify_account_btn);
        waitFor("holder's name", () -> text(dmr, R.id.pz_ben_name_edt).equals("Anita Desai"));
        // The screen also shows a line confirming the verified holder.
        assertEquals("Account verified: Anita Desai", text(dmr, R.id.show_verified_info));
    }

    @Test
    public void saveABeneficiary() {
        PzDmrActivity dmr = openDmr();
        pickBank(dmr.findViewById(R.id.pz_bank_spinner), "First Demo Bank");
        waitFor("IFSC", () -> text(dmr, R.id.pz_ifsc_edt).equals("FDBK0000001"));
        type(dmr, R.id.pz_account_number_edt, "100000000001");
        type(dmr, R.id.pz_ben_name_edt, "Ramesh Kumar");
        type(dmr, R.id.pz_mobile_number_edt, "9822222222");
        // Saving needs bank, account, name and mobile, but no amount or PIN.
        click(dmr, R.id.save_ben_btn);
        waitForToast("Beneficiary Ramesh Kumar saved");
        click(dmr, R.id.select_ben_btn);
        BenListActivity saved = next(BenListActivity.class);
        // Saved beneficiaries are listed as name, then bank in brackets.
        waitFor("saved list", () -> row(saved.findViewById(R.id.ben_list_recycler), "Ramesh Kumar (First Demo Bank)") != null);
    }

    @Test
    public void pickASavedBeneficiary() {
        PzDmrActivity dmr = openDmr();
        click(dmr, R.id.select_ben_btn);
        // The request intent is kept because the result is delivered against it below.
        Intent request = nextIntent();
        BenListActivity saved = start(BenListActivity.class, request);
        RecyclerView list = saved.findViewById(R.id.ben_list_recycler);
        waitFor("saved list", () -> list.getAdapter() != null);
        tapRow(list, "Farah Khan (Green Field Bank)");
        assertTrue(saved.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so it is handed
        // to the DMR screen here as onActivityResult would receive it.
        shadowOf(dmr).receiveResult(request, shadowOf(saved).getResultCode(), shadowOf(saved).getResultIntent());
        assertEquals("Farah Khan", text(dmr, R.id.pz_ben_name_edt));
        assertEquals("9811111111", text(dmr, R.id.pz_mobile_number_edt));
        assertEquals("GFBK0000001", text(dmr, R.id.pz_ifsc_edt));
        assertEquals("400000000004", text(dmr, R.id.pz_account_number_edt));
        // Every field of the form is filled from the picked beneficiary, the bank dropdown
        // included.
        assertEquals("Green Field Bank", text(dmr, R.id.pz_bank_spinner));
    }

    // ---- Money Transfer tile: one test per job ----

    @Test
    public void findTheRemitterByMobile() {
        MoneyTransEnterNumberActivity screen = openMoneyTransfer();
        // The same number screen is reused for all three lookups.
        enterNumber(screen, "9800000001"); // "0": verified
        Intent found = waitForNextIntent();
        // Only the target and extras are checked; the list screen itself is not opened.
        assertEquals(MoneyTransferActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("IP1001", found.getStringExtra("ipay_user_id"));
        enterNumber(screen, "9800000002"); // "2": OTP first
        Intent otp = waitForNextIntent();
        assertEquals(MoneyTransOtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("IP1002", otp.getStringExtra("ipay_user_id"));
        enterNumber(screen, "9800000009"); // "3": not registered
        MoneyTransUserDetailsActivity details = waitForNext(MoneyTransUserDetailsActivity.class);
        // The details screen gets the unknown number already filled in.
        assertEquals("9800000009", text(details, R.id.numberEdt));
    }

    @Test
    public void registerARemitter() {
        // The retailer's own mobile is not a registered remitter, so the registration screen
        // opens.
        enterNumber(openMoneyTransfer(), RETAILER);
        MoneyTransUserDetailsActivity details = waitForNext(MoneyTransUserDetailsActivity.class);
        type(details, R.id.firstNameEdt, "Ravi");
        type(details, R.id.lastNameEdt, "Rao");
        type(details, R.id.pinCodeEdt, "560001");
        click(details, R.id.saveBtn);
        MoneyTransferActivity list = listed(waitForNext(MoneyTransferActivity.class));
        // The backend gives the new remitter an id, passed to the list in the ipay_user_id extra.
        assertTrue(list.getIntent().getStringExtra("ipay_user_id").startsWith("IP"));
        assertEquals("Ravi Rao", text(list, R.id.name_text));
        // A new remitter starts with both limits at 25000.00, the same as an existing one with no
        // transfers.
        assertEquals("₹ 25000.00 + 25000.00", text(list, R.id.amount_text));
    }

    @Test
    public void verifyTheRemitterOtp() {
        enterNumber(openMoneyTransfer(), "9800000002");
        MoneyTransOtpActivity otp = waitForNext(MoneyTransOtpActivity.class);
        // The OTP the backend sent for this remitter, read through lastCode.
        type(otp, R.id.otpEdt, backend.lastCode());
        click(otp, R.id.submitBtn);
        // A correct OTP leads straight to the remitter's list.
        MoneyTransferActivity list = listed(waitForNext(MoneyTransferActivity.class));
        assertEquals("Lata Menon", text(list, R.id.name_text));
    }

    @Test
    public void beneficiaryListAndLimits() {
        MoneyTransferActivity list = openList("9800000001");
        assertEquals("Suresh Patel", text(list, R.id.name_text));
        assertEquals("9800000001", text(list, R.id.phone_number_text));
        assertEquals("₹ 25000.00 + 25000.00", text(list, R.id.amount_text));
        RecyclerView bens = list.findViewById(R.id.ben_recycler);
        // The adapter is set by the time listed returns, since the amount text and the rows come
        // from the same load.
        assertEquals(2, bens.getAdapter().getItemCount());
        // row lays the list out tall, so both rows are bound before the check.
        assertTrue(row(bens, "Anita Desai") != null && row(bens, "Joseph Mathew") != null);
    }

    @Test
    public void addABeneficiaryWithVerification() {
        MoneyTransferActivity list = openList("9800000001");
        click(list, R.id.create_beneficiary_btn);
        Dialog add = latestDialog();
        // The form's decor view lets type and tap reach fields inside the dialog.
        View form = add.getWindow().getDecorView();
        pickBank(add.findViewById(R.id.ben_bank_spinner), "First Demo Bank");
        // As on the DMR form, picking a bank fills its IFSC.
        waitFor("IFSC", () -> text(add, R.id.ben_ifsc_edt).equals("FDBK0000001"));
        type(form, R.id.ben_account_number_edt, "100000000001");
        // Verifying fills the name field from the backend.
        tap(form, R.id.ben_verify_acc_text);
        waitFor("holder's name", () -> text(add, R.id.ben_name_edt).equals("Ramesh Kumar"));
        assertEquals("Account verified: Ramesh Kumar", text(add, R.id.acc_verification_info_text));
        type(form, R.id.mobile_number_edt, "9833333333");
        tap(form, R.id.ben_save_btn);
        waitForToast("Beneficiary Ramesh Kumar added");
        // A successful add closes the dialog.
        assertFalse(add.isShowing());
        RecyclerView bens = list.findViewById(R.id.ben_recycler);
        // The list reloads after the add, going from two beneficiaries to three.
        waitFor("reloaded list", () -> bens.getAdapter().getItemCount() == 3);
        assertTrue(row(bens, "Ramesh Kumar") != null);
    }

    @Test
    public void sendNeftToABeneficiary() {
        MoneyTransferActivity list = openList("9800000001");
        Dialog sendDialog = send(list, "Anita Desai", R.id.ben_neft_btn, "1000", "3333");
        // The send dialog shows the mode and the beneficiary's account before anything is sent.
        assertEquals("NEFT", text(sendDialog, R.id.dmr_mode));
        assertEquals("200000000002", text(sendDialog, R.id.dmr_bank_acc_number));
        Dialog done = messageDialog();
        // The send dialog closes once the result dialog shows.
        assertFalse(sendDialog.isShowing());
        assertEquals("Success", text(done, R.id.dialog_heading));
        assertTrue(text(done, R.id.dialog_message).startsWith("Rs 1000.00 sent to Anita Desai, A/c 200000000002 by NEFT"));
        // Reopening with the same intent reloads the remitter, so the limits come from the
        // backend.
        MoneyTransferActivity again = listed(start(MoneyTransferActivity.class, list.getIntent()));
        // NEFT of 1000 lowers the first limit from 25000.00 to 24000.00 and leaves the second
        // alone.
        assertEquals("₹ 24000.00 + 25000.00", text(again, R.id.amount_text));
        // 5014.98 minus 1000 gives 4014.98.
        assertBalance("4014.98");
    }

    @Test
    public void deleteABeneficiaryWithOtp() {
        MoneyTransferActivity list = openList("9800000001");
        RecyclerView bens = list.findViewById(R.id.ben_recycler);
        tap(row(bens, "Joseph Mathew"), R.id.delete_ben_txt);
        // Deleting needs an OTP, which goes to the remitter's mobile.
        waitForToast("OTP sent to 9800000001 to delete Joseph Mathew");
        // The latest dialog is the one asking for the delete OTP.
        Dialog delete = latestDialog();
        type(delete.getWindow().getDecorView(), R.id.delete_otp_edt, backend.lastCode());
        tap(delete.getWindow().getDecorView(), R.id.delete_txt);
        waitForToast("Beneficiary Joseph Mathew deleted");
        assertFalse(delete.isShowing());
        // The open list drops the row at once, from two to one.
        assertEquals(1, bens.getAdapter().getItemCount());
        MoneyTransferActivity again = listed(start(MoneyTransferActivity.class, list.getIntent()));
        RecyclerView reloaded = again.findViewById(R.id.ben_recycler);
        assertEquals(1, reloaded.getAdapter().getItemCount());
        // The reload confirms the backend removed it too.
        assertNull(row(reloaded, "Joseph Mathew"));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void dmrFormMarksTheFirstEmptyFieldAndShowsTheBackendsRefusals() {
        PzDmrActivity dmr = openDmr();
        click(dmr, R.id.pz_dmr_send_btn);
        // The send button checks fields in order, so with everything empty only the bank is
        // marked.
        assertEquals("Enter bank name", error(dmr, R.id.pz_bank_spinner));
        pickBank(dmr.findViewById(R.id.pz_bank_spinner), "Green Field Bank");
        waitFor("IFSC", () -> !text(dmr, R.id.pz_ifsc_edt).isEmpty());
        // The verify button needs only the account number after a bank is picked.
        click(dmr, R.id.verify_account_btn);
        assertEquals("Enter account number", error(dmr, R.id.pz_account_number_edt));
        type(dmr, R.id.pz_account_number_edt, "400000000099");
        click(dmr, R.id.verify_account_btn);
        // This account number is unknown to the backend, so verification is refused with a toast.
        waitForToast("Account 400000000099 could not be verified");
        click(dmr, R.id.save_ben_btn);
        // Save checks the name before the mobile.
        assertEquals("Enter name", error(dmr, R.id.pz_ben_name_edt));
        type(dmr, R.id.pz_account_number_edt, "400000000004");
        type(dmr, R.id.pz_ben_name_edt, "Farah Khan");
        click(dmr, R.id.save_ben_btn);
        assertEquals("Enter mobile", error(dmr, R.id.pz_mobile_number_edt));
        type(dmr, R.id.pz_mobile_number_edt, "9811111111");
        click(dmr, R.id.save_ben_btn);
        // The account is already among the saved beneficiaries, so the backend refuses to save it
        // again.
        waitForToast("Account 400000000004 is already saved");
        type(dmr, R.id.pz_amount_edt, "100");
        click(dmr, R.id.pz_dmr_send_btn);
        // With the amount typed, the PIN is the first empty field for sending.
        assertEquals("Enter pin", error(dmr, R.id.pz_user_pin_edt));
        type(dmr, R.id.pz_user_pin_edt, "1111");
        click(dmr, R.id.pz_dmr_send_btn);
        Dialog refused = messageDialog();
        assertEquals("Failed", text(refused, R.id.dialog_heading));
        // A wrong PIN comes back as a failed result in the message dialog, not as a field error.
        assertEquals("Wrong PIN", text(refused, R.id.dialog_message));
        // The refused send left the balance at 5014.98.
        assertBalance("5014.98");
        backend.stop();
        // With no backend listening, the send gets no answer and shows the no-reply toast.
        click(dmr, R.id.pz_dmr_send_btn);
        waitForToast(NO_REPLY);
    }

    @Test
    public void remitterNumberRegistrationAndOtpAreChecked() {
        MoneyTransEnterNumberActivity screen = openMoneyTransfer();
        enterNumber(screen, "980000000");
        // A nine-digit number is refused on the screen, before any request.
        assertEquals("Please enter a valid mobile number", toast());
        // settle gives any stray request time to answer, so the null below means no screen was
        // started.
        settle();
        assertNull(nextIntent());
        // This number is unknown to the backend, so the registration screen opens.
        enterNumber(screen, "9800000077");
        MoneyTransUserDetailsActivity details = waitForNext(MoneyTransUserDetailsActivity.class);
        click(details, R.id.saveBtn);
        // The fields are checked locally in order: first name, last name, then PIN code.
        assertEquals("Please enter your first name", toast());
        type(details, R.id.firstNameEdt, "Nisha");
        click(details, R.id.saveBtn);
        assertEquals("Please enter your last name", toast());
        type(details, R.id.lastNameEdt, "Iyer");
        click(details, R.id.saveBtn);
        assertEquals("Please enter your pinCode", toast());
        type(details, R.id.pinCodeEdt, "5600");
        click(details, R.id.saveBtn);
        // A four-digit PIN code passes the local check but is refused by the backend, so its toast
        // is awaited.
        waitForToast("The PIN code must have 6 digits");
        type(details, R.id.pinCodeEdt, "560001");
        click(details, R.id.saveBtn); // a new mobile gets an OTP
        // A registered new mobile goes through the OTP screen before its list.
        MoneyTransOtpActivity otp = waitForNext(MoneyTransOtpActivity.class);
        String code = backend.lastCode();
        click(otp, R.id.submitBtn);
        assertEquals("Please enter your one time password", toast());
        // The guess is chosen to differ from the sent code, as in the login OTP test.
        type(otp, R.id.otpEdt, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.submitBtn);
        waitForToast("Wrong OTP");
        type(otp, R.id.otpEdt, code);
        click(otp, R.id.submitBtn);
        // The correct code opens the list for the newly registered name.
        assertEquals("Nisha Iyer", text(listed(waitForNext(MoneyTransferActivity.class)), R.id.name_text));
    }

    @Test
    public void addAndDeleteBeneficiaryChecks() {
        MoneyTransferActivity list = openList("9800000001");
        click(list, R.id.create_beneficiary_btn);
        Dialog add = latestDialog();
        View form = add.getWindow().getDecorView();
        tap(form, R.id.ben_save_btn);
        // Save with an empty form complains about the name first.
        assertEquals("Please enter beneficiary name", toast());
        tap(form, R.id.ben_verify_acc_text);
        // Verify needs the IFSC before the account number.
        assertEquals("Please enter IFSC code", toast());
        type(form, R.id.ben_ifsc_edt, "RVBK0000001");
        tap(form, R.id.ben_verify_acc_text);
        assertEquals("Please enter account number", toast());
        type(form, R.id.ben_name_edt, "Anita Desai");
        type(form, R.id.ben_account_number_edt, "200000000002");
        tap(form, R.id.ben_save_btn);
        // This account already belongs to one of the remitter's beneficiaries, and the backend
        // refuses it.
        waitForToast("Account 200000000002 is already a beneficiary");
        // A refused add leaves the dialog open, so it is dismissed by hand.
        assertTrue(add.isShowing());
        add.dismiss();

        RecyclerView bens = list.findViewById(R.id.ben_recycler);
        tap(row(bens, "Anita Desai"), R.id.delete_ben_txt);
        waitForToast("OTP sent to 9800000001 to delete Anita Desai");
        Dialog delete = latestDialog();
        // As elsewhere, the OTP typed is one that differs from the sent code.
        type(delete.getWindow().getDecorView(), R.id.delete_otp_edt, backend.lastCode().equals("000000") ? "111111" : "000000");
        tap(delete.getWindow().getDecorView(), R.id.delete_txt);
        waitForToast("Wrong OTP");
        assertTrue(delete.isShowing());
        // A wrong OTP deletes nothing: the dialog stays open and both rows remain.
        assertEquals(2, bens.getAdapter().getItemCount());
    }

    /** Sends from the beneficiary's dialog, closes the message dialog and returns its heading and message. */
    private static String refused(MoneyTransferActivity list, int modeBtn, String amount, String pin) {
        // Every call sends to the same seeded beneficiary.
        send(list, "Joseph Mathew", modeBtn, amount, pin);
        Dialog answer = messageDialog();
        String shown = text(answer, R.id.dialog_heading) + ": " + text(answer, R.id.dialog_message);
        // OK closes the result dialog, so the next send's messageDialog waits for a new one.
        tap(answer.getWindow().getDecorView(), R.id.ok_btn);
        return shown;
    }

    @Test
    public void sendChecksTheFormThePinTheLimitAndTheBalance() {
        MoneyTransferActivity list = openList("9800000001");
        // Empty amount and PIN are refused on the dialog itself, so the toasts are read at once.
        Dialog sendDialog = send(list, "Joseph Mathew", R.id.ben_imps_btn, "", "");
        assertEquals("Please fill the amount", toast());
        type(sendDialog.getWindow().getDecorView(), R.id.dmr_amount_edt, "100");
        tap(sendDialog.getWindow().getDecorView(), R.id.dmr_send_btn);
        assertEquals("Please enter the PIN", toast());
        // The dialog is dismissed so the next send opens a fresh one.
        sendDialog.dismiss();
        assertEquals("Failed: Wrong PIN", refused(list, R.id.ben_imps_btn, "100", "1111"));
        // 30000 is more than the 25000.00 left on the limit, so the backend refuses it.
        assertEquals("Failed: The remitter's remaining monthly limit is Rs 25000.00",
                refused(list, R.id.ben_imps_btn, "30000", "3333"));
        // NEFT of 6000 is within the limit but above the balance of 5014.98, so the backend
        // refuses it.
        assertEquals("Failed: Insufficient balance: Rs 6000.00 needed", refused(list, R.id.ben_neft_btn, "6000", "3333"));
        MoneyTransferActivity again = listed(start(MoneyTransferActivity.class, list.getIntent()));
        // None of the refused sends touched the limits or the balance.
        assertEquals("₹ 25000.00 + 25000.00", text(again, R.id.amount_text));
        assertBalance("5014.98");
        backend.stop();
        send(list, "Joseph Mathew", R.id.ben_imps_btn, "100", "3333");
        // The last send gets no answer once the backend is stopped, so the screen shows the
        // no-reply toast.
        waitForToast(NO_REPLY);
    }
}
