/*
 * Shows Appodeal native ads as rows inside a wrapped RecyclerView adapter. loadAds sets up the SDK
 * once and later only asks it to cache more ads. Appodeal then calls back onNativeLoaded, which
 * passes the ads to addAds and tells the listener how many arrived. The failure and shown
 * callbacks are forwarded to the same listener. Each ad row uses NativeAdViewHolder, which fills
 * in the views and registers them so the SDK can track clicks.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.AppodealMediaView;
import com.appodeal.ads.Native;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.NativeCallbacks;
import com.appodeal.ads.utils.Log;

import java.util.List;

public class NativeAdAdapter extends AdRecyclerAdapter<NativeAd> implements NativeCallbacks {

    /**
     * Set by the first loadAds call. After that, callbacks, ad type, settings and initialize are
     * never applied again.
     */
    private boolean initialized = false;

    /**
     * Create native ad adapter.
     *
     * @param wrappedAdapter adapter to wrap.
     * @param activity       used for initialization.
     */
    public NativeAdAdapter(RecyclerView.Adapter wrappedAdapter, Activity activity) {
        super(wrappedAdapter, activity);
    }


    @Override
    public void loadAds(boolean noVideo, final int loadAdCount) {

        // The noVideo choice and testMode take effect only on this first call. Later calls ignore
        // noVideo.
        if (!initialized) {
            Appodeal.setNativeCallbacks(this);
            Appodeal.setAutoCacheNativeIcons(true);
            Appodeal.cache(activity, Appodeal.NATIVE, loadAdCount);
            if (noVideo) {
                Appodeal.setNativeAdType(Native.NativeAdType.NoVideo);
            } else {
                Appodeal.setNativeAdType(Native.NativeAdType.Auto);
            }

            Appodeal.confirm(Appodeal.SKIPPABLE_VIDEO);
            SettingsApplier.applySettings(activity, Appodeal.getUserSettings(activity));

            // testMode is inherited. It switches SDK test mode and verbose logging together.
            Appodeal.setTesting(testMode);
            Appodeal.setLogLevel(testMode ? Log.LogLevel.verbose : Log.LogLevel.none);
            Appodeal.initialize(activity, getPlacementName(), AdConfig.AD_TYPES);

            initialized = true;

        } else {
            // Once the SDK is initialized, it only needs to be asked for more ads.
            Appodeal.cache(activity, Appodeal.NATIVE, loadAdCount);
        }

    }


    /**
     * Returns false when the ad contains video or has the same title as the other ad. For example,
     * two text-only ads both titled "Chess" are not distinct. If either getter throws, the ad is
     * treated as distinct.
     */
    @Override
    protected boolean isDistinct(NativeAd ad, NativeAd other) {
        try {
            return !ad.containsVideo() && !ad.getTitle().equals(other.getTitle());
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public String getPlacementName() {
        return activity.getString(R.string.appodeal);
    }

    /**
     * Unregisters the views the holder registered in bind, so the ad stops tracking the recycled
     * row.
     */
    @Override
    protected void releaseAd(NativeAd ad) {
        ad.unregisterViewForInteraction();
    }

    @Override
    public AdRecyclerAdapter.AdViewHolder onCreateAdViewHolder(ViewGroup parent, int viewType) {
        return new NativeAdViewHolder(inflate(R.layout.appodeal_native_layout, parent));
    }

    @Override
    public void onBindAdViewHolder(AdRecyclerAdapter.AdViewHolder holder, NativeAd advertisement, int position) {
        // Other holder types are left unbound.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).bind(advertisement);
        }
    }

    @Override
    public void onNativeLoaded(List<NativeAd> ads) {
        // The count sent to onPageChanged is the size of this delivered batch, not the total
        // number of ads the adapter holds.
        addAds(ads);
        if (listener!=null)listener.onPageChanged(ads.size());
    }



    /**
     * Holds the views of one native ad row. bind can run again on the same row for a different ad.
     */
    private class NativeAdViewHolder extends AdRecyclerAdapter<NativeAd>.AdViewHolder<NativeAd> {
        private final TextView titleView;
        private final TextView descriptionView;
        private final ImageView iconView;
        private final Button actionButton;
        private final TextView ageRestrictionView;
        private final RatingBar ratingBar;
        private final ViewGroup providerContainer;
        private final AppodealMediaView mediaView;
        private NativeAd nativeAd;

        NativeAdViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            iconView = (ImageView) itemView.findViewById(R.id.tv_icon);
            actionButton = (Button) itemView.findViewById(R.id.tv_action);
            ageRestrictionView = (TextView) itemView.findViewById(R.id.tv_age_restriction);
            ratingBar = (RatingBar)itemView.findViewById(R.id.tv_rating);
            providerContainer = (ViewGroup)itemView.findViewById(R.id.provider_view);
            mediaView = (AppodealMediaView)itemView.findViewById(R.id.appodeal_media_view_content);

        }

        @Override
        public void bind(@NonNull NativeAd ad) {
            // Kept so the rating below reads from the ad being bound.
            nativeAd = ad;

            titleView.setText(ad.getTitle());
            descriptionView.setText(ad.getDescription());
            iconView.setImageBitmap(ad.getIcon());
            actionButton.setText(ad.getCallToAction());

            View providerView = ad.getProviderView(itemView.getContext());

            // A provider view may still be attached to an earlier row. Android throws if a view
            // that already has a parent is added again, so it is detached first.
            if ((providerView != null) && (providerView.getParent() != null)) {
                ((ViewGroup) providerView.getParent()).removeView(providerView);
            }

            // A recycled row still holds the provider view of the ad it showed before.
            providerContainer.removeAllViews();
            if (providerView != null) {
                providerContainer.addView(providerView);
            }

            ratingBar.setRating(nativeAd.getRating());

            // The label is hidden when the ad has no age restriction, so a recycled row does not
            // keep the previous ad's text.
            if (ad.getAgeRestrictions() != null) {
                ageRestrictionView.setVisibility(View.VISIBLE);
                ageRestrictionView.setText(ad.getAgeRestrictions());
            } else {
                ageRestrictionView.setVisibility(View.GONE);
            }


            ad.setAppodealMediaView(mediaView);
            // Video is shown only when the ad has video and the adapter has video enabled.
            // Otherwise the media view is collapsed with GONE.
            if (ad.containsVideo() && !NativeAdAdapter.this.isVideoDisabled()) {
                mediaView.setVisibility(View.VISIBLE);
                ad.setAppodealMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }


            // Both the action button and the whole row become clickable areas for the ad.
            ad.registerViewForInteraction(actionButton);
            ad.registerViewForInteraction(itemView);
        }
    }

    @Override
    public void onNativeFailedToLoad() {
        // A failed load ends loading for the listener. It gets no page number.
        if (listener!=null)listener.onFinished();
    }

    @Override
    public void onNativeShown(NativeAd ad) {
        // Each shown ad is reported as page 0, whichever ad it was.
        if (listener!=null)listener.onPageLoaded(0);
    }

    @Override
    public void onNativeClicked(NativeAd ad) {
        if (listener!=null)listener.onPageFailed(0);
    }
}
