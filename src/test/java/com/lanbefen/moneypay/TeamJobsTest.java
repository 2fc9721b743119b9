/*
 * Drives the dashboard's team and accounts screens through Robolectric against the backend, and
 * checks the lists, dialogs, forms, toasts and balances each screen ends up with. Most tests log
 * in or open the Accounts tab, tap a tile or button, take the activity started next and wait for
 * the asynchronous replies before asserting. The private helpers pick spinner items by label
 * prefix, wait for a RecyclerView to get its adapter, and read or tap rows after laying the list
 * out tall enough to hold all of them. Several tests call backend.stop() at the end to check the
 * message shown when no reply comes.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lanbefen.moneypay.Activities.AddTeamActivity;
import com.lanbefen.moneypay.Activities.BankInfoActivity;
import com.lanbefen.moneypay.Activities.FundReceivedActivity;
import com.lanbefen.moneypay.Activities.MemberListActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.RequestMoneyActivity;
import com.lanbefen.moneypay.Activities.RequestMoneyReportActivity;
import com.lanbefen.moneypay.Activities.SendMoneyActivity;
import com.lanbefen.moneypay.Activities.SendMoneyReportActivity;
import com.lanbefen.moneypay.Fragments.DashboardFragments.AccountsFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Team and accounts jobs, as a DSE or a Distributor reaches them from the dashboard. */
public class TeamJobsTest extends AppTestBase {

    @Test
    public void theAccountsTabIsTheFourthBottomTab() {
        // A grey background marks the selected bottom tab and white marks the others, so opening
        // Accounts must turn it grey and leave Home white.
        NewRetailerDashboardActivity dashboard = accountsTab(DSE, "dse123");
        assertTrue(shownFragment(dashboard, R.id.dashboard_frame) instanceof AccountsFragment);
        assertEquals("Accounts", text(dashboard, R.id.dashBoard_title));
        int grey = dashboard.getResources().getColor(R.color.lt_grey);
        assertEquals(grey, colour(dashboard, R.id.bottom_accounts_btn));
        assertEquals(Color.WHITE, colour(dashboard, R.id.bottom_home_btn));
        // Each other tab must take the grey and hand white back to Accounts, which shows that only
        // one tab is marked at a time.
        for (int tab : new int[] {R.id.bottom_home_btn, R.id.bottom_report_btn, R.id.bottom_profile_btn}) {
            click(dashboard, tab);
            assertEquals(grey, colour(dashboard, tab));
            assertEquals(Color.WHITE, colour(dashboard, R.id.bottom_accounts_btn));
        }
    }

    @Test
    public void addTeamAddsAMemberWhoCanLogIn() {
        tapTile(login(DISTRIBUTOR, "dist123"), "Add Team");
        AddTeamActivity add = next(AddTeamActivity.class);
        assertEquals("Add Member", text(add, R.id.toolbarTitle));
        // fillMember types no password, so the test types one here; the login below needs it to
        // show the new member can log in.
        fillMember(add, "9000000009");
        type(add, R.id.add_mem_password_edt, "kir123");
        click(add, R.id.add_mem_save_btn);
        // Only the start of the message is checked because the rest of it varies from run to run.
        waitFor("added", () -> toast().startsWith("Retailer Kiran Patel added"));
        NewRetailerDashboardActivity dashboard = login("9000000009", "kir123");
        // The dashboard title shows the user's name once the profile reply arrives, which proves
        // the new account works.
        waitFor("profile", () -> text(dashboard, R.id.dashBoard_title).equals("Kiran Patel"));
    }

    @Test
    public void myDseAndMyRetailerListTheTeam() {
        NewRetailerDashboardActivity dashboard = login(DISTRIBUTOR, "dist123");
        tapTile(dashboard, "My DSE");
        MemberListActivity dses = next(MemberListActivity.class);
        assertEquals("DSE List", text(dses, R.id.toolbarTitle));
        String shown = rows(members(dses));
        // Sunil Shah is a DSE with a balance of 20000.00. Ravi Kumar must not appear, because the
        // DSE list is filtered by user type.
        assertTrue(shown, shown.contains("Sunil Shah\n9000000002") && shown.contains("₹ 20000.00"));
        assertFalse(shown.contains("Ravi Kumar"));
        tapTile(dashboard, "My Retailer");
        MemberListActivity retailers = next(MemberListActivity.class);
        assertEquals("Retailer List", text(retailers, R.id.toolbarTitle));
        shown = rows(members(retailers));
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Meena Iyer") && shown.contains("Arun Das"));
    }

