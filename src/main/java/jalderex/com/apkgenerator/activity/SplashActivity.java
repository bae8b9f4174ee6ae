/*
 * Splash screen that runs AppInitializer, waits three seconds and then moves on. If the
 * "agreeTermsAndCondition" flag is not set it opens the terms screen, otherwise the main screen,
 * and then finishes itself.
 */
package jalderex.com.apkgenerator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppInitializer;
import app.util.PrefsHelper;

import jalderex.com.apkgenerator.R;

public class SplashActivity extends AppCompatActivity {

    private CountDownTimer countDownTimer;

    private void startCountdown() {
        AppInitializer.initialize(this);
        // Runs for 3000 ms with 1000 ms ticks that are ignored; only onFinish acts.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                navigateNext();
            }
        }.start();
    }

    private void navigateNext() {
        if (!PrefsHelper.getInstance(SplashActivity.this).getBoolean("agreeTermsAndCondition", false)) {
            startActivity(new Intent(SplashActivity.this, TermsAndConditionActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so back does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from starting another screen after this one is destroyed.
        countDownTimer.cancel();
    }
}
