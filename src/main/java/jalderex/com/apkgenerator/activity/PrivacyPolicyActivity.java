/*
 * Displays the privacy policy packaged in the app's assets. onCreate inflates the layout and binds
 * wvPolicy. setupWebView then configures the WebView and loads the first file listed under the
 * privacy_policy asset folder.
 */
package jalderex.com.apkgenerator.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import jalderex.com.apkgenerator.R;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @BindView(R.id.wvPolicy)
    WebView wvPolicy;
    private String assetFolder = "privacy_policy";
    private String pathSeparator = "/";

    private void setupWebView() {
        wvPolicy.clearCache(true);
        wvPolicy.getSettings().setJavaScriptEnabled(true);
        wvPolicy.getSettings().setBuiltInZoomControls(true);
        // With overview mode and wide viewport enabled, this starts the page zoomed out to its
        // full width, and built-in zoom lets the user enlarge it.
        wvPolicy.setInitialScale(1);
        wvPolicy.getSettings().setLoadWithOverviewMode(true);
        wvPolicy.getSettings().setUseWideViewPort(true);
        try {
            String[] list = getAssets().list(assetFolder);
            if (!TextUtils.isEmpty(list[0])) {
                wvPolicy.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + list[0]);
            }
        } catch (IOException e) {
            // If listing the assets fails, only a stack trace is printed and the WebView stays
            // empty.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding needs the inflated layout, and setupWebView needs wvPolicy bound, so these three
        // calls must stay in this order.
        ButterKnife.bind(this);
        setupWebView();
    }

}