    @Test
    public void editingAMemberSavesWithoutThePasswordAndKeepsIt() {
        tapTile(login(DISTRIBUTOR, "dist123"), "My DSE");
        ActivityController<MemberListActivity> list = Robolectric.buildActivity(MemberListActivity.class, nextIntent()).setup();
        tapInRow(members(list.get()), "Sunil Shah", R.id.edit_user_Text);
        AddTeamActivity edit = next(AddTeamActivity.class);
        assertEquals("Edit User", text(edit, R.id.toolbarTitle));
        // In edit mode the password field is hidden, so the save below sends no password.
        assertEquals(View.GONE, edit.findViewById(R.id.password_layout).getVisibility());
        // The email field is prefilled from the list row, so only the name needs changing.
        assertEquals("dse@example.com", text(edit, R.id.add_mem_email_edt));
        type(edit, R.id.add_mem_name_edt, "Sunil Mehta");
        click(edit, R.id.add_mem_save_btn);
        waitForToast("DSE Sunil Mehta updated");
        list.pause().stop().restart().resume(); // Back to the list, which shows the edit
        // The list reloads when it resumes, so the changed name shows without a pull to refresh.
        waitFor("reload", () -> rows(members(list.get())).contains("Sunil Mehta"));
        // Logging in with the old password dse123 proves that saving without a password kept it.
        NewRetailerDashboardActivity dashboard = login(DSE, "dse123");
        waitFor("profile", () -> text(dashboard, R.id.dashBoard_title).equals("Sunil Mehta"));
    }

    @Test
    public void creditFromTheListReloadsItWithTheNewBalance() {
        tapTile(login(DSE, "dse123"), "My Retailer");
        MemberListActivity list = next(MemberListActivity.class);
        RecyclerView members = members(list);
        Dialog send = sendMoneyDialog(members, "Ravi Kumar");
        // The dialog shows Ravi Kumar's balance before the credit: 5014.98.
        assertEquals("₹ 5014.98", ((TextView) send.findViewById(R.id.sm_balance_text)).getText().toString());
        type(send.getWindow().getDecorView(), R.id.sm_amount_edt, "500");
        pick(send.findViewById(R.id.select_payment_spinner), "Credit");
        send.findViewById(R.id.sm_send_btn).performClick();
        waitForToast("Rs 500.00 credited to Ravi Kumar");
        // A successful send closes the dialog.
        assertFalse(send.isShowing());
        // 5014.98 + 500 = 5514.98 once the list reloads.
        waitFor("reload", () -> rows(members).contains("₹ 5514.98"));
        // The reload must also clear the pull-to-refresh indicator.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.refresh_members)).isRefreshing());
    }

    @Test
    public void theSendMoneyFormSendsToThePickedUser() {
        tapTile(login(DSE, "dse123"), "Send Money");
        SendMoneyActivity send = next(SendMoneyActivity.class);
        sendForm(send, "Ravi Kumar", "250", "UTR42");
        waitForToast("Rs 250.00 sent to Ravi Kumar (ref UTR42)");
        // A successful send closes the form.
        assertTrue(send.isFinishing());
    }

    @Test
    public void requestMoneyGoesToTheParent() {
        tapTile(login(DSE, "dse123"), "Request Money");
        RequestMoneyActivity request = next(RequestMoneyActivity.class);
        pick(request.findViewById(R.id.payment_mode_spinner), "NEFT/RTGS");
        type(request, R.id.send_amount_edt, "300");
        type(request, R.id.send_ref_no_edt, "REQ7");
        click(request, R.id.send_save_btn);
        // The request goes to the logged-in DSE's parent, who is named in the reply.
        waitForToast("Request for Rs 300.00 sent to Dinesh Rao");
        assertTrue(request.isFinishing());
    }

