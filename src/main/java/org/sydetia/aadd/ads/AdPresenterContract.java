/*
 * A screen passes its own lifecycle and intents on through these calls.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;
import android.content.Intent;

/**
 * What a screen asks of its ads presenter.
 */
public interface AdPresenterContract {
    void addListener(AdListener listener);

    void show();

    void pause();

    void resume();

    void handleIntent(Intent intent);

    void close();

    void destroy();

    void loadReward();

    /**
     * viewId names a view in the activity's layout; MainActivity passes R.id.banner.
     */
    void showBanner(Activity activity, int viewId);

    AdLoaderFactory getAdFactory();
}
