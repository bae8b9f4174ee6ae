package app.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.model.AppItem;
import app.util.ApkManager;
import app.util.AppConfig;

// Saves the APK file of each selected app as "<app label>.apk" in the save folder
public class ApkSaveTask extends AsyncTask<ApkManager, Void, Void> {

    private PackageManager packageManager;
    private List<AppItem> apps;

    public ApkSaveTask(Context context, List<AppItem> apps) {
        this.packageManager = context.getPackageManager();
        this.apps = apps;
    }

    @Override
    protected Void doInBackground(ApkManager... managers) {
        for (AppItem app : apps) {
            if (app.isSelected()) {
                ResolveInfo resolveInfo = app.getResolveInfo();
                String label = resolveInfo.loadLabel(packageManager).toString();
                try {
                    managers[0].saveApk(resolveInfo.activityInfo.applicationInfo, new File(AppConfig.savePath, label + ".apk"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