    @Test
    public void bankInfoListsTheCompanyAccounts() {
        click(accountsTab(DSE, "dse123"), R.id.bank_info_layout_btn);
        BankInfoActivity bank = next(BankInfoActivity.class);
        String shown = rows(list(bank, R.id.bank_info_recycler));
        assertTrue(shown, shown.contains("First Demo Bank") && shown.contains("50200012345678")
                && shown.contains("River Valley Bank"));
    }

    @Test
    public void aFormTransferShowsInFundReceivedOfItsReceiver() {
        click(accountsTab(DSE, "dse123"), R.id.send_money_layout_btn);
        sendForm(next(SendMoneyActivity.class), "Ravi Kumar", "250", "UTR42");
        waitForToast("Rs 250.00 sent to Ravi Kumar (ref UTR42)");
        click(accountsTab(RETAILER, "ret123"), R.id.fund_received_layout_btn);
        String shown = rows(list(next(FundReceivedActivity.class), R.id.fund_recycler));
        // Ravi Kumar's balance goes from 5014.98 to 5014.98 + 250 = 5264.98. The IMPS mode and the
        // "stock" remark come from sendForm. The earlier transfer UTR1001 must still be listed.
        assertTrue(shown, shown.contains("₹250.00|") && shown.contains("IMPS|Reference No.|UTR42|Previous Balance|5014.98|New Balance|5264.98|Remark|stock|")
                && shown.contains("UTR1001"));
    }

    @Test
    public void theSendMoneyReportBindsTheUsersTransfers() {
        click(accountsTab(DSE, "dse123"), R.id.send_money_report_btn);
        SendMoneyReportActivity report = next(SendMoneyReportActivity.class);
        assertEquals("Send Money Report", text(report, R.id.toolbarTitle));
        RecyclerView list = list(report, R.id.send_money_recycler);
        // The DSE has sent exactly one transfer: 1000.00 to Ravi Kumar, which took the DSE from
        // 21000.00 to 20000.00, the balance the My DSE list shows.
        assertEquals(1, list.getAdapter().getItemCount());
        String shown = rows(list);
        assertTrue(shown, shown.contains("Ravi Kumar|₹ 1000.00|2025-01-05")
                && shown.contains("IMPS|Reference No.|UTR1001|Previous Balance|21000.00|New Balance|20000.00|Remark|Opening float|"));
    }

    @Test
    public void theRequestMoneyReportListsTheUsersRequests() {
        click(accountsTab(RETAILER, "ret123"), R.id.request_money_report_btn);
        String shown = rows(list(next(RequestMoneyReportActivity.class), R.id.request_money_recycler));
        assertTrue(shown, shown.contains("MR1001|₹2000.00|") && shown.contains("Pending"));
    }

