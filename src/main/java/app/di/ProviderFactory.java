/*
 * Supplies a new d6.h_2 on every get call; ScopeHolder wraps it through h6.a_2.a.
 */
package app.di;

public final class ProviderFactory implements h6.d_2 {
    @Override
    public final Object get() {
        return new d6.h_2();
    }
}
