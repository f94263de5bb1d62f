/*
 * Keeps the application as a static context and opens the Bible database as the shared active
 * version when the process starts, before any screen reads either.
 */
package com.renleza.eastondic;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.renleza.eastondic.ac.DataBaseHelper;

public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        S.activeVersion = new DataBaseHelper(this);
    }

    /** The manifest's version code, 0 when the package can't be read. */
    public static int getVersionCode() {
        try {
            // Needs onCreate to have run first, since context is null until then.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
