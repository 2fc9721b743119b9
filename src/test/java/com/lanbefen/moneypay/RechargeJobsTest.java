/*
 * Robolectric tests of the Retailer's recharges and bill payments, run against the backend the
 * base class provides. Most tests log in, tap a dashboard tile, wait for the screen's provider and
 * circle spinners to fill, type the form, send the PIN, then check the success dialog and the
 * balance the dashboard shows afterwards. Other tests check the order in which each form checks
 * its fields, the messages for refused payments, and the NO_REPLY toast once backend.stop() is
 * called. Each expected balance is worked from 5014.98, the balance that the refused payments in
 * the wrong-PIN test leave unchanged.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Activities.ElectricityActivity;
import com.lanbefen.moneypay.Activities.LandlineActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.RechargeActivity;
import com.lanbefen.moneypay.Fragments.DthRechargeFragment;
import com.lanbefen.moneypay.Fragments.PostPaidRechargeFragment;
import com.lanbefen.moneypay.Fragments.PrepaidRechargeFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Recharges and bill payments of the Retailer, each started from its dashboard tile. */
public class RechargeJobsTest extends AppTestBase {

    /** Logs the Retailer in, taps the tile and waits for the spinners of the screen it opens to load. */
    private <T extends Activity> T open(String tile, Class<T> screen, int... spinners) {
        // Each test logs in afresh, so it starts from the same balance and an empty form.
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        tapTile(dashboard, tile);
        T activity = waitForNext(screen);
        // A count above one is needed because position 0 holds a prompt entry such as "Select
        // Provider", so only a count of two or more means real providers have arrived.
        for (int id : spinners) waitFor("spinner loaded", () -> ((Spinner) activity.findViewById(id)).getCount() > 1);
        return activity;
    }

    /** Opens RechargeActivity from a tile and checks that it shows the tile's tab. */
    private RechargeActivity openRecharge(String tile, int tab, Class<?> fragment, int... spinners) {
        RechargeActivity recharge = open(tile, RechargeActivity.class, spinners);
        // The selected tab index matches the type extra: 0 prepaid, 1 postpaid, 2 DTH.
        assertEquals(tab, ((TabLayout) recharge.findViewById(R.id.rechargeTabLayout)).getSelectedTabPosition());
        assertTrue(fragment.isInstance(shownFragment(recharge, R.id.rechargeFrameLayout)));
        return recharge;
    }

