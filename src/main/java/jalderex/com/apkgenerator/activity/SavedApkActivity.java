/*
 * Lists the APK files found in AppConfig.savePath and lets the user install one or select several
 * for deletion. Loading is a two-step chain: loadAppInfos fetches the app list into appInfoList,
 * then loadSavedApks reads the saved files. The saved files get icons from apps whose label
 * matches their file name before the adapter is refreshed. A long press enters selection mode, and
 * later taps toggle items until none are left selected. The delete button confirms first, then
 * runs ApkScanTask over apkList and reloads through the same chain. The fields apkList,
 * selectionMode and selectedCount are shared by the click handlers, the tasks and the adapter
 * refreshes.
 */
package jalderex.com.apkgenerator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.listener.SavedItemListener;
import app.model.ApkFile;
import app.model.AppItem;
import app.task.ApkFileLoadTask;
import app.task.ApkScanTask;
import app.task.AppLoadTask;

import app.util.AdManager;
import app.util.ApkManager;
import app.util.AppConfig;
import app.util.AppInitializer;
import app.util.DialogFactory;
import app.util.FileUtils;
import app.util.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jalderex.com.apkgenerator.R;
import jalderex.com.apkgenerator.adapter.ApkSavedAdapter;
import jalderex.com.apkgenerator.views.CustomRecyclerView;

