/*
 * Fills TermsAndConditionActivity's annotated view fields by looking up each required view by id
 * in the source view. It also routes clicks on the agree button to navigateToHomeScreen. unbind
 * reverses this by nulling the fields and removing the click listener, and calling it a second
 * time throws.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;

public class TermsAndConditionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then works as the marker that the bindings were already
     * cleared.
     */
    private TermsAndConditionActivity target;

    /**
     * Kept only so that unbind can detach the click listener it set.
     */
    private View btnAgreeView;

    public TermsAndConditionActivity_ViewBinding(TermsAndConditionActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
        target.ivRateApp = Utils.findRequiredViewAsType(source, R.id.ivRateApp, "field 'ivRateApp'", ImageView.class);
        target.ivShareApp = Utils.findRequiredViewAsType(source, R.id.ivShareApp, "field 'ivShareApp'", ImageView.class);
        target.wvTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.wvTermsAndCondition, "field 'wvTermsAndCondition'", WebView.class);
        target.cbIAgree = Utils.findRequiredViewAsType(source, R.id.cbIAgree, "field 'cbIAgree'", CheckBox.class);
        // A single lookup serves both the field and the click handler, so the error message names
        // both.
        view = Utils.findRequiredView(source, R.id.btnAgree, "field 'btnAgree' and method 'navigateToHomeScreen'");
        target.btnAgree = Utils.castView(view, R.id.btnAgree, "field 'btnAgree'", Button.class);
        btnAgreeView = view;
        // The anonymous listener holds on to target and calls navigateToHomeScreen, with repeated
        // rapid clicks filtered by the debouncing base class.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.navigateToHomeScreen();
            }
        });
    }

    @Override
    public void unbind() {
        TermsAndConditionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call hits the exception above.
        this.target = null;

        target.tvHeaderTitle = null;
        target.ivRateApp = null;
        target.ivShareApp = null;
        target.wvTermsAndCondition = null;
        target.cbIAgree = null;
        target.btnAgree = null;

        // Removing the listener drops the button's reference to the activity held by the anonymous
        // class.
        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
