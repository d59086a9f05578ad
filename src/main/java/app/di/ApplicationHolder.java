/*
 * Keeps the MessagesApplication passed at construction as a final field.
 */
package app.di;

import ir.rentalix.app.MessagesApplication;

public final class ApplicationHolder {
    public final MessagesApplication application;

    public ApplicationHolder(MessagesApplication application) {
        this.application = application;
    }
}
