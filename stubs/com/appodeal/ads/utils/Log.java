// Stand-in for the Appodeal ad SDK (not served by any registry here): the SDK's log settings,
// written from the app's calls only (Log.LogLevel.verbose / none).
package com.appodeal.ads.utils;

public class Log {

    public enum LogLevel {
        none,
        verbose
    }
}
