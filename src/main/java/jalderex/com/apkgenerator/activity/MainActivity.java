/*
 * Home screen that routes to the app list, saved APK and system app list screens, to settings, and
 * to rate and share actions. Each of the three list screens opens only once storage permissions
 * are held. A tap records the target in selectedScreen, and openSelectedScreen reads it either
 * right away or when the permission result arrives. In-app updates run through the update manager
 * created in onStart: it offers a flexible update when one is available, and both a state listener
 * and a resume check offer to install a downloaded update. Request code 100 links the update flow
 * to onActivityResult.
 */
package jalderex.com.apkgenerator.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AdManager;
import app.util.AppInitializer;
import app.util.DialogFactory;
import app.util.PermissionUtils;

import app.validation.AppValidator;

import java.util.ArrayList;
import java.util.List;

import jalderex.com.apkgenerator.R;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.cvApkList)
    CardView cvApkList;
    @BindView(R.id.cvSavedApk)
    CardView cvSavedApk;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    @BindView(R.id.adView)
    ConstraintLayout adView;
    @BindView(R.id.cvSystemApkList)
    CardView cvSystemApkList;
    private AppUpdateManager updateManager;

    /**
     * Asks the validator about this package. When the callback reports isValid, it shows a dialog
     * whose action calls AppInitializer.rateApp and then finishes this screen; a false result
     * shows nothing.
     */
    private void checkAppValidity() {
        AppValidator appValidator = new AppValidator(this);
        appValidator.validate(getPackageName(), (message, detail, isValid) -> {

            if (isValid) {

                DialogFactory.showUpdateAvailableDialog(this, message, view -> {
                    AppInitializer.rateApp(MainActivity.this);
                    finish();
                });
            }
        });
    }

    /**
     * Requested together, and a list screen opens only when all of them are granted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Lets onRequestPermissionsResult ignore results that belong to other requests.
     */
    private int permissionRequestCode = 1200;
    /**
     * Keeps the target screen across the asynchronous permission request; an empty or unknown
     * value makes openSelectedScreen do nothing.
     */
    private String selectedScreen = "";

    /**
     * Opens the screen at once if permissions are held. Otherwise it calls
     * PermissionUtils.dismissProgressDialog and requests them, and openSelectedScreen runs later
     * from onRequestPermissionsResult.
     */
    private void checkPermissionsAndOpen() {
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                openSelectedScreen();
            } else {
                PermissionUtils.dismissProgressDialog();
                requestStoragePermission();
            }
        } else {
            openSelectedScreen();
        }
    }

    private void initializeScreen() {
        AppInitializer.initialize(this);
        AppInitializer.configure(this);
        checkAppValidity();
        setupHeader();
    }

    private void openApkList() {
        Intent intent = new Intent(this, ApkListActivity.class);
        startActivity(intent);
    }

    /**
     * These strings must match the values set in itemClick exactly; any other value falls to
     * default and opens nothing.
     */
    private void openSelectedScreen() {
        switch (selectedScreen) {
            case "ApkList":
                openApkList();
                break;
            case "ApkSaved":
                openSavedApks();
                break;
            case "SystemApkList":
                openSystemApkList();
                break;
            default:
                break;
        }
    }

    private void openSavedApks() {
        Intent intent = new Intent(this, SavedApkActivity.class);
        startActivity(intent);
    }

    private void openSystemApkList() {
        Intent intent = new Intent(this, SystemApkListActivity.class);
        startActivity(intent);
    }


    /**
     * Handles install progress of a flexible update. A finished download prompts the user to
     * install, a finished install removes this listener, and every other status is only logged.
     */
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateReadySnackbar();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (updateManager != null) {
                    updateManager.unregisterListener(installStateListener);
                }
            } else {
                Log.i("APK Creator", "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };

    /**
     * The snackbar stays until the user acts on it, and its Install action asks the update manager
     * to complete the update. The layout must contain R.id.clMain, because the snackbar is
     * anchored to that view.
     */
    private void showUpdateReadySnackbar() {
        Snackbar sb = Snackbar.make(findViewById(R.id.clMain), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        sb.setAction("Install", view -> {
            if (updateManager != null) {
                updateManager.completeUpdate();
            }
        });
        sb.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        sb.show();
    }


    private void setupHeader() {
        ivSetting.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(getString(R.string.app_name));
    }


    /**
     * The three list cards only record their target and go through the permission check, while
     * settings, rate and share act directly.
     */
    @OnClick({R.id.cvApkList, R.id.cvSavedApk, R.id.ivSetting, R.id.ivRateApp, R.id.ivShareApp, R.id.cvSystemApkList})
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.cvApkList:
                selectedScreen = "ApkList";
                checkPermissionsAndOpen();
                break;
            case R.id.cvSavedApk:
                selectedScreen = "ApkSaved";
                checkPermissionsAndOpen();
                break;
            case R.id.ivSetting:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.cvSystemApkList:
                selectedScreen = "SystemApkList";
                checkPermissionsAndOpen();
                break;
            case R.id.ivRateApp:
                AppInitializer.rateApp(this);
                break;
            case R.id.ivShareApp:
                AppInitializer.shareApp(this, getString(R.string.share_msg));
                break;
            default:
                break;
        }
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * Code 100 matches the one passed to startUpdateFlowForResult, so only the update flow's
     * outcome is reported here: a toast for accepted, cancelled or failed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "App download starts...", Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "App download canceled.", Toast.LENGTH_LONG).show();
            } else if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                Toast.makeText(this, "App download failed.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Back never closes only this activity. It asks for confirmation and then ends the whole
     * process with System.exit.
     */
    @Override
    public void onBackPressed() {
        DialogFactory.showExitDialog(this, view -> System.exit(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initializeScreen, which writes to the injected header views.
        ButterKnife.bind(this);
        AdManager.checkConsent(this);
        initializeScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResultPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantResultPermissions, grantResults);

        if (requestCode == permissionRequestCode) {
            List<String> permissionsGranted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted.add(grantResultPermissions[i]);
                }
            }

            // The chosen screen opens only when every requested permission is granted. An empty
            // result passes the size check but is skipped by the length test, and any denial only
            // shows a toast.
            if (permissionsGranted.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    openSelectedScreen();
                }
            } else {
                Toast.makeText(this, getString(R.string.permission), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Relies on onStart having created updateManager, since onStart always runs before onResume.
     * Two separate update-info queries run here: one resumes an update flow that is already in
     * progress, and the other shows the install snackbar if a download has finished. The try block
     * keeps a failure in starting these queries from skipping super.onResume.
     */
    @Override
    protected void onResume() {
        try {
            updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        updateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                MainActivity.this,
                                100);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });

            updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    showUpdateReadySnackbar();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new manager is created on each start and paired with the unregister in onStop, so the
        // listener is registered only between onStart and onStop.
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.registerListener(installStateListener);
        // Obtains the analytics instance without keeping the returned reference.
        FirebaseAnalytics.getInstance(this);
        // Starts a flexible update when one is available and allowed. Otherwise, if an earlier
        // download has already finished, it prompts the user to install, and any other state is
        // logged as an error.
        updateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    updateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            MainActivity.this,
                            100);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateReadySnackbar();
            } else {
                Log.e("APK Creator", "checkForAppUpdateAvailability: something else");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (updateManager != null) {
            updateManager.unregisterListener(installStateListener);
        }
    }

}
