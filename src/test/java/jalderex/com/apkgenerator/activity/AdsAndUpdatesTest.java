/*
 * Covers the ad, consent and Play update paths of the screens. The update test swaps
 * AppUpdateManagerFactory for a shadow that hands out a FakeAppUpdateManager, then drives the
 * fake's download and checks the install snackbar and the AppValidator dialog. The other tests use
 * the real factory. They check that the validator stays silent, what each update result toasts,
 * that the consent form is answered once and never shown again, and that the feedback banner hides
 * when its request fails.
 */
package jalderex.com.apkgenerator.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.ActivityResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsHelper;
import app.validation.AppValidator;
import jalderex.com.apkgenerator.R;

public class AdsAndUpdatesTest extends AppTestBase {

    // Play's own test double stands in for the Play Store, which Robolectric has not
    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        /**
         * Every call to create in the test that installs this shadow returns this one field, so it
         * must be assigned before the activity starts; until then create returns null.
         */
        static FakeAppUpdateManager fake;

        @Implementation
        protected static AppUpdateManager create(Context context) {
            return fake;
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. It returns the
     * first match in child order, or null, and is used to reach the snackbar's message and action
     * by their text.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void updatesAreOfferedAndInstalled() {
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(app);
        // Version code 2 is the number the update dialog later shows in parentheses.
        ShadowAppUpdateManagerFactory.fake.setUpdateAvailable(2);
        MainActivity main = start(MainActivity.class);
        idle();
        // Play's flexible update: asked for at the start; once downloaded, the snackbar installs it
        assertTrue(ShadowAppUpdateManagerFactory.fake.isConfirmationDialogVisible());
        // These calls stand in for the user's answer and the download, and the idle after
        // downloadCompletes lets the activity react to the finished download.
        ShadowAppUpdateManagerFactory.fake.userAcceptsUpdate();
        ShadowAppUpdateManagerFactory.fake.downloadStarts();
        ShadowAppUpdateManagerFactory.fake.downloadCompletes();
        idle();
        View decor = main.getWindow().getDecorView();
        assertNotNull(findText(decor, "New app is ready!"));
        click(findText(decor, "Install"));
        assertTrue(ShadowAppUpdateManagerFactory.fake.isInstallSplashScreenVisible());

        // AppValidator's dialog names the new version and leads to the store page
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals("A new version of APK Generator (2) is available.", message.getText().toString());
        confirmDialog();
        // Confirming opens this package's store page through a market URI and then finishes
        // MainActivity.
        assertEquals("market://details?id=jalderex.com.apkgenerator", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void noUpdateWherePlayCannotAnswerAndResultToasts() {
        List<String> reports = new ArrayList<>();
        // No shadow is installed here, so the real factory gets no answer from Play, the success
        // listener never runs, and reports stays empty.
        new AppValidator(app).validate(app.getPackageName(), (message, detail, isValid) -> reports.add(message));
        idle();
        assertTrue(reports.isEmpty());

        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
        MainActivity main = start(MainActivity.class);
        // Request code 100 is sent with three result codes: OK, canceled and the in-app update
        // failure. Each one must produce its own toast.
        main.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals("App download starts...", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("App download canceled.", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(100, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null);
        assertEquals("App download failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consentIsAskedOnceThenInterstitialsFollow() {
        start(MainActivity.class);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        // The consentSeated flag is set only once the form is answered, and the negative button
        // chooses non-personalized ads.
        assertFalse(PrefsHelper.getInstance(app).getBoolean("consentSeated", false));
        click(form.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(PrefsHelper.getInstance(app).getBoolean("consentSeated", false));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // Counting the shown dialogs before visiting the four screens lets the last check prove
        // that none of them showed another dialog, the consent form included.
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (Class<? extends Activity> screen : List.of(ApkListActivity.class, SystemApkListActivity.class,
                SavedApkActivity.class, SettingActivity.class)) {
            Activity activity = start(screen);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void feedbackScreenRequestsItsBanner() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        assertEquals(app.getString(R.string.apk_feedback), ((TextView) feedback.findViewById(R.id.tvHeaderTitle)).getText().toString());
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.ivBack).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.ivRateApp).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.ivShareApp).getVisibility());
        // The banner's request starts when the screen is created, and the placeholder shows until
        // that request ends.
        assertTrue(((AdView) feedback.findViewById(R.id.adView)).isLoading());
        View placeholder = feedback.findViewById(R.id.adPlaceholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // with no network here the request fails after about a minute
        waitUntil(() -> placeholder.getVisibility() == View.GONE, 120000);
        assertEquals(View.GONE, feedback.findViewById(R.id.llAdView).getVisibility());
    }
}
