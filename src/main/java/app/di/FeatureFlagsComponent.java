/*
 * Acts as the activity-level component. It keeps the AppComponent that ActivityInjector reads, and
 * getViewModelKeys() returns the view-model keys marked enabled, wrapped in a LazyClassKeyMap.
 */
package app.di;

import java.util.Map;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import app.ui.ViewModelKeys;

public final class FeatureFlagsComponent implements GeneratedComponent, MainActivityInjector {
    public final AppComponent appComponent;
    public final ScopeHolder scopeHolder;

    public FeatureFlagsComponent(AppComponent appComponent, ScopeHolder scopeHolder) {
        this.appComponent = appComponent;
        this.scopeHolder = scopeHolder;
    }

    /** Builds the map of class-name keys, each mapped to {@code TRUE}. */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        MapBuilder flags = MapBuilder.newMapBuilder(18);
        int marker = ViewModelKeys.marker;
        Boolean enabled = Boolean.TRUE;
        MapBuilder keys = flags;
        // The key suffixes follow the same order as the FactoryProvider ids and StoreHolder
        // fields, from c2 at id 0 to wi at id 17. A repeated key would overwrite an entry rather
        // than add one.
        keys.put("l6.c2", enabled);
        int marker2 = ViewModelKeys.marker;
        keys.put("l6.e2", enabled);
        int marker3 = ViewModelKeys.marker;
        keys.put("l6.a6", enabled);
        int marker4 = ViewModelKeys.marker;
        keys.put("l6.h6", enabled);
        int marker5 = ViewModelKeys.marker;
        keys.put("l6.ab", enabled);
        int marker6 = ViewModelKeys.marker;
        keys.put("l6.zc", enabled);
        keys.put("l6.gd", enabled);
        keys.put("l6.ld", enabled);
        keys.put("l6.ce", enabled);
        keys.put("l6.ie", enabled);
        keys.put("l6.wf", enabled);
        keys.put("l6.cg", enabled);
        keys.put("l6.wg", enabled);
        keys.put("l6.oh", enabled);
        keys.put("l6.wh", enabled);
        keys.put("l6.pi", enabled);
        keys.put("l6.ri", enabled);
        keys.put("l6.wi", enabled);
        // The eighteen puts above mean the map is never empty here, so callers always get an
        // unmodifiable view.
        Map map = keys.build();
        return LazyClassKeyMap.of(map);
    }
}
