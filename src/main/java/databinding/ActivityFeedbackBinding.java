/*
 * Inflates the feedback layout and keeps typed references to its views. The header and footer
 * fields wrap included layouts, whose constructors look up their child views inside them.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalderex.com.apkgenerator.R;

// Written by hand as view binding would generate it for activity_feedback
public final class ActivityFeedbackBinding {

    private final LinearLayout rootView;
    public final LayoutHeaderBinding headerView;
    public final TextView adPlaceholder;
    public final LayoutBannerBinding footerView;

    private ActivityFeedbackBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.headerView = new LayoutHeaderBinding(rootView.findViewById(R.id.headerView));
        this.adPlaceholder = rootView.findViewById(R.id.adPlaceholder);
        this.footerView = new LayoutBannerBinding(rootView.findViewById(R.id.footerView));
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent ignores the root's layout_ attributes until the root is
        // attached, and the cast fails unless the root element is a LinearLayout.
        return new ActivityFeedbackBinding((LinearLayout) inflater.inflate(R.layout.activity_feedback, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
