/*
 * The view-model component's builder (Hilt's ViewModelComponentBuilder) for one activity: it keeps
 * the application component and the activity's retained scope, takes the SavedStateHandle of each
 * view model and builds a StoreHolder over the three.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ComponentSource implements ViewModelComponentBuilder {
    public final AppComponent component;
    public final ScopeHolder scope;
    public SavedStateHandle handle;

    public ComponentSource(AppComponent component, ScopeHolder scope) {
        this.component = component;
        this.scope = scope;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.handle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new StoreHolder(component, scope, handle);
    }
}
