/*
 * Builds composite ads from specs that subclasses choose. SequenceAdFactory chains its chosen
 * specs into an AdChain that tries them in turn. ContainerAdFactory gathers video sources under a
 * NoOpAdListener, and ViewAdFactory returns whatever content a subclass creates. AdChain is the
 * listener of every child and forwards events to its own listener with itself as the ad, so
 * outside code sees one ad. The sequence and container factories return null when filterAds yields
 * null or an empty list.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AdFactory extends AdSpec {

    public abstract static class SequenceAdFactory extends ProviderSpec {

        public SequenceAdFactory(Context context) {
            super(context);
        }

        @Override
        protected String getAdName() {
            return null;
        }

        @Override
        public AdLifecycle getLifecycle() {
            // filterAds receives a new empty list to fill or replace. A null or empty result means
            // no chain is built and null is returned.
            List<ProviderSpec> lifecycles = filterAds(new ArrayList<>());
            if (lifecycles != null && lifecycles.size() > 0) {
                AdChain adChain = new AdChain(context);
                adChain.setListener(listener);
                for(int i = 0; i < lifecycles.size(); i++) {
                    ProviderSpec spec = lifecycles.get(i);
                    if(spec != null) {
                        // Each child reports to the chain instead of the outer listener, so the
                        // chain can move to the next child when one is skipped. Every child's
                        // priority is reset to 0.
                        spec.setListener(adChain);
                        spec.setPriority(0);
                        // Children are added in list order, which is the order in which the chain
                        // tries to load them.
                        adChain.addAd(spec.getLifecycle());
                    }
                }
                return adChain;
            } else {
                return null;
            }
        }

        @Override
        public ActivityAd createAd() {
            // May be null when filterAds picks nothing.
            return getLifecycle();
        }

        protected abstract List<ProviderSpec> filterAds(List<ProviderSpec> proposedAds);
    }

    public abstract static class ContainerAdFactory extends VideoSpec {

        public ContainerAdFactory(Context context) {
            super(context);
        }

        @Override
        public AdLifecycle getLifecycle() {
            // Returns the same result as createAd, so it is null in the same cases.
            return createSource();
        }

        @Override
        public ActivityAd createAd() {
            return createSource();
        }

        @Override
        public SimpleSpec createSource() {
            List<VideoSpec> ads = filterAds(new ArrayList<>());
            if (ads != null && ads.size() > 0) {
                // The container becomes the listener of every child, but its callbacks and addView
                // have empty bodies, so child events and sources stop at it.
                NoOpAdListener noop = new NoOpAdListener(context);
                noop.setListener(listener);
                for(int i = 0; i < ads.size(); i++) {
                    VideoSpec spec = ads.get(i);
                    if(spec != null) {
                        spec.setListener(noop);
                        spec.setPriority(0);
                        noop.addView(spec.createSource());
                    }
                }
                return noop;
            } else {
                return null;
            }
        }

        protected abstract List<VideoSpec> filterAds(List<VideoSpec> proposedAds);
    }

    public abstract static class ViewAdFactory extends ContentSpec {

        protected ViewAdFactory(Context context) {
            super(context);
        }

        @Override
        protected String getAdName() {
            return null;
        }

        @Override
        public ViewSpec createContent() {
            return null;
        }

        @Override
        public ActivityAd createAd() {
            // Returns null unless a subclass overrides createContent.
            return createContent();
        }
    }

    /**
     * Loads its children one at a time in list order. A skipped child moves loading on to the next
     * child. A load, failure, request or close is reported upward with the chain as the ad.
     */
    public static class AdChain extends AdLifecycle implements AdCallbacks {
        private boolean hasAd;
        private AdLifecycle currentAd;
        private List<AdLifecycle> ads = new ArrayList<>();
        /**
         * Position of the child being loaded. Only load resets it, and only onAdSkipped advances
         * it.
         */
        private int index = 0;


        public AdChain(Context context) {
            super(context);
        }

        public void addAd(AdLifecycle adSource) {
            ads.add(adSource);
        }

        @Override
        public boolean isReady() {
            // True from the first child's load until load is called again.
            return hasAd;
        }

        @Override
        public void load() {
            // With no children, load does nothing and never calls the listener.
            if(ads.size() > 0) {
                // Loading always starts over at position 0, with no ad loaded yet.
                index = 0;
                hasAd = false;
                currentAd = null;
                loadAdAt(0);
            }
        }

        private void loadAdAt(int index) {
            AdLifecycle source = ads.get(index);
            source.setListener(this);
            source.load();
        }

        @Override
        public void show(Activity activity) {
            // Shows only the child that last loaded, and only if it still reports ready; otherwise
            // the call does nothing.
            if(currentAd != null && currentAd.isReady()) {
                currentAd.show(activity);
            }
        }

        @Override
        public void onAdRequest(ActivityAd ad) throws Exception {
            listener.onAdRequest(this);
        }

        @Override
        public void onAdSkipped(ActivityAd ad) throws Exception {
            // Example with three children: skips at index 0 and 1 load children 1 and 2. A skip at
            // index 2 makes index 3, which equals the size, so the chain reports itself skipped.
            if(++index < ads.size()) {
                loadAdAt(index);
            } else {
                listener.onAdSkipped(this);
            }
        }

        @Override
        public void onAdFailed(ActivityAd ad) throws Exception {
            // A failure does not try the next child; it ends the chain's attempt at once.
            listener.onAdFailed(this);
        }

        @Override
        public void onAdLoaded(ActivityAd ad) throws Exception {
            // The cast needs the reporting ad to be an AdLifecycle; any other type throws
            // ClassCastException.
            currentAd = (AdLifecycle)ad;
            hasAd = true;
            listener.onAdLoaded(this);
        }

        @Override
        public void onAdClosed(ActivityAd ad) throws Exception {
            listener.onAdClosed(this);
        }
    }

    /**
     * Never loads, never reports ready, and drops every callback and every view given to it.
     */
    public static class NoOpAdListener extends SimpleSpec implements AdCallbacks {
        public NoOpAdListener(Context context) {
            super(context);
        }

        @Override
        public void load() {

        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void onAdRequest(ActivityAd ad) throws Exception {

        }

        @Override
        public void onAdSkipped(ActivityAd ad) throws Exception {

        }

        @Override
        public void onAdFailed(ActivityAd ad) throws Exception {

        }

        @Override
        public void onAdLoaded(ActivityAd ad) throws Exception {

        }

        @Override
        public void onAdClosed(ActivityAd ad) throws Exception {

        }

        public void addView(SimpleSpec view) {

        }
    }

    /**
     * A view spec whose createView returns null.
     */
    public static class PlaceholderAd extends ViewSpec {
        public PlaceholderAd(Context context) {
            super(context);
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
