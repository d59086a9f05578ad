/*
 * Creates one shared b1.m3_2 when the class loads, built from a b1.j0_2 constructed with 25, and
 * exposes it through getCache.
 */
package app.ui;

public abstract class CacheHolder {
    public static final b1.m3_2 cache;

    public static final b1.m3_2 getCache() {
        return cache;
    }

    static {
        b1.j0_2 factory = new b1.j0_2(25);
        cache = new b1.m3_2(factory);
    }
}
