package org.sydetia.aadd.ads;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.crosspromote.model.App;

/**
 * Decides which apps are never promoted: this app itself and apps already installed here.
 */
public class AppFilter {

    private AppFilter() {
    }

    /**
     * A null app is not skipped (there is nothing to pass over). From API 30 on, another package
     * is seen as installed only if the manifest's queries element names it.
     */
    public static boolean shouldSkip(Context context, App app) {
        if (app == null) {
            return false;
        }
        String packageName = app.getPackageName();
        if (packageName.equals(context.getPackageName())) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
