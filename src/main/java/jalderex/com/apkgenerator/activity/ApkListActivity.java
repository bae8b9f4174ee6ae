/*
 * Lists installed apps loaded by a background load task, sorts them by label, and lets the user
 * pick apps to save as APK files through a save task. Tapping an item starts selection mode, marks
 * that item and shows the save icon. Long-pressing toggles items while in selection mode, or
 * offers to save a single app otherwise. Saving first checks storage permissions; when they must
 * be requested, onRequestPermissionsResult resumes the save once every one is granted. The apps
 * list, selectionMode and selectedCount are shared by all these paths and are reset together by
 * clearSelection, which back navigation also uses before leaving the screen.
 */
package jalderex.com.apkgenerator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.MobileAds;

import app.util.AdManager;
import app.util.AppInitializer;
import app.util.ApkManager;
import app.util.DialogFactory;
import app.util.PermissionUtils;
import app.util.PrefsHelper;

import app.task.AppLoadTask;
import app.task.ApkSaveTask;
import app.model.AppItem;
import app.listener.AppItemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.adapter.ApplicationListAdapter;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class ApkListActivity extends AppCompatActivity implements AppItemListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.rvInstalledApp)
    CustomRecyclerView rvInstalledApp;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.tvAppNotFound)
    TextView tvAppNotFound;
    @BindView(R.id.ivSave)
    ImageView ivSave;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    @BindView(R.id.adView)
    ConstraintLayout adView;


    private ApplicationListAdapter adapter;
    /**
     * Starts empty so the adapter can be built before loading finishes; loadApps later replaces
     * this reference and hands the new list to the adapter through setItems.
     */
    private List<AppItem> apps = new ArrayList<>();
    private Dialog progressDialog;

    /**
     * Both storage permissions are checked and requested together, and a save continues only when
     * all of them are granted.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Lets onRequestPermissionsResult recognise the result of this screen's own storage request.
     */
    private int permissionRequestCode = 1210;
    /**
     * Set when a tap starts a multi-selection, and cleared when the selected count drops to zero
     * or clearSelection runs.
     */
    private boolean selectionMode = false;
    /**
     * selectedCount is reset to zero whenever selection mode ends.
     */
    private int selectedPosition = 0, selectedCount = 0;

    /**
     * Only the first tap has an effect: it marks the item, shows the save icon and counts one.
     * Later taps are ignored because selectionMode is already true, so further changes come from
     * long presses.
     */
    private void selectItem(int position) {
        if (!selectionMode) {
            ivSave.setVisibility(View.VISIBLE);
            selectionMode = true;
            selectedCount++;
            apps.get(position).setSelected(true);
            adapter.refreshItem(position);
        }
    }

    /**
     * Saves right away when storage access is already held. Otherwise it calls
     * PermissionUtils.dismissProgressDialog and asks the system, and the save resumes in
     * onRequestPermissionsResult. An empty permissions array saves without any check.
     */
    private void requestAppPermissions() {
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(this, permissions)) {
                saveSelectedApks();
            } else {
                PermissionUtils.dismissProgressDialog();
                requestStoragePermission();
            }
        } else {
            saveSelectedApks();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void loadApps() {

        AppLoadTask task = new AppLoadTask(this, false, false) {
            @Override
            protected void onPostExecute(List<AppItem> appItems) {
                super.onPostExecute(appItems);
                // The result can arrive after the user has left the screen, so views are not
                // touched on a finishing activity.
                if (!isFinishing()) {
                    pbProgress.setVisibility(View.GONE);
                    apps = appItems;
                    // For an empty list, updateEmptyState shows the not-found text and returns
                    // true, so sorting and binding happen only when there is something to show.
                    if (!updateEmptyState(apps)) {
                        Collections.sort(apps, labelComparator);
                        adapter.setItems(apps);
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pbProgress.setVisibility(View.VISIBLE);
            }
        };
        task.execute(new ApkManager());
    }


    /**
     * Compares the labels that each item's ResolveInfo loads through the package manager, ignoring
     * case, so "maps" sorts before "Notes". Labels are loaded again on every comparison.
     */
    public Comparator<AppItem> labelComparator = (o1, o2) -> o1.getResolveInfo()
            .loadLabel(getPackageManager()).toString().compareToIgnoreCase(o2.getResolveInfo()
                    .loadLabel(getPackageManager()).toString());

    /**
     * The header and adapter are set up before loadApps, because the load result is passed
     * straight to the adapter. MobileAds is initialised before showAdsIfConsented may create an
     * interstitial.
     */
    private void initializeScreen() {
        AppInitializer.initialize(this);
        AppInitializer.configure(this);
        MobileAds.initialize(this, initializationStatus -> {
        });
        setupHeader();
        setupRecyclerView();
        loadApps();
        showAdsIfConsented();
    }


    /**
     * Unmarks every app, leaves selection mode and rebinds the whole list, since any number of
     * rows may have changed.
     */
    private void clearSelection() {
        for (AppItem app : apps) {
            if (app.isSelected()) {
                app.setSelected(false);
            }
        }
        selectionMode = false;
        ivSave.setVisibility(View.GONE);
        selectedCount = 0;
        adapter.setItems(apps);
    }

    @SuppressLint("StaticFieldLeak")
    private void saveSelectedApks() {
        // The task receives the whole apps list, including items that are not selected.
        ApkSaveTask saveTask = new ApkSaveTask(this, apps) {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // progressDialog is set in onPreExecute, and the null check skips the UI work when
                // no dialog was shown. The selection is cleared whether or not the save worked,
                // and a toast is added when saveFailed is set.
                if (!isFinishing() && progressDialog != null) {
                    clearSelection();
                    progressDialog.dismiss();
                    if (saveFailed) {
                        Toast.makeText(ApkListActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = DialogFactory.showSaveProgressDialog(ApkListActivity.this);
            }
        };
        saveTask.execute(new ApkManager());
    }

    private void setupRecyclerView() {
        adapter = new ApplicationListAdapter(this, apps, this);
        rvInstalledApp.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvInstalledApp.setAdapter(adapter);
    }

    private void setupHeader() {
        tvHeaderTitle.setText(getString(R.string.apkList));
        ivBack.setVisibility(View.VISIBLE);
        ivRateApp.setVisibility(View.GONE);
        ivShareApp.setVisibility(View.GONE);
    }

    /**
     * The interstitial is created only when the stored consent flag is true. Its default of false
     * means no ad is prepared until consent has been recorded.
     */
    private void showAdsIfConsented() {
        if (PrefsHelper.getInstance(this).getBoolean("consentSeated", false)) {
            AdManager.createInterstitial(this);
        }
    }

    /**
     * Save asks for confirmation first, and the confirm action goes through the permission check
     * before the save task starts.
     */
    @OnClick({R.id.ivSave, R.id.ivBack})
    public void itemClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSave:
                DialogFactory.showSaveDialog(this, v -> {
                    requestAppPermissions();
                });
                break;
            default:
                break;
        }
    }

    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
    }

    /**
     * When selection mode is active, back only clears it, so a second press is needed to leave the
     * screen. The interstitial is shown only on that second path.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            clearSelection();
        } else {
            super.onBackPressed();
            AdManager.showInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_list);
        // Views must be bound before initializeScreen runs, because setupHeader and
        // setupRecyclerView use the injected fields.
        ButterKnife.bind(this);
        AdManager.checkConsent(this);
        initializeScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResultPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, grantResultPermissions, grantResults);
        // Counts the granted entries, and the save runs only when every requested permission was
        // granted. An empty result, which Android returns when the request is interrupted, passes
        // the size check but is stopped by the inner length test.
        if (requestCode == permissionRequestCode) {
            List<String> permissionsGranted = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted.add(grantResultPermissions[i]);
                }
            }
            if (permissionsGranted.size() == grantResults.length) {
                if (grantResults.length > 0) {
                    saveSelectedApks();
                }
            } else {
                Toast.makeText(this, getString(R.string.permission), Toast.LENGTH_SHORT).show();
                if (!selectionMode) {
                    clearSelection();
                }
            }
        }
    }


    @Override
    public void onItemClick(ResolveInfo resolveInfo, int position) {
        selectItem(position);
    }


    /**
     * Outside selection mode, a long press offers to save just this app: confirming marks it
     * selected and starts the permission check. Inside selection mode, it toggles the item
     * instead.
     */
    @Override
    public void onItemLongClick(ResolveInfo resolveInfo, final int position) {
        selectedPosition = position;
        if (!selectionMode) {
            DialogFactory.showSaveDialog(this, v -> {
                apps.get(position).setSelected(true);
                requestAppPermissions();
            });
        } else {
            toggleSelection(position);
        }
    }

    /**
     * For example, with two items marked, unmarking one leaves a count of 1 and the mode stays on;
     * unmarking the other drops the count to 0, which hides the save icon and ends the mode. The
     * clamp keeps the count at zero, and only the touched row is refreshed.
     */
    private void toggleSelection(final int position) {
        if (selectionMode) {
            if (!apps.get(position).isSelected()) {
                apps.get(position).setSelected(true);
                selectedCount++;
            } else {
                apps.get(position).setSelected(false);
                selectedCount--;
                if (selectedCount <= 0) {
                    ivSave.setVisibility(View.GONE);
                    selectionMode = false;
                    selectedCount = 0;
                }
            }
            adapter.refreshItem(position);
        }
    }

    /**
     * Returns true after showing the not-found text for an empty list, and false after showing the
     * list.
     */
    private boolean updateEmptyState(List<AppItem> apps) {
        if (apps.isEmpty()) {
            setListVisibility(View.GONE, View.VISIBLE);
            return true;
        } else {
            setListVisibility(View.VISIBLE, View.GONE);
            return false;
        }
    }

    private void setListVisibility(int listVisibility, int textVisibility) {
        rvInstalledApp.setVisibility(listVisibility);
        tvAppNotFound.setVisibility(textVisibility);
    }

}
