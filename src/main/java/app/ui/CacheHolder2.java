/*
 * Holds one b1.m3_2, built once when the class loads from a LazyInitializer with argument 8;
 * getCache always returns that instance.
 */
package app.ui;

public abstract class CacheHolder2 {
    public static final b1.m3_2 cache;

    static {
        LazyInitializer initializer = new LazyInitializer(8);
        b1.m3_2 refRegistry = new b1.m3_2(initializer);
        cache = refRegistry;
    }

    public static final b1.m3_2 getCache() {
        return CacheHolder2.cache;
    }
}
