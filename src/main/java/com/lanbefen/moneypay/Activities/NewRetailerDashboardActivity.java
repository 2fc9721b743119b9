/*
 * Dashboard shown after login. It has a top bar with the balance, a notification badge and a
 * pop-up menu, a bottom bar of four tabs, and a frame for the chosen tab's fragment. Each onResume
 * requests the profile and posts the answer as an event. onMessageEvent receives it only between
 * onStart and onStop, and it fills the views and the user_type and user_name fields. Those fields
 * then govern the Commission Structure item and the Home title. Logout and Back both ask for
 * confirmation first.
 */
package com.lanbefen.moneypay.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanbefen.moneypay.Fragments.DashboardFragments.AccountsFragment;
import com.lanbefen.moneypay.Fragments.DashboardFragments.HomeFragment;
import com.lanbefen.moneypay.Fragments.DashboardFragments.ReportsFragment;
import com.lanbefen.moneypay.Fragments.EditProfileFragment;
import com.lanbefen.moneypay.Models.MessageEvent;
import com.lanbefen.moneypay.Models.ProfileResponse;
import com.lanbefen.moneypay.R;
import com.lanbefen.moneypay.Utilities.CustomProgressDialog;
import com.lanbefen.moneypay.Utilities.RetrofitFiles.Api;
import com.lanbefen.moneypay.Utilities.SessionManagement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the Home, Reports, Accounts and Profile fragments, which the bottom bar swaps into
 * dashboard_frame.
 * Balance, user type, name, forced logout and notification count come in through MessageEvent on
 * EventBus, not from this activity's intent.
 */
public class NewRetailerDashboardActivity extends AppCompatActivity {

