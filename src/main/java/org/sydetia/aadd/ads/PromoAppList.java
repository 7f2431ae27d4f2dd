package org.sydetia.aadd.ads;

import android.content.Context;

import com.android.crosspromote.model.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted apps, read from the promo_apps string array in resource order.
 */
public class PromoAppList {

    private PromoAppList() {
    }

    /**
     * Returns a fresh, modifiable list with one new App per package name.
     */
    public static List<App> load(Context context) {
        String[] packageNames = context.getResources().getStringArray(R.array.promo_apps);
        List<App> apps = new ArrayList<>(packageNames.length);
        for (String packageName : packageNames) {
            apps.add(new App(packageName));
        }
        return apps;
    }
}
