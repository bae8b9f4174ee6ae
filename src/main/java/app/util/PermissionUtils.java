/*
 * Static helpers: one reports whether all given permissions are granted to the context, stopping
 * at the first that is not; the other closes DialogFactory's shared progress dialog only when it
 * is set and showing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * An empty array skips the loop and returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // Closes the save progress dialog if it is still open
    public static void dismissProgressDialog() {
        if (DialogFactory.progressDialog != null && DialogFactory.progressDialog.isShowing()) {
            DialogFactory.progressDialog.dismiss();
        }
    }
}
