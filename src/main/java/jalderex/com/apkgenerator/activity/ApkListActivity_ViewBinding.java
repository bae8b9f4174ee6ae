/*
 * Connects ApkListActivity's fields to views in its layout and releases them again. The
 * constructor finds each required view by id under source, casts it to the field's type and
 * assigns it. ivBack and ivSave also get debounced listeners that both call the activity's
 * itemClick. Those two views are kept here so unbind can detach their listeners after nulling the
 * activity's fields. unbind works once, and a second call throws.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class ApkListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which lets a repeated call be detected.
   */
  private ApkListActivity target;

  private View ivBackView;
  private View ivSaveView;
  public ApkListActivity_ViewBinding(ApkListActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a missing view fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing ignores further clicks until the main thread re-enables it, so a double tap calls
    // itemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.rvInstalledApp = Utils.findRequiredViewAsType(source, R.id.rvInstalledApp, "field 'rvInstalledApp'", CustomRecyclerView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.tvAppNotFound = Utils.findRequiredViewAsType(source, R.id.tvAppNotFound, "field 'tvAppNotFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave' and method 'itemClick'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.ivRateApp = Utils.findRequiredViewAsType(source, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
    target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ApkListActivity target = this.target;
    // A second unbind fails here rather than dereferencing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeaderTitle = null;
    target.rvInstalledApp = null;
    target.pbProgress = null;
    target.tvAppNotFound = null;
    target.ivSave = null;
    target.ivRateApp = null;
    target.ivShareApp = null;
    target.adView = null;

    // Uses the saved views because the activity's fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
