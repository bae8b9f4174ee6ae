/*
 * Connects MainActivity's fields to views in its layout and releases them again. The constructor
 * looks up each required view by id under source and assigns it, cast, to the matching field. Six
 * of them get debounced click listeners: the three cards, settings, rate and share. All six
 * forward to the activity's single itemClick, which must branch on the passed view. ivBack,
 * tvHeaderTitle and adView are bound without listeners. unbind nulls the fields, then detaches the
 * six listeners through the views kept here, and throws if called twice.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * These six keep the clickable views reachable after the activity's fields are nulled, so unbind
   * can still remove their listeners.
   */
  private View cvApkListView;
  private View cvSavedApkView;
  private View ivSettingView;
  private View ivRateAppView;
  private View ivShareAppView;
  private View cvSystemApkListView;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, citing this description, when the id is missing from the layout, so
    // layout mismatches fail on bind.
    view = Utils.findRequiredView(source, R.id.cvApkList, "field 'cvApkList' and method 'itemClick'");
    target.cvApkList = Utils.castView(view, R.id.cvApkList, "field 'cvApkList'", CardView.class);
    cvApkListView = view;
    // The debounce is shared across listeners. After one click, any further click is ignored until
    // the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSavedApk, "field 'cvSavedApk' and method 'itemClick'");
    target.cvSavedApk = Utils.castView(view, R.id.cvSavedApk, "field 'cvSavedApk'", CardView.class);
    cvSavedApkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    // Bound without a listener here, unlike ApkListActivity's ivBack.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'itemClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivRateApp, "field 'ivRateApp' and method 'itemClick'");
    target.ivRateApp = Utils.castView(view, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
    ivRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareApp, "field 'ivShareApp' and method 'itemClick'");
    target.ivShareApp = Utils.castView(view, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
    ivShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cvSystemApkList, "field 'cvSystemApkList' and method 'itemClick'");
    target.cvSystemApkList = Utils.castView(view, R.id.cvSystemApkList, "field 'cvSystemApkList'", CardView.class);
    cvSystemApkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Must be called at most once, and the check comes before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvApkList = null;
    target.cvSavedApk = null;
    target.ivBack = null;
    target.ivSetting = null;
    target.tvHeaderTitle = null;
    target.ivRateApp = null;
    target.ivShareApp = null;
    target.adView = null;
    target.cvSystemApkList = null;

    // Detaching listeners drops the anonymous classes' references to the activity, which they
    // capture as target.
    cvApkListView.setOnClickListener(null);
    cvApkListView = null;
    cvSavedApkView.setOnClickListener(null);
    cvSavedApkView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    ivRateAppView.setOnClickListener(null);
    ivRateAppView = null;
    ivShareAppView.setOnClickListener(null);
    ivShareAppView = null;
    cvSystemApkListView.setOnClickListener(null);
    cvSystemApkListView = null;
  }
}
