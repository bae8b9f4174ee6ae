package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import jalderex.com.apkgenerator.R;

// Written by hand as view binding would generate it for layout_banner
public final class LayoutBannerBinding {

    public final AdView adView;
    public final LinearLayout llAdView;

    LayoutBannerBinding(View rootView) {
        this.adView = rootView.findViewById(R.id.adView);
        this.llAdView = rootView.findViewById(R.id.llAdView);
    }
}
