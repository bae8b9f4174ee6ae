package app.validation;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

import jalderex.com.apkgenerator.R;

// Asks Play's update service whether a newer version of the app is published
public class AppValidator {

    public interface ValidationListener {
        void onValidated(String message, String detail, boolean isValid);
    }

    private Context context;

    public AppValidator(Context context) {
        this.context = context;
    }

    // Reports an available update; where Play can't answer, reports nothing
    public void validate(String packageName, ValidationListener listener) {
        AppUpdateManagerFactory.create(context).getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                String message = context.getString(R.string.update_available_msg,
                        context.getString(R.string.app_name), appUpdateInfo.availableVersionCode());
                listener.onValidated(message, packageName, true);
            }
        });
    }
}
