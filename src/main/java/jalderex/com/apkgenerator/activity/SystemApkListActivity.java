/*
 * Lists apps loaded in the background, sorted by label, and lets the user save one app or several
 * through a confirm dialog, a storage-permission check and a background save task. A tap outside
 * selection mode confirms and saves just that item. A long press enters selection mode, after
 * which taps toggle items; selectItem, toggleItem and clearSelection keep selectionMode,
 * selectedCount and the save icon's visibility in step. Saving goes through
 * checkPermissionsAndSave, which either starts generateApks or requests permissions, and
 * onRequestPermissionsResult resumes the save once both are granted.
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

import app.listener.AppItemListener;
import app.model.AppItem;
import app.task.ApkSaveTask;
import app.task.AppLoadTask;
import app.util.AdManager;
import app.util.ApkManager;
import app.util.AppInitializer;
import app.util.DialogFactory;
import app.util.PermissionUtils;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.adapter.ApplicationListAdapter;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class SystemApkListActivity extends AppCompatActivity implements AppItemListener {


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
    @BindView(R.id.adView)
    ConstraintLayout adView;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;


    /**
     * Starts empty and is replaced by the list the load task returns; generateApks hands the save
     * task whatever list this field holds at that moment.
     */
    private List<AppItem> apps = new ArrayList<>();
    private ApplicationListAdapter adapter;
    private Dialog progressDialog;




    /**
     * Both storage permissions are requested together; the code 1210 is matched in
     * onRequestPermissionsResult to recognise this request.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int permissionRequestCode = 1210;

    /**
     * selectedCount tracks items marked while selectionMode is on; when toggleItem brings it to
     * zero, selection mode ends.
     */
    private boolean selectionMode = false;
    private int selectedPosition = 0;
    private int selectedCount = 0;


    /**
     * Bound to both header icons by the generated binding. Back defers to onBackPressed so that an
     * active selection is cleared before leaving, and save asks for confirmation before checking
     * permissions.
     */
    @OnClick({R.id.ivBack, R.id.ivSave})
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSave:
                DialogFactory.showSaveDialog(SystemApkListActivity.this, btnView -> {

                    checkPermissionsAndSave();
                });
                break;
        }
    }



    /**
     * Long-press entry point that only acts outside selection mode, so a long press during
     * selection does nothing; it marks the item, raises the count from zero to one and shows the
     * save icon.
     */
    private void selectItem(int position) {
        if (!selectionMode) {
            ivSave.setVisibility(View.VISIBLE);
            selectionMode = true;
            selectedCount = selectedCount + 1;
            apps.get(position).setSelected(true);
            adapter.refreshItem(position);
        }
    }


    /**
     * Example: with two items selected, deselecting one leaves a count of 1 and the mode on;
     * deselecting the other drops it to 0, which hides the save icon and leaves selection mode.
     * Only the changed row is refreshed.
     */
    private void toggleItem(int position) {
        if (selectionMode) {
            if (!apps.get(position).isSelected()) {
                apps.get(position).setSelected(true);
                selectedCount = selectedCount + 1;
            } else {
                apps.get(position).setSelected(false);
                selectedCount = selectedCount - 1;
                if (selectedCount <= 0) {
                    ivSave.setVisibility(View.GONE);
                    selectionMode = false;
                    selectedCount = 0;
                }
            }
            adapter.refreshItem(position);
        }
    }


    private void checkPermissionsAndSave() {
        // With the two-entry array above, the first branch is taken: the save starts here only
        // when every listed permission is held, otherwise the request goes out and the save
        // resumes in onRequestPermissionsResult.
        if (permissions.length > 0) {
            if (PermissionUtils.hasPermissions(SystemApkListActivity.this, permissions))
                generateApks();
            else {
                PermissionUtils.dismissProgressDialog();
                requestStoragePermission();
            }

        } else {

            generateApks();
        }

    }



    public void requestStoragePermission() {
        ActivityCompat.requestPermissions(SystemApkListActivity.this, permissions, permissionRequestCode);
    }


    @Override
    public void onBackPressed() {
        // While selecting, back only clears the selection and keeps the activity open.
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
        setContentView(R.layout.activity_system_apk_list);
        // Binding must follow setContentView and precede initialize, because setupHeader and
        // setupAdapter use the bound fields.
        ButterKnife.bind(this);
        AdManager.checkConsent(this);
        initialize();
    }


    private void initialize() {
        AppInitializer.configure(this);
        AppInitializer.initialize(this);
        MobileAds.initialize(this, initializationStatus -> {

        });
        // Order matters: setupAdapter must run before loadApps, since the load result is passed to
        // adapter.setItems.
        setupHeader();
        setupAdapter();
        loadApps();
        showAdsIfConsented();
    }


    @SuppressLint("StaticFieldLeak")
    private void loadApps() {
        new AppLoadTask(this, true, false) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(List<AppItem> loadedApps) {
                super.onPostExecute(loadedApps);
                // All view updates are skipped if the activity is finishing by the time loading
                // ends.
                if (!isFinishing()) {
                    pbProgress.setVisibility(View.GONE);
                    apps = loadedApps;
                    // An empty result only shows the not-found text and leaves the adapter's list
                    // as it was; otherwise the list is sorted by label and handed to the adapter.
                    if (!updateEmptyView(apps)) {
                        Collections.sort(apps, labelComparator);
                        adapter.setItems(apps);
                    }


                }
            }

        }.execute(new ApkManager());
    }


    /**
     * Orders items by their displayed app label, ignoring case, so "adobe" comes before "Zoom";
     * both labels are loaded from the PackageManager on every comparison.
     */
    public Comparator<AppItem> labelComparator =
            (item1, item2) -> item1.getResolveInfo().loadLabel(getPackageManager()).toString().compareToIgnoreCase(item2.getResolveInfo().loadLabel(getPackageManager()).toString());


    // Returns true when the list is empty and the empty view is shown
    private boolean updateEmptyView(List<AppItem> appItems) {

        if (appItems.isEmpty()) {
            setListVisibility(View.GONE, View.VISIBLE);
            return true;
        } else {
            setListVisibility(View.VISIBLE, View.GONE);
            return false;
        }

    }

    /**
     * First argument sets the list's visibility and the second sets the not-found text's, so the
     * two always change as a pair.
     */
    private void setListVisibility(int list, int emptyView) {

        rvInstalledApp.setVisibility(list);
        tvAppNotFound.setVisibility(emptyView);
    }

    @SuppressLint("StaticFieldLeak")
    private void generateApks() {

        // The task receives the current apps list, along with each item's selected flag.
        new ApkSaveTask(this, apps) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Kept in a field so onPostExecute can dismiss it.
                progressDialog = DialogFactory.showSaveProgressDialog(SystemApkListActivity.this);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs only if the activity is still alive and the dialog was shown. The selection
                // is cleared whether or not saving failed, and the task's saveFailed flag decides
                // whether the failure toast appears.
                if (!isFinishing() && progressDialog != null) {
                    clearSelection();
                    progressDialog.dismiss();
                    if (saveFailed) {
                        Toast.makeText(SystemApkListActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute(new ApkManager());


    }

    /**
     * Unmarks every item, leaves selection mode, hides the save icon and resets the count, then
     * resets the adapter's items so every row redraws.
     */
    private void clearSelection() {

        for (AppItem application : apps) {
            if (application.isSelected()) {
                application.setSelected(false);
            }
        }

        selectionMode = false;
        ivSave.setVisibility(View.GONE);
        selectedCount = 0;
        adapter.setItems(apps);
    }


    private void setupAdapter() {
        // This activity is passed as the listener, so row taps and long presses arrive in
        // onItemClick and onItemLongClick.
        adapter = new ApplicationListAdapter(this, apps, this);
        rvInstalledApp.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvInstalledApp.setAdapter(adapter);


    }

    private void setupHeader() {

        tvHeaderTitle.setText(getString(R.string.systemApkList));
        ivBack.setVisibility(View.VISIBLE);
        ivRateApp.setVisibility(View.GONE);
        ivShareApp.setVisibility(View.GONE);
    }


    private void showAdsIfConsented() {

        // The interstitial is created only when the stored consentSeated flag is true; a missing
        // flag counts as false.
        boolean showAds = PrefsHelper.getInstance(this).getBoolean("consentSeated", false);
        if (showAds)
            AdManager.createInterstitial(this);

    }


    @Override
    public void onItemLongClick(ResolveInfo application, int position) {
        selectItem(position);
    }

    @Override
    public void onItemClick(ResolveInfo application, int position) {
        // Outside selection mode, a tap confirms and saves just this item: it is marked selected
        // without entering selection mode or changing selectedCount. Inside selection mode, the
        // tap toggles the item.
        selectedPosition = position;
        if (!selectionMode) {
            DialogFactory.showSaveDialog(SystemApkListActivity.this, btnView -> {

                apps.get(position).setSelected(true);
                checkPermissionsAndSave();
            });
        } else {
            toggleItem(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // Example: results {GRANTED, DENIED} give one grant out of two, so the toast shows. An
            // empty result array, as when the request is interrupted, passes 0 == 0, but the
            // length check stops the save, so nothing happens.
            List<String> grantedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++)
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    grantedPermissions.add(permissions[i]);
            if (grantedPermissions.size() == grantResults.length) {
                if (grantResults.length > 0)
                    generateApks();
            } else {
                Toast.makeText(this, getString(R.string.permission), Toast.LENGTH_SHORT).show();
                // Outside selection mode, items are marked only by the single-tap save path, so
                // clearing undoes that mark; an active multi-selection is kept.
                if (!selectionMode)
                    clearSelection();
            }

        }
    }
}
