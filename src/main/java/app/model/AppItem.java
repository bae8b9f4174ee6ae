/*
 * Pairs a launcher entry with a selection flag that starts false; the entry is fixed at
 * construction and only the flag changes afterwards.
 */
package app.model;

import android.content.pm.ResolveInfo;

public class AppItem {

    private ResolveInfo resolveInfo;
    private boolean selected;

    public AppItem(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
