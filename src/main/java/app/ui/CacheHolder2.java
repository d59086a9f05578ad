/*
 * Holds one StaticProvidableCompositionLocal, built once when the class loads from a default factory (the lambda group LazyInitializer,
 * kind 8); getCache always returns that instance. Nothing reads the local, so no default value is known: null.
 */
package app.ui;

import androidx.compose.runtime.StaticProvidableCompositionLocal;
import kotlin.jvm.functions.Function0;

public abstract class CacheHolder2 {
    public static final StaticProvidableCompositionLocal cache;

    static {
        Function0 initializer = () -> null;
        StaticProvidableCompositionLocal refRegistry = new StaticProvidableCompositionLocal(initializer);
        cache = refRegistry;
    }

    public static final StaticProvidableCompositionLocal getCache() {
        return CacheHolder2.cache;
    }
}
