/*
 * Creates one shared StaticProvidableCompositionLocal when the class loads, built from a default factory (R8's lambda group b1.j0_2,
 * kind 25), and exposes it through getCache. Nothing reads the local, so no default value is known: null.
 */
package app.ui;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import kotlin.jvm.functions.Function0;

public abstract class CacheHolder {
    public static final StaticProvidableCompositionLocal cache;

    public static final StaticProvidableCompositionLocal getCache() {
        return cache;
    }

    static {
        Function0 factory = () -> null;
        cache = new StaticProvidableCompositionLocal(factory);
    }
}
