/*
 * Creates a folder and any missing parents unless the path already exists.
 */
package app.util;

import java.io.File;

public class FileUtils {

    public static void createDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }
}
