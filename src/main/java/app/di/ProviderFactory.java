/*
 * Supplies a new RetainedLifecycleImpl on every get call; ScopeHolder wraps it through
 * DoubleCheck.provider.
 */
package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class ProviderFactory implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
