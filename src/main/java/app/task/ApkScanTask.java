/*
 * Takes a list of ApkFile items and, on a background thread, deletes the file behind each item
 * marked selected. The list itself is left unchanged, so items for deleted files stay in it.
 */
package app.task;

import android.os.AsyncTask;

import java.util.List;

import app.model.ApkFile;
import app.util.ApkManager;

// Deletes the files of the selected items
public class ApkScanTask extends AsyncTask<ApkManager, Void, Void> {

    private List<ApkFile> apkFiles;

    public ApkScanTask(List<ApkFile> apkFiles) {
        this.apkFiles = apkFiles;
    }

    @Override
    protected Void doInBackground(ApkManager... managers) {
        for (ApkFile apkFile : apkFiles) {
            if (apkFile.isSelected()) {
                apkFile.getFile().delete();
            }
        }
        return null;
    }
}
