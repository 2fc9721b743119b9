/*
 * Drives the app's report screens end to end under Robolectric. Each test logs in through
 * inherited helpers and opens a screen: transaction history, a transaction's detail and dispute
 * dialog, ledger, disputes, wallet history or commission structure. It then compares what the
 * RecyclerViews render with what the backend serves. rows() lays a list out at a fixed size and
 * flattens every visible, non-empty TextView of a row into one "|"-joined string, so assertions
 * depend on view order and visibility. The first tests follow one user job each, and the later
 * ones check the rules those jobs rely on.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Activities.CommissionStructureActivity;
import com.lanbefen.moneypay.Activities.NewCommissionActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.ReportActivities.DisputeReportActivity;
import com.lanbefen.moneypay.Activities.ReportActivities.LedgerReportActivity;
import com.lanbefen.moneypay.Activities.TransactionDetailActivity;
import com.lanbefen.moneypay.Activities.TransactionHistoryActivity;
import com.lanbefen.moneypay.Activities.WalletHistoryActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** Reports, transaction details and disputes, commission structure. */
public class ReportJobsTest extends AppTestBase {

    // ---- one test per job ----

    @Test
    public void rechargeHistoryTileListsTheUsersTransactionsNewestFirst() {
        // The flattened row reads provider|number|name(type)|request time|amount|status, and the
        // expected order is by request time, newest first.
        tapTile(login(RETAILER, "ret123"), "Recharge History");
        TransactionHistoryActivity history = waitForNext(TransactionHistoryActivity.class);
        assertEquals(List.of("Bsnl|9440012345|Ravi Kumar(Recharge)|2025-01-12 18:40:00|Rs. 107.00|Failed",
                "Airwave|9810012345|Ravi Kumar(Recharge)|2025-01-10 10:15:00|Rs. 199.00|Success",
                "SkyDish|3012345678|Ravi Kumar(Recharge)|2025-01-08 09:30:00|Rs. 300.00|Success"),
                waitForRows(history, R.id.transaction_recycler, 3));
    }

    @Test
    public void tappingATransactionShowsItsDetails() {
        // openDetail logs in again and picks the history row whose texts include this provider
        // name.
        TransactionDetailActivity detail = openDetail("Airwave");
        assertEquals("Transaction Details", text(detail, R.id.toolbarTitle));
        // Each label is part of the same TextView as its value, so whole strings are compared.
        assertEquals("Wallet ID: W1002", text(detail, R.id.td_wallet_id));
        assertEquals("Success", text(detail, R.id.td_status));
        assertEquals("9810012345", text(detail, R.id.td_number));
        assertEquals("Amount: 199.00", text(detail, R.id.td_amount));
        assertEquals("Ravi Kumar(Recharge)", text(detail, R.id.td_earning));
        assertEquals("Operator ID: OP1002", text(detail, R.id.td_opid));
        // 5209.00 − 5014.98 = 194.02, the same amount the ledger shows for this transaction's
        // time.
        assertEquals("PRE: 5209.00", text(detail, R.id.td_pre));
        assertEquals("POST: 5014.98", text(detail, R.id.td_post));
        assertEquals("REQ TIME: 2025-01-10 10:15:00", text(detail, R.id.td_req_time));
    }

