package com.lanbefen.moneypay.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbefen.moneypay.Activities.LoginActivity;
import com.lanbefen.moneypay.R;

/**
 * A "please wait" dialog shown around server calls, and the forced-logout alert. The context is
 * the Activity that owns the screen.
 */
public class CustomProgressDialog {

    Context context;
    Dialog dialog;

    public CustomProgressDialog(Context context) {
        this.context = context;
    }

    /**
     * Touches outside do not close it; Back does, so a call that never dismisses cannot lock the
     * screen. Showing it while it already shows does nothing.
     */
    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView messageText = new TextView(context);
            messageText.setText("Please wait...");
            messageText.setPadding(padding, 0, 0, 0);
            layout.addView(messageText);
            dialog.setContentView(layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe when it is not showing, was never shown, or its window is already gone.
     */
    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("dismiss: ", e.toString());
        }
    }

    /**
     * Tells the user the session has ended. OK opens LoginActivity in a fresh task and finishes
     * the activity this dialog was built with.
     */
    public void showLogoutDialog() {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("Logged out")
                .setMessage("Your session has ended. Please log in again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setIcon(R.drawable.logout)
                .show();
    }
}
