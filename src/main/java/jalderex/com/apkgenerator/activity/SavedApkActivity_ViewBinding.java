/*
 * Connects SavedApkActivity's view fields to views in its layout and routes taps on the back and
 * delete icons to the activity's itemClick. The constructor does every lookup at once and keeps
 * the two clickable views in fields of this class. unbind later nulls the activity's view fields
 * and detaches those listeners, and it may run only once per binding.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class SavedApkActivity_ViewBinding implements Unbinder {
    private SavedApkActivity target;
    /**
     * Kept only so unbind can remove the click listener; the activity's own field is nulled
     * separately.
     */
    private View ivBackView;
    private View ivDeleteView;

    public SavedApkActivity_ViewBinding(final SavedApkActivity target, View source) {
        this.target = target;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
        // Looked up as a plain View first, so the same reference serves both the cast field and
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // Both listeners call the same itemClick, which receives the tapped view and must tell
        // back from delete itself; the debouncing base class filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'itemClick'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        this.ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        // The rate and share icons get no click handling from this binding.
        target.ivRateApp = Utils.findRequiredViewAsType(source, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
        target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
        target.rvSavedApk = Utils.findRequiredViewAsType(source, R.id.rvSavedApk, "field 'rvSavedApk'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        SavedApkActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.tvHeaderTitle = null;
            target.ivBack = null;
            target.ivDelete = null;
            target.ivRateApp = null;
            target.ivShareApp = null;
            target.rvSavedApk = null;
            target.llEmptyViewMain = null;
            target.pbProgress = null;
            target.adView = null;
            // Removing the listeners drops the anonymous classes that capture target, so the views
            // no longer reference the activity.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.ivDeleteView.setOnClickListener(null);
            this.ivDeleteView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