    @Test
    public void addTeamChecksEachFieldInOrderAndTheBackendRefusesATakenMobile() {
        tapTile(login(DISTRIBUTOR, "dist123"), "Add Team");
        AddTeamActivity add = next(AddTeamActivity.class);
        int[] fields = {R.id.add_mem_name_edt, R.id.add_mem_email_edt, R.id.add_mem_mobile_edt, R.id.add_mem_password_edt,
                R.id.add_mem_address_edt, R.id.add_mem_shop_edt};
        String[] missing = {"name", "email", "mobile number", "password", "address", "shop name"};
        // Each save reports only the first empty field. Typing "x" into that field moves the next
        // save on to the following field, so the loop checks the order of all six fields.
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.add_mem_save_btn);
            assertEquals("Please fill the " + missing[i] + " field", toast());
            type(add, fields[i], "x");
        }
        click(add, R.id.add_mem_save_btn);
        assertEquals("Please select user type", toast());
        pick(add.findViewById(R.id.add_mem_userType_spinner), "Retailer");
        click(add, R.id.add_mem_save_btn);
        assertEquals("Please select status", toast());
        // fillMember overwrites the "x" values but leaves the password as "x". It uses the mobile
        // number of an existing retailer, so only the backend can refuse it.
        fillMember(add, RETAILER);
        click(add, R.id.add_mem_save_btn);
        waitForToast("This mobile number is already registered");
    }

    @Test
    public void theMemberDialogChecksItsFieldsAndADebitPastTheBalanceChangesNothing() {
        tapTile(login(DSE, "dse123"), "My Retailer");
        MemberListActivity list = next(MemberListActivity.class);
        RecyclerView members = members(list);
        Dialog send = sendMoneyDialog(members, "Meena Iyer");
        // The fields are checked in order: first the amount, then the payment type.
        send.findViewById(R.id.sm_send_btn).performClick();
        assertEquals("Please fill amount", toast());
        type(send.getWindow().getDecorView(), R.id.sm_amount_edt, "5000");
        send.findViewById(R.id.sm_send_btn).performClick();
        assertEquals("Please select payment", toast());
        pick(send.findViewById(R.id.select_payment_spinner), "Debit");
        send.findViewById(R.id.sm_send_btn).performClick();
        // A debit of 5000 from Meena Iyer's 3000.00 is more than she has. The dialog still closes.
        waitForToast("Meena Iyer has insufficient balance");
        assertFalse(send.isShowing());
        settle();
        // After the queued work settles, the balance is still 3000.00, so the refused debit
        // changed nothing.
        assertTrue(rows(members).contains("₹ 3000.00"));
        // With the backend stopped, a refresh must still end and clear its indicator instead of
        // spinning forever.
        backend.stop();
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_members);
        refresh.setRefreshing(true); // a pull, which calls memberListAPI
        list.memberListAPI();
        waitFor("refresh ends", () -> !refresh.isRefreshing());
        // The reopened dialog still holds 5000 and Debit, so sending it reaches the backend and
        // gets the no-reply message.
        send.show();
        send.findViewById(R.id.sm_send_btn).performClick();
        waitForToast(NO_REPLY);
    }

    @Test
    public void theSendMoneyFormNeedsAmountReferenceAUserAndTheBalance() {
        tapTile(login(DSE, "dse123"), "Send Money");
        SendMoneyActivity send = next(SendMoneyActivity.class);
        // The amount is checked before the reference, and both before the user.
        click(send, R.id.send_save_btn);
        assertEquals("Enter amount", toast());
        type(send, R.id.send_amount_edt, "100");
        click(send, R.id.send_save_btn);
        assertEquals("Enter reference number", toast());
        type(send, R.id.send_ref_no_edt, "R1");
        click(send, R.id.send_save_btn);
        waitForToast("User id is missing");
        sendForm(send, "Meena Iyer", "999999", "R1");
        // 999999 is more than the DSE's balance, so the form stays open.
        waitForToast("Insufficient balance");
        assertFalse(send.isFinishing());
        backend.stop();
        // The form still holds the previous values, so the save reaches the stopped backend.
        click(send, R.id.send_save_btn);
        waitForToast(NO_REPLY);
    }

    @Test
    public void requestMoneyChecksItsFieldsAndADistributorHasNoParent() {
        tapTile(login(DISTRIBUTOR, "dist123"), "Request Money");
        RequestMoneyActivity request = next(RequestMoneyActivity.class);
        click(request, R.id.send_save_btn);
        // This form checks the payment mode first, unlike the send form.
        assertEquals("Select payment mode", toast());
        pick(request.findViewById(R.id.payment_mode_spinner), "IMPS");
        click(request, R.id.send_save_btn);
        assertEquals("Enter amount", toast());
        type(request, R.id.send_amount_edt, "100");
        click(request, R.id.send_save_btn);
        assertEquals("Enter reference number", toast());
        type(request, R.id.send_ref_no_edt, "R1");
        click(request, R.id.send_save_btn);
        // A distributor has no parent, so the backend refuses the request and the form stays open.
        waitForToast("You have no parent to request money from");
        assertFalse(request.isFinishing());
    }

    @Test
    public void reportsWithNothingToShowSaySo() {
        click(accountsTab(RETAILER, "ret123"), R.id.send_money_report_btn);
        RecyclerView sent = next(SendMoneyReportActivity.class).findViewById(R.id.send_money_recycler);
        // The retailer has sent nothing, so the report never gets an adapter.
        waitForToast("No data found");
        assertEquals(null, sent.getAdapter());
        click(accountsTab(DISTRIBUTOR, "dist123"), R.id.request_money_report_btn);
        RequestMoneyReportActivity requests = next(RequestMoneyReportActivity.class);
        // The distributor has made no requests, so the report shows its no-data text instead of
        // rows.
        waitFor("no data", () -> requests.findViewById(R.id.request_money_no_data_text).getVisibility() == View.VISIBLE);
    }

    /** Logs in, lets the profile arrive (it sets the title), then opens the Accounts tab. */
    private NewRetailerDashboardActivity accountsTab(String mobile, String password) {
        NewRetailerDashboardActivity dashboard = login(mobile, password);
        // Waits for the balance text to fill, which marks the profile reply as applied, before
        // switching tabs.
        waitFor("profile", () -> !text(dashboard, R.id.new_acc_bal_txt).isEmpty());
        click(dashboard, R.id.bottom_accounts_btn);
        return dashboard;
    }

    private static int colour(Activity activity, int id) {
        // Works only while the tab background is a plain colour; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static void fillMember(AddTeamActivity add, String mobile) {
        type(add, R.id.add_mem_name_edt, "Kiran Patel");
        type(add, R.id.add_mem_email_edt, "kiran@example.com");
        type(add, R.id.add_mem_mobile_edt, mobile);
        type(add, R.id.add_mem_address_edt, "Main Road");
        type(add, R.id.add_mem_shop_edt, "Kiran Store");
        // The user type and status spinners are needed to get past the form's own checks.
        pick(add.findViewById(R.id.add_mem_userType_spinner), "Retailer");
        pick(add.findViewById(R.id.add_mem_status_spinner), "Active");
    }

    /** Picks the user and IMPS, types amount, reference and the remark "stock", and saves. */
    private static void sendForm(SendMoneyActivity send, String user, String amount, String ref) {
        // The user spinner gets its adapter only after the user list arrives, so picking earlier
        // would find no items.
        waitFor("users", () -> ((Spinner) send.findViewById(R.id.user_spinner)).getAdapter() != null);
        pick(send.findViewById(R.id.user_spinner), user);
        pick(send.findViewById(R.id.payment_mode_spinner), "IMPS");
        type(send, R.id.send_amount_edt, amount);
        type(send, R.id.send_ref_no_edt, ref);
        type(send, R.id.send_remarks_edt, "stock");
        click(send, R.id.send_save_btn);
    }

    private static void pick(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches by prefix and takes the first hit, so "Credit" also matches a longer label
            // that starts with it.
            if (spinner.getItemAtPosition(i).toString().startsWith(label)) {
                spinner.setSelection(i);
                return;
            }
        }
        // A missing label fails the test at once, instead of saving with the wrong selection.
        fail("no " + label);
    }

    private static RecyclerView members(MemberListActivity list) {
        return list(list, R.id.member_list_recycler);
    }

    /** The activity's list, once its rows have arrived. */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // The adapter is set only when the rows arrive, so a non-null adapter means the list is
        // ready.
        waitFor("rows", () -> list.getAdapter() != null);
        return list;
    }

    /** Every text of every row, each followed by "|", with the list laid out tall enough for all rows. */
    private static String rows(RecyclerView list) {
        // Only laid-out rows are children, so the list is made tall enough for every row to be a
        // child.
        layOutTall(list);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // append returns the builder, never null, so the predicate is always false: find never
            // reports a match, and the text of each TextView visited is appended.
            find(list.getChildAt(i), v -> v instanceof TextView && all.append(((TextView) v).getText()).append('|') == null);
        }
        return all.toString();
    }

    /** Taps the view with the id in the row that shows the text. */
    private static void tapInRow(RecyclerView list, String text, int id) {
        layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches when any of its TextViews contains the text, so a name that is part of
            // a longer one can match the wrong row.
            if (find(row, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null) {
                row.findViewById(id).performClick();
                // Runs the work the click posted, such as showing a dialog or starting an
                // activity, before the caller looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    private static Dialog sendMoneyDialog(RecyclerView members, String name) {
        tapInRow(members, name, R.id.send_money_text);
        // The send-money tap opens a dialog rather than an activity, so the newest dialog is the
        // one it opened.
        Dialog send = latestDialog();
        // Checking the name ensures the dialog belongs to the tapped member and not to some
        // earlier dialog.
        assertEquals(name, ((TextView) send.findViewById(R.id.sm_name_text)).getText().toString());
        return send;
    }
}
