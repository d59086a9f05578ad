/*
 * Keeps the MessagesApplication passed at construction as a final field, and builds the
 * application's AppComponent when the component manager asks for it.
 */
package app.di;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import ir.rentalix.app.MessagesApplication;

public final class ApplicationHolder implements ComponentSupplier {
    public final MessagesApplication application;

    public ApplicationHolder(MessagesApplication application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new AppComponent(new ApplicationContextModule(application));
    }
}
