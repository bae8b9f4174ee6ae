/*
 * Shows the terms page from a bundled asset folder in a WebView, and lets the user accept it. The
 * agree button is shown or hidden as the checkbox changes. Tapping the button stores a preference
 * flag and opens MainActivity. onCreate sets the layout, binds the annotated fields through
 * ButterKnife and only then runs the view setup, which uses those fields.
 */
package jalderex.com.apkgenerator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import app.util.PrefsHelper;
import jalderex.com.apkgenerator.R;

public class TermsAndConditionActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener  {
    @BindView(R.id.wvTermsAndCondition)
    WebView wvTermsAndCondition;
    @BindView(R.id.cbIAgree)
    CheckBox cbIAgree;
    @BindView(R.id.btnAgree)
    Button btnAgree;

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.ivRateApp)
    ImageView ivRateApp;
    @BindView(R.id.ivShareApp)
    ImageView ivShareApp;
    private String assetFolder="privacy_policy";

    /**
     * GONE rather than INVISIBLE, so the unchecked state leaves no empty space for the button.
     */
    private void setAgreeButtonVisible(boolean visible){
        if(visible){
            btnAgree.setVisibility(View.VISIBLE);
        }else{
            btnAgree.setVisibility(View.GONE);
        }
    }

    private void initViews(){
        setupHeader();
        loadTermsPage();
    }

    private void setupHeader() {
        tvHeaderTitle.setText(getString(R.string.terms_condition));
        ivRateApp.setVisibility(View.GONE);
        ivShareApp.setVisibility(View.GONE);
        // The activity itself is the listener, so each check change reaches onCheckedChanged and
        // toggles the agree button.
        cbIAgree.setOnCheckedChangeListener(this);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadTermsPage(){
        wvTermsAndCondition.clearCache(true);
        wvTermsAndCondition.getSettings().setJavaScriptEnabled(true);
        wvTermsAndCondition.getSettings().setBuiltInZoomControls(true);
        // A scale of 1 together with overview mode and a wide viewport opens the page zoomed out
        // to fit its width, and built-in zoom lets the user zoom back in.
        wvTermsAndCondition.setInitialScale(1);
        wvTermsAndCondition.getSettings().setLoadWithOverviewMode(true);
        wvTermsAndCondition.getSettings().setUseWideViewPort(true);
        try {
            // Loads the second file listed in the asset folder
            String[] assets = getAssets().list(assetFolder);
            if(!TextUtils.isEmpty(assets[1])){
                wvTermsAndCondition.loadUrl("file:///android_asset"+ File.separator+assetFolder +File.separator+assets[1]);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        ButterKnife.bind(this);
        initViews();
    }



    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        // Clears the night mode bits on API levels 21 to 24
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // ANDing with the complement of the mask removes only the night bits, so the UI mode
            // type bits in the same field are kept.
            overrideConfiguration.uiMode = overrideConfiguration.uiMode & (~Configuration.UI_MODE_NIGHT_MASK);
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @OnClick(R.id.btnAgree)
    public void navigateToHomeScreen(){
        // finish() takes this screen off the back stack, so pressing back from MainActivity does
        // not return here.
        PrefsHelper.getInstance(this).putBoolean("agreeTermsAndCondition",true);
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling has finished the activity, and ends the whole process.
        System.exit(0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setAgreeButtonVisible(isChecked);
    }
}
