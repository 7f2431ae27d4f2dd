package org.sydetia.aadd.ads;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IdFieldFinder {

    /**
     * Returns the int value of every declared field of R.drawable whose name starts
     * with prefix. Fields that cannot be read as int are skipped. The order follows
     * getDeclaredFields, which the JVM leaves unspecified.
     */
    public static List<Integer> getIdsWithPrefix(String prefix) {
        // An instance lets instance fields be read; for static fields getInt ignores it.
        R.drawable idConstants = new R.drawable();
        final Field[] fields = R.drawable.class.getDeclaredFields();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0, len = fields.length; i < len; i++) {
            if (fields[i].getName().startsWith(prefix)) {
                try {
                    ids.add(fields[i].getInt(idConstants));
                } catch (Exception e) {
                    // Ignore
                }
            }
        }
        return ids;
    }
}
