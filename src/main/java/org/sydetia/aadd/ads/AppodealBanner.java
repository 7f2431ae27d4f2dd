/*
 * Serves a banner through the Appodeal SDK. createView configures and initializes the SDK with
 * this object as banner callback and returns the SDK's banner view. show and onResume pass the
 * host activity on, and SDK events go to the inherited listener. The context must be an Activity,
 * since createView and onResume cast it.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.utils.Log;

public class AppodealBanner extends AdSpec.ViewSpec implements BannerCallbacks {

    public AppodealBanner(Context context) {
        super(context);
    }

    @Override
    public void show(Activity activity) {
        Appodeal.show(activity, Appodeal.BANNER_VIEW);
    }

    @Override
    public void onBannerLoaded(int height, boolean precache) {
        // An exception from the listener is printed, not thrown back into the SDK callback; every
        // relay below does the same.
        try {
            listener.onAdReady(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void reloadBanner() {
        try {
            listener.onAdReady(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBannerFailedToLoad() {
        try {
            listener.onAdFailed(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBannerShown() {
        try {
            // A shown banner is reported as onAdLoaded. onBannerLoaded goes through onAdReady,
            // which the AdCallbacks defaults also route to onAdLoaded unless the listener
            // overrides them.
            listener.onAdLoaded(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onBannerClicked() {
        try {
            listener.onAdClicked(this);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public View createView() {
        Appodeal.confirm(Appodeal.SKIPPABLE_VIDEO);
        Appodeal.UserSettings settings = Appodeal.getUserSettings(context);
        SettingsApplier.applySettings(context, settings);
        Appodeal.setTesting(enabled);
        Appodeal.setLogLevel(enabled ? Log.LogLevel.verbose : Log.LogLevel.none);
        Appodeal.setSmartBanners(false);
        Appodeal.setBannerCallbacks(this);
        Appodeal.initialize((Activity) context, placement, AdConfig.AD_TYPES);
        return Appodeal.getBannerView((Activity) context);
    }

    @Override
    public void onResume() {
        Appodeal.onResume((Activity) context, Appodeal.BANNER_VIEW);
    }
}
