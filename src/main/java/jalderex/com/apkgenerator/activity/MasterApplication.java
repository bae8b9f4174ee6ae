package jalderex.com.apkgenerator.activity;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MasterApplication extends MultiDexApplication {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        MasterApplication.appContext = getApplicationContext();
        new Handler(MasterApplication.appContext.getMainLooper());
        MultiDex.install(this);
    }
}
