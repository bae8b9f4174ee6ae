/*
 * Filters the launcher entries that the first ApkManager returns by whether their app carries the
 * system flag. The PackageManager is taken from the context at construction and then used on the
 * background thread.
 */
package app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.model.AppItem;
import app.util.ApkManager;

// Loads the launchable apps: the system apps, the user apps, or all of them
public class AppLoadTask extends AsyncTask<ApkManager, Void, List<AppItem>> {

    private PackageManager packageManager;
    private boolean systemApps;
    private boolean allApps;

    public AppLoadTask(Context context, boolean systemApps, boolean allApps) {
        this.packageManager = context.getPackageManager();
        this.systemApps = systemApps;
        this.allApps = allApps;
    }

    @Override
    protected List<AppItem> doInBackground(ApkManager... managers) {
        List<AppItem> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : managers[0].getLaunchableApps(packageManager)) {
            boolean systemApp = (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // allApps overrides systemApps: with systemApps=false and allApps=false, only entries
            // whose FLAG_SYSTEM bit is clear are kept, and with allApps=true every entry is kept.
            if (allApps || systemApp == systemApps) {
                apps.add(new AppItem(resolveInfo));
            }
        }
        return apps;
    }
}
