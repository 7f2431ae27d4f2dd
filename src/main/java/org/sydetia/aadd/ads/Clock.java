/*
 * A fresh Calendar at the current moment, default zone and locale.
 */
package org.sydetia.aadd.ads;

import java.util.Calendar;

public class Clock {
    public static Calendar now() {
        return Calendar.getInstance();
    }
}
