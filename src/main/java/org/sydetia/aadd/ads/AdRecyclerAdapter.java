/*
 * Merges rows of a wrapped content adapter with ads that the subclass loads, compares, releases,
 * builds and binds. isAd classifies each position, and contentPosition maps a content row back to
 * the wrapped adapter's index before the call is passed on. Ad rows number the lesser of ads held
 * and slots the content size allows, and zero while ads are disabled.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a content adapter and puts one ad at adOffset and then one every adInterval rows, as far
 * as loaded ads and content reach. Content rows keep the wrapped adapter's view types.
 */
public abstract class AdRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActivityAd {
    /**
     * Content view types must differ from this value, or their holders would be built by
     * onCreateAdViewHolder.
     */
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;
    protected Activity activity;
    protected ProgressCallback listener;
    protected boolean testMode;
    private RecyclerView.Adapter contentAdapter;
    private final List<T> ads = new ArrayList<>();
    private int adOffset;
    private int adInterval = 5;
    private boolean adsEnabled;

    public AdRecyclerAdapter(RecyclerView.Adapter wrappedAdapter, Activity activity) {
        this.contentAdapter = wrappedAdapter;
        this.activity = activity;
    }

    public void setContentAdapter(RecyclerView.Adapter contentAdapter) {
        this.contentAdapter = contentAdapter;
        notifyDataSetChanged();
    }

    /**
     * Neither this setter nor setAdInterval notifies the list; the new spacing shows after the
     * next notify.
     */
    public void setAdOffset(int adOffset) {
        this.adOffset = adOffset;
    }

    /**
     * slots divides by adInterval - 1, so the interval has to be 2 or more.
     */
    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    /**
     * Enabling asks the provider for as many ads as the content has room for; disabling releases
     * the ads held.
     */
    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
        if (adsEnabled) {
            // The count is taken from the content size at this moment.
            loadAds(isVideoDisabled(), slots(contentAdapter.getItemCount()));
        } else {
            for (T ad : ads) {
                releaseAd(ad);
            }
            ads.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * List rows show no video ads.
     */
    public boolean isVideoDisabled() {
        return true;
    }

    /**
     * Keeps each ad that is distinct from every ad already held.
     */
    public void addAds(List<T> newAds) {
        for (T ad : newAds) {
            boolean distinct = true;
            for (T held : ads) {
                // An ad must differ from every held ad, including ones added earlier in this same
                // call, so duplicates within newAds are dropped too.
                distinct &= isDistinct(ad, held);
            }
            if (distinct) {
                ads.add(ad);
            }
        }
        notifyDataSetChanged();
    }

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(layoutId, parent, false);
    }

    @Override
    public void show(Activity activity) {
    }

    public abstract void loadAds(boolean noVideo, int loadAdCount);

    protected abstract boolean isDistinct(T ad, T other);

    public abstract String getPlacementName();

    protected abstract void releaseAd(T ad);

    public abstract AdViewHolder onCreateAdViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindAdViewHolder(AdViewHolder holder, T ad, int position);

    // With offset 5 and interval 5, ad k stands after 5 + 4k content rows.
    private int slots(int contentCount) {
        // Counts how many ad positions fit: 13 content rows with offset 5 and interval 5 give (13
        // - 5) / 4 + 1 = 3, the last ad coming after all 13; fewer rows than the offset give none.
        return contentCount < adOffset ? 0 : (contentCount - adOffset) / (adInterval - 1) + 1;
    }

    private int adCount() {
        return adsEnabled ? Math.min(ads.size(), slots(contentAdapter.getItemCount())) : 0;
    }

    private boolean isAd(int position) {
        // With offset 5, interval 5 and two ads shown, positions 5 and 10 are ads and 15 is not.
        return position >= adOffset && (position - adOffset) % adInterval == 0
                && (position - adOffset) / adInterval < adCount();
    }

    private int contentPosition(int position) {
        // Subtracts the ads standing before the position: with offset 5, interval 5 and two ads
        // shown, position 6 maps to 5, 11 to 9 and 16 to 14; at the offset itself no ad precedes,
        // hence the <=.
        return position <= adOffset ? position : position - Math.min(adCount(), (position - adOffset - 1) / adInterval + 1);
    }

    @Override
    public int getItemCount() {
        return contentAdapter.getItemCount() + adCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? AD_VIEW_TYPE : contentAdapter.getItemViewType(contentPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == AD_VIEW_TYPE ? onCreateAdViewHolder(parent, viewType) : contentAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            // isAd guarantees the index is below adCount, which never exceeds ads.size().
            onBindAdViewHolder((AdViewHolder) holder, ads.get((position - adOffset) / adInterval), position);
        } else {
            contentAdapter.onBindViewHolder(holder, contentPosition(position));
        }
    }

    public abstract class AdViewHolder<A> extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(A ad);
    }
}
