// Stand-in for the Appodeal ad SDK (not served by any registry here): the static entry point,
// written from the app's calls only. It acts like the SDK in test mode, with no network, no
// randomness and no threads: every ad asked for loads, synchronously, with fixed test content.
// Loads happen once initialize has been called; each load is reported through the callbacks set
// for its kind, as soon as both the SDK is initialized and those callbacks are set. As with the SDK,
// an activity's banner view shows its ad only once show(activity, BANNER_VIEW) has been called.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Appodeal {
    // Ad type bits.
    public static final int NONE = 0;
    public static final int SKIPPABLE_VIDEO = 2;
    public static final int BANNER = 4;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;
    public static final int NATIVE = 512;

    /** Banner height, in dp, reported by onBannerLoaded. */
    public static final int BANNER_HEIGHT = 50;
    /** Reward reported by onRewardedVideoFinished. */
    public static final int REWARD_AMOUNT = 1;
    public static final String REWARD_NAME = "Reward";

    private static final int BANNER_TYPES = BANNER | BANNER_VIEW;
    private static final int VIDEO_TYPES = SKIPPABLE_VIDEO | REWARDED_VIDEO;

    // What the app asked for, readable by tests.
    public static boolean initialized = false;
    public static int autoCacheDisabledTypes = NONE;
    /** Loaded ad types (any banner type is kept as BANNER_VIEW). */
    public static int loadedTypes = NONE;
    /** Number of native ads handed out so far; titles run on from it ("Ad 1", "Ad 2", ...). */
    public static int nativeAdCount = 0;

    static BannerCallbacks bannerCallbacks;
    static RewardedVideoCallbacks rewardedVideoCallbacks;
    static SkippableVideoCallbacks skippableVideoCallbacks;
    static NativeCallbacks nativeCallbacks;

    private static int requestedTypes = NONE;
    private static int unreportedTypes = NONE;
    private static final List<Integer> pendingNativeCounts = new ArrayList<Integer>();
    private static UserSettings userSettings;
    /** Each activity's banner view, and whether show(activity, BANNER_VIEW) has been called there. */
    private static final Map<Activity, TextView> bannerViews = new WeakHashMap<Activity, TextView>();
    private static final Map<Activity, Boolean> bannerShown = new WeakHashMap<Activity, Boolean>();

    /** The one user profile, as Appodeal.UserSettings; it is a com.appodeal.ads.UserSettings. */
    public static class UserSettings extends com.appodeal.ads.UserSettings {
        UserSettings() {
        }
    }

    public static void confirm(int adTypes) {
    }

    /** Loads every ad asked for so far; a banner type in adTypes loads a banner. */
    public static void initialize(Activity activity, String appKey, int adTypes) {
        initialized = true;
        if ((adTypes & BANNER_TYPES) != 0) {
            requestedTypes |= BANNER_VIEW;
        }
        deliver();
    }

    public static void setTesting(boolean testing) {
    }

    public static void setLogLevel(Log.LogLevel logLevel) {
    }

    public static void setSmartBanners(boolean smartBanners) {
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        if (autoCache) {
            autoCacheDisabledTypes &= ~adTypes;
        } else {
            autoCacheDisabledTypes |= adTypes;
        }
    }

    public static void setAutoCacheNativeIcons(boolean autoCacheNativeIcons) {
    }

    public static void setNativeAdType(Native.NativeAdType nativeAdType) {
    }

    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
        deliver();
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
        deliver();
    }

    public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
        skippableVideoCallbacks = callbacks;
        deliver();
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
        deliver();
    }

    public static UserSettings getUserSettings(Context context) {
        if (userSettings == null) {
            userSettings = new UserSettings();
        }
        return userSettings;
    }

    /**
     * The activity's banner view: empty until the banner is shown in that activity, then the word
     * "Ad" on a solid background. A click on the shown banner reports onBannerClicked.
     */
    public static View getBannerView(Activity activity) {
        TextView banner = new TextView(activity);
        banner.setMinHeight((int) (BANNER_HEIGHT * activity.getResources().getDisplayMetrics().density));
        bannerViews.put(activity, banner);
        if (bannerShown.containsKey(activity)) {
            fillBanner(banner);
        }
        return banner;
    }

    private static void fillBanner(TextView banner) {
        banner.setText("Ad");
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(0xFFFFC107);
        banner.setGravity(Gravity.CENTER);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerCallbacks != null) {
                    bannerCallbacks.onBannerClicked();
                }
            }
        });
    }

    public static void onResume(Activity activity, int adTypes) {
    }

    public static void cache(Activity activity, int adTypes) {
        cache(activity, adTypes, 1);
    }

    /** Asks for ads: video and banner types load once initialized; NATIVE hands out count ads. */
    public static void cache(Activity activity, int adTypes, int count) {
        if ((adTypes & BANNER_TYPES) != 0) {
            requestedTypes |= BANNER_VIEW;
        }
        requestedTypes |= adTypes & VIDEO_TYPES;
        if ((adTypes & NATIVE) != 0) {
            pendingNativeCounts.add(count);
        }
        deliver();
    }

    public static boolean isLoaded(int adTypes) {
        if ((adTypes & BANNER_TYPES) != 0) {
            adTypes |= BANNER_VIEW;
        }
        return (loadedTypes & adTypes) != 0;
    }

    /**
     * Shows what is loaded of adTypes: a banner fills the activity's banner view (now or when it
     * is made) and reports onBannerShown; a video reports shown,
     * finished and closed(true), and is used up. Returns whether anything was shown.
     */
    public static boolean show(Activity activity, int adTypes) {
        boolean shown = false;
        if ((adTypes & BANNER_TYPES) != 0 && (loadedTypes & BANNER_VIEW) != 0) {
            shown = true;
            bannerShown.put(activity, Boolean.TRUE);
            if (bannerViews.containsKey(activity)) {
                fillBanner(bannerViews.get(activity));
            }
            if (bannerCallbacks != null) {
                bannerCallbacks.onBannerShown();
            }
        }
        if ((adTypes & REWARDED_VIDEO) != 0 && (loadedTypes & REWARDED_VIDEO) != 0) {
            shown = true;
            loadedTypes &= ~REWARDED_VIDEO;
            if (rewardedVideoCallbacks != null) {
                rewardedVideoCallbacks.onRewardedVideoShown();
                rewardedVideoCallbacks.onRewardedVideoFinished(REWARD_AMOUNT, REWARD_NAME);
                rewardedVideoCallbacks.onRewardedVideoClosed(true);
            }
        }
        if ((adTypes & SKIPPABLE_VIDEO) != 0 && (loadedTypes & SKIPPABLE_VIDEO) != 0) {
            shown = true;
            loadedTypes &= ~SKIPPABLE_VIDEO;
            if (skippableVideoCallbacks != null) {
                skippableVideoCallbacks.onSkippableVideoShown();
                skippableVideoCallbacks.onSkippableVideoFinished();
                skippableVideoCallbacks.onSkippableVideoClosed(true);
            }
        }
        return shown;
    }

    // Once initialized, loads what was asked for, then reports each load whose callbacks are set.
    // REWARDED_VIDEO reports to the rewarded callbacks only, SKIPPABLE_VIDEO to the skippable ones.
    private static void deliver() {
        if (!initialized) {
            return;
        }
        loadedTypes |= requestedTypes;
        unreportedTypes |= requestedTypes;
        requestedTypes = NONE;

        if ((unreportedTypes & BANNER_VIEW) != 0 && bannerCallbacks != null) {
            unreportedTypes &= ~BANNER_VIEW;
            bannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
        }
        if ((unreportedTypes & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            unreportedTypes &= ~REWARDED_VIDEO;
            rewardedVideoCallbacks.onRewardedVideoLoaded();
        }
        if ((unreportedTypes & SKIPPABLE_VIDEO) != 0 && skippableVideoCallbacks != null) {
            unreportedTypes &= ~SKIPPABLE_VIDEO;
            skippableVideoCallbacks.onSkippableVideoLoaded();
        }
        while (!pendingNativeCounts.isEmpty() && nativeCallbacks != null) {
            int count = pendingNativeCounts.remove(0);
            nativeCallbacks.onNativeLoaded(createNativeAds(count));
        }
    }

    private static List<NativeAd> createNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        for (int i = 0; i < count; i++) {
            nativeAdCount++;
            Bitmap icon = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            icon.eraseColor(0xFF3F51B5);
            ads.add(new NativeAd("Ad " + nativeAdCount, "Test ad " + nativeAdCount, "Install",
                    icon, 4.5f, false, null));
        }
        return ads;
    }
}
