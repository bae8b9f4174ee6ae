/*
 * Fills the four view fields of ApkSavedAdapter.ViewHolder from a row view and later clears them.
 * The constructor looks up each view by id and type and stores it on the holder. Unbind nulls
 * those fields and drops the holder, so it works only once.
 */
package jalderex.com.apkgenerator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;

public class ApkSavedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApkSavedAdapter.ViewHolder target;

  public ApkSavedAdapter$ViewHolder_ViewBinding(ApkSavedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, naming the field in the
    // message.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApkSavedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind hit the check above.
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.tvVersionName = null;
    target.llMain = null;
  }
}