    TextView accountBalanceText, notificationBadge, toolBarTitle;
    /**
     * Both stay null until the first profile event arrives. The menu handler and the Home tab
     * check for that.
     */
    String user_type, user_name;
    ImageView notificationBtn, menuBtn;
    FloatingActionButton callBtn;
    SessionManagement session;
    CustomProgressDialog dialog;
    LinearLayout rechargeBtn, utilityBtn, bottomReportBtn, bottomHomeBtn, bottomProfileBtn, bottomAccountsBtn;
    FrameLayout frameLayout;
    /**
     * The fragment last placed in the frame. Every tab tap creates a new instance, even for the
     * tab already shown.
     */
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_retailer_dashboard);

        // setStatusBarColor only exists from Lollipop on, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        dialog = new CustomProgressDialog(this);
        session = new SessionManagement(this);

        frameLayout = findViewById(R.id.dashboard_frame);
        accountBalanceText = findViewById(R.id.new_acc_bal_txt);
        notificationBadge = findViewById(R.id.notification_badge);
        notificationBtn = findViewById(R.id.new_notification_btn);
        callBtn = findViewById(R.id.call_float_btn);
        toolBarTitle = findViewById(R.id.dashBoard_title);
        menuBtn = findViewById(R.id.pop_up_menu_btn);
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is inflated on each tap of the menu button.
                PopupMenu popupMenu = new PopupMenu(NewRetailerDashboardActivity.this, menuBtn);
                popupMenu.getMenuInflater().inflate(R.menu.dashboard_top_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Commission Structure is offered only to non-DSE users. While user_type
                        // is still null, picking it does nothing.
                        // Items are matched by their displayed title, ignoring case.
                        // Renaming a title in dashboard_top_menu means changing the
                        // matching string here.
                        if (user_type != null && item.getTitle().toString().equalsIgnoreCase("Commission Structure")) {
                            if (!user_type.equalsIgnoreCase("DSE")) {
                                startActivity(new Intent(NewRetailerDashboardActivity.this, NewCommissionActivity.class));
                            } else {
                                Toast.makeText(NewRetailerDashboardActivity.this, "Not available for DSE", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // These three items work whatever user_type holds, including null.
                        if (item.getTitle().toString().equalsIgnoreCase("Change Pin")) {
                            startActivity(new Intent(NewRetailerDashboardActivity.this, ChangePinActivity.class));
                        }
                        if (item.getTitle().toString().equalsIgnoreCase("Change Password")) {
                            startActivity(new Intent(NewRetailerDashboardActivity.this, ChangePasswordActivity.class));
                        }
                        if (item.getTitle().toString().equalsIgnoreCase("Logout")) {
                            showLogoutAlert();
                        }
                        // Returns true for every click, including titles that match no branch, so
                        // the click always counts as handled.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
        // Home is placed first. No tab background is set here, so the highlight comes from the
        // layout until a tab is tapped.
        fragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commit();

        bottomReportBtn = findViewById(R.id.bottom_report_btn);
        bottomReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new ReportsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commit();
                toolBarTitle.setText("Reports");
                // The selected tab gets lt_grey and the other three get white. All four listeners
                // must follow this pattern to stay consistent.
                bottomReportBtn.setBackgroundColor(getResources().getColor(R.color.lt_grey));
                // The other tabs are assigned further down. This listener only runs on a tap
                // after onCreate has finished, when all are set.
                bottomHomeBtn.setBackgroundColor(Color.WHITE);
                bottomProfileBtn.setBackgroundColor(Color.WHITE);
                bottomAccountsBtn.setBackgroundColor(Color.WHITE);
            }
        });
        bottomHomeBtn = findViewById(R.id.bottom_home_btn);
        bottomHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new HomeFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commit();
                // Falls back to "Home" before any profile event has supplied a name.
                if (user_name != null) {
                    toolBarTitle.setText(user_name);
                } else {
                    toolBarTitle.setText("Home");
                }
                bottomReportBtn.setBackgroundColor(Color.WHITE);
                bottomHomeBtn.setBackgroundColor(getResources().getColor(R.color.lt_grey));
                bottomProfileBtn.setBackgroundColor(Color.WHITE);
                bottomAccountsBtn.setBackgroundColor(Color.WHITE);
            }
        });
        bottomProfileBtn = findViewById(R.id.bottom_profile_btn);
        bottomProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new EditProfileFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commit();
                toolBarTitle.setText("Profile");
                bottomReportBtn.setBackgroundColor(Color.WHITE);
                bottomHomeBtn.setBackgroundColor(Color.WHITE);
                bottomProfileBtn.setBackgroundColor(getResources().getColor(R.color.lt_grey));
                bottomAccountsBtn.setBackgroundColor(Color.WHITE);
            }
        });
        bottomAccountsBtn = findViewById(R.id.bottom_accounts_btn);
        bottomAccountsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment = new AccountsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_frame, fragment).commit();
                toolBarTitle.setText("Accounts");
                bottomReportBtn.setBackgroundColor(Color.WHITE);
                bottomHomeBtn.setBackgroundColor(Color.WHITE);
                bottomProfileBtn.setBackgroundColor(Color.WHITE);
                bottomAccountsBtn.setBackgroundColor(getResources().getColor(R.color.lt_grey));
            }
        });
        notificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewRetailerDashboardActivity.this, NotificationActivity.class));
            }
        });
        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100123"));
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on the main thread because it writes to views. It is reached only while this activity
     * is registered, from onStart to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.e("onMessageEvent: ", "called");
        // The amount is shown after the currency string and a space. For example, amount "250"
        // shows as R.string.Rs + " 250".
        accountBalanceText.setText(getString(R.string.Rs) + " " + event.amount);
        user_type = event.user_type;
        user_name = event.user_name;
        if (user_name != null) {
            toolBarTitle.setText(user_name);
        } else {
            toolBarTitle.setText("Home");
        }
        // Any value other than "0" forces a logout: the dialog is shown and the session is
        // destroyed. This method itself starts no other activity.
        if (!event.forcedLogout.equalsIgnoreCase("0")) {
            dialog.showLogoutDialog();
            session.destroyLoginSession();
        }
        // The badge shows only for a count that is neither empty nor "0". For example, "3" shows
        // 3, while "" or "0" hides it.
        if (!event.notificationCount.equalsIgnoreCase("") && !event.notificationCount.equalsIgnoreCase("0")) {
            notificationBadge.setVisibility(View.VISIBLE);
            notificationBadge.setText(event.notificationCount);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart, which comes before onResume. The profile request is
        // therefore sent only after the subscriber is in place.
        EventBus.getDefault().register(this);
    }

    /**
     * Each time the dashboard shows (again), the profile answer is posted as the MessageEvent
     * handled above, so the balance is fresh after a payment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only an answer whose error is "0" is posted. Other answers and failures leave the values
        // from the last event on screen.
        Api.getClient().getProfileAPI(getResources().getString(R.string.uname), getResources().getString(R.string.token), session.getUserId()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getError().equalsIgnoreCase("0")) {
                    ProfileResponse profile = response.body();
                    EventBus.getDefault().post(new MessageEvent(profile.getAmountBalance(), profile.getForcedLogout(), profile.getNotificationCount(), profile.getUserType(), profile.getUserName()));
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", t.toString());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart. An answer that arrives after onStop is posted
        // with no subscriber for this activity, so it does not reach these views.
        EventBus.getDefault().unregister(this);
    }

    private void showLogoutAlert() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored user type is blanked along with the login session, so no role
                        // from this user remains for the next login.
                        session.destroyLoginSession();
                        session.setUserType("");
                        // finish() after starting the login screen removes the dashboard, so Back
                        // from login does not return here.
                        startActivity(new Intent(NewRetailerDashboardActivity.this, LoginActivity.class));
                        finish();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.logout)
                .show();

    }

    @Override
    public void onBackPressed() {
        // Back is replaced by a confirmation, and super.onBackPressed is never called. Only the
        // Exit button closes the screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit only finishes the activity and leaves the session as it is, unlike
                        // the Logout item.
                        finish();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.logout)
                .show();
    }
}
