/*
 * Drives the account screens end to end against the local backend that AppTestBase starts for each
 * test. Most tests log in through LoginActivity as a user would; one stores a user id directly to
 * open the dashboard as an already logged-in user. Steps are clicks and typing, then waits on the
 * main looper until the expected toast, started intent or view text shows up. Started activities
 * come off a queue through nextIntent, so a test pops any it does not open to keep later checks on
 * the right one. Stored session values are read back through SessionManagement, which opens the
 * same SharedPreferences file the app writes.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbefen.moneypay.Activities.ChangePasswordActivity;
import com.lanbefen.moneypay.Activities.ChangePinActivity;
import com.lanbefen.moneypay.Activities.ForgotPasswordActivity;
import com.lanbefen.moneypay.Activities.LoginActivity;
import com.lanbefen.moneypay.Activities.LoginOtpActivity;
import com.lanbefen.moneypay.Activities.NewCommissionActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.NotificationActivity;
import com.lanbefen.moneypay.Activities.RegisterActivity;
import com.lanbefen.moneypay.Activities.ResetPasswordActivity;
import com.lanbefen.moneypay.Utilities.SessionManagement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Account, session and dashboard. */
public class AccountJobsTest extends AppTestBase {

    /**
     * A fresh instance per call reads the named preferences file afresh, so each assertion sees
     * whatever the screens stored last.
     */
    private static SessionManagement session() {
        return new SessionManagement(RuntimeEnvironment.getApplication());
    }

    /** The labels of the dashboard's tiles. */
    private static List<String> tiles(NewRetailerDashboardActivity dashboard) {
        // The tile list lives in the dashboard's home fragment, so it exists once the dashboard is
        // set up.
        RecyclerView list = dashboard.findViewById(R.id.dashboard_icon_recycler);
        // Without a layout pass the list has no children, and the loop below would return an empty
        // list of labels.
        layOutTall(list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A tile's label is its first TextView, depth first; a tile with none makes find
            // return null and throws here.
            labels.add(((TextView) find(list.getChildAt(i), v -> v instanceof TextView)).getText().toString());
        }
        return labels;
    }

    private static void waitForProfile(NewRetailerDashboardActivity dashboard) {
        // The balance text starts with the currency string only after the profile answer is shown,
        // so this marks the dashboard as loaded.
        waitFor("the balance", () -> text(dashboard, R.id.new_acc_bal_txt).startsWith(dashboard.getString(R.string.Rs)));
    }

    /** Opens the popup menu and picks the item with the title. */
    private static void pickMenu(NewRetailerDashboardActivity dashboard, String title) {
        click(dashboard, R.id.pop_up_menu_btn);
        // Robolectric keeps the last shown popup, which is the one the button just opened.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Titles must match exactly, and the first match wins.
            if (item.getTitle().toString().equals(title)) {
                // Calls the popup's listener directly, as a tap on the item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // Reached only when no item has the title, so a renamed menu entry fails here rather than
        // doing nothing.
        throw new AssertionError("no menu item " + title);
    }

    private static void clickDialogButton(AlertDialog dialog, int which) {
        // The button for which is one of DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        dialog.getButton(which).performClick();
        // The condition already holds, so this only idles the main looper once, running what the
        // click posted before the caller asserts.
        waitFor("the click", () -> true);
    }

    @Test
    public void logInWithMobileAndPassword() {
        // With both location permissions denied, LoginActivity asks for them as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = start(LoginActivity.class);
        // Fine location goes with coarse: Android 12+ may ignore fine alone.
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_COARSE_LOCATION));
        nextIntent(); // the system's prompt, which the user answers with a grant
        // Only fine location is granted; coarse stays denied for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        type(login, R.id.login_mobile_edt, RETAILER);
        type(login, R.id.login_password_edt, "wrong");
        click(login, R.id.send_otp_btn);
        // A wrong password is answered by the backend, so the toast is awaited rather than read at
        // once.
        waitForToast("Invalid mobile number or password");
        assertFalse(login.isFinishing());
        // Null here proves the failed attempt started no screen, neither dashboard nor OTP.
        assertEquals(null, nextIntent());

        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        // The seeded retailer's id and type are stored by a successful login.
        assertEquals("103", session().getUserId());
        assertEquals("Retailer", session().getUserType());
        List<String> tiles = tiles(dashboard);
        assertTrue(tiles.toString(), tiles.contains("Mobile Prepaid") && tiles.contains("DMR"));
        // Tiles differ by user type: a retailer gets no team tile.
        assertFalse(tiles.contains("Add Team"));

