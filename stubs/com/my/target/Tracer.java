// Stand-in for the myTarget ad SDK (not served by any registry here): its debug log, written from
// VideoQualityPicker's call only. Prints to System.out (logcat shows it as System.out), so it
// also works in plain JVM tests.
package com.my.target;

public class Tracer {

    public static void d(String message) {
        System.out.println("[myTarget] " + message);
    }
}
