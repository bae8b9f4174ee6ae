/*
 * Builds confirmation dialogs from one shared layout, plus a progress dialog for saving. The fixed
 * wrappers differ only in the message string they pass, and the update variant takes the caller's
 * own text.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import jalderex.com.apkgenerator.R;

public class DialogFactory {

    /**
     * Holds the most recent progress dialog; each showSaveProgressDialog call overwrites it.
     */
    static Dialog progressDialog;

    public static void showSaveDialog(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, activity.getString(R.string.save_dialog_msg), listener);
    }

    public static void showDeleteDialog(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, activity.getString(R.string.delete_dialog_msg), listener);
    }

    public static void showInstallDialog(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, activity.getString(R.string.install_dialog_msg), listener);
    }

    public static void showExitDialog(Activity activity, View.OnClickListener listener) {
        showConfirmDialog(activity, activity.getString(R.string.exit_dialog_msg), listener);
    }

    public static void showUpdateAvailableDialog(Activity activity, String message, View.OnClickListener listener) {
        showConfirmDialog(activity, message, listener);
    }

    public static Dialog showSaveProgressDialog(Activity activity) {
        // The dialog is indeterminate and not cancelable, so it stays on screen until code
        // dismisses it through the returned Dialog or this field.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.saving_apk), true, false);
        return progressDialog;
    }

    // The confirm button closes the dialog and calls the listener
    private static void showConfirmDialog(Activity activity, String message, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        // Cancel only dismisses the dialog, so the listener does not run for it.
        dialog.findViewById(R.id.btnCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(view -> {
            // Dismissing first means the dialog is already gone when the listener opens a progress
            // dialog or another screen; the listener receives the confirm button as its view.
            dialog.dismiss();
            listener.onClick(view);
        });
        dialog.show();
    }
}
