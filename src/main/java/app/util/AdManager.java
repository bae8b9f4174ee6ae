/*
 * Wraps the consent SDK and the AdMob ads SDK for the activities. Consent is settled first:
 * checkConsent either records a stored flag or shows a dialog with two choices, and saveConsent
 * stores the answer in both the consent SDK and the preferences. buildAdRequest reads the stored
 * consent each time a request is built, so a choice made before createInterstitial or loadBanner
 * shapes those requests.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import jalderex.com.apkgenerator.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AdManager {

    /**
     * One interstitial shared by all callers; each createInterstitial call replaces it, and it
     * stays null until the first such call.
     */
    private static InterstitialAd interstitialAd;

    // Records "consentSeated" once the consent is known or not needed, else asks for it
    public static void checkConsent(Activity activity) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
        // True when a choice is already stored or the user is outside the EEA, so the dialog
        // appears only for users in the EEA or at an unknown location who have made no choice yet.
        if (consentInformation.getConsentStatus() != ConsentStatus.UNKNOWN
                || !consentInformation.isRequestLocationInEeaOrUnknown()) {
            PrefsHelper.getInstance(activity).putBoolean("consentSeated", true);
        } else {
            showConsentDialog(activity);
        }
    }

    // The consent form: personalised or non-personalised ads
    public static void showConsentDialog(Activity activity) {
        // The dialog is not cancelable, so it closes only through one of its two buttons, and each
        // button stores a choice.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.consent_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.personalized_ads, (dialog, which) -> saveConsent(activity, ConsentStatus.PERSONALIZED))
                .setNegativeButton(R.string.non_personalized_ads, (dialog, which) -> saveConsent(activity, ConsentStatus.NON_PERSONALIZED))
                .show();
    }

    private static void saveConsent(Context context, ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        PrefsHelper.getInstance(context).putBoolean("consentSeated", true);
    }

    public static void createInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(buildAdRequest(activity));
    }

    /**
     * Does nothing until an ad has been created and has finished loading; a call made before then
     * is dropped.
     */
    public static void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    // Loads the banner and calls back with whether it loaded, once the request has ended
    public static void loadBanner(Activity activity, AdView adView, View container, Function1<Boolean, Unit> callback) {
        // The listener is set before loadAd so that both outcomes reach it; the container is shown
        // or hidden before the callback runs, so the callback sees the final visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                callback.invoke(true);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
                callback.invoke(false);
            }
        });
        adView.loadAd(buildAdRequest(activity));
    }

    // Asks for non-personalised ads where the user chose them
    private static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // PERSONALIZED and UNKNOWN add no extras; only NON_PERSONALIZED adds the npa flag through
        // the AdMob adapter's extras bundle.
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }
}
