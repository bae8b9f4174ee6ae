package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jalderex.com.apkgenerator.R;

// Written by hand as view binding would generate it for the shared header, layout_header
public final class LayoutHeaderBinding {

    public final TextView title;
    public final ImageView backButton;
    public final ImageView firstAction;
    public final ImageView secondAction;

    LayoutHeaderBinding(View rootView) {
        this.title = rootView.findViewById(R.id.tvHeaderTitle);
        this.backButton = rootView.findViewById(R.id.ivBack);
        this.firstAction = rootView.findViewById(R.id.ivRateApp);
        this.secondAction = rootView.findViewById(R.id.ivShareApp);
    }
}
