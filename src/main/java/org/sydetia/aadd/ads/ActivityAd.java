/*
 * Defines the single call every ad object answers: showing itself over a given activity.
 */
package org.sydetia.aadd.ads;

import android.app.Activity;

public interface ActivityAd {

    public void show(Activity activity);
}
