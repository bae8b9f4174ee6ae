/*
 * Queries launcher activities, copies an installed app's package file to storage, and lists a
 * folder's .apk files. It holds no state, so one instance can serve every task.
 */
package app.util;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApkManager {

    // The launcher activities, one for each app that the launcher shows
    public List<ResolveInfo> getLaunchableApps(PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The result lists activities rather than apps, so an app with two launcher activities
        // appears twice.
        return packageManager.queryIntentActivities(intent, 0);
    }

    // Copies the app's APK file to the target file
    public void saveApk(ApplicationInfo applicationInfo, File target) throws IOException {
        // try-with-resources closes both streams even when a read or a write throws; an existing
        // target file is overwritten.
        try (InputStream in = new FileInputStream(applicationInfo.sourceDir);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    // The .apk files of the folder, sorted by name
    public List<File> getApkFiles(String folder) {
        // The match is case-sensitive, so X.APK is left out. Sorting compares path names, so B.apk
        // comes before a.apk.
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".apk"));
        List<File> apkFiles = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, and that case ends as an
        // empty list.
        if (files != null) {
            Arrays.sort(files);
            apkFiles.addAll(Arrays.asList(files));
        }
        return apkFiles;
    }
}
