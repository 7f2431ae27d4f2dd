// Stand-in for the Appodeal ad SDK (not served by any registry here): the media view a native ad
// plays its video in. A plain, empty View, with the constructors a layout needs to inflate it.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppodealMediaView extends View {

    public AppodealMediaView(Context context) {
        super(context);
    }

    public AppodealMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
