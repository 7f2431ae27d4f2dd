package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Base for ad specifications. Each nested spec routes createAd to its own typed factory method.
 */
public abstract class AdSpec {

    /**
     * Stays null when built with the no-argument constructor.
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

        protected String getInterests() {
            return context.getString(AdsR.string.interests);
        }
    }

    /**
     * createBase and createAd both call createSimple, and each call asks again, so the two need
     * not return the same object.
     */
    public abstract static class VideoSpec extends ProviderSpec {

        public VideoSpec(Context context) {
            super(context);
        }

        @Override
        public BaseSpec createBase() {
            return createSimple();
        }

        @Override
        public ActivityAd createAd() {
            return createSimple();
        }

        public abstract SimpleSpec createSimple();
    }


    public abstract static class ProviderSpec extends AdSpecBase {

        public ProviderSpec(Context context) {
            super(context);
        }

        /**
         * Hands out the base unit as the ActivityAd, so subclasses only supply createBase.
         */
        @Override
        public ActivityAd createAd() {
            return createBase();
        }

        public abstract BaseSpec createBase();
    }

    public abstract static class ListSpec extends AdSpecBase {

        /**
         * Stays null until setAdapter is called.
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

        public abstract NativeAd createListAd();
    }

    public abstract static class NativeSpec extends AdSpecBase {

        /**
         * Stays null until setProgressCallback is called.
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

        public abstract NativeAd createNativeAd();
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

        /**
         * Stores the callback in the inherited listener field and replaces any listener set
         * before.
         */
        public void setRetryCallback(RetryCallback newCallback) {
            listener = newCallback;
        }

    }

    public abstract static class BannerSpec extends AdSpecBase {

        protected BannerSpec(Context context) {
            super(context);
        }

        public abstract BannerAd createActivityAd();

        @Override
        public ActivityAd createAd() {
            return createActivityAd();
        }
    }

    public abstract static class ContentSpec extends AdSpecBase {
        public ContentSpec(Context context) {
            super(context);
        }

        /**
         * Content specs return a view spec as their ActivityAd.
         */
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

    /**
     * The retry callback is fixed at construction. The constructor does not check it for null.
     */
    public abstract static class LoaderSpec extends BaseSpec {

        protected RetryCallback callback;

        public LoaderSpec(Context context, RetryCallback retryCallback) {
            super(context);
            this.callback = retryCallback;
        }
    }
}
