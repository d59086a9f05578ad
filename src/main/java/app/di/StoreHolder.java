/*
 * Holds the handle for one view-model scope and one FactoryProvider per view-model id, 0 through
 * 17. Every provider receives this holder, which is how ids 2, 4, 5 and 10 reach the handle when
 * they build. The field name prefixes match both the FeatureFlagsComponent keys and the
 * FactoryProvider ids, so adding a view model means changing all three together.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import javax.inject.Provider;

public final class StoreHolder implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent {
    public final SavedStateHandle handle;
    public final FactoryProvider c2Provider;
    public final FactoryProvider e2Provider;
    public final FactoryProvider a6Provider;
    public final FactoryProvider h6Provider;
    public final FactoryProvider abProvider;
    public final FactoryProvider zcProvider;
    public final FactoryProvider gdProvider;
    public final FactoryProvider ldProvider;
    public final FactoryProvider ceProvider;
    public final FactoryProvider ieProvider;
    public final FactoryProvider wfProvider;
    public final FactoryProvider cgProvider;
    public final FactoryProvider wgProvider;
    public final FactoryProvider ohProvider;
    public final FactoryProvider whProvider;
    public final FactoryProvider piProvider;
    public final FactoryProvider riProvider;
    public final FactoryProvider wiProvider;

    public StoreHolder(AppComponent appComponent, ScopeHolder scopeHolder, SavedStateHandle handle) {
        // The handle is set before this holder is passed to any provider, so no provider can see
        // it unset.
        this.handle = handle;
        // The providers only store their id here; no view model is built until get is called.
        c2Provider = new FactoryProvider(appComponent, this, 0);
        e2Provider = new FactoryProvider(appComponent, this, 1);
        a6Provider = new FactoryProvider(appComponent, this, 2);
        h6Provider = new FactoryProvider(appComponent, this, 3);
        abProvider = new FactoryProvider(appComponent, this, 4);
        zcProvider = new FactoryProvider(appComponent, this, 5);
        gdProvider = new FactoryProvider(appComponent, this, 6);
        ldProvider = new FactoryProvider(appComponent, this, 7);
        ceProvider = new FactoryProvider(appComponent, this, 8);
        ieProvider = new FactoryProvider(appComponent, this, 9);
        wfProvider = new FactoryProvider(appComponent, this, 10);
        cgProvider = new FactoryProvider(appComponent, this, 11);
        wgProvider = new FactoryProvider(appComponent, this, 12);
        ohProvider = new FactoryProvider(appComponent, this, 13);
        whProvider = new FactoryProvider(appComponent, this, 14);
        piProvider = new FactoryProvider(appComponent, this, 15);
        riProvider = new FactoryProvider(appComponent, this, 16);
        wiProvider = new FactoryProvider(appComponent, this, 17);
    }

    /** The view models' providers keyed by their class names, as FeatureFlagsComponent lists them. */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        MapBuilder<String, Provider<ViewModel>> map = MapBuilder.newMapBuilder(18);
        map.put("app.ui.SmsSettingsViewModel", c2Provider);
        map.put("app.ui.MainViewModel", e2Provider);
        map.put("app.ui.ConversationViewModel", a6Provider);
        map.put("app.ui.SearchViewModel", h6Provider);
        map.put("app.ui.MessageDetailViewModel", abProvider);
        map.put("app.ui.MessagesViewModel2", zcProvider);
        map.put("app.ui.ChatRepository", gdProvider);
        map.put("app.ui.HomeViewModel", ldProvider);
        map.put("app.ui.UsageReportViewModel", ceProvider);
        map.put("app.ui.UpdateViewModel", ieProvider);
        map.put("app.ui.ItemDetailViewModel", wfProvider);
        map.put("app.ui.CleanupViewModel", cgProvider);
        map.put("app.ui.TransformedStateViewModel", wgProvider);
        map.put("app.ui.ScheduleViewModel", ohProvider);
        map.put("app.ui.RepoSettingsViewModel", whProvider);
        map.put("app.ui.BackupViewModel", piProvider);
        map.put("app.ui.SettingsViewModel2", riProvider);
        map.put("app.ui.WebPanelViewModel", wiProvider);
        return LazyClassKeyMap.of(map.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
