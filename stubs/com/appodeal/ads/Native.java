// Stand-in for the Appodeal ad SDK (not served by any registry here): the native ad kinds the app
// asks for through Appodeal.setNativeAdType.
package com.appodeal.ads;

public class Native {

    public enum NativeAdType {
        Auto,
        NoVideo
    }
}
