/*
 * Settings screen with a back-only header, privacy policy, rate and share links, and the app
 * version name. It shows an EU consent link only when the consent SDK reports the request location
 * as inside the EEA or unknown. A dark-mode switch is shown from Android 6.0 up; each change is
 * saved under "Enable_Dark_Mode" and applied through AppCompatDelegate. Ads are initialised only
 * when the stored "consentSeated" flag is true, and an interstitial is requested when leaving the
 * screen.
 */
package jalderex.com.apkgenerator.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.MobileAds;

import app.util.AdManager;
import app.util.AppInitializer;
import app.util.PrefsHelper;

import jalderex.com.apkgenerator.R;

public class SettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.tvRateApp)
    TextView tvRateApp;
    @BindView(R.id.tvShareApp)
    TextView tvShareApp;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    @BindView(R.id.adView)
    ConstraintLayout adView;
    @BindView(R.id.tvEuUserPolicy)
    TextView tvEuUserPolicy;
    @BindView(R.id.euUserPolicyView)
    View euUserPolicyView;
    @BindView(R.id.tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.swDarkMode)
    Switch swDarkMode;
    @BindView(R.id.darkMode)
    View darkmode;


    /**
     * Called from onCreate after the views are bound and the consent check has run.
     */
    private void setupViews() {
        setupHeader();
        showEuPolicyIfNeeded();
        AppInitializer.initialize(this);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            // The version name from the package manager is inserted into the version_name format
            // string; if the lookup fails, the text is left unchanged.
            tvVersionName.setText(getString(R.string.version_name,version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Below Android 6.0, the switch and its row keep whatever visibility the layout gives
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The saved state is restored before the listener is attached, so setChecked here does
            // not call onCheckedChanged and reapply night mode.
            swDarkMode.setChecked(PrefsHelper.getInstance(this).getBoolean("Enable_Dark_Mode", false));
            swDarkMode.setVisibility(View.VISIBLE);
            darkmode.setVisibility(View.VISIBLE);
        }
        swDarkMode.setOnCheckedChangeListener(this);
        initAdsIfConsented();
    }

    private void showEuPolicyIfNeeded() {
        // Unknown location counts the same as inside the EEA, so the consent link is shown
        // whenever the location cannot be determined.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            tvEuUserPolicy.setVisibility(View.VISIBLE);
            euUserPolicyView.setVisibility(View.VISIBLE);
        } else {
            tvEuUserPolicy.setVisibility(View.GONE);
            euUserPolicyView.setVisibility(View.GONE);
        }
    }

    private void setupHeader() {
        ivBack.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.setting));
        ivRateApp.setVisibility(View.GONE);
        ivShareApp.setVisibility(View.GONE);
    }

    private void initAdsIfConsented() {
        if (PrefsHelper.getInstance(this).getBoolean("consentSeated", false)) {
            // The initialisation callback is left empty; the interstitial is created right after
            // without waiting for it.
            MobileAds.initialize(this, initializationStatus -> {
            });
            AdManager.createInterstitial(this);
        }
    }

    @OnClick({R.id.tvPolicy, R.id.tvRateApp, R.id.tvShareApp, R.id.ivBack, R.id.tvEuUserPolicy})
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvPolicy:
                startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class));
                break;
            case R.id.tvRateApp:
                AppInitializer.rateApp(SettingActivity.this);
                break;
            case R.id.tvShareApp:
                AppInitializer.shareApp(SettingActivity.this, getString(R.string.share_msg));
                break;
            case R.id.tvEuUserPolicy:
                AdManager.showConsentDialog(this);
                break;
        }
    }

    /**
     * The screen is closed first, then the interstitial is requested.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.showInterstitial();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The choice is saved before being applied, so the stored flag and the switch state stay
        // in step.
        PrefsHelper.getInstance(this).putBoolean("Enable_Dark_Mode",isChecked);
        if (isChecked){
            // setDefaultNightMode applies app-wide, not just to this screen.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        AdManager.checkConsent(this);
        setupViews();
    }
}
