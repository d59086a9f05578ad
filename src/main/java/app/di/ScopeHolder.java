/*
 * Holds the AppComponent and a lifecycle provider made by passing a ProviderFactory to DoubleCheck.provider;
 * scopeHolder always refers to this instance.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopeHolder implements GeneratedComponent {
    public final ScopeHolder scopeHolder = this;
    public final AppComponent appComponent;
    public final Provider lifecycleProvider;

    public ScopeHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
        lifecycleProvider = DoubleCheck.provider(new ProviderFactory());
    }
}
