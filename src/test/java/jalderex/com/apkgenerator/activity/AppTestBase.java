/*
 * Gives every activity test the same setup. Before each test it points external storage at one
 * temp folder and empties it. start records each activity controller so that tearDown can close
 * them all and reset Glide. idle and waitUntil run work posted to the paused main looper. click,
 * longPress and confirmDialog act on views and dialogs, item reaches a list row, and installApp
 * fakes a launchable app backed by a real APK file.
 */
package jalderex.com.apkgenerator.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.util.AppConfig;
import jalderex.com.apkgenerator.R;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Both storage permissions are granted together by grantStorage and refused together in the
     * tests' permission answers.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Application app;
    File saveFolder;

    // One external storage for every test, so that AppConfig.savePath stays under it
    @Before
    public void setUpStorage() throws IOException {
        app = RuntimeEnvironment.getApplication();
        File storage = new File(System.getProperty("java.io.tmpdir"), "external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // The storage folder is wiped after the save folder is named, which removes leftovers from
        // earlier tests. saveFolder itself is not recreated, so it may not exist.
        saveFolder = new File(AppConfig.savePath);
        deleteAll(storage);
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    // Starts a screen as Android does; it is closed after the test, so that no screen outlives its test
    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.close();
        }
        // Glide keeps one shared instance, and tearing it down gives the next test a fresh one.
        Glide.tearDown();
    }

    static void deleteAll(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion there;
        // deleting a missing path just returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    // AsyncTasks and Glide work on real threads and post their results to the main looper
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(condition, 10000);
    }

    /**
     * Polls every 20 ms until the condition holds or the time runs out, failing with
     * AssertionError on timeout. The main looper is idled before each check so that posted results
     * are applied first.
     */
    static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    static void idle() {
        // Moves the paused looper's clock 100 ms forward and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // Clicks a view and lets ButterKnife's debouncing settle
    static void click(View view) {
        view.performClick();
        idle();
    }

    // Holds a finger on a view past the long-press timeout, then lifts it, as a user does
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The clock moves 200 ms past the long-press timeout so that the view's pending long-press
        // check fires while the finger is down. The later ACTION_UP then does not count as a
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void confirmDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
    }

    static View item(RecyclerView recyclerView, int position) {
        // The list is measured and laid out at 480 by 2000 pixels so that its rows get bound. Only
        // positions that fit in that height have a holder; the others give a NullPointerException.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    // A launchable app whose APK file holds the given bytes
    ResolveInfo installApp(String packageName, String label, boolean system, byte[] apk) throws IOException {
        // The APK file sits in the temp folder under the package name, and a file saved for this
        // app is expected to hold exactly these bytes.
        File apkFile = new File(System.getProperty("java.io.tmpdir"), packageName + ".apk");
        Files.write(apkFile.toPath(), apk);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.sourceDir = apkFile.getPath();
        packageInfo.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        // loadLabel returns nonLocalizedLabel when it is set, so the lists show this exact label.
        resolveInfo.nonLocalizedLabel = label;
        resolveInfo.activityInfo = new android.content.pm.ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = packageInfo.applicationInfo;
        // Registering under ACTION_MAIN with CATEGORY_LAUNCHER makes the app answer launcher
        // queries as a launchable app would.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
        return resolveInfo;
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(STORAGE);
    }
}
