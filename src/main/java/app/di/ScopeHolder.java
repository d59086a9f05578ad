/*
 * Holds the AppComponent and a lifecycle provider made by passing a ProviderFactory to DoubleCheck.provider;
 * scopeHolder always refers to this instance.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopeHolder implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponent, GeneratedComponent {
    public final ScopeHolder scopeHolder = this;
    public final AppComponent appComponent;
    public final Provider lifecycleProvider;

    public ScopeHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
        lifecycleProvider = DoubleCheck.provider(new ProviderFactory());
    }

    /** Each activity's component is a new FeatureFlagsComponent over this scope. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new FeatureFlagsComponent(appComponent, ScopeHolder.this);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
