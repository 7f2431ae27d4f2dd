package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the ads that show inside a screen, such as banners. It reports to the listener the
 * builder hands it; enabled turns on the provider's test mode.
 */
public abstract class AdHandler extends AdSpec.AdLifecycle {
    protected boolean enabled;
    /**
     * The provider's key for this app.
     */
    protected String placement;

    public AdHandler(Context context) {
        super(context);
        placement = context.getString(R.string.appodeal);
    }

    public void attach(Activity activity) {
    }

    public void release() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
