/*
 * Resolves a class by its full name through Class.forName, which throws ClassNotFoundException
 * when nothing matches.
 */
package org.sydetia.aadd.ads;

public class ReflectiveBootstrap {
    public static Class<?> lookupClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