    private static String selected(Activity activity, int spinner) {
        // String.valueOf turns a null selected item into "null" rather than throwing, so a
        // comparison simply fails while the spinner is empty.
        return String.valueOf(((Spinner) activity.findViewById(spinner)).getSelectedItem());
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Waits for a shown dialog that holds the view. */
    private static Dialog waitForDialog(int id) {
        // latestDialog() is read afresh on each poll, and the view id must be present, so an older
        // dialog still showing, such as the PIN dialog, is not taken for the one awaited.
        waitFor("dialog", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null);
        return latestDialog();
    }

    /** Types the PIN into the PIN dialog that shows and sends it. */
    private static Dialog enterPin(String pin) {
        Dialog dialog = waitForDialog(R.id.dialog_pinEdt);
        ((EditText) dialog.findViewById(R.id.dialog_pinEdt)).setText(pin);
        // The send button is clicked directly on the dialog's view, bypassing the activity-level
        // click helper.
        dialog.findViewById(R.id.dialog_sendBtn).performClick();
        return dialog;
    }

    /** Waits for the success dialog and checks what it names. */
    private static Dialog assertSuccess(String service, String amount, String operator, String number) {
        Dialog success = waitForDialog(R.id.success_item);
        // The dialog formats amounts as "Rs. 100", unlike the dashboard, which uses the
        // R.string.Rs resource.
        assertEquals(service, text(success, R.id.success_item));
        assertEquals(amount, text(success, R.id.success_amount));
        assertEquals(operator, text(success, R.id.success_operator));
        assertEquals(number, text(success, R.id.success_number));
        assertEquals("Success", text(success, R.id.recharge_status_text));
        return success;
    }

    /** The balance that the dashboard shows when the user comes back to it. */
    private static void assertBalance(String amount) {
        NewRetailerDashboardActivity dashboard = start(NewRetailerDashboardActivity.class);
        // The expected text is built from the same currency resource the dashboard uses, plus a
        // space and the amount.
        String expected = RuntimeEnvironment.getApplication().getString(R.string.Rs) + " " + amount;
        // Polls until the balance text matches, since the dashboard may fill it in after it
        // starts.
        waitFor("balance " + expected, () -> expected.equals(text(dashboard, R.id.new_acc_bal_txt)));
    }

    @Test
    public void prepaidRechargeLooksUpProviderAndCircleAndIsCharged() {
        RechargeActivity recharge = openRecharge("Mobile Prepaid", 0, PrepaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        type(recharge, R.id.prepaid_number_edt, "9810012345");
        // Typing the number alone must preselect both provider and circle; for 9810012345 that is
        // Airwave in Delhi.
        waitFor("lookup", () -> selected(recharge, R.id.np_spinner).equals("Airwave")
                && selected(recharge, R.id.state_circle_spinner).equals("Delhi"));
        type(recharge, R.id.prepaid_amount_edt, "100");
        click(recharge, R.id.prepaid_payment_btn);
        enterPin("3333");
        Dialog success = assertSuccess("Prepaid", "Rs. 100", "Airwave (Delhi)", "9810012345");
        // The operator id must be "OP" followed by one or more digits.
        assertTrue(text(success, R.id.success_operator_id).matches("OP\\d+"));
        // The number field is cleared after a successful recharge.
        assertEquals("", text(recharge, R.id.prepaid_number_edt));
        // From 5014.98: 5014.98 − 100 + 2.50 = 4917.48.
        assertBalance("4917.48"); // 100 less 2.5 % commission
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void aSinglePlanOpensTheListAndPickingItFillsTheAmount() {
        RechargeActivity recharge = openRecharge("Mobile Prepaid", 0, PrepaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        type(recharge, R.id.prepaid_number_edt, "8800012345");
        // Only the provider lookup is awaited here; the circle is not checked.
        waitFor("lookup", () -> selected(recharge, R.id.np_spinner).equals("Orbit"));
        recharge.findViewById(R.id.view_prepaid_plans_txt).performClick();
        Dialog plans = waitForDialog(R.id.plan_recycler);
        RecyclerView list = plans.findViewById(R.id.plan_recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // One line means the amount text fits its row, which needs real text measurement to be
        // tested at all.
        assertEquals(1, ((TextView) list.getChildAt(0).findViewById(R.id.recharge_amount_text)).getLineCount());
        // The row is found by its label, built from the currency resource plus " 99".
        tapRow(list, RuntimeEnvironment.getApplication().getString(R.string.Rs) + " 99");
        assertEquals("99", text(recharge, R.id.prepaid_amount_edt));
        // Picking a plan both fills the amount and closes the plans dialog.
        assertFalse(plans.isShowing());
    }

    @Test
    public void postpaidBillIsPaidAndTheDialogSaysPostpaid() {
        RechargeActivity recharge = openRecharge("Mobile Postpaid", 1, PostPaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        type(recharge, R.id.postpaid_number_edt, "9820012345");
        waitFor("lookup", () -> selected(recharge, R.id.np_spinner).equals("Airwave Postpaid")
                && selected(recharge, R.id.state_circle_spinner).equals("Mumbai"));
        type(recharge, R.id.postpaid_amount_edt, "500");
        click(recharge, R.id.postpaid_payment_btn);
        enterPin("3333");
        assertSuccess("Postpaid", "Rs. 500", "Airwave Postpaid (Mumbai)", "9820012345");
        // From 5014.98: 5014.98 − 500 − 5.00 = 4509.98.
        assertBalance("4509.98"); // 500 plus a 5.00 surcharge
        // After the backend stops, the form is filled again, provider included, so the payment
        // gets past its checks and reaches the backend.
        backend.stop();
        type(recharge, R.id.postpaid_number_edt, "9820012345");
        type(recharge, R.id.postpaid_amount_edt, "500");
        select(recharge, R.id.np_spinner, 1);
        click(recharge, R.id.postpaid_payment_btn);
        enterPin("3333");
        // The payment gets no answer, and the NO_REPLY message must appear.
        waitForToast(NO_REPLY);
    }

    @Test
    public void dthRechargeShowsTheOperatorIdInItsSlot() {
        RechargeActivity recharge = openRecharge("DTH", 2, DthRechargeFragment.class, R.id.dth_op_spinner);
        type(recharge, R.id.dth_number_edt, "3012345678");
        type(recharge, R.id.dth_amount_edt, "300");
        // DTH has no number lookup, so the operator is picked by hand.
        select(recharge, R.id.dth_op_spinner, 1);
        assertEquals("SkyDish", selected(recharge, R.id.dth_op_spinner));
        click(recharge, R.id.dth_payment_btn);
        enterPin("3333");
        Dialog success = assertSuccess("DTH", "Rs. 300", "SkyDish", "3012345678");
        assertTrue(text(success, R.id.success_operator_id).matches("OP\\d+"));
        // From 5014.98: 5014.98 − 300 + 9.00 = 4723.98.
        assertBalance("4723.98"); // 300 less 3 % commission
    }

    @Test
    public void dthSubscriberInfoShowsTheSubscriber() {
        RechargeActivity recharge = openRecharge("DTH", 2, DthRechargeFragment.class, R.id.dth_op_spinner);
        type(recharge, R.id.dth_number_edt, "3012345678");
        select(recharge, R.id.dth_op_spinner, 1);
        click(recharge, R.id.user_info_btn);
        Dialog info = waitForDialog(R.id.dth_name_text);
        assertEquals("Kavita Sharma", text(info, R.id.dth_name_text));
        assertEquals("3012345678", text(info, R.id.dth_vc_text));
        info.findViewById(R.id.dth_close_btn).performClick();
        // The close button must dismiss the subscriber dialog.
        assertFalse(info.isShowing());
    }

    @Test
    public void landlineBillIsPaidWithTheLandlineServiceAndTheAccountNumber() {
        LandlineActivity landline = open("Landline", LandlineActivity.class,
                R.id.landline_op_spinner, R.id.landline_circle_spinner);
        type(landline, R.id.landline_number_edt, "0112345678");
        type(landline, R.id.landline_acc_number_edt, "LL778899");
        type(landline, R.id.landline_amount_edt, "200");
        select(landline, R.id.landline_op_spinner, 1);
        select(landline, R.id.landline_circle_spinner, 1);
        // Position 1 of the operator spinner must be the landline provider named in the success
        // dialog.
        assertEquals("Bsnl Landline", selected(landline, R.id.landline_op_spinner));
        click(landline, R.id.landline_payment_btn);
        // The stand-in refuses a landline provider under another service, and a landline payment without its account.
        Dialog pin = enterPin("3333");
        assertSuccess("Landline", "Rs. 200", "Bsnl Landline (Delhi)", "0112345678");
        assertFalse(pin.isShowing()); // so it cannot be sent twice
        // From 5014.98: 5014.98 − 200 + 2.00 = 4816.98.
        assertBalance("4816.98"); // 200 less 1 % commission
        backend.stop();
        // No field is retyped, so the test relies on the landline form keeping its values after a
        // success, unlike the prepaid form.
        click(landline, R.id.landline_payment_btn);
        enterPin("3333");
        waitForToast(NO_REPLY);
    }

    @Test
    public void electricityBillIsFetchedPaidAndTheStatusClosesTheScreen() {
        ElectricityActivity electricity = open("Electricity", ElectricityActivity.class, R.id.service_provider_spinner);
        select(electricity, R.id.service_provider_spinner, 1);
        type(electricity, R.id.e_account_number_edt, "100200300");
        type(electricity, R.id.e_mobile_number_edt, "9810012345");
        click(electricity, R.id.recharge_now_btn);
        // "Recharge now" first fetches the bill and shows it in a dialog, before any payment.
        Dialog bill = waitForDialog(R.id.fb_customer_name_text);
        assertEquals("City Power", text(bill, R.id.fb_provider_text));
        assertEquals("Anil Verma", text(bill, R.id.fb_customer_name_text));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Rs) + " 845.00", text(bill, R.id.fb_total_text));
        bill.findViewById(R.id.elec_dialog_pay_btn).performClick();
        Dialog status = waitForDialog(R.id.dialog_message);
        // Paying closes the bill dialog once the status dialog is shown.
        assertFalse(bill.isShowing());
        assertEquals("Status", text(status, R.id.dialog_heading));
        assertTrue(text(status, R.id.dialog_message).startsWith("Bill of Rs 845.00 paid for account 100200300"));
        status.findViewById(R.id.ok_btn).performClick();
        // Confirming the status finishes the electricity screen.
        assertTrue(electricity.isFinishing());
        // From 5014.98: 5014.98 − 845.00 − 10.00 = 4159.98.
        assertBalance("4159.98"); // 845 plus a 10.00 surcharge
    }

    @Test
    public void prepaidChecksEachFieldBeforeThePin() {
        RechargeActivity recharge = openRecharge("Mobile Prepaid", 0, PrepaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        // The plans link checks for a number before anything else.
        click(recharge, R.id.view_prepaid_plans_txt);
        assertEquals("Please enter number", toast());
        click(recharge, R.id.prepaid_payment_btn);
        assertEquals("Please enter valid mobile number", toast());
        // Five digits are still refused as an invalid mobile number.
        type(recharge, R.id.prepaid_number_edt, "98100");
        click(recharge, R.id.prepaid_payment_btn);
        assertEquals("Please enter valid mobile number", toast());
        // A number of no known series preselects nothing.
        type(recharge, R.id.prepaid_number_edt, "1234567890");
        // Lets the lookup for the unknown series finish, so the assertion sees its result and not
        // a lookup still pending.
        settle();
        assertEquals("Select Provider", selected(recharge, R.id.np_spinner));
        click(recharge, R.id.prepaid_payment_btn);
        // With a valid number, the amount is checked before the provider and circle.
        assertEquals("Please enter amount", toast());
        type(recharge, R.id.prepaid_amount_edt, "100");
        click(recharge, R.id.prepaid_payment_btn);
        assertEquals("Please select your network Provider", toast());
        select(recharge, R.id.np_spinner, 1);
        click(recharge, R.id.prepaid_payment_btn);
        assertEquals("Please select circle", toast());
        select(recharge, R.id.state_circle_spinner, 1);
        click(recharge, R.id.prepaid_payment_btn);
        // A PIN of a single space is refused like an empty one, so the PIN is checked after
        // whitespace is dropped.
        enterPin(" ");
        assertEquals("Please enter your pin", toast());
    }

    @Test
    public void postpaidAndDthCheckTheirFieldsAndShowTheStandInsAnswers() {
        RechargeActivity recharge = openRecharge("Mobile Postpaid", 1, PostPaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        click(recharge, R.id.postpaid_payment_btn);
        assertEquals("Please enter valid mobile number", toast());
        type(recharge, R.id.postpaid_number_edt, "1234567890");
        settle();
        click(recharge, R.id.postpaid_payment_btn);
        // Postpaid checks the provider straight after the number, with no amount check in between,
        // and its message uses a lowercase "provider".
        assertEquals("Please select your network provider", toast());
        select(recharge, R.id.np_spinner, 1);
        click(recharge, R.id.postpaid_payment_btn);
        assertEquals("Please select circle", toast());

        ((TabLayout) recharge.findViewById(R.id.rechargeTabLayout)).getTabAt(2).select();
        waitFor("DTH tab", () -> shownFragment(recharge, R.id.rechargeFrameLayout) instanceof DthRechargeFragment
                && ((Spinner) recharge.findViewById(R.id.dth_op_spinner)).getCount() > 1);
        click(recharge, R.id.dth_payment_btn);
        assertEquals("Please enter valid DTH number", toast());
        type(recharge, R.id.dth_number_edt, "3012345678");
        click(recharge, R.id.dth_payment_btn);
        assertEquals("Please enter amount", toast());
        type(recharge, R.id.dth_amount_edt, "300");
        click(recharge, R.id.dth_payment_btn);
        // The DTH message ends with a space, and the assertion must keep it to match.
        assertEquals("Please select your network provider ", toast());
        // Position 2 is a different operator from the one used elsewhere, so the backend has no
        // subscriber for this number under it.
        select(recharge, R.id.dth_op_spinner, 2);
        click(recharge, R.id.user_info_btn);
        waitForToast("No StarView subscriber with number 3012345678");
        backend.stop();
        click(recharge, R.id.dth_payment_btn);
        enterPin("3333");
        waitForToast(NO_REPLY);
    }

    @Test
    public void aWrongPinOrAShortBalanceShowsTheStandInsMessageAndChargesNothing() {
        RechargeActivity recharge = openRecharge("Mobile Postpaid", 1, PostPaidRechargeFragment.class,
                R.id.np_spinner, R.id.state_circle_spinner);
        type(recharge, R.id.postpaid_number_edt, "9820012345");
        waitFor("lookup", () -> selected(recharge, R.id.state_circle_spinner).equals("Mumbai"));
        type(recharge, R.id.postpaid_amount_edt, "6000");
        click(recharge, R.id.postpaid_payment_btn);
        Dialog pin = enterPin("3333");
        // 6000 plus the 5.00 postpaid surcharge is 6005.00, which is above the 5014.98 balance.
        waitForToast("Insufficient balance: Rs 6005.00 needed");
        assertTrue(pin.isShowing()); // the PIN dialog stays for another try
        // The dialog is dismissed by hand so it does not stay on top of the prepaid steps that
        // follow.
        pin.dismiss();

        ((TabLayout) recharge.findViewById(R.id.rechargeTabLayout)).getTabAt(0).select();
        waitFor("prepaid tab", () -> shownFragment(recharge, R.id.rechargeFrameLayout) instanceof PrepaidRechargeFragment
                && ((Spinner) recharge.findViewById(R.id.state_circle_spinner)).getCount() > 1);
        type(recharge, R.id.prepaid_number_edt, "9810012345");
        waitFor("lookup", () -> selected(recharge, R.id.state_circle_spinner).equals("Delhi"));
        type(recharge, R.id.prepaid_amount_edt, "100");
        click(recharge, R.id.prepaid_payment_btn);
        enterPin("1111");
        waitForToast("Wrong PIN");
        // Neither refused payment changed the balance, which is the 5014.98 every other balance
        // figure starts from.
        assertBalance("5014.98");
        backend.stop();
        // The form is still filled from the wrong-PIN try, so the click goes straight to the PIN
        // dialog.
        click(recharge, R.id.prepaid_payment_btn);
        enterPin("3333");
        waitForToast(NO_REPLY);
    }

    @Test
    public void landlineAndElectricityCheckTheirFields() {
        LandlineActivity landline = open("Landline", LandlineActivity.class,
                R.id.landline_op_spinner, R.id.landline_circle_spinner);
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please enter a valid phone number", toast());
        type(landline, R.id.landline_number_edt, "0112345678");
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please enter a valid account number", toast());
        type(landline, R.id.landline_acc_number_edt, "LL778899");
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please enter a valid amount", toast());
        type(landline, R.id.landline_amount_edt, "200");
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please select your network Provider", toast());
        select(landline, R.id.landline_op_spinner, 1);
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please select circle", toast());
        select(landline, R.id.landline_circle_spinner, 1);
        click(landline, R.id.landline_payment_btn);
        enterPin("");
        assertEquals("Please enter your pin", toast());

        // Started directly rather than from a tile; the login made by open() above still applies.
        ElectricityActivity electricity = start(ElectricityActivity.class);
        waitFor("providers", () -> ((Spinner) electricity.findViewById(R.id.service_provider_spinner)).getCount() > 1);
        click(electricity, R.id.recharge_now_btn);
        assertEquals("Please select provider", toast());
        select(electricity, R.id.service_provider_spinner, 1);
        click(electricity, R.id.recharge_now_btn);
        assertEquals("Please enter account number", toast());
        // This account differs from the one paid in the electricity test, and the backend's reply
        // for it is shown as a toast.
        type(electricity, R.id.e_account_number_edt, "100200302");
        click(electricity, R.id.recharge_now_btn);
        assertEquals("Please enter mobile number", toast());
        type(electricity, R.id.e_mobile_number_edt, "9810012345");
        click(electricity, R.id.recharge_now_btn);
        waitForToast("No unpaid City Power bill for account 100200302");
    }

    @Test
    public void withoutAProviderListEachPaymentAsksForAProvider() {
        // The login must happen while the backend still answers; only the later provider requests
        // fail.
        login(RETAILER, "ret123");
        backend.stop(); // the provider requests fail
        RechargeActivity recharge = start(RechargeActivity.class, new Intent().putExtra("type", 0));
        settle();
        type(recharge, R.id.prepaid_number_edt, "9810012345");
        type(recharge, R.id.prepaid_amount_edt, "100");
        click(recharge, R.id.prepaid_payment_btn);
        // With the provider list missing, the spinner stays on its prompt entry, so every filled
        // form stops at the provider check.
        assertEquals("Please select your network Provider", toast());
        click(recharge, R.id.view_prepaid_plans_txt);
        // The plans link needs a provider too, not only a number.
        assertEquals("Please select your network Provider", toast());

        RechargeActivity postpaid = start(RechargeActivity.class, new Intent().putExtra("type", 1));
        settle();
        type(postpaid, R.id.postpaid_number_edt, "9820012345");
        click(postpaid, R.id.postpaid_payment_btn);
        assertEquals("Please select your network provider", toast());

        RechargeActivity dth = start(RechargeActivity.class, new Intent().putExtra("type", 2));
        settle();
        type(dth, R.id.dth_number_edt, "3012345678");
        type(dth, R.id.dth_amount_edt, "300");
        click(dth, R.id.dth_payment_btn);
        // The subscriber-info button runs the same provider check as the payment button.
        assertEquals("Please select your network provider ", toast());
        click(dth, R.id.user_info_btn);
        assertEquals("Please select your network provider ", toast());

        LandlineActivity landline = start(LandlineActivity.class);
        settle();
        type(landline, R.id.landline_number_edt, "0112345678");
        type(landline, R.id.landline_acc_number_edt, "LL778899");
        type(landline, R.id.landline_amount_edt, "200");
        click(landline, R.id.landline_payment_btn);
        assertEquals("Please select your network Provider", toast());

        ElectricityActivity electricity = start(ElectricityActivity.class);
        settle();
        type(electricity, R.id.e_account_number_edt, "100200300");
        type(electricity, R.id.e_mobile_number_edt, "9810012345");
        click(electricity, R.id.recharge_now_btn);
        // Electricity checks the provider first, so the account and mobile typed above never reach
        // their own checks.
        assertEquals("Please select provider", toast());
    }

    @Test
    public void leavingBeforeTheProvidersArriveIsNoCrash() {
        for (int type = 0; type <= 2; type++) {
            // Each screen runs its whole lifecycle down to destroy at once, before its provider
            // request can be answered.
            Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("type", type)).setup().pause().stop().destroy();
            settle(); // the answer comes to a fragment without a context
        }
    }
}
