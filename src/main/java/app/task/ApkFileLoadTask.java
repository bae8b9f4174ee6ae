/*
 * Runs on a background thread, asks the first ApkManager passed to execute for the folder's files,
 * and wraps each one in an ApkFile.
 */
package app.task;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.ApkFile;
import app.util.ApkManager;

// Loads the .apk files of a folder
public class ApkFileLoadTask extends AsyncTask<ApkManager, Void, List<ApkFile>> {

    private String folder;

    public ApkFileLoadTask(String folder) {
        this.folder = folder;
    }

    @Override
    protected List<ApkFile> doInBackground(ApkManager... managers) {
        List<ApkFile> apkFiles = new ArrayList<>();
        // Only managers[0] is read, so execute must get at least one manager; a missing folder
        // gives an empty list.
        for (File file : managers[0].getApkFiles(folder)) {
            apkFiles.add(new ApkFile(file));
        }
        return apkFiles;
    }
}
