/*
 * Static helpers that activities call for app-wide setup and small actions. initialize reads the
 * dark mode flag through PrefsHelper and configure relies on FileUtils; the other helpers act only
 * through the given activity or context.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;

import java.text.DecimalFormat;

public class AppInitializer {

    // Applies the dark mode choice that SettingActivity keeps
    public static void initialize(Activity activity) {
        // When the flag was never set, the default of false gives MODE_NIGHT_NO. The mode applies
        // to the whole process, so it covers every activity.
        boolean darkMode = PrefsHelper.getInstance(activity).getBoolean("Enable_Dark_Mode", false);
        AppCompatDelegate.setDefaultNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void configure(Activity activity) {
        // Creates the whole AppConfig.savePath chain when it is missing, so that later saves have
        // a folder to write into.
        FileUtils.createDirectory(AppConfig.savePath);
    }

    // Opens this app's page in the store app, or on the web where there is none
    public static void rateApp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app to handle it; with none,
            // ActivityNotFoundException sends the user to the web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void shareApp(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Returns null when the package is not installed, so callers must handle a missing icon.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // A readable size such as "1.5 MB"
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the power of 1024 that fits below size, capped at TB. For 1536 the log
        // ratio is about 1.06, giving group 1 and "1.5 KB"; for 1000 it gives group 0 and "1,000
        // B".
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }
}
