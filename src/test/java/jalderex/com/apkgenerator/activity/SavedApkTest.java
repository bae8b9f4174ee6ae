/*
 * Tests SavedApkActivity against files written straight into the save folder. It checks which
 * files are listed and in what order, their sizes, icons matched to installed apps by label, the
 * install intent, deleting a selection, and the empty and failing cases. Icons are read back as
 * ColorDrawable colors, because the installed app's icon is set to plain red.
 */
package jalderex.com.apkgenerator.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.util.AppInitializer;
import jalderex.com.apkgenerator.R;

public class SavedApkTest extends AppTestBase {

    @Before
    public void settleConsent() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    void saveFile(String name, int size) throws Exception {
        // mkdirs is needed because each test starts with the save folder removed. The file holds
        // size zero bytes, since only its length matters.
        saveFolder.mkdirs();
        Files.write(new File(saveFolder, name).toPath(), new byte[size]);
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static int iconColor(View item) {
        Drawable drawable = ((ImageView) item.findViewById(R.id.ivAppIcon)).getDrawable();
        // 0 stands for any drawable that is not a plain color, including none loaded yet.
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : 0;
    }

    @Test
    public void savedApksAreListedInstalledAndDeleted() throws Exception {
        installApp("com.example.notes", "Notes", false, new byte[]{1});
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.notes", new ColorDrawable(Color.RED));
        saveFile("Alpha.apk", 3);
        saveFile("notes.apk", 2048);
        saveFile("zeta.apk", 1);
        saveFile("readme.txt", 5);
        SavedApkActivity activity = start(SavedApkActivity.class);
        // The adapter must reach three items, not four, because readme.txt is not an APK and is
        // left out.
        waitUntil(() -> activity.rvSavedApk.getAdapter().getItemCount() == 3);
        assertEquals("Alpha.apk", text(item(activity.rvSavedApk, 0), R.id.tvAppName));
        // 2048 bytes show as 2 KB.
        assertEquals("2 KB", text(item(activity.rvSavedApk, 1), R.id.tvVersionName));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, item(activity.rvSavedApk, 0).getLayoutParams().width);
        // the file named after an app's label, whatever the case, shows that app's icon; the others the placeholder
        waitUntil(() -> iconColor(item(activity.rvSavedApk, 1)) == Color.RED);
        // Alpha.apk matches no installed app's label, so it keeps the placeholder color.
        waitUntil(() -> iconColor(item(activity.rvSavedApk, 0)) == app.getColor(R.color.place_holder_color));

        click(item(activity.rvSavedApk, 1));
        confirmDialog();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is shared through the app's content provider under the saved_apk path, and the
        // space in the folder name is encoded as %20.
        assertEquals("content://jalderex.com.apkgenerator.provider/saved_apk/APK%20Generator/notes.apk",
                install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a long press starts the selection, a tap adds to it; delete removes just those files
        item(activity.rvSavedApk, 0).performLongClick();
        click(item(activity.rvSavedApk, 2));
        assertEquals(View.VISIBLE, activity.ivDelete.getVisibility());
        click(activity.ivDelete);
        confirmDialog();
        waitUntil(() -> activity.rvSavedApk.getAdapter().getItemCount() == 1);
        assertEquals("notes.apk", text(item(activity.rvSavedApk, 0), R.id.tvAppName));
        // Only Alpha.apk and zeta.apk are removed; readme.txt, which was never listed, stays.
        assertEquals(Arrays.asList("notes.apk", "readme.txt"), Arrays.asList(saveFolder.list()).stream().sorted().toList());
        assertEquals(View.GONE, activity.ivDelete.getVisibility());
    }

    // a file with no name before its extension takes no other file's icon; an install that no app answers is told
    @Test
    public void namelessFileAndFailedInstall() throws Exception {
        installApp("com.example.notes", "(Notes)", false, new byte[]{1});
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.notes", new ColorDrawable(Color.RED));
        saveFile("(Notes).apk", 1);
        saveFile(".apk", 1);
        SavedApkActivity activity = start(SavedApkActivity.class);
        waitUntil(() -> iconColor(item(activity.rvSavedApk, 0)) == Color.RED);
        // The icon for ".apk" loads on its own, so the pause and the idle give that load time to
        // finish before the placeholder is checked.
        Thread.sleep(300);
        idle();
        assertEquals(app.getColor(R.color.place_holder_color), iconColor(item(activity.rvSavedApk, 1)));

        // With activity checking on, startActivity throws when no activity answers the install
        // intent, and the screen reports this with the install-failed toast.
        shadowOf(app).checkActivities(true);
        click(item(activity.rvSavedApk, 0));
        confirmDialog();
        assertEquals(app.getString(R.string.install_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFolderShowsTheMessage() throws Exception {
        SavedApkActivity activity = start(SavedApkActivity.class);
        // Nothing is saved in this test, so once loading ends the empty view shows the
        // no-saved-APK message.
        waitUntil(() -> activity.pbProgress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.llEmptyViewMain.getVisibility());
        assertEquals(app.getString(R.string.saved_Apk_not), text(activity.llEmptyViewMain, R.id.tvEmptyTitle));
    }

    @Test
    public void sizesAreReadable() {
        // 1023 bytes stay in bytes with a grouping comma. 1536 is 1.5 × 1024, so it shows as 1.5
        // KB, and 3 × 1024 × 1024 is exactly 3 MB, shown with no decimals.
        assertEquals("0 B", AppInitializer.formatSize(0));
        assertEquals("1,023 B", AppInitializer.formatSize(1023));
        assertEquals("1.5 KB", AppInitializer.formatSize(1536));
        assertEquals("3 MB", AppInitializer.formatSize(3L * 1024 * 1024));
    }
}
