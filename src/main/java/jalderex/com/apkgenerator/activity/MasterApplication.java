package jalderex.com.apkgenerator.activity;

import android.content.Context;
import android.os.Handler;

import c.p.a;
import c.p.b;

public class MasterApplication extends b {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        MasterApplication.appContext = getApplicationContext();
        new Handler(MasterApplication.appContext.getMainLooper());
        a.c(this);
    }
}