public class SavedApkActivity extends AppCompatActivity implements SavedItemListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    @BindView(R.id.rvSavedApk)
    CustomRecyclerView rvSavedApk;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.adView)
    ConstraintLayout adView;

    /**
     * Created once in setupRecyclerView; every loader and selection change pushes apkList into it,
     * so it must exist before any task finishes.
     */
    private ApkSavedAdapter adapter;
    private List<ApkFile> apkList = new ArrayList<>();
    private List<AppItem> appInfoList = new ArrayList<>();
    /**
     * True from the first long press until the selected count drops to zero or clearSelection
     * runs; it switches taps from install to toggle.
     */
    private boolean selectionMode = false;
    /**
     * Counts items flagged as selected; it is kept at zero or above and reset to zero whenever
     * selection mode ends.
     */
    private int selectedCount = 0;
    private int lastPosition = 0;

    /**
     * Hands the current apkList to ApkScanTask with a new ApkManager and shows the progress bar
     * while it runs. Afterwards it leaves selection mode and reloads the whole list rather than
     * patching apkList in place.
     */
    @SuppressLint("StaticFieldLeak")
    private void deleteSelectedApks() {
        new ApkScanTask(apkList) {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The task can finish after the activity is closing, so view updates are skipped
                // in that case.
                if (!isFinishing()) {
                    pbProgress.setVisibility(View.GONE);
                    clearSelection();
                    // Reloading starts again from the app list so icon matching sees current data.
                    loadAppInfos();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pbProgress.setVisibility(View.VISIBLE);
            }
        }.execute(new ApkManager());
    }

    /**
     * Fills appInfoList first because loadSavedApks needs it to assign icons. The progress bar
     * shown here stays visible until loadSavedApks finishes.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadAppInfos() {
        new AppLoadTask(SavedApkActivity.this, false, true) {
            @Override
            protected void onPostExecute(List<AppItem> filteredApps) {
                super.onPostExecute(filteredApps);
                if (!isFinishing()) {
                    // Empties the previous list object before the reference is replaced with the
                    // task result.
                    appInfoList.clear();
                    appInfoList = filteredApps;
                    loadSavedApks();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pbProgress.setVisibility(View.VISIBLE);
            }
        }.execute(new ApkManager());
    }

    /**
     * Reads the files in AppConfig.savePath on a background task and replaces apkList with the
     * result.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadSavedApks() {
        new ApkFileLoadTask(AppConfig.savePath) {
            @Override
            protected void onPostExecute(List<ApkFile> apkFiles) {
                super.onPostExecute(apkFiles);
                if (!isFinishing()) {
                    apkList.clear();
                    // Hides the progress bar shown by loadAppInfos or deleteSelectedApks, ending
                    // the whole load chain.
                    pbProgress.setVisibility(View.GONE);
                    apkList = apkFiles;
                    // Icons are set before setItems so the rows are drawn with them on the first
                    // bind.
                    assignAppIcons(apkList);
                    if (apkList.isEmpty()) {
                        // With no files, the recycler view shows its empty view with the "no saved
                        // APK" message.
                        rvSavedApk.setEmptyData(getString(R.string.saved_Apk_not));
                    }
                    adapter.setItems(apkList);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(new ApkManager());
    }

    /**
     * The adapter must exist before loadAppInfos starts, since the chain ends in adapter.setItems.
     * The save directory is created first so the file scan has a folder to read.
     */
    private void initViews() {
        setupHeader();
        setupRecyclerView();
        showAdsIfConsented();
        FileUtils.createDirectory(AppConfig.savePath);
        loadAppInfos();
    }

    /**
     * Unflags every item, leaves selection mode, hides the delete button and rebinds the full
     * list.
     */
    private void clearSelection() {
        for (ApkFile file : apkList) {
            if (file.isSelected()) {
                file.setSelected(false);
            }
        }
        selectionMode = false;
        ivDelete.setVisibility(View.GONE);
        selectedCount = 0;
        adapter.setItems(apkList);
    }

    private void setupRecyclerView() {
        adapter = new ApkSavedAdapter(SavedApkActivity.this, apkList, SavedApkActivity.this);
        rvSavedApk.setEmptyView(llEmptyViewMain);
        rvSavedApk.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvSavedApk.setAdapter(adapter);
    }

    private void setupHeader() {
        tvHeaderTitle.setText(getString(R.string.save_apk));
        ivRateApp.setVisibility(View.GONE);
        ivShareApp.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    private void showAdsIfConsented() {
        if (PrefsHelper.getInstance(this).getBoolean("consentSeated", false)) {
            AdManager.createInterstitial(this);
        }
    }

    @OnClick({R.id.ivBack, R.id.ivDelete})
    void itemClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                // Deletion only starts from the confirm action of the dialog.
                DialogFactory.showDeleteDialog(this, dialog -> deleteSelectedApks());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While items are selected, back only cancels the selection; otherwise the screen closes
        // and an interstitial is shown.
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
        setContentView(R.layout.activity_saved_apk);
        ButterKnife.bind(this);
        // The consent check runs before initViews, which reads the stored "consentSeated" flag to
        // decide whether to build an interstitial.
        AdManager.checkConsent(this);
        initViews();
    }

    /**
     * Does nothing outside selection mode and flips the tapped item otherwise. For example,
     * long-pressing one row and tapping another gives a count of 2. Deselecting both takes it to 1
     * and then 0, which hides the delete button and ends selection mode.
     */
    private void toggleSelection(int position) {
        if (selectionMode) {
            if (!apkList.get(position).isSelected()) {
                apkList.get(position).setSelected(true);
                selectedCount++;
            } else {
                apkList.get(position).setSelected(false);
                selectedCount--;
                if (selectedCount <= 0) {
                    ivDelete.setVisibility(View.GONE);
                    selectionMode = false;
                    // Forces the count back to exactly zero so it never goes negative.
                    selectedCount = 0;
                }
            }
            adapter.refreshItem(position);
        }
    }

    /**
     * Only enters selection mode when it is off, so a long press during selection adds nothing;
     * the pressed item becomes the first selected with a count of 1.
     */
    private void startSelection(int position) {
        if (!selectionMode) {
            ivDelete.setVisibility(View.VISIBLE);
            selectionMode = true;
            selectedCount++;
            apkList.get(position).setSelected(true);
            adapter.refreshItem(position);
        }
    }

    // Matches each saved APK to an installed app by label and takes over its icon
    private void assignAppIcons(List<ApkFile> apkFiles) {
        // Every file is compared against every app until the first match, so the cost grows with
        // files times apps.
        for (ApkFile file : apkFiles) {
            String apkName = "";
            for (AppItem item : appInfoList) {
                // Strips the last extension, so "My.App.apk" becomes "My.App". A name with no dot,
                // or whose only dot is the first character, leaves apkName empty.
                if (file.getFile().getName().indexOf(".") > 0) {
                    apkName = file.getFile().getName().substring(0, file.getFile().getName().lastIndexOf("."));
                }
                // Compares against the app's display label without regard to case; the first
                // matching app supplies the icon.
                if (item.getResolveInfo().loadLabel(getPackageManager()).toString().equalsIgnoreCase(apkName)) {
                    file.setIcon(AppInitializer.getAppIcon(SavedApkActivity.this, item.getResolveInfo().activityInfo.packageName));
                    break;
                }
            }
        }
    }

    /**
     * Outside selection mode, a tap asks before installing; inside it, the tap toggles that row.
     */
    @Override
    public void onItemClick(File savedApkFile, int position) {
        lastPosition = position;
        if (!selectionMode) {
            DialogFactory.showInstallDialog(this, dialog -> openApk(savedApkFile));
        } else {
            toggleSelection(position);
        }
    }

    /**
     * Launches the package installer only if the file exists and its last dot-separated part is
     * exactly "apk", which is case-sensitive, so "x.APK" is ignored silently.
     */
    private void openApk(File savedFile) {
        try {
            if (savedFile.exists()) {
                // Pattern.quote is needed because split takes a regex, where an unquoted "." would
                // match every character.
                String[] splitApkName = savedFile.getName().split(Pattern.quote("."));
                if (splitApkName[splitApkName.length - 1].equals("apk")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkURI = getFileUri(savedFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(apkURI, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(savedFile), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.install_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemLongClick(File apkFile, int position) {
        startSelection(position);
    }

    /**
     * The authority is this app's package name plus ".provider". getUriForFile throws unless a
     * FileProvider with that authority covers the file's directory.
     */
    private Uri getFileUri(File savedApkFile) {
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedApkFile);
    }
}
