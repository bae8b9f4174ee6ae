/*
 * launch turns any intent into a created, started, resumed and visible activity, and start uses it
 * twice: first for the manifest's launch intent, then for the intent the splash screen starts once
 * the paused main looper's clock has moved forward. The resumed screen's decor view is drawn into
 * a bitmap, and the printed line names both screens and the image file.
 */
package jalderex.com.apkgenerator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in Robolectric as Android does: the manifest's launcher activity, its splash timer, then the screen
// it opens, drawn to target/first-screen.png. Run by the README's start command; not one of the tests.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component, so a component that is not an
        // Activity fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Activity splash = launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
        // Three seconds of looper time must cover the splash delay; otherwise
        // getNextStartedActivity gives null and the second launch fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = launch(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for FileOutputStream to open the file.
        File png = new File("target", "first-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(splash.getClass().getSimpleName() + " -> " + screen.getClass().getSimpleName() + ": " + png.getAbsolutePath());
    }
}
