package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Builds ads by code: see DefaultAdFactory for the codes.
 */
public interface AdLoaderFactory {
    AdSpec.AdLoaderBuilder createAd(Activity activity, int code);

    AdConfig createSpec(Context context, int code);
}
