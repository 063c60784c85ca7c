/*
 * Shows a platform alert with the given message and Yes/No buttons. Yes finishes the activity
 * passed to showAlert, and No only dismisses the dialog.
 */
package com.mireno.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A yes/no question; yes finishes the activity.
 */
public class ShowDialog {
    Activity mActivity;

    public ShowDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * The activity argument both hosts the dialog and is the one that Yes finishes.
     */
    public void showAlert(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
