/*
 * Exercises the user and system app lists and the save flow against apps made by installApps,
 * comparing each saved APK's bytes with its source. Each save request goes through a confirm
 * dialog, and the background save is awaited by polling for a file or for the save button to hide.
 * The tests also cover how taps and long presses start, extend and end a selection, what a refused
 * storage permission does, and how clashing or path-like labels become file names.
 */
package jalderex.com.apkgenerator.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class AppListTest extends AppTestBase {

    @Before
    public void settleConsent() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    /**
     * Three user apps and two system ones are installed, each with its own APK bytes so that any
     * saved file can be traced to its app. The lowercase alpha checks that sorting ignores case.
     */
    void installApps() throws Exception {
        installApp("com.example.gamma", "Gamma", false, new byte[]{3, 3});
        installApp("com.example.alpha", "alpha", false, new byte[]{1, 1});
        installApp("com.example.beta", "Beta", false, new byte[]{2, 2});
        installApp("com.example.clock", "Clock", true, new byte[]{4, 4});
        installApp("android.settings", "Settings", true, new byte[]{5, 5});
    }

    static List<String> labels(CustomRecyclerView list) throws Exception {
        // The list fills in the background, so rows are read only once the adapter has items. Each
        // row is reached through item, which lays the list out first.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) item(list, i).findViewById(R.id.tvAppName)).getText().toString());
        }
        return labels;
    }

    byte[] saved(String name) throws Exception {
        return Files.readAllBytes(new File(saveFolder, name).toPath());
    }

    @Test
    public void installedAppsAreListedAndTheChosenOnesSaved() throws Exception {
        installApps();
        grantStorage();
        ApkListActivity activity = start(ApkListActivity.class);
        // the user apps only, by label whatever the case; this app is one of them
        assertEquals(Arrays.asList("alpha", "APK Generator", "Beta", "Gamma"), labels(activity.rvInstalledApp));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, item(activity.rvInstalledApp, 0).getLayoutParams().width);

        // one app: a long press asks to save it, and its release selects nothing
        longPress(item(activity.rvInstalledApp, 2));
        // The long press itself selects nothing, so the save button stays hidden while the one-app
        // dialog is up.
        assertEquals(View.GONE, activity.ivSave.getVisibility());
        confirmDialog();
        // The save runs off the main thread, so the test polls for the file instead of waiting a
        // fixed time.
        waitUntil(() -> new File(saveFolder, "Beta.apk").exists());
        assertArrayEquals(new byte[]{2, 2}, saved("Beta.apk"));

        // two apps: a tap starts the selection, a long press adds to it
        click(item(activity.rvInstalledApp, 0));
        assertEquals(View.VISIBLE, activity.ivSave.getVisibility());
        // performLongClick fires the long-click handler without a touch, adding Gamma at position
        // 3 to the selection that alpha started.
        item(activity.rvInstalledApp, 3).performLongClick();
        click(activity.ivSave);
        confirmDialog();
        waitUntil(() -> activity.ivSave.getVisibility() == View.GONE);
        assertArrayEquals(new byte[]{1, 1}, saved("alpha.apk"));
        assertArrayEquals(new byte[]{3, 3}, saved("Gamma.apk"));
        // The folder holds three files: Beta from the first save, plus alpha and Gamma.
        assertEquals(3, saveFolder.list().length);
    }

    @Test
    public void systemAppsAreListedAndTheChosenOnesSaved() throws Exception {
        installApps();
        grantStorage();
        SystemApkListActivity activity = start(SystemApkListActivity.class);
        // Only apps flagged FLAG_SYSTEM are listed here; the user apps and this app are left out.
        assertEquals(Arrays.asList("Clock", "Settings"), labels(activity.rvInstalledApp));

        // one app: a tap asks to save it
        click(item(activity.rvInstalledApp, 1));
        confirmDialog();
        waitUntil(() -> new File(saveFolder, "Settings.apk").exists());
        assertArrayEquals(new byte[]{5, 5}, saved("Settings.apk"));
        deleteAll(new File(saveFolder, "Settings.apk"));

        // two apps: a long press starts the selection, a tap adds to it
        longPress(item(activity.rvInstalledApp, 0));
        click(item(activity.rvInstalledApp, 1));
        click(activity.ivSave);
        confirmDialog();
        waitUntil(() -> activity.ivSave.getVisibility() == View.GONE);
        assertArrayEquals(new byte[]{4, 4}, saved("Clock.apk"));
        assertArrayEquals(new byte[]{5, 5}, saved("Settings.apk"));
    }

    @Test
    public void selectionRules() throws Exception {
        installApps();
        grantStorage();
        ApkListActivity activity = start(ApkListActivity.class);
        labels(activity.rvInstalledApp);
        // a tapped app alone is saved, not the first one
        click(item(activity.rvInstalledApp, 3));
        click(activity.ivSave);
        confirmDialog();
        waitUntil(() -> activity.ivSave.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Gamma.apk"), Arrays.asList(saveFolder.list()));
        // unselecting the last app ends the selection; back clears a selection before it leaves
        click(item(activity.rvInstalledApp, 0));
        // alpha is tapped into the selection and long-pressed out of it. As it was the only
        // selected app, removing it hides the save button.
        item(activity.rvInstalledApp, 0).performLongClick();
        assertEquals(View.GONE, activity.ivSave.getVisibility());
        click(item(activity.rvInstalledApp, 1));
        // APK Generator at position 1 starts a new selection, so the first back only clears it and
        // the second one leaves the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.ivSave.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    void refuseStorage(Activity activity) {
        // The screen must have asked for storage with request code 1210. The test answers as the
        // system would, refusing both permissions, and expects the permission toast and an empty
        // folder.
        assertEquals(1210, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1210, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(0, saveFolder.list().length);
    }

    // nothing is saved, and the app asked for is not saved with the next choice either
    @Test
    public void refusedPermissionSavesNothing() throws Exception {
        installApps();
        ApkListActivity activity = start(ApkListActivity.class);
        labels(activity.rvInstalledApp);
        // alpha here and Clock on the system list are requested and refused. The final sorted
        // listing shows that neither was saved once permission was granted.
        item(activity.rvInstalledApp, 0).performLongClick();
        confirmDialog();
        refuseStorage(activity);
        SystemApkListActivity system = start(SystemApkListActivity.class);
        labels(system.rvInstalledApp);
        click(item(system.rvInstalledApp, 0));
        confirmDialog();
        refuseStorage(system);

        grantStorage();
        // After granting, a tap on Gamma here and a long press on Settings there each start a
        // selection, which is then saved through the save button.
        click(item(activity.rvInstalledApp, 3));
        click(activity.ivSave);
        confirmDialog();
        waitUntil(() -> activity.ivSave.getVisibility() == View.GONE);
        longPress(item(system.rvInstalledApp, 1));
        click(system.ivSave);
        confirmDialog();
        waitUntil(() -> system.ivSave.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Gamma.apk", "Settings.apk"), Arrays.asList(saveFolder.list()).stream().sorted().toList());
    }

    // a name is kept inside the folder and given once; a file that could not be saved is told
    @Test
    public void savedNamesAndFailures() throws Exception {
        installApp("com.example.notes", "Notes", false, new byte[]{1});
        installApp("com.other.notes", "Notes", false, new byte[]{2});
        installApp("com.example.up", "../Up", false, new byte[]{3});
        // The Gone app's APK file is deleted after install, so saving it throws IOException and
        // ends in the save-failed toast, while the other apps are still written.
        new File(installApp("com.example.gone", "Gone", false, new byte[]{4}).activityInfo.applicationInfo.sourceDir).delete();
        grantStorage();
        ApkListActivity activity = start(ApkListActivity.class);
        assertEquals(Arrays.asList("../Up", "APK Generator", "Gone", "Notes", "Notes"), labels(activity.rvInstalledApp));
        // ../Up is selected by a tap, then Gone and both Notes apps at positions 2 to 4 by
        // long-click; APK Generator at position 1 stays out.
        click(item(activity.rvInstalledApp, 0));
        for (int position = 2; position < 5; position++) {
            item(activity.rvInstalledApp, position).performLongClick();
        }
        click(activity.ivSave);
        confirmDialog();
        waitUntil(() -> activity.ivSave.getVisibility() == View.GONE);
        // The separator in ../Up becomes '_', keeping the file inside the folder, and the second
        // Notes gets " (2)" because its name was already taken.
        assertEquals(Arrays.asList(".._Up.apk", "Notes (2).apk", "Notes.apk"), Arrays.asList(saveFolder.list()).stream().sorted().toList());
        assertArrayEquals(new byte[]{3}, saved(".._Up.apk"));
        // Which Notes app got which name depends on the order of the list, so only the sum is
        // checked: 1 + 2 = 3 proves each app was saved once.
        assertEquals(3, saved("Notes (2).apk")[0] + saved("Notes.apk")[0]);
        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListShowsNoAppFound() throws Exception {
        SystemApkListActivity activity = start(SystemApkListActivity.class);
        // No system apps are installed in this test, so once loading ends the not-found message
        // replaces the list.
        waitUntil(() -> activity.pbProgress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.tvAppNotFound.getVisibility());
        assertEquals(View.GONE, activity.rvInstalledApp.getVisibility());
    }
}
