/*
 * Ties interstitial, video, reward and banner ads to one Activity, builds them through an
 * AdLoaderFactory and forwards pause, resume and destroy to each ad it holds. The integer extra
 * "rci" on the launching intent is turned into an enum constant by toEnum and handed to every
 * registered AdListener. show() runs in order: a permission check, registering the activity,
 * replaying the extras, recording one AdCounter action, then async loads of the video and the
 * interstitial. close() then chooses between finishing the activity and showing the loaded
 * interstitial.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public final class AdPresenter implements AdPresenterContract {
    private Activity activity;
    private AdSpec.AdLifecycle interstitialAd;
    private AdSpec.AdLifecycle videoAd;
    private AdSpec.AdLifecycle rewardAd;
    private AdSpec.ViewSpec bannerView;
    /**
     * Null entries are skipped when notifying. A listener added twice is notified twice.
     */
    private List<AdListener> listeners = new ArrayList<>(2);
    private boolean closed = false;
    private AdLoaderFactory adFactory;
    /**
     * Lets each loadReward call show at most one ad, even if onLoaded fires more than once.
     */
    private boolean adShown = false;

    public AdPresenter(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.adFactory = new DefaultAdFactory();
        // No listener can be registered yet at this point, so an "rci" extra read here reaches
        // nobody. Listeners only see the replay in show() or a later handleIntent.
        handleIntent(activity.getIntent());
    }

    @Override
    public void addListener(AdListener listener) {
        listeners.add(listener);
    }

    @Override
    public void show() {
        // finish() only schedules the activity's end, so the rest of show() still runs after a
        // failed check.
        finishIfNotAllowed();
        ActivityCloser.register(activity);

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        restoreState(extras);
        // The action is recorded before the threshold is checked, so the current call already
        // counts toward it.
        new AdCounter(activity).recordAction();

        // The empty then-branch means ads are loaded only while not closed and below the
        // threshold.
        if (closed || new AdCounter(activity.getApplicationContext()).isThresholdReached()) ;
        else {
            loadVideo();
            loadInterstitial();
        }
    }

    @Override
    public void pause() {
        // Ad lifecycles are paused only while not closed, but the banner is always paused.
        // resume() and destroy() ignore the flag.
        if (this.videoAd != null && !closed) {
            this.videoAd.pause();
        }
        if (this.interstitialAd != null && !closed) {
            this.interstitialAd.pause();
        }
        if (this.rewardAd != null && !closed) {
            this.rewardAd.pause();
        }
        if (this.bannerView != null) {
            this.bannerView.onPause();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        restoreState(intent.getExtras());
    }

    @Override
    public void close() {
        if (closed) {
            this.activity.finish();
        } else if (this.activity.getResources().getInteger(R.integer.si1) <= 0 || this.interstitialAd == null) {
            this.activity.finish();
        } else {
            // Every path either finishes the activity or shows the interstitial. Any exception
            // from the ad falls back to finishing.
            try {
                if (this.interstitialAd.isCloseOnBack() && this.activity != null && !this.activity.isFinishing()) {
                    this.interstitialAd.show(this.activity);
                } else {
                    this.activity.finish();
                }
            } catch (Exception e) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void resume() {
        if (this.videoAd != null) {
            this.videoAd.resume();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.resume();
        }
        if (this.rewardAd != null) {
            this.rewardAd.resume();
        }
        if (this.bannerView != null) {
            this.bannerView.onResume();
        }
    }

    @Override
    public void destroy() {
        if (this.videoAd != null) {
            this.videoAd.destroy();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.rewardAd != null) {
            this.rewardAd.destroy();
        }
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }

    // Resolves the enum constant at the given index, falling back to the default constant
    public static Enum toEnum(int index) {
        // Only indexes with 0 < index < values.length select a constant; 0, negative or too large
        // values all yield field "he". Reflection failures are unwrapped to their cause and
        // rethrown unchecked.
        try {
            Object[] values;
            try {
                values = (Object[]) ReflectiveBootstrap.lookupClass("org.sydetia.aadd.zdxd.yz").getMethod("values", null).invoke(null, null);
            } catch (Throwable th) {
                throw th.getCause();
            }
            Enum result;
            if (index < values.length && index > 0) {
                Enum[] enumValues;
                try {
                    enumValues = (Enum[]) ReflectiveBootstrap.lookupClass("org.sydetia.aadd.zdxd.yz").getMethod("values", null).invoke(null, null);
                } catch (Throwable th2) {
                    throw th2.getCause();
                }
                result = enumValues[index];
            } else {
                result = (Enum) ReflectiveBootstrap.lookupClass("org.sydetia.aadd.zdxd.yz").getField("he").get(null);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void notifyListeners(Enum data) {
        for (AdListener listener : listeners) {
            if (listener != null) {
                listener.notifyListeners(data);
            }
        }
    }

    private void restoreState(Bundle state) {
        // A null bundle or a missing key leaves the listeners untouched.
        if (state != null && state.containsKey("rci")) {
            Enum data = toEnum(state.getInt("rci"));
            notifyListeners(data);
        }
    }

    private void loadInterstitial() {
        if (!closed) {
            try {
                AdSpec.AdLoaderBuilder builder = this.adFactory.createAd(this.activity, 0);
                // Once the interstitial raises notifyEvent, the host activity is finished.
                builder.setListener(new AdListenerAdapter() {
                    @Override
                    public void notifyEvent(ActivityAd ad) {
                        if (AdPresenter.this.activity != null) {
                            AdPresenter.this.activity.finish();
                        }
                    }
                });
                this.interstitialAd = (AdSpec.AdLifecycle) builder.build();
                // init runs before the async load. Any exception is swallowed, which can leave the
                // field set but not loaded, or null.
                this.interstitialAd.init();
                this.interstitialAd.loadAppAsync();
            } catch (Exception e) {
            }
        }
    }

    private void loadVideo() {
        if (!closed) {
            try {
                AdSpec.AdLoaderBuilder builder = this.adFactory.createAd(this.activity, 5);
                assert builder != null;
                builder.setListener(new AdListenerAdapter() {
                    @Override
                    public void onLoaded(ActivityAd ad) throws Exception {
                        // The video shows itself as soon as it loads, but only while the activity
                        // is still alive.
                        if (ad != null && AdPresenter.this.activity != null && !AdPresenter.this.activity.isFinishing()) {
                            ad.show(AdPresenter.this.activity);
                        }
                    }
                });
                builder.setTimeout(5);
                this.videoAd = (AdSpec.AdLifecycle) builder.build();
                this.videoAd.loadAppAsync();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void loadReward() {
        try {
            // Clearing the flag first lets this load show its own ad.
            this.adShown = false;
            AdSpec.AdLoaderBuilder builder = this.adFactory.createAd(this.activity, 6);
            builder.setListener(new AdListenerAdapter() {
                @Override
                public void onLoaded(ActivityAd ad) throws Exception {
                    if (ad != null && AdPresenter.this.activity != null && !AdPresenter.this.activity.isFinishing() && !AdPresenter.this.adShown) {
                        ad.show(AdPresenter.this.activity);
                        AdPresenter.this.adShown = true;
                    }
                }
            });
            this.rewardAd = (AdSpec.AdLifecycle) builder.build();
            this.rewardAd.loadAppAsync();
        } catch (Exception exception) {
        }
    }

    @Override
    public AdLoaderFactory getAdFactory() {
        return this.adFactory;
    }

    private void finishIfNotAllowed() {
        try {
            // A missing permission and an exception from the checker both end the activity.
            if (this.activity != null && !new PermissionChecker().hasAllPermissions(this.activity)) {
                this.activity.finish();
            }
        } catch (Exception e) {
            if (this.activity != null) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void showBanner(Activity activity, int viewId) {
        showBanner(activity, viewId, false);
    }

    public void showBanner(final Activity activity, int viewId, boolean addOnTop) {
        try {
            // The view must be a RelativeLayout. A wrong id or view type raises an exception that
            // is swallowed, so no banner appears.
            RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(viewId);
            AdSpec.AdLoaderBuilder builder = getAdFactory().createAd(activity, 2);
            builder.setListener(new AdListenerAdapter() {
                @Override
                public void onLoaded(ActivityAd ad) throws Exception {
                    // Shows through the activity passed to showBanner, not the presenter's own
                    // activity.
                    ad.show(activity);
                }
            });
            this.bannerView = (AdSpec.ViewSpec) builder.build();
            bannerLayout.removeAllViews();
            // All earlier children are removed first. Index 0 inserts the banner as the first
            // child, and -1 appends it as the last.
            bannerLayout.addView(this.bannerView.createView(), addOnTop ? 0 : -1, this.bannerView.createCenteredParams());
        } catch (Exception e) {
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the original throwable, checked or not, is thrown unchanged. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
