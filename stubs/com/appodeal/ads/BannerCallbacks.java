// Stand-in for the Appodeal ad SDK (not served by any registry here): banner events, the methods
// AppodealBanner overrides.
package com.appodeal.ads;

public interface BannerCallbacks {

    void onBannerLoaded(int height, boolean isPrecache);

    void onBannerFailedToLoad();

    void onBannerShown();

    void onBannerClicked();
}
