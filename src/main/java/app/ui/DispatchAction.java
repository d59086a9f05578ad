/*
 * No-argument callback that forwards its captured message callback, view-model context and backup
 * group to TrashScreenKt.openContactMessage. Both branches make the identical call, so kind
 * changes nothing.
 */
package app.ui;

import app.callbacks.Callback;
import app.callbacks.ValueCallback;
import app.filter.BackupGroup;
import kotlin.Unit;

public final class DispatchAction implements Callback {

    public final int kind;

    public final MessagesViewModel2 context;
    public final BackupGroup target;

    public final ValueCallback callback;

    /**
     * The parameter order differs from the field order: the group comes first, then the callback,
     * then the context.
     */
    public DispatchAction(BackupGroup chosenDefaultClass, ValueCallback onOpenMessage, MessagesViewModel2 context, int kind) {
        this.kind = kind;
        this.target = chosenDefaultClass;
        this.callback = onOpenMessage;
        this.context = context;
    }
    @Override

    public final Object invoke() {
        switch (kind) {
            case 0:
                TrashScreenKt.openContactMessage(callback, context, target);
                break;
            default:
                TrashScreenKt.openContactMessage(callback, context, target);
                break;
        }
        return Unit.INSTANCE;
    }
}
