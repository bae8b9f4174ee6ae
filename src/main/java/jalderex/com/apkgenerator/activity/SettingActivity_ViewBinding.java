/*
 * Connects SettingActivity's view fields to its layout and sends taps on five views to the
 * activity's single itemClick method: the back icon and the rate, share, policy and EU user policy
 * texts. Each clickable view is also stored in a field of this class so unbind can detach its
 * listener. The remaining views, including the dark mode switch and the version label, are only
 * assigned. unbind nulls every field it set and throws if called a second time.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * One field for each view given a listener; unbind calls setOnClickListener on all five, so
     * the constructor must set every one.
     */
    private View ivBackView;
    private View tvRateAppView;
    private View tvShareAppView;
    private View tvPolicyView;
    private View tvEuUserPolicyView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;
        // The local view is reused for each clickable lookup, and each value is copied into its
        // own field before the next lookup overwrites it.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'itemClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // Every listener forwards the tapped view to itemClick, so itemClick must branch on that
        // view to know which action was requested.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        // ivRateApp and ivShareApp are bound as images with no listener, unlike the tvRateApp and
        // tvShareApp texts below.
        target.ivRateApp = Utils.findRequiredViewAsType(source, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
        target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRateApp, "field 'tvRateApp' and method 'itemClick'");
        target.tvRateApp = Utils.castView(view, R.id.tvRateApp, "field 'tvRateApp'", TextView.class);
        this.tvRateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvShareApp, "field 'tvShareApp' and method 'itemClick'");
        target.tvShareApp = Utils.castView(view, R.id.tvShareApp, "field 'tvShareApp'", TextView.class);
        this.tvShareAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'itemClick'");
        target.tvPolicy = Utils.castView(view, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
        this.tvPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tvEuUserPolicy, "field 'tvEuUserPolicy' and method 'itemClick'");
        target.tvEuUserPolicy = Utils.castView(view, R.id.tvEuUserPolicy, "field 'tvEuUserPolicy'", TextView.class);
        this.tvEuUserPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.itemClick(clicked);
            }
        });
        // euUserPolicyView and darkmode are looked up without a type check, so any view class at
        // those ids is accepted.
        target.euUserPolicyView = Utils.findRequiredView(source, R.id.euUserPolicyView, "field 'euUserPolicyView'");
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
        // Looks up the required view, then casts it to Switch, which gives the same result as
        // findRequiredViewAsType.
        target.swDarkMode = Utils.castView(Utils.findRequiredView(source, R.id.swDarkMode, "field 'swDarkMode'"), R.id.swDarkMode, "field 'swDarkMode'", Switch.class);
        // The field is named darkmode while the id is darkMode; the lookup goes by the id.
        target.darkmode = Utils.findRequiredView(source, R.id.darkMode, "field 'darkmode'");
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target != null) {
            // Nulling target before anything else makes any later unbind reach the exception.
            this.target = null;
            target.ivBack = null;
            target.ivRateApp = null;
            target.ivShareApp = null;
            target.tvHeaderTitle = null;
            target.tvRateApp = null;
            target.tvShareApp = null;
            target.tvPolicy = null;
            target.adView = null;
            target.tvEuUserPolicy = null;
            target.euUserPolicyView = null;
            target.tvVersionName = null;
            target.swDarkMode = null;
            target.darkmode = null;
            // Detaching each listener breaks the link from the views back to the activity captured
            // by the anonymous listeners.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvRateAppView.setOnClickListener(null);
            this.tvRateAppView = null;
            this.tvShareAppView.setOnClickListener(null);
            this.tvShareAppView = null;
            this.tvPolicyView.setOnClickListener(null);
            this.tvPolicyView = null;
            this.tvEuUserPolicyView.setOnClickListener(null);
            this.tvEuUserPolicyView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
