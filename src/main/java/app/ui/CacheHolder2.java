/*
 * Holds one StaticProvidableCompositionLocal, built once when the class loads from a LazyInitializer with argument 8;
 * getCache always returns that instance.
 */
package app.ui;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class CacheHolder2 {
    public static final StaticProvidableCompositionLocal cache;

    static {
        LazyInitializer initializer = new LazyInitializer(8);
        StaticProvidableCompositionLocal refRegistry = new StaticProvidableCompositionLocal(initializer);
        cache = refRegistry;
    }

    public static final StaticProvidableCompositionLocal getCache() {
        return CacheHolder2.cache;
    }
}
