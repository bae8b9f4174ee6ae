package app.util;

import android.os.Environment;

import java.io.File;

/**
 * savePath is computed once, when this class loads, and then never changes.
 */
public class AppConfig {

    // The folder that the APK files are saved to
    public static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "APK Generator";
}
