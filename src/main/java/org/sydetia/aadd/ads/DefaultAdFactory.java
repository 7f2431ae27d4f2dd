package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Codes of createAd: 0 the cross-promotion interstitial kept for Back, 5 the video shown once
 * loaded, 6 the reward video, 2 the banner. Code 8 of createSpec is the list of native ads.
 */
public class DefaultAdFactory implements AdLoaderFactory {

    @Override
    public AdSpec.AdLoaderBuilder createAd(Activity activity, int code) {
        switch (code) {
            case 0:
                return new AdSpec.AdLoaderBuilder(new InterstitialAd(activity));
            case 2:
                return new AdSpec.AdLoaderBuilder(new AppodealBanner(activity));
            case 5:
            case 6:
                return new AdSpec.AdLoaderBuilder(new AppodealVideoAd(activity, null));
            default:
                throw new IllegalArgumentException("No ad for code " + code);
        }
    }

    @Override
    public AdConfig createSpec(final Context context, int code) {
        if (code != 8) {
            throw new IllegalArgumentException("No spec for code " + code);
        }
        return new AdSpec.ListSpec(context) {
            @Override
            protected String getAdName() {
                return "native";
            }

            @Override
            public AdRecyclerAdapter createListAd() {
                return new NativeAdAdapter(adapter, (Activity) context);
            }
        };
    }
}
