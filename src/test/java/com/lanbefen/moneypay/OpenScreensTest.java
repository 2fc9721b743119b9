/*
 * Robolectric tests that open the app's screens: the login form's empty-field check, each activity
 * the manifest declares, and the dashboard and recharge tabs. Each test starts screens through
 * helpers inherited from AppTestBase and asserts on the views, fragments and messages they show.
 */
package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import com.lanbefen.moneypay.Activities.LoginActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import com.lanbefen.moneypay.Activities.RechargeActivity;
import com.lanbefen.moneypay.Fragments.DashboardFragments.HomeFragment;
import com.lanbefen.moneypay.Fragments.DashboardFragments.ReportsFragment;
import com.lanbefen.moneypay.Fragments.DthRechargeFragment;
import com.lanbefen.moneypay.Fragments.EditProfileFragment;
import com.lanbefen.moneypay.Fragments.PostPaidRechargeFragment;
import com.lanbefen.moneypay.Fragments.PrepaidRechargeFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OpenScreensTest extends AppTestBase {

    @Test
    public void loginRefusesAnEmptyMobileOrPasswordAndSendsNothing() {
        // The first click has both fields empty, and the second fills only the mobile number, so a
        // missing password alone must still give the same message.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.send_otp_btn);
        assertEquals("Field required", toast());
        type(login, R.id.login_mobile_edt, RETAILER);
        click(login, R.id.send_otp_btn);
        assertEquals("Field required", toast());
        settle();
        assertEquals("Field required", toast()); // no answer from the backend came in
        // A refused form must not start a next screen.
        assertNull(nextIntent());
    }

    @Test
    public void everyActivityInTheManifestOpens() throws Exception {
        // The list comes from the package manager with GET_ACTIVITIES, so the loop covers each
        // activity the manifest declares without naming any here.
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A floor on the count stops the loop from passing when the lookup returns too few
        // entries.
        assertTrue(activities.length >= 36);
        for (ActivityInfo info : activities) {
            // The extras that screens read when another screen starts them.
            Intent intent = new Intent().putExtra("ipay_user_id", "1").putExtra("number", RETAILER)
                    .putExtra("mobile", RETAILER).putExtra("user_history_id", "1").putExtra("email", "a@b.c")
                    .putExtra("user_type", "Retailer").putExtra("from", "dashboard").putExtra("wallet_id", "1");
            // The manifest holds class names as strings, and forName returns a plain Class, so the
            // cast to an Activity type is unchecked.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // setup() drives the activity through create, start, resume and visible, so a crash in
            // any of those steps fails the test.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            waitFor(info.name, () -> true);
            // The manifest name is the assertion message, so a failure names the screen that did
            // not show.
            assertTrue(info.name, activity.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void theDashboardTabsAndTheRechargeTabsOpen() {
        NewRetailerDashboardActivity dashboard = start(NewRetailerDashboardActivity.class);
        // The dashboard frame starts on the home tab before any bottom button is tapped.
        assertTrue(shownFragment(dashboard, R.id.dashboard_frame) instanceof HomeFragment);
        click(dashboard, R.id.bottom_report_btn);
        assertTrue(shownFragment(dashboard, R.id.dashboard_frame) instanceof ReportsFragment);
        click(dashboard, R.id.bottom_profile_btn);
        assertTrue(shownFragment(dashboard, R.id.dashboard_frame) instanceof EditProfileFragment);

        // The array index is the type extra given to RechargeActivity, so the order must stay
        // prepaid, postpaid, DTH.
        Class<?>[] tabs = {PrepaidRechargeFragment.class, PostPaidRechargeFragment.class, DthRechargeFragment.class};
        for (int type = 0; type < 3; type++) {
            RechargeActivity recharge = start(RechargeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("type", type));
            assertTrue(tabs[type].isInstance(shownFragment(recharge, R.id.rechargeFrameLayout)));
        }
    }
}
