package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.AppItem;
import app.util.ApkManager;
import app.util.AppConfig;

// Saves the APK file of each selected app as "<app label>.apk" in the save folder, "/" in a label as "_"; an app
// whose label another selected app already took, whatever the case, is saved as "<app label> (2).apk", and so on
public class ApkSaveTask extends AsyncTask<ApkManager, Void, Void> {

    private PackageManager packageManager;
    private List<AppItem> apps;
    protected boolean saveFailed = false;

    public ApkSaveTask(Context context, List<AppItem> apps) {
        this.packageManager = context.getPackageManager();
        this.apps = apps;
    }

    @Override
    protected Void doInBackground(ApkManager... managers) {
        Set<String> names = new HashSet<>();
        for (AppItem app : apps) {
            if (app.isSelected()) {
                ResolveInfo resolveInfo = app.getResolveInfo();
                // Only the separator is replaced, so "../Up" becomes ".._Up" and the file stays
                // inside the save folder.
                String label = resolveInfo.loadLabel(packageManager).toString().replace(File.separatorChar, '_');
                String name = label;
                // A clash is checked on the lowercased name, so "Notes" and "notes" clash too;
                // three "Notes" give "Notes", "Notes (2)" and "Notes (3)".
                for (int copy = 2; !names.add(name.toLowerCase()); copy++) {
                    name = label + " (" + copy + ")";
                }
                try {
                    managers[0].saveApk(resolveInfo.activityInfo.applicationInfo, new File(AppConfig.savePath, name + ".apk"));
                } catch (IOException e) {
                    // A failed app only sets the flag; the loop goes on with the remaining
                    // selected apps.
                    saveFailed = true;
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
