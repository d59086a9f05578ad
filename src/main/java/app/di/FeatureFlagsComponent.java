/*
 * Acts as the activity-level component. It keeps the AppComponent that ActivityInjector reads, and
 * getViewModelKeys() returns the view-model keys marked enabled, wrapped in a LazyClassKeyMap.
 */
package app.di;

import java.util.Map;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;


public final class FeatureFlagsComponent implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent, MainActivityInjector {
    public final AppComponent appComponent;
    public final ScopeHolder scopeHolder;

    public FeatureFlagsComponent(AppComponent appComponent, ScopeHolder scopeHolder) {
        this.appComponent = appComponent;
        this.scopeHolder = scopeHolder;
    }

    /** The factory of the activity's view models: the keys below, each built in a StoreHolder. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ComponentSource(appComponent, scopeHolder));
    }

    /** Builds the map of class-name keys, each mapped to {@code TRUE}. */
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        MapBuilder flags = MapBuilder.newMapBuilder(18);
        Boolean enabled = Boolean.TRUE;
        MapBuilder keys = flags;
        // The keys, the view models' class names, follow the same order as the FactoryProvider
        // ids and StoreHolder fields, from c2 at id 0 to wi at id 17. A repeated key would overwrite an entry rather
        // than add one.
        keys.put("app.ui.SmsSettingsViewModel", enabled);
        keys.put("app.ui.MainViewModel", enabled);
        keys.put("app.ui.ConversationViewModel", enabled);
        keys.put("app.ui.SearchViewModel", enabled);
        keys.put("app.ui.MessageDetailViewModel", enabled);
        keys.put("app.ui.MessagesViewModel2", enabled);
        keys.put("app.ui.ChatRepository", enabled);
        keys.put("app.ui.HomeViewModel", enabled);
        keys.put("app.ui.UsageReportViewModel", enabled);
        keys.put("app.ui.UpdateViewModel", enabled);
        keys.put("app.ui.ItemDetailViewModel", enabled);
        keys.put("app.ui.CleanupViewModel", enabled);
        keys.put("app.ui.TransformedStateViewModel", enabled);
        keys.put("app.ui.ScheduleViewModel", enabled);
        keys.put("app.ui.RepoSettingsViewModel", enabled);
        keys.put("app.ui.BackupViewModel", enabled);
        keys.put("app.ui.SettingsViewModel2", enabled);
        keys.put("app.ui.WebPanelViewModel", enabled);
        // The eighteen puts above mean the map is never empty here, so callers always get an
        // unmodifiable view.
        Map map = keys.build();
        return LazyClassKeyMap.of(map);
    }

    /** The builder of a view model's component, for hiltViewModel() in a screen. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ComponentSource(appComponent, scopeHolder);
    }
}
