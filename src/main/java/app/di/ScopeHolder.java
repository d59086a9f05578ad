/*
 * Holds the AppComponent and a lifecycle provider made by passing a ProviderFactory to DoubleCheck.provider;
 * scopeHolder always refers to this instance.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopeHolder implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, GeneratedComponent {
    public final ScopeHolder scopeHolder = this;
    public final AppComponent appComponent;
    public final Provider lifecycleProvider;

    public ScopeHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
        lifecycleProvider = DoubleCheck.provider(new ProviderFactory());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