        // A second login as the distributor builds its own dashboard, whose tile set adds the team
        // tiles.
        List<String> distributorTiles = tiles(login(DISTRIBUTOR, "dist123"));
        assertTrue(distributorTiles.toString(), distributorTiles.contains("My DSE") && distributorTiles.contains("Add Team"));
    }

    @Test
    public void aLoginFromAnotherPhoneNeedsTheOtpStep() {
        LoginActivity login = start(LoginActivity.class);
        // This number is seeded as registered from another phone, so a right password still leads
        // to the OTP step.
        type(login, R.id.login_mobile_edt, "9000000004");
        type(login, R.id.login_password_edt, "ret456");
        click(login, R.id.send_otp_btn);
        LoginOtpActivity otp = waitForNext(LoginOtpActivity.class);
        assertEquals("9000000004", otp.getIntent().getStringExtra("mobile"));
        // Nothing is stored before the OTP is verified; getUserId returns "" when no id is saved.
        assertEquals("", session().getUserId());

        // A wrong code is refused; the next try goes with the fresh history id and code.
        type(otp, R.id.mobile_otp, "000000".equals(backend.lastCode()) ? "111111" : "000000");
        // The guess picks whichever of two fixed codes differs from the real one, so it is wrong
        // every time: if the sent code is "000000" the guess is "111111".
        click(otp, R.id.verify_login_otp_btn);
        waitForToast("Wrong OTP. A new OTP has been sent");
        // The failed try made the backend send a new code, so lastCode is read again after the
        // toast.
        type(otp, R.id.mobile_otp, backend.lastCode());
        click(otp, R.id.verify_login_otp_btn);
        NewRetailerDashboardActivity dashboard = waitForNext(NewRetailerDashboardActivity.class);
        // The user id is stored only once the OTP is verified, and the dashboard then loads this
        // user's profile.
        assertEquals("104", session().getUserId());
        waitForProfile(dashboard);
        assertEquals("Meena Iyer", text(dashboard, R.id.dashBoard_title));
        assertEquals(View.GONE, dashboard.findViewById(R.id.notification_badge).getVisibility()); // "0" hides it
        assertTrue(tiles(dashboard).contains("Electricity"));
    }

    @Test
    public void registerANewAccount() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register_text);
        RegisterActivity register = next(RegisterActivity.class);
        // With every field empty, the name field is the one marked.
        click(register, R.id.register_btn);
        assertEquals("Field required", ((TextView) register.findViewById(R.id.register_name_edt)).getError().toString());
        type(register, R.id.register_name_edt, "Asha Rao");
        type(register, R.id.register_email_edt, "asha@example.com");
        type(register, R.id.register_mobile_edt, "9111111111");
        type(register, R.id.register_password_edt, "asha123");
        click(register, R.id.register_btn);
        // The screen finishes once the backend has created the account.
        waitFor("the account", register::isFinishing);
        assertTrue(toast().startsWith("Registered successfully"));

        // The new account can log in straight away and gets the retailer tiles.
        assertTrue(tiles(login("9111111111", "asha123")).contains("Mobile Prepaid"));
    }

    @Test
    public void forgotAndResetThePassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgot_password_text);
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        // An unknown email is refused by the backend with a toast and no new screen.
        type(forgot, R.id.forgot_email_edt, "nobody@example.com");
        click(forgot, R.id.reset_password_btn);
        waitForToast("No account has this email");
        type(forgot, R.id.forgot_email_edt, "ret@example.com");
        click(forgot, R.id.reset_password_btn);
        ResetPasswordActivity reset = waitForNext(ResetPasswordActivity.class);
        // The reset screen receives the email through its intent extra.
        assertEquals("ret@example.com", reset.getIntent().getStringExtra("email"));

        // The backend sent a reset code for that email, and lastCode returns it.
        type(reset, R.id.reset_otp_edt, backend.lastCode());
        type(reset, R.id.reset_new_password_edt, "fresh123");
        type(reset, R.id.reset_confirm_password_edt, "fresh123");
        click(reset, R.id.reset_submit_btn);
        waitFor("the reset", reset::isFinishing);
        assertEquals("Password reset. Please log in with the new password", toast());
        nextIntent(); // the login screen it returns to

        // Only the new password works after the reset, and it logs in the same user as before.
        login(RETAILER, "fresh123");
        assertEquals("103", session().getUserId());
    }

    @Test
    public void theDashboardShowsBalanceNameAndBadge() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        waitForProfile(dashboard);
        // The balance is the currency string, a space, then two decimals, e.g. 5014.98.
        assertEquals(dashboard.getString(R.string.Rs) + " 5014.98", text(dashboard, R.id.new_acc_bal_txt));
        assertEquals("Ravi Kumar", text(dashboard, R.id.dashBoard_title));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.notification_badge).getVisibility());
        // A count of two notifications shows the badge with the number.
        assertEquals("2", text(dashboard, R.id.notification_badge));
    }

    @Test
    public void aUserBlockedByTheParentIsLoggedOut() {
        session().createLoginSession("105"); // logged in before the parent blocked the account
        // The dashboard is opened directly, with no login screen; it checks the stored user
        // against the backend on start.
        NewRetailerDashboardActivity dashboard = start(NewRetailerDashboardActivity.class);
        waitFor("the logout dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The session is cleared as soon as the blocked answer arrives, before the user confirms
        // the dialog.
        assertEquals("", session().getUserId());
        clickDialogButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming sends the user to the login screen and closes the dashboard.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theProfileTabShowsAndSavesTheProfile() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        click(dashboard, R.id.bottom_profile_btn);
        // The profile tab fills its fields from the backend, so the name is awaited.
        waitFor("the profile", () -> text(dashboard, R.id.profile_name_edt).equals("Ravi Kumar"));
        // The mobile number is shown as plain text next to the editable profile fields.
        assertEquals(RETAILER, text(dashboard, R.id.profile_mobile_text));
        type(dashboard, R.id.profile_address_edt, "9 Lake Road, Pune");
        click(dashboard, R.id.profile_save_btn);
        waitForToast("Profile updated");

        // Leaving the tab and coming back reloads the profile, so the address seen next is the one
        // the backend saved.
        click(dashboard, R.id.bottom_home_btn);
        click(dashboard, R.id.bottom_profile_btn);
        waitFor("the saved address", () -> text(dashboard, R.id.profile_address_edt).equals("9 Lake Road, Pune"));
    }

    @Test
    public void theNotificationsList() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        click(dashboard, R.id.new_notification_btn);
        NotificationActivity notifications = next(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notification_recycler);
        // The adapter is set only when the backend answers, so its presence is checked before its
        // count.
        waitFor("two notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // tapRow fails the test if no row shows this label.
        tapRow(list, "Money received");
    }

    @Test
    public void theCallButtonOpensTheDialer() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        // The call button starts the dialer rather than placing a call, so no call permission is
        // needed.
        click(dashboard, R.id.call_float_btn);
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes in a tel: URI.
        assertEquals("tel:5550100123", dial.getDataString());
    }

    @Test
    public void changeThePin() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        pickMenu(dashboard, "Change Pin");
        ChangePinActivity pin = next(ChangePinActivity.class);
        type(pin, R.id.current_pin_edt, "3333");
        type(pin, R.id.new_pin_edt, "4321");
        type(pin, R.id.confirm_pin_edt, "4312");
        click(pin, R.id.changePinBtn);
        // A mismatch is caught on the screen before any request, so the toast is read at once.
        assertEquals("The new and confirm PIN did not match", toast());
        type(pin, R.id.confirm_pin_edt, "4321");
        click(pin, R.id.changePinBtn);
        waitForToast("PIN changed successfully");
        // A successful change clears the form.
        assertEquals("", text(pin, R.id.current_pin_edt));

        type(pin, R.id.current_pin_edt, "3333"); // the old PIN no longer works
        type(pin, R.id.new_pin_edt, "5678");
        type(pin, R.id.confirm_pin_edt, "5678");
        click(pin, R.id.changePinBtn);
        // Reusing the first PIN after the change is refused by the backend.
        waitForToast("Old PIN is wrong");
    }

    @Test
    public void changeThePassword() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        pickMenu(dashboard, "Change Password");
        ChangePasswordActivity password = next(ChangePasswordActivity.class);
        type(password, R.id.current_password_edt, "ret123");
        type(password, R.id.new_password_edt, "new123");
        type(password, R.id.confirm_password_edt, "other");
        click(password, R.id.changePasswordBtn);
        // As with the PIN, the mismatch is checked locally and shown at once.
        assertEquals("The new and confirm password did not match", toast());
        type(password, R.id.confirm_password_edt, "new123");
        click(password, R.id.changePasswordBtn);
        waitForToast("Password changed successfully");

        // Logging in with the new password reaching the dashboard proves the backend stored it.
        assertNotNull(login(RETAILER, "new123"));
    }

    @Test
    public void logOutFromThePopupMenu() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        pickMenu(dashboard, "Logout");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Logout asks first; nothing is cleared until the positive button is pressed.
        assertEquals("Are you sure you want to logout?", shadowOf(dialog).getMessage().toString());
        clickDialogButton(dialog, DialogInterface.BUTTON_POSITIVE);
        // Both stored keys are gone, so each getter falls back to "".
        assertEquals("", session().getUserId());
        assertEquals("", session().getUserType());
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        NewRetailerDashboardActivity dashboard = login(RETAILER, "ret123");
        dashboard.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog, and the dashboard stays open.
        clickDialogButton(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        // The positive button closes the dashboard.
        clickDialogButton(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void theCommissionItemDependsOnTheUserType() {
        NewRetailerDashboardActivity dse = login(DSE, "dse123");
        // The profile is awaited before the menu is used, and the same is done for the retailer
        // below.
        waitForProfile(dse);
        pickMenu(dse, "Commission Structure");
        // For a DSE the item shows a toast and opens nothing, as the null intent on the next line
        // proves.
        assertEquals("Not available for DSE", toast());
        assertEquals(null, nextIntent());
        pickMenu(dse, "Change Pin"); // the other items still open for a DSE
        assertEquals(ChangePinActivity.class.getName(), nextIntent().getComponent().getClassName());

        NewRetailerDashboardActivity retailer = login(RETAILER, "ret123");
        waitForProfile(retailer);
        pickMenu(retailer, "Commission Structure");
        // A retailer gets the commission screen from the same menu item.
        assertEquals(NewCommissionActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}
