/*
 * Holds settings shared by ad sources built from an Android context: a priority, a callback
 * listener, an enabled flag and a target activity class. It also offers helpers that return
 * trimmed string resources. Subclasses give the ad a name and build the ad itself through
 * createAd.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.appodeal.ads.Appodeal;

public abstract class AdConfig<AdType extends AdSpec.TextSpec> {
    /**
     * The provider's ad types this app uses: skippable video, rewarded video, banner view and native.
     */
    public static final int AD_TYPES = Appodeal.SKIPPABLE_VIDEO | Appodeal.REWARDED_VIDEO | Appodeal.BANNER_VIEW | Appodeal.NATIVE;

    protected Context context;

    protected int priority;
    protected AdCallbacks listener;
    protected boolean enabled;
    private Class<? extends Activity> activityClass;

    public AdConfig(Context context) {
        this.context = context;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setListener(AdCallbacks listener) {
        this.listener = listener;
    }

    @Deprecated
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected abstract String getAdName();

    /**
     * Reads from the default shared preferences and falls back to the resource string when the key
     * is absent. The result is trimmed, so a stored value made only of spaces becomes empty.
     */
    private String getPreferenceString(String key, int stringResId) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, context.getString(stringResId)).trim();
    }

    /**
     * The key is ignored; the result is the trimmed resource string alone.
     */
    private String getDefaultString(String key, int stringResId) {
        return getResourceString(stringResId);
    }

    protected String getResourceString(int stringResId) {
        return context.getString(stringResId).trim();
    }

    /**
     * Resolves through getDefaultString, so only the resource value is returned and the key is
     * never consulted.
     */
    protected String getStringOrDefault(String key, int stringResId) {
        return getDefaultString(key, stringResId);
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public abstract ActivityAd createAd();
}
