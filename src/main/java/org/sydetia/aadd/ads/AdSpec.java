/*
 * Gives ad configurations one shape: an optional activity class on the outer AdSpec, and nested
 * abstract specs that each turn createAd into a call to their own factory method, whether that
 * builds a view, a list or native adapter, a loader, or a base unit. AdLifecycle gives one ad
 * empty defaults for each step from setting its listener to destroy. AdLoaderBuilder attaches the
 * listener and can set a timer that drops an ad not ready in time.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

public abstract class AdSpec {

    /**
     * Stays null when the no-argument constructor is used, and getActivityClass then returns null.
     */
    private Class<? extends Activity> activityClass;

    public AdSpec() {}

    public AdSpec(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {

        return activityClass;
    }

    public abstract static class AdSpecBase extends AdConfig {

        protected AdSpecBase(Context context) {
            super(context);
        }
    }

    public abstract static class ViewSpec extends CenteredLayoutView {

        public ViewSpec(Context context) {
            super(context);
        }
    }

    public abstract static class TextSpec extends AdHandler implements ActivityAd {

        public TextSpec(Context context) {
            super(context);
        }

        /**
         * Reads the interests string resource through the context field this class inherits, on
         * every call.
         */
        protected String getInterests() {
            return context.getString(R.string.interests);
        }
    }

    /**
     * createBase and createAd both call createSource, and each call asks again, so the two need
     * not return the same object.
     */
    public abstract static class VideoSpec extends ProviderSpec {

        public VideoSpec(Context context) {
            super(context);
        }

        @Override
        public BaseSpec createBase() {
            return createSource();
        }

        @Override
        public ActivityAd createAd() {
            return createSource();
        }

        public abstract SimpleSpec createSource();
    }


    /**
     * createAd and getLifecycle both defer to createBase, so a subclass supplies its unit in one
     * place and each caller gets whatever createBase returns at that moment.
     */
    public abstract static class ProviderSpec extends AdSpecBase {

        public ProviderSpec(Context context) {
            super(context);
        }

        @Override
        public ActivityAd createAd() {
            return createBase();
        }

        public AdLifecycle getLifecycle() {
            return createBase();
        }

        public abstract BaseSpec createBase();
    }

    public abstract static class ListSpec extends AdSpecBase {

        /**
         * Kept for subclasses; it is null until setAdapter is called.
         */
        protected RecyclerView.Adapter adapter;

        public ListSpec(Context context) {
            super(context);
        }

        public void setAdapter(RecyclerView.Adapter newAdapter) {
            this.adapter = newAdapter;
        }

        @Override
        public ActivityAd createAd() {
            return createListAd();
        }

        public abstract AdRecyclerAdapter createListAd();
    }

    public abstract static class NativeSpec extends AdSpecBase {

        /**
         * Kept for subclasses; it is null until setProgressCallback is called.
         */
        protected ProgressCallback callback;

        public void setProgressCallback(ProgressCallback newCallback) {
            this.callback = newCallback;
        }

        public NativeSpec(Context context) {
            super(context);
        }

        @Override
        public ActivityAd createAd() {
            return createNativeAd();
        }

        public abstract AdRecyclerAdapter createNativeAd();
    }

    public abstract static class InterstitialSpec extends AdSpecBase {
        public InterstitialSpec(Context context) {
            super(context);
        }


        public abstract LoaderSpec createLoaderAd();

        @Override
        public ActivityAd createAd() {
            return createLoaderAd();
        }

        public void setRetryCallback(RetryCallback newCallback) {
            // Stores the callback in the listener field this spec inherits, replacing whatever
            // listener was there.
            listener = newCallback;
        }

    }

    public abstract static class BannerSpec extends AdSpecBase {

        protected BannerSpec(Context context) {
            super(context);
        }

        public abstract ViewSpec createActivityAd();

        @Override
        public ActivityAd createAd() {
            return createActivityAd();
        }
    }

    public abstract static class ContentSpec extends AdSpecBase {
        public ContentSpec(Context context) {
            super(context);
        }

        public abstract ViewSpec createContent();

        @Override
        public ActivityAd createAd() {
            return createContent();
        }
    }

    public abstract static class BaseSpec extends AdUnit {
        public BaseSpec(Context context) {
            super(context);
        }

    }

    public abstract static class SimpleSpec extends BaseSpec {

        protected SimpleSpec(Context context) {
            super(context);
        }

    }

    public abstract static class LoaderSpec extends BaseSpec {

        protected RetryCallback callback;

        public LoaderSpec(Context context, RetryCallback retryCallback) {
            super(context);
            // The retry callback is fixed at construction and kept for subclasses.
            this.callback = retryCallback;
        }
    }

    /**
     * One ad's life: built with a context, told its listener, then loaded, shown, paused, resumed
     * and destroyed. Every step defaults to doing nothing.
     */
    public abstract static class AdLifecycle implements ActivityAd {
        protected Context context;
        /**
         * Null until setListener is called; AdLoaderBuilder.build sets it and may later swap in an
         * empty adapter.
         */
        protected AdCallbacks listener;

        public AdLifecycle(Context context) {
            this.context = context;
        }

        public void setListener(AdCallbacks listener) {
            this.listener = listener;
        }

        public void init() {
        }

        public void load() {
        }

        /**
         * Loads through load() unless the ad loads off the calling thread itself.
         */
        public void loadAppAsync() {
            load();
        }

        public boolean isReady() {
            // Stays false unless overridden, so a positive AdLoaderBuilder timeout always destroys
            // an ad that does not override isReady.
            return false;
        }

        @Override
        public void show(Activity activity) {
        }

        public void pause() {
        }

        public void resume() {
        }

        public void destroy() {
        }

        /**
         * True when AdPresenter.close may show this ad on Back instead of finishing.
         */
        public boolean isCloseOnBack() {
            return true;
        }
    }

    /**
     * Hands the listener to the ad it builds. With a timeout, an ad that is not ready when the
     * timeout runs out is given up: it is destroyed and its later events reach no listener.
     */
    public static class AdLoaderBuilder {
        private final AdLifecycle ad;
        private AdCallbacks listener;
        /**
         * Measured in seconds and 0 by default, so no timer is set unless setTimeout gets a
         * positive value; a negative value also waits for ever.
         */
        private int timeout;

        public AdLoaderBuilder(AdLifecycle ad) {
            this.ad = ad;
        }

        public AdLoaderBuilder setListener(AdCallbacks listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param timeout seconds from build(); 0 waits for ever.
         */
        public AdLoaderBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public ActivityAd build() {
            // Sets the listener first, even a null one, and returns the same ad it was given; each
            // build call with a positive timeout posts its own check.
            ad.setListener(listener);
            if (timeout > 0) {
                // The check runs on the main looper, and timeout * 1000L multiplies in long so a
                // large second count cannot overflow int; setTimeout(5) checks at 5000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ad.isReady()) {
                            // The listener is swapped before destroy(), so anything destroy itself
                            // reports also misses the caller's listener.
                            ad.setListener(new AdListenerAdapter() {
                            });
                            ad.destroy();
                        }
                    }
                }, timeout * 1000L);
            }
            return ad;
        }
    }
}