    @Test
    public void aDisputeIsRaisedAndTheStandInsMessageShows() {
        // The toast names the wallet ID that the detail screen showed, and the dialog must close
        // once the request succeeds.
        Dialog dialog = dispute(openDetail("Airwave"), "Customer got no talktime");
        waitForToast("Dispute raised for transaction W1002");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ledgerFromTheReportsTabShowsEveryWalletMovement() {
        // reportsRow switches to the bottom reports tab and taps the row whose text holds this
        // label.
        reportsRow(login(RETAILER, "ret123"), "Ledger");
        LedgerReportActivity ledger = waitForNext(LedgerReportActivity.class);
        assertEquals("Ledger Report", text(ledger, R.id.toolbarTitle));
        List<String> rows = waitForRows(ledger, R.id.ledger_recycler, 3);
        // Ledger rows read time|amount|type|balance after, newest first; the middle row is not
        // checked.
        assertEquals("2025-01-10 10:15:00|₹ 194.02|Recharge|₹ 5014.98", rows.get(0));
        assertEquals("2025-01-05 11:00:00|₹ 1000.00|Recieve Money|₹ 5500.00", rows.get(2));
    }

    @Test
    public void aRaisedDisputeShowsInTheDisputeReport() {
        // Bsnl is the failed transaction, wallet ID W1003.
        TransactionDetailActivity detail = openDetail("Bsnl");
        dispute(detail, "Failed but not refunded");
        waitForToast("Dispute raised for transaction W1003");
        // The dashboard is started directly here and relies on the login made inside openDetail.
        reportsRow(start(NewRetailerDashboardActivity.class), "Disputes");
        DisputeReportActivity disputes = waitForNext(DisputeReportActivity.class);
        assertEquals("Disputes", text(disputes, R.id.toolbarTitle));
        // Two rows are expected: the dispute just raised and one the backend already holds for the
        // 3012345678 transaction. contains is used because each row carries further texts after
        // these fields.
        List<String> rows = waitForRows(disputes, R.id.dispute_recycler, 2);
        assertTrue(rows.get(0), rows.get(0).contains("2025-01-12 18:40:00|9440012345|RF1003|₹ 107.00"));
        assertTrue(rows.get(1), rows.get(1).contains("3012345678|RF1001|₹ 300.00"));
    }

    @Test
    public void walletHistoryShowsMoneyReceivedAndSent() {
        // Wallet rows read reference|amount|counterpart|balance|remark|time.
        reportsRow(login(DSE, "dse123"), "Wallet History");
        WalletHistoryActivity wallet = waitForNext(WalletHistoryActivity.class);
        assertEquals("Wallet History", text(wallet, R.id.toolbarTitle));
        assertEquals(List.of("#UTR1001|₹ 1000.00|Ravi Kumar|₹ 20000.00|To Ravi Kumar (IMPS UTR1001: Opening float)|2025-01-05 11:00:00",
                "#UTR1000|₹ 20000.00|Dinesh Rao|₹ 21000.00|From Dinesh Rao (NEFT UTR1000: Monthly float)|2025-01-02 10:00:00"),
                waitForRows(wallet, R.id.wallet_history_recycler, 2));
        // getChildAt by row index works because waitForRows laid the list out tall enough for
        // every row. The sent row is red and the received row green.
        RecyclerView list = wallet.findViewById(R.id.wallet_history_recycler);
        assertEquals(wallet.getColor(R.color.red), amountColor(list, 0));
        assertEquals(wallet.getColor(R.color.green), amountColor(list, 1));
    }

    @Test
    public void commissionStructureFromThePopupMenuListsTheUsersSlabs() {
        // knownUser waits for the profile, so the menu handler already knows the user type when
        // the item is picked.
        PopupMenu menu = popupMenu(knownUser(RETAILER, "ret123", "Ravi Kumar"));
        pick(menu, R.id.menu_commission_structure);
        NewCommissionActivity commission = next(NewCommissionActivity.class);
        assertEquals("Commission Structure", text(commission, R.id.toolbarTitle));
        // The slabs cover several services and mix percentage and flat-rupee values with + or −
        // signs. Rows 3 and 4 show the unit and the sign both changing.
        List<String> rows = waitForRows(commission, R.id.commission_recycler, 14);
        assertEquals("Airwave(Prepaid)|+2.5%", rows.get(0));
        assertEquals("Orbit(Prepaid)|+₹2", rows.get(3));
        assertEquals("Airwave Postpaid(Postpaid)|-₹5", rows.get(4));
        assertEquals("Nova Postpaid(Postpaid)|-1%", rows.get(6));
    }

    @Test
    public void commissionStructureTabsShowEachServicesSlabs() {
        login(RETAILER, "ret123");
        // Built here rather than through start so that the controller is kept for recreate later.
        ActivityController<CommissionStructureActivity> controller = Robolectric.buildActivity(CommissionStructureActivity.class).setup();
        CommissionStructureActivity screen = controller.get();
        assertEquals("Commission structure", text(screen, R.id.toolbarTitle));
        TabLayout tabs = screen.findViewById(R.id.comm_tab_layout);
        // The five tabs arrive asynchronously, one per service.
        waitFor("tabs", () -> tabs.getTabCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) names.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("Prepaid", "Postpaid", "Landline", "DTH", "Electricity"), names);
        // The pager opens on the first tab, whose page lists 4 rows.
        assertEquals("Prepaid|Airwave (AW)|Commission Percentage @ 2.5%", waitForPage(screen, 4).get(0));
        tabs.getTabAt(3).select();
        assertEquals("DTH|Orbit DTH (OD)|Commission Percentage @ 2.5%", waitForPage(screen, 3).get(2));
        RecyclerView dth = currentPage(screen).findViewById(R.id.comm_recycler);
        // Tapping a row reveals its detail views, whose texts rows() then appends after the three
        // header fields.
        tapRow(dth, "Orbit DTH (OD)");
        assertEquals("DTH|Orbit DTH (OD)|Commission Percentage @ 2.5%|Billing Model|P2P|HSN/SAC Code|998599|Range|100-10000|GST|-|TDS|5",
                rows(dth).get(2));
        controller.recreate(); // e.g. a rotation: the pages come back through their no-argument constructor
        // controller.get() now returns the recreated activity, whose pager again shows the first
        // tab's 4 rows.
        assertEquals("Prepaid|Airwave (AW)|Commission Percentage @ 2.5%", waitForPage(controller.get(), 4).get(0));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void historyFiltersSendTheChosenServiceProviderTypeStatusAndNumber() {
        // The same history screen, reached from the reports tab instead of the dashboard tile.
        reportsRow(login(RETAILER, "ret123"), "Recharge & Utility Report");
        TransactionHistoryActivity history = waitForNext(TransactionHistoryActivity.class);
        waitForRows(history, R.id.transaction_recycler, 3);
        View panel = history.findViewById(R.id.transactionFilterView);
        // filterText toggles the filter panel, and the later click at the end of this block closes
        // it.
        click(history, R.id.filterText);
        assertEquals(View.VISIBLE, panel.getVisibility());

        Spinner service = history.findViewById(R.id.service_spinner), provider = history.findViewById(R.id.provider_spinner);
        // Position 0 of each spinner means all; resetting the service to 0 brings back the full
        // list of 15 providers.
        waitFor("all providers", () -> service.getCount() == 6 && provider.getCount() == 15);
        Spinner status = history.findViewById(R.id.status_spinner);
        choose(status, 3); // Failed
        // search waits for a new adapter with this many rows and returns their provider names.
        assertEquals(List.of("Bsnl"), search(history, 1));
        choose(status, 0);

        choose(provider, 1); // Airwave
        assertEquals(List.of("Airwave"), search(history, 1));
        choose(service, 4); // DTH: its providers replace the list
        // The new DTH list replaces the provider list, so the earlier Airwave choice is dropped
        // and only SkyDish matches.
        waitFor("DTH providers", () -> provider.getCount() == 4 && "SkyDish".equals(provider.getItemAtPosition(1)));
        assertEquals(List.of("SkyDish"), search(history, 1));
        choose(service, 0);
        waitFor("all providers", () -> provider.getCount() == 15);

        Spinner type = history.findViewById(R.id.transaction_type_spinner);
        choose(type, 1); // Commission: none of the user's rows
        // A count of 0 makes search wait for the list to be hidden rather than for a new adapter.
        search(history, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_transactions_text).getVisibility());
        choose(type, 2); // Recharge
        assertEquals(List.of("Bsnl", "Airwave", "SkyDish"), search(history, 3));

        // "3012" appears only in the SkyDish number 3012345678, so one row remains.
        type(history, R.id.search_mobile_edt, "3012");
        assertEquals(List.of("SkyDish"), search(history, 1));
        assertEquals(View.GONE, history.findViewById(R.id.no_transactions_text).getVisibility());
        click(history, R.id.filterText);
        assertEquals(View.GONE, panel.getVisibility());

        choose(provider, 2);
        // With the backend stopped, the DTH provider fetch below gets no reply. The search still
        // goes out and fails, and that failure must show the empty text.
        backend.stop();
        choose(service, 4); // its providers do not arrive; the search goes without the old provider
        click(history, R.id.filter_btn);
        waitFor("the failed search", () -> history.findViewById(R.id.no_transactions_text).getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportsOpenedOfflineSearchOnceTheNetworkIsBack() {
        login(RETAILER, "ret123");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so that the same network can be restored after the screens have started offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes both screens start offline; each must still search when its
        // filter button is tapped later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LedgerReportActivity ledger = start(LedgerReportActivity.class);
        DisputeReportActivity disputes = start(DisputeReportActivity.class);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(ledger, R.id.ledger_filter_btn);
        waitForRows(ledger, R.id.ledger_recycler, 3);
        click(disputes, R.id.dispute_filter_btn);
        // Only the dispute the backend already holds is listed, since none is raised in this test.
        waitForRows(disputes, R.id.dispute_recycler, 1);
    }

    @Test
    public void datePickersWriteYearMonthDayBlockTheFutureAndBoundEachReport() {
        tapTile(login(RETAILER, "ret123"), "Recharge History");
        TransactionHistoryActivity history = waitForNext(TransactionHistoryActivity.class);
        waitForRows(history, R.id.transaction_recycler, 3);
        // Month 0 is January, and the field shows yyyy-MM-dd.
        pickDate(history, R.id.trans_from_date, 2025, 0, 9);
        assertEquals("2025-01-09", text(history, R.id.trans_from_date));
        pickDate(history, R.id.trans_to_date, 2025, 0, 11);
        // From the 9th to the 11th of January only Airwave on the 10th fits; Bsnl on the 12th and
        // SkyDish on the 8th fall outside.
        assertEquals(List.of("Airwave"), search(history, 1));
        // December 2024 contains no transaction, so the list hides and the empty text shows.
        pickDate(history, R.id.trans_from_date, 2024, 11, 1);
        pickDate(history, R.id.trans_to_date, 2024, 11, 31);
        assertEquals("2024-12-31", text(history, R.id.trans_to_date));
        search(history, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_transactions_text).getVisibility());

        LedgerReportActivity ledger = start(LedgerReportActivity.class);
        waitForRows(ledger, R.id.ledger_recycler, 3);
        // A from-date of 8 January drops the 5 January receipt, leaving 2 rows.
        pickDate(ledger, R.id.ledger_from_date, 2025, 0, 8);
        click(ledger, R.id.ledger_filter_btn);
        waitForRows(ledger, R.id.ledger_recycler, 2);
        // A to-date of 9 January also drops the 10 January recharge, leaving the 8 January row.
        pickDate(ledger, R.id.ledger_to_date, 2025, 0, 9);
        click(ledger, R.id.ledger_filter_btn);
        assertEquals(List.of("2025-01-08 09:30:00|₹ 291.00|Recharge|₹ 5209.00"), waitForRows(ledger, R.id.ledger_recycler, 1));
        // From 9 to 9 January matches nothing, so the ledger both toasts and shows its no-data
        // text.
        pickDate(ledger, R.id.ledger_from_date, 2025, 0, 9);
        click(ledger, R.id.ledger_filter_btn);
        waitForToast("No data found");
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.ledger_no_data_text).getVisibility());

