// Stand-in for the Appodeal ad SDK (not served by any registry here): one native ad, written from
// NativeAdAdapter's calls only. Holds fixed test content; a registered view reports clicks, and
// the first registration reports the ad shown, through Appodeal's native callbacks.
package com.appodeal.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final String title;
    private final String description;
    private final String callToAction;
    private final Bitmap icon;
    private final float rating;
    private final boolean containsVideo;
    private final String ageRestrictions;
    private final List<View> registeredViews = new ArrayList<View>();
    private View providerView;
    private boolean shown = false;

    public NativeAd(String title, String description, String callToAction, Bitmap icon,
                    float rating, boolean containsVideo, String ageRestrictions) {
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.icon = icon;
        this.rating = rating;
        this.containsVideo = containsVideo;
        this.ageRestrictions = ageRestrictions;
    }

    public boolean containsVideo() {
        return containsVideo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public float getRating() {
        return rating;
    }

    public String getAgeRestrictions() {
        return ageRestrictions;
    }

    /**
     * A small "Ad" label. The same view is handed back on every call, so it may still be attached
     * to the container of an earlier bind.
     */
    public View getProviderView(Context context) {
        if (providerView == null) {
            TextView label = new TextView(context);
            label.setText("Ad");
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.DKGRAY);
            providerView = label;
        }
        return providerView;
    }

    public void setAppodealMediaView(AppodealMediaView mediaView) {
    }

    /**
     * A click on the view reports onNativeClicked. The first registration of this ad reports
     * onNativeShown once, posted to the view (it runs when the view is attached and the main
     * looper runs).
     */
    public void registerViewForInteraction(View view) {
        registeredViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Appodeal.nativeCallbacks != null) {
                    Appodeal.nativeCallbacks.onNativeClicked(NativeAd.this);
                }
            }
        });
        if (!shown) {
            shown = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (Appodeal.nativeCallbacks != null) {
                        Appodeal.nativeCallbacks.onNativeShown(NativeAd.this);
                    }
                }
            });
        }
    }

    public void unregisterViewForInteraction() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
