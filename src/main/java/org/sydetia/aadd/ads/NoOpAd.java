/*
 * An ad unit whose load does nothing and which never reports itself loaded.
 */
package org.sydetia.aadd.ads;

import android.content.Context;

public class NoOpAd extends AdSpec.BaseSpec {
    public NoOpAd(Context context) {
        super(context);
    }

    @Override
    public void load() {}

    @Override
    public boolean isLoaded() {
        return false;
    }
}
