// Stand-in for the Appodeal ad SDK (not served by any registry here): skippable video events, the
// methods AppodealVideoAd overrides.
package com.appodeal.ads;

public interface SkippableVideoCallbacks {

    void onSkippableVideoLoaded();

    void onSkippableVideoFailedToLoad();

    void onSkippableVideoShown();

    void onSkippableVideoFinished();

    void onSkippableVideoClosed(boolean finished);
}
