/*
 * Robolectric tests walk the app's start path and its settings screens: the splash timer, the
 * terms screen gated by the agreeTermsAndCondition preference, the main screen's buttons behind a
 * storage permission, and the settings page with its dark-mode switch. Each test drives activities
 * through helpers from the base class. It reads the intents they start from Robolectric's shadows,
 * using getNextStartedActivity, which hands them out one at a time in start order. Consent is set
 * before every test. The dark-mode test changes the app-wide default night mode and sets it back
 * at its end.
 */
package jalderex.com.apkgenerator.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.util.PrefsHelper;
import jalderex.com.apkgenerator.R;

public class StartAndSettingsTest extends AppTestBase {

    @Before
    public void settleConsent() {
        // Each test starts with consent stored as PERSONALIZED in the consent preferences, not the
        // UNKNOWN default.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    // Starts the launcher activity and waits out the splash timer
    Intent afterSplash() {
        SplashActivity splash = start(SplashActivity.class);
        // Three seconds of main-looper time let the delayed splash task run. The splash must then
        // be finishing, and the next intent it started is handed back for the caller to inspect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static String loadedUrl(WebView webView) {
        // The shadow records the last URL given to the WebView, so tests can check which asset
        // page a screen shows.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The splash is backed out of and destroyed before its timer runs. Even after three more
        // seconds of looper time, no intent may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void firstLaunchShowsTheTermsUntilAgreed() {
        // Without the agreed flag, the splash routes to the terms screen, and that same intent is
        // used to start it.
        Intent next = afterSplash();
        assertEquals(TermsAndConditionActivity.class.getName(), next.getComponent().getClassName());
        TermsAndConditionActivity terms = start(TermsAndConditionActivity.class, next);
        assertEquals("file:///android_asset/privacy_policy/terms_condition.html", loadedUrl(terms.wvTermsAndCondition));
        // The agree button follows the checkbox: hidden until it is checked, and hidden again when
        // it is unchecked. The third click leaves it checked, so the button can be pressed.
        assertEquals(View.GONE, terms.btnAgree.getVisibility());
        terms.cbIAgree.performClick();
        assertEquals(View.VISIBLE, terms.btnAgree.getVisibility());
        terms.cbIAgree.performClick();
        assertEquals(View.GONE, terms.btnAgree.getVisibility());
        terms.cbIAgree.performClick();
        click(terms.btnAgree);
        // Agreeing stores the flag as true, opens the main screen and finishes the terms screen.
        assertTrue(PrefsHelper.getInstance(app).getBoolean("agreeTermsAndCondition", false));
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void laterLaunchesOpenTheMainScreen() {
        // Once the flag is stored as true, the splash goes straight to the main screen.
        PrefsHelper.getInstance(app).putBoolean("agreeTermsAndCondition", true);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensItsScreens() {
        // Storage is granted first so card clicks start their screens directly. The denied path is
        // covered by refusedPermissionOpensNothing.
        grantStorage();
        MainActivity main = start(MainActivity.class);
        assertEquals(app.getString(R.string.app_name), main.tvHeaderTitle.getText().toString());
        // Each click is followed at once by reading the next started intent, so every assertion
        // sees only what that click produced.
        click(main.cvApkList);
        assertEquals(ApkListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.cvSavedApk);
        assertEquals(SavedApkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.cvSystemApkList);
        assertEquals(SystemApkListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.ivSetting);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.ivRateApp);
        // Rate opens a market: link for the app's own package id.
        assertEquals("market://details?id=jalderex.com.apkgenerator", shadowOf(main).getNextStartedActivity().getDataString());
        click(main.ivShareApp);
        // Share goes through a chooser, so the send intent is unwrapped from the chooser's
        // EXTRA_INTENT before its text is checked.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        main.onBackPressed();
        // Back shows a dialog whose message view holds the exit text.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals(app.getString(R.string.exit_dialog_msg), message.getText().toString());
    }

    @Test
    public void refusedPermissionOpensNothing() {
        MainActivity main = start(MainActivity.class);
        // Without the grant, a card click requests the permissions with request code 1200 instead
        // of opening its screen.
        click(main.cvApkList);
        assertEquals(1200, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        // A result with one of the two permissions denied is enough for a toast with the
        // permission text and no started screen.
        main.onRequestPermissionsResult(1200, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // granted from the system's dialog, the chosen screen opens
        main.onRequestPermissionsResult(1200, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(ApkListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsKeepDarkModeAndOpenTheirPages() {
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("Version 1.0", settings.tvVersionName.getText().toString());
        assertEquals(View.VISIBLE, settings.darkmode.getVisibility());
        click(settings.tvPolicy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.tvRateApp);
        assertEquals("market://details?id=jalderex.com.apkgenerator", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings.tvShareApp);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        // The EU user policy row is shown, and clicking it opens an AppCompat AlertDialog.
        assertEquals(View.VISIBLE, settings.tvEuUserPolicy.getVisibility());
        click(settings.tvEuUserPolicy);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        settings.swDarkMode.performClick();
        // Idling lets the switch's work finish. It stores Enable_Dark_Mode as true and sets the
        // static default night mode to YES.
        idle();
        assertTrue(PrefsHelper.getInstance(app).getBoolean("Enable_Dark_Mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // a new start of the app applies the kept choice
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        afterSplash();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // A newly started settings screen reads the stored flag back into its switch.
        assertTrue(start(SettingActivity.class).swDarkMode.isChecked());
        // The default night mode is static and outlives this test, so it is left at NO here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void privacyPolicyShowsTheFirstFile() {
        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        // The policy screen loads privacy_policy.html from the app's assets.
        assertEquals("file:///android_asset/privacy_policy/privacy_policy.html", loadedUrl(policy.wvPolicy));
    }

    @Test
    public void rateOpensTheWebPageWhereNoStoreAppAnswers() {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Only the https store page gets a resolver here, so the
        // market: link fails and the started intent must carry the web URL.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=jalderex.com.apkgenerator"));
        // A browser entry registered for exactly this intent is what lets the web link resolve.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        SettingActivity settings = start(SettingActivity.class);
        click(settings.tvRateApp);
        assertEquals(web.getDataString(), shadowOf(settings).getNextStartedActivity().getDataString());
    }
}