        DisputeReportActivity disputes = start(DisputeReportActivity.class);
        waitForRows(disputes, R.id.dispute_recycler, 1);
        // With a from-date of 9 January the single dispute no longer matches.
        pickDate(disputes, R.id.dispute_from_date, 2025, 0, 9);
        click(disputes, R.id.dispute_filter_btn);
        waitFor("no disputes", () -> disputes.findViewById(R.id.dispute_no_data_text).getVisibility() == View.VISIBLE);

        WalletHistoryActivity wallet = start(WalletHistoryActivity.class);
        waitForRows(wallet, R.id.wallet_history_recycler, 3);
        // A to-date of 4 January comes before every wallet movement. This screen then removes its
        // adapter instead of showing an empty text.
        pickDate(wallet, R.id.wallet_to_date, 2025, 0, 4);
        click(wallet, R.id.wallet_filter_btn);
        waitForToast("No Data");
        assertNull(((RecyclerView) wallet.findViewById(R.id.wallet_history_recycler)).getAdapter());

        Locale locale = Locale.getDefault();
        try { // a phone in Marathi still writes the digits that the server reads
            // Marathi's default digits are not ASCII, so formatting the date with the default
            // locale would change the text.
            Locale.setDefault(new Locale("mr"));
            pickDate(wallet, R.id.wallet_from_date, 2025, 0, 9);
            assertEquals("2025-01-09", text(wallet, R.id.wallet_from_date));
        } finally {
            // Restored in finally so that a failed assertion cannot leak the locale into later
            // tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aDisputeNeedsATextAndOnlyOneOpenDisputePerTransaction() {
        TransactionDetailActivity detail = openDetail("SkyDish");
        // Whitespace-only text counts as empty and is refused with a toast while the dialog stays
        // open.
        Dialog dialog = dispute(detail, "   ");
        assertEquals("Please enter your dispute", toast());
        // The toast is still the same after settling, so no reply from a request replaced it.
        settle();
        assertEquals("Please enter your dispute", toast());
        assertTrue(dialog.isShowing());
        type(dialog.getWindow().getDecorView(), R.id.dispute_edt, "Still not received");
        dialog.findViewById(R.id.dispute_btn).performClick();
        // W1001 (SkyDish) already has an open dispute on the backend, and the dialog closes on
        // this refusal too.
        waitForToast("A dispute is already open for transaction W1001");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commissionStructureIsRefusedToADseAndTheTabsShowWhenAServiceHasNone() {
        NewRetailerDashboardActivity dashboard = knownUser(DSE, "dse123", "Sunil Shah");
        pick(popupMenu(dashboard), R.id.menu_commission_structure);
        // A DSE gets a toast, and no activity is started.
        assertEquals("Not available for DSE", toast());
        assertNull(nextIntent());

        // Opened directly, the screen still loads for a DSE, whose Prepaid page has 2 rows.
        CommissionStructureActivity screen = start(CommissionStructureActivity.class);
        TabLayout tabs = screen.findViewById(R.id.comm_tab_layout);
        waitFor("tabs", () -> tabs.getTabCount() == 5);
        assertEquals(2, waitForPage(screen, 2).size());
        tabs.getTabAt(2).select(); // Landline: no DSE commission
        // The page is looked up again on each poll because the selected tab's fragment may not
        // have a view yet.
        waitFor("no-data text", () -> {
            View page = currentPage(screen);
            return page != null && page.findViewById(R.id.comm_no_data_text).getVisibility() == View.VISIBLE;
        });
    }

    // ---- helpers ----

    /** Logs in and waits until the dashboard has the profile (and so the user type). */
    private NewRetailerDashboardActivity knownUser(String mobile, String password, String name) {
        // The title shows the user's name only once the profile has loaded, which is what the wait
        // relies on.
        NewRetailerDashboardActivity dashboard = login(mobile, password);
        waitFor("profile", () -> name.equals(text(dashboard, R.id.dashBoard_title)));
        return dashboard;
    }

    private static PopupMenu popupMenu(NewRetailerDashboardActivity dashboard) {
        click(dashboard, R.id.pop_up_menu_btn);
        // Robolectric records the most recently shown popup menu.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void pick(PopupMenu menu, int itemId) {
        // The menu item's listener is called directly, as a tap would call it, and the always-true
        // wait is used as a settle step so that posted work runs.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        waitFor("menu", () -> true);
    }

    private static void reportsRow(NewRetailerDashboardActivity dashboard, String label) {
        // The report rows exist only after the reports tab is shown, so the tab is clicked first.
        click(dashboard, R.id.bottom_report_btn);
        tapRow(dashboard.findViewById(R.id.reportsRecycler), label);
    }

    /** The retailer's history, then the card of the given provider. */
    private TransactionDetailActivity openDetail(String provider) {
        tapTile(login(RETAILER, "ret123"), "Recharge History");
        TransactionHistoryActivity history = waitForNext(TransactionHistoryActivity.class);
        // Waiting for all three rows ensures the tapped row is from the loaded list.
        waitForRows(history, R.id.transaction_recycler, 3);
        tapRow(history.findViewById(R.id.transaction_recycler), provider);
        return next(TransactionDetailActivity.class);
    }

    /** Opens the dispute dialog, types the text and sends it. */
    private static Dialog dispute(TransactionDetailActivity detail, String text) {
        click(detail, R.id.td_dispute_btn);
        // The dialog is returned without waiting, so each caller decides which toast or state to
        // wait for.
        Dialog dialog = latestDialog();
        type(dialog.getWindow().getDecorView(), R.id.dispute_edt, text);
        dialog.findViewById(R.id.dispute_btn).performClick();
        return dialog;
    }

    /** Taps the date field and picks the date (month from 0, as the picker counts). */
    private static void pickDate(Activity activity, int fieldId, int year, int month, int day) {
        click(activity, fieldId);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // Every picker must cap its maximum date at now, so future dates cannot be chosen.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(year, month, day);
        // The positive button runs the date-set listener, which writes the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("date", () -> true);
    }

    /** Selects as a tap in the drop-down does (the listener runs once, after layout). */
    private static void choose(Spinner spinner, int position) {
        // Passing false selects without animation; the selection listener fires later, after
        // layout.
        spinner.setSelection(position, false);
        waitFor("selection", () -> true);
    }

    /** Taps Search and returns the provider names of the rows shown. */
    private static List<String> search(TransactionHistoryActivity history, int count) {
        RecyclerView list = history.findViewById(R.id.transaction_recycler);
        // Search installs a new adapter, so waiting for one different from this excludes the old
        // list. For example, a search expecting 3 rows right after a list of 3.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(history, R.id.filter_btn);
        // For 0 the screen hides the list instead of giving it an empty adapter.
        waitFor("search", () -> count == 0 ? list.getVisibility() == View.GONE
                : list.getAdapter() != before && list.getAdapter().getItemCount() == count);
        List<String> names = new ArrayList<>();
        // The provider is the text before the first "|"; a row without "|" makes substring throw.
        for (String row : rows(list)) names.add(row.substring(0, row.indexOf('|')));
        return names;
    }

    private static List<String> waitForRows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // The adapter stays null until the first reply arrives.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return rows(list);
    }

