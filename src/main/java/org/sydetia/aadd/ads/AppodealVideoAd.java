/*
 * Drives Appodeal rewarded and skippable video ads and relays each SDK callback to the inherited
 * listener. initialize configures the SDK, while show and isLoaded act only on the rewarded type
 * held in adType. Each callback wraps its listener call in a try block that prints and drops any
 * exception, so a failing listener never propagates back into the SDK. The videoFinished flag
 * links the skippable shown, finished and closed callbacks so that a close without a full watch is
 * also reported as a failure.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.appodeal.ads.utils.Log;

public class AppodealVideoAd extends AdSpec.LoaderSpec implements RewardedVideoCallbacks, SkippableVideoCallbacks {
    /**
     * Only the rewarded type is cached, shown and checked here; skippable video is enabled through
     * confirm alone.
     */
    private int adType = Appodeal.REWARDED_VIDEO;
    private boolean videoFinished = false;

    public AppodealVideoAd(Context context, RetryCallback retryCallback) {
        super(context, retryCallback);
    }

    @Override
    public void initialize() {
        // With auto caching off for adType, the cache call further down is what requests an ad.
        Appodeal.setAutoCache(adType, false);
        Appodeal.confirm(Appodeal.SKIPPABLE_VIDEO);
        Appodeal.setRewardedVideoCallbacks(this);
        // Targeting read from UserPreferences is copied into the SDK settings before caching and
        // initialization.
        SettingsApplier.applySettings(context, Appodeal.getUserSettings(context));
        Appodeal.setSkippableVideoCallbacks(this);
        Appodeal.cache((Activity)context, adType);
        // The inherited enabled flag switches test mode and verbose logging together.
        Appodeal.setTesting(enabled);
        Appodeal.setLogLevel(enabled ? Log.LogLevel.verbose : Log.LogLevel.none);
        Appodeal.initialize((Activity) context, getPlacement(), AdConfig.AD_TYPES);
    }

    @Override
    public void show(Activity activity) {
        Appodeal.show(activity, adType);
    }

    @Override
    public boolean isLoaded() {
        return Appodeal.isLoaded(adType);
    }

    @Override
    public void onRewardedVideoLoaded() {
        try {
            listener.onLoaded(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        try {
            listener.onFailedToLoad(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoShown() {
        try {
            listener.onShown(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        try {
            listener.onFinished(amount, name);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The finished argument is not used, so every close is reported the same way.
     */
    @Override
    public void onRewardedVideoClosed(boolean finished) {
        try {
            listener.onClosed(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSkippableVideoLoaded() {
        try {
            listener.onLoaded(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the rewarded path, a skippable load failure is reported through onFailed rather than
     * onFailedToLoad.
     */
    @Override
    public void onSkippableVideoFailedToLoad() {
        try {
            listener.onFailed();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSkippableVideoShown() {
        // Reset on every showing so that a finish from an earlier video does not mark this one as
        // watched.
        videoFinished = false;
        try {
            listener.onShown(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSkippableVideoFinished() {
        // Watched to the end: the close that follows is not a failure.
        videoFinished = true;
        try {
            listener.onFinished(0, "");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Whenever videoFinished is false (the video was not watched to its end), onFailed is reported
     * before onClosed.
     */
    @Override
    public void onSkippableVideoClosed(boolean finished) {
        try {
            if (!videoFinished) {
                listener.onFailed();
            }
            listener.onClosed(this);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
