/*
 * Wires PrivacyPolicyActivity's wvPolicy field to the WebView with id wvPolicy, and clears it
 * again on unbind.
 */
package jalderex.com.apkgenerator.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jalderex.com.apkgenerator.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View view) {
        this.target = target;
        // Fails at bind time if no view with that id exists or if it is not a WebView.
        target.wvPolicy = Utils.findRequiredViewAsType(view, R.id.wvPolicy, "field 'wvPolicy'", WebView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        if (target != null) {
            // Clearing target first makes any second unbind reach the exception below.
            this.target = null;
            target.wvPolicy = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
