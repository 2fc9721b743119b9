package com.lanbefen.moneypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.lanbefen.moneypay.Activities.LoginActivity;
import com.lanbefen.moneypay.Activities.NewRetailerDashboardActivity;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInBackend;

/** Starts the stand-in backend (stubs/) on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded team (stubs/standin/seed.json). */
    protected static final String DISTRIBUTOR = "9000000001", DSE = "9000000002", RETAILER = "9000000003";
    /** What a transfer shows when no answer comes back. */
    protected static final String NO_REPLY = "Network error. Check your transactions before you send again.";

    protected StandInBackend backend;

    @Before
    public void startBackend() {
        // The user has granted what LoginActivity asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        backend = StandInBackend.start(0);
        System.setProperty("app.baseUrl", "http://localhost:" + backend.port() + "/");
    }

    @After
    public void stopBackend() {
        Glide.tearDown();
        backend.stop();
        System.clearProperty("app.baseUrl");
    }

    /** Runs the main looper until the condition holds: OkHttp's threads post their answers to it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets a request that should change nothing come back. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 700;
        waitFor("time", () -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app started last, which must be of the given type, now created and shown. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given type, then opens it. */
    protected static <T extends Activity> T waitForNext(Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> (started[0] = nextIntent()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return start(type, started[0]);
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the given text. */
    protected static void waitForToast(String expected) {
        waitFor("toast \"" + expected + "\"", () -> expected.equals(toast()));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static Fragment shownFragment(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Logs in through LoginActivity, as a user does, and opens the dashboard that it starts. */
    protected NewRetailerDashboardActivity login(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_mobile_edt, mobile);
        type(login, R.id.login_password_edt, password);
        click(login, R.id.send_otp_btn);
        return waitForNext(NewRetailerDashboardActivity.class);
    }

    /** Lays the list out tall enough for every row to be bound. */
    protected static void layOutTall(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** The row of the list that shows the label, or null. */
    protected static View row(RecyclerView list, String label) {
        layOutTall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())) != null) return row;
        }
        return null;
    }

    /** Taps the row that shows the label. */
    protected static void tapRow(RecyclerView list, String label) {
        View row = row(list, label);
        if (row == null) fail("no row shows " + label);
        View target = find(row, View::hasOnClickListeners);
        (target == null ? row : target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dashboard tile (HomeFragment) by its label. */
    protected static void tapTile(NewRetailerDashboardActivity dashboard, String label) {
        tapRow(dashboard.findViewById(R.id.dashboard_icon_recycler), label);
    }

    /** The first view, depth first, that matches. */
    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
