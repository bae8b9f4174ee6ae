/*
 * Application subclass that, at startup, stores the application context in a public static field
 * and installs multidex support.
 */
package jalderex.com.apkgenerator.activity;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MasterApplication extends MultiDexApplication {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        MasterApplication.appContext = getApplicationContext();
        MultiDex.install(this);
    }
}
