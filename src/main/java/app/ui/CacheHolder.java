/*
 * Creates one shared StaticProvidableCompositionLocal when the class loads, built from a b1.j0_2 constructed with 25, and
 * exposes it through getCache.
 */
package app.ui;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class CacheHolder {
    public static final StaticProvidableCompositionLocal cache;

    public static final StaticProvidableCompositionLocal getCache() {
        return cache;
    }

    static {
        b1.j0_2 factory = new b1.j0_2(25);
        cache = new StaticProvidableCompositionLocal(factory);
    }
}