    /** The page the commission pager shows, once it lists the given number of rows. */
    private static List<String> waitForPage(CommissionStructureActivity screen, int count) {
        waitFor("page", () -> {
            View page = currentPage(screen);
            // The current page's fragment may not have been created or laid out yet.
            RecyclerView list = page == null ? null : page.findViewById(R.id.comm_recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return rows(currentPage(screen).findViewById(R.id.comm_recycler));
    }

    private static View currentPage(CommissionStructureActivity screen) {
        ViewPager pager = screen.findViewById(R.id.commViewPager);
        // ViewPager keeps neighbouring pages alive, so the fragment whose "position" argument
        // matches the current item is picked; null means none matched yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getArguments() != null
                    && String.valueOf(pager.getCurrentItem()).equals(f.getArguments().getString("position")))
                return f.getView();
        return null;
    }

    private static int amountColor(RecyclerView list, int row) {
        // Valid only after rows() has laid the list out, so that children exist for every row.
        return ((TextView) list.getChildAt(row).findViewById(R.id.wallet_amount_text)).getCurrentTextColor();
    }

    /** Each row's non-empty texts, depth first, joined by "|". */
    private static List<String> rows(RecyclerView list) {
        // Measured and laid out exactly at 1080×8000 so that the RecyclerView binds a child for
        // every row, not only those a phone screen would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped with their whole subtree, so collapsed details stay out
        // of a row.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels are collected; empty texts are left out so
        // the joins carry no blank fields.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
