/*
 * Callbacks for a tap or a long press on a saved file at a list position.
 */
package app.listener;

import java.io.File;

public interface SavedItemListener {

    void onItemClick(File file, int position);

    void onItemLongClick(File file, int position);
}
