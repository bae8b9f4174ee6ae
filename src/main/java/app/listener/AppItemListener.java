/*
 * Callbacks for a tap or a long press on an app entry at a list position.
 */
package app.listener;

import android.content.pm.ResolveInfo;

public interface AppItemListener {

    void onItemClick(ResolveInfo resolveInfo, int position);

    void onItemLongClick(ResolveInfo resolveInfo, int position);
}
