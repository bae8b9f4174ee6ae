/*
 * Holds one file found in a folder listing, with an icon that stays null and a selection flag that
 * stays false until they are set; only the file is fixed at construction.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.io.File;

public class ApkFile {

    private File file;
    private Drawable icon;
    private boolean selected;

    public ApkFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
