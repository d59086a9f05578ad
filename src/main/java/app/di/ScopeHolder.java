/*
 * Holds the AppComponent and a lifecycle provider made by passing a ProviderFactory to h6.a_2.a;
 * scopeHolder always refers to this instance.
 */
package app.di;

public final class ScopeHolder implements e6.a_2, e6.e_2, g6.a_2 {
    public final ScopeHolder scopeHolder = this;
    public final AppComponent appComponent;
    public final h6.d_2 lifecycleProvider;

    public ScopeHolder(AppComponent appComponent) {
        this.appComponent = appComponent;
        lifecycleProvider = h6.a_2.a(new ProviderFactory());
    }
}
